// Stand-in for com.google.firebase.auth.GetTokenResult (Firebase Authentication SDK, not served by any
// registry).
package com.google.firebase.auth;

/**
 * Holds only the token; the real class also gives expiry and claims.
 */
public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

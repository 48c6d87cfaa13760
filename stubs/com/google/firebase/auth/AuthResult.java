// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication SDK, not served by any
// registry); the app only checks whether the task succeeded.
package com.google.firebase.auth;

/**
 * Has no members here; the SDK's AuthResult gives the signed-in user.
 */
public interface AuthResult {
}

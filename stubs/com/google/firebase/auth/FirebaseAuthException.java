// Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Authentication SDK, not served
// by any registry).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    /** For example ERROR_USER_NOT_FOUND or ERROR_WRONG_PASSWORD. */
    public String getErrorCode() {
        return errorCode;
    }
}

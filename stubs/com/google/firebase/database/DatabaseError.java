// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database SDK, not served
// by any registry).
package com.google.firebase.database;

/**
 * Only a message; no code, details or toException as in the SDK.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}

// Stand-in for com.google.firebase.database.Transaction (Firebase Realtime Database SDK, not served
// by any registry).
package com.google.firebase.database;

/**
 * There is no abort, so every handler result is committed.
 */
public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }

    /** Commits what the handler left in resultData. */
    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }
}

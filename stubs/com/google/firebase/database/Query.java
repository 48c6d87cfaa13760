// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database SDK, not served by any
// registry): value listeners on one path of the local tree.
package com.google.firebase.database;

/**
 * No ordering, limits or child-event listeners, unlike the real class.
 */
public class Query {
    final FirebaseDatabase db;
    /** Slash-separated keys below the root; "" for the root. */
    final String path;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    /**
     * Delivers the current value once on the main looper.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = db.snapshot(path);
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
    }

    /**
     * Delivers the current value, then again on every change at or under this path until removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }
}

// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database SDK, not
// served by any registry): writes go straight into the local tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    /**
     * Keys are not checked for the characters the real SDK rejects.
     */
    public DatabaseReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                child.append(child.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(db, child.toString());
    }

    /**
     * Replaces everything at this path with value (maps, lists, boxed primitives, Strings or
     * objects with getters); ServerValue.TIMESTAMP becomes the current time.
     */
    public Task<Void> setValue(Object value) {
        // The write lands at once and the returned task is already complete, while the real one
        // completes when the server confirms.
        db.set(path, Mapper.toTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** The last key of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void runTransaction(Transaction.Handler handler) {
        db.transact(path, handler);
    }
}

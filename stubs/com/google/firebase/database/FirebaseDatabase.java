// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database SDK, which no
// registry here serves): one in-memory tree per process, no server. Callbacks arrive on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Only the default instance exists; the real class also has getInstance for a given app or URL,
 * plus setPersistenceEnabled, goOnline and goOffline.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * The whole tree: nested maps with String, Boolean, Long or Double leaves. A map is never
     * changed once stored (writes copy the maps along their path), so snapshots stay as taken.
     */
    private Object root;
    /** Value listeners as {path, listener}. */
    private final List<Object[]> listeners = new ArrayList<>();

    private FirebaseDatabase() {
        clear();
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * Not in the real SDK; for tests: empties the tree and drops every listener.
     */
    public static void reset() {
        INSTANCE.clear();
    }

    private synchronized void clear() {
        listeners.clear();
        // The local tree is always reachable, so ".info/connected" holds true as on a live link.
        root = put(null, new String[]{".info", "connected"}, 0, true);
    }

    synchronized DataSnapshot snapshot(String path) {
        return new DataSnapshot(new DatabaseReference(this, path), at(root, path));
    }

    /**
     * Stores a value already in tree form (null deletes) and tells the listeners whose value
     * changed.
     */
    synchronized void set(String path, Object value) {
        Object before = root;
        root = put(root, path.isEmpty() ? new String[0] : path.split("/"), 0, value);
        for (Object[] entry : listeners) {
            String at = (String) entry[0];
            if (!Objects.equals(at(before, at), at(root, at))) {
                deliver(entry, snapshot(at));
            }
        }
    }

    /**
     * onCancelled is never called here, whereas the real SDK calls it when reading is denied.
     */
    synchronized void listen(String path, ValueEventListener listener) {
        Object[] entry = {path, listener};
        listeners.add(entry);
        deliver(entry, snapshot(path));
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry[0].equals(path) && entry[1] == listener);
    }

    /**
     * Runs the handler on the current value, stores what it leaves and reports the outcome.
     */
    void transact(String path, Transaction.Handler handler) {
        DatabaseError error = null;
        DataSnapshot committed = null;
        synchronized (this) {
            try {
                // doTransaction runs once, on the calling thread with the lock held; the real SDK
                // runs it off the main thread and may run it again when the server holds another
                // value.
                Transaction.Result result = handler.doTransaction(new MutableData(at(root, path)));
                set(path, result.data.value);
                committed = snapshot(path);
            } catch (RuntimeException e) {
                error = new DatabaseError("User code called from the Firebase Database runloop threw an exception: " + e);
            }
        }
        DatabaseError e = error;
        DataSnapshot s = committed;
        post(() -> handler.onComplete(e, s != null, s));
    }

    private void deliver(Object[] entry, DataSnapshot snapshot) {
        post(() -> {
            boolean registered;
            synchronized (this) {
                registered = listeners.contains(entry);
            }
            if (registered) {
                ((ValueEventListener) entry[1]).onDataChange(snapshot);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The node at a slash-separated path below node, or null. */
    static Object at(Object node, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return node;
    }

    /** A copy of node with value at keys[i..]; empty maps vanish, as in the real database. */
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                map.put((String) e.getKey(), e.getValue());
            }
        }
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }
}

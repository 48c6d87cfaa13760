// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database SDK, not served
// by any registry): an unchanging value of the local tree at one path.
package com.google.firebase.database;

/**
 * Lacks exists, getChildren, getKey and hasChild of the real class.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    /** Tree form: nested maps or a leaf, null when nothing is stored. */
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    /** Maps as HashMap, array-like maps as ArrayList, leaves as String, Boolean, Long or Double. */
    public Object getValue() {
        return Mapper.toJava(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Mapper.convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return (T) Mapper.convert(value, typeIndicator.type());
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.at(value, path));
    }

    public DatabaseReference getRef() {
        return ref;
    }
}

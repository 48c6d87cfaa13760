// Stand-in for com.google.firebase.database.MutableData (Firebase Realtime Database SDK, not served
// by any registry): the value a transaction handler reads and replaces.
package com.google.firebase.database;

/**
 * Lacks the plain and Class forms of getValue and the child accessors of the real class.
 */
public class MutableData {
    /** Tree form, as stored. */
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return (T) Mapper.convert(value, typeIndicator.type());
    }

    public void setValue(Object value) {
        this.value = Mapper.toTree(value);
    }
}

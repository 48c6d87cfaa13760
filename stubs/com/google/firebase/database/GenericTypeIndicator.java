// Stand-in for com.google.firebase.database.GenericTypeIndicator (Firebase Realtime Database SDK, not
// served by any registry): an anonymous subclass carries the generic target type.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    /** T as written in the anonymous subclass, e.g. List&lt;X&gt;. */
    Type type() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}

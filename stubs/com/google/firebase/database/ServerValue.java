// Stand-in for com.google.firebase.database.ServerValue (Firebase Realtime Database SDK, not served
// by any registry).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    /** Placeholder that a write replaces with the time of the write in milliseconds. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}

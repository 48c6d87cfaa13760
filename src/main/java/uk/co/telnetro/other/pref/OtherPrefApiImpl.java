/*
 * Reads and writes int settings in one private SharedPreferences file named by PREFERENCES, opened
 * once per instance.
 */
package uk.co.telnetro.other.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * {@link OtherPrefApi} backed by the library's own {@link SharedPreferences} file.
 */
public class OtherPrefApiImpl implements OtherPrefApi {

    private static final String PREFERENCES = "other.apps.preferences";

    private final SharedPreferences preferences;

    public OtherPrefApiImpl(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public void put(String key, int value) {
        // apply() updates memory at once and the file in the background, so a get straight after
        // put already sees the new value.
        preferences.edit().putInt(key, value).apply();
    }
}

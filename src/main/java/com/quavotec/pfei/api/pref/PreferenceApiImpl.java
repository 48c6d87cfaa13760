package com.quavotec.pfei.api.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class manages shared preferences.
 * Here we are checking and putting/getting instances that are specifically supported for the shared preferences.
 * In addition, we extended the preference functionality via "clear by" and "getBy" prefix in the name of the key.
 *
 */

public class PreferenceApiImpl implements PreferenceApi {

    private static final String PREFERENCE_NAME = "com.quavotec.pfei.preferences";

    private final SharedPreferences sharedPreferences;

    public PreferenceApiImpl(Context context) {
        this(context, PREFERENCE_NAME);
    }

    /*
     * Package visible constructor to support preferences that have a different file name.
     */
    PreferenceApiImpl(Context context, String name) {
        // MODE_PRIVATE restricts the file to this app.
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Puts preference into the shared preferences. Handles multiple data types.
     *
     * @param key  Key for preference value of the data instance.
     * @param data Data content to attach.
     * @param <T>  Type of the data. Supports strings, ints, booleans, longs, floats and string sets.
     */
    @Override
    public <T> void put(String key, T data) {

        //  we call cast to determine whether it makes sense to compare next step inputs.
        final Object constant = data.getClass().cast(data);

        // declares std preferences editor.
        final SharedPreferences.Editor editor = this.sharedPreferences.edit();

        // Null data throws NullPointerException at getClass before anything is written. Only these
        // six types are accepted; any other type throws and nothing is stored.
        if (constant instanceof String) {
            editor.putString(key, (String) data);
        } else if (constant instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (constant instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (constant instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (constant instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (constant instanceof Set) {
            editor.putStringSet(key, (Set<String>) data);
        } else {
            throw new RuntimeException("Data type is not supported.");
        }

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }

    /**
     * Get preference based on requested key. Handles multiple data types.
     *
     * @param key  Key for preference value.
     * @param data Data to get class type and for setting default value.
     * @param <T>  Type of the data. Supports strings, ints, booleans, longs, floats and string sets.
     * @return Stored value, or the default value if the key is not present.
     */
    @Override
    public <T> T get(String key, T data) {

        // With a null default there is no type to infer, so the value is read as a String. A key
        // that holds another type makes getString throw ClassCastException.
        if (data == null) {
            return (T) this.sharedPreferences.getString(key, null);
        } else {

            // determines the type of the data that is placed with default value.
            final Class<T> originalClass = (Class<T>) data.getClass();

            // ensures that we would cast to specific data type.
            final T casted = originalClass.cast(data);

            // handle types that we support.
            if (casted instanceof String) {
                // The default's runtime class picks the getter, so it must match the stored type.
                // Reading an int key with a Long default throws ClassCastException.
                return originalClass.cast(this.sharedPreferences.getString(key, (String) casted));
            } else if (casted instanceof Integer) {
                return originalClass.cast(this.sharedPreferences.getInt(key, (Integer) casted));
            } else if (casted instanceof Boolean) {
                return originalClass.cast(this.sharedPreferences.getBoolean(key, (Boolean) casted));
            } else if (casted instanceof Long) {
                return originalClass.cast(this.sharedPreferences.getLong(key, (Long) casted));
            } else if (casted instanceof Float) {
                return originalClass.cast(this.sharedPreferences.getFloat(key, (Float) casted));
            } else if (casted instanceof Set) {
                // The returned set belongs to the preferences; callers should not modify it.
                return originalClass.cast(this.sharedPreferences.getStringSet(key, (Set<String>) casted));
            } else {
                throw new RuntimeException("Data type is not supported.");
            }
        }
    }

    /**
     * Checks to see if shared preferences maintain value with specific key.
     *
     * @param key Key for preference value of the data instance.
     * @return True if key is present.
     */
    @Override
    public boolean contains(String key) {
        return this.sharedPreferences.contains(key);
    }

    /**
     * Clear shared preference based on key.
     *
     * @param key Key to delete preference.
     */
    @Override
    public void clear(String key) {
        // Removing a key that is not present has no effect.
        this.sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Clear shared preferences based on prefix of the key.
     *
     * @param prefix Prefix to scan for shared preferences.
     */
    @Override
    public void clearByPrefix(String prefix) {

        //  declares std preferences editor.
        final SharedPreferences.Editor editor = this.sharedPreferences.edit();

        // All matching keys are removed through one editor and committed by a single apply. An
        // empty prefix matches every key and clears the whole file.
        for (final String key : this.sharedPreferences.getAll().keySet()) {
            if (key != null && key.startsWith(prefix)) {
                editor.remove(key);
            }
        }

        editor.apply();
    }

    /**
     * Get shared preferences based on prefix of the key.
     *
     * @param prefix Prefix to scan for shared preferences.
     * @return Map of preferences that maintain "prefix" in the key.
     */
    @Override
    public Map<String, ?> getByPrefix(String prefix) {

        //  declares map that will collect all the results.
        final Map<String, Object> localMap = new HashMap<String, Object>();

        for (final Map.Entry<String, ?> entry : this.sharedPreferences.getAll().entrySet()) {
            // An empty prefix returns every entry. A null prefix makes startsWith throw
            // NullPointerException as soon as any key exists.
            if (entry.getKey() != null && entry.getKey().startsWith(prefix)) {
                localMap.put(entry.getKey(), entry.getValue());
            }
        }

        // Returns a new map, so adding or removing entries here does not change the stored
        // preferences.
        return localMap;
    }
}

/*
 * Int settings by key: get falls back to a default, put overwrites.
 */
package uk.co.telnetro.other.pref;

/**
 * Preferences of the other apps library, kept apart from the host app's own.
 */
public interface OtherPrefApi {

    int get(String key, int defValue);

    void put(String key, int value);
}

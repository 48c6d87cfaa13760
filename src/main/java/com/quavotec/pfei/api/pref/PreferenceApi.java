/*
 * Declares typed storage by key, with lookup and removal for single keys and for all keys sharing
 * a prefix.
 */
package com.quavotec.pfei.api.pref;

import java.util.Map;

/**
 * Typed key/value preferences: the type of the default (or of the value put) picks the stored
 * type.
 */
public interface PreferenceApi {
    <T> void put(String key, T data);
    <T> T get(String key, T data);
    boolean contains(String key);
    void clear(String key);
    void clearByPrefix(String prefix);
    Map<String, ?> getByPrefix(String prefix);
}

/*
 * Adds no members; it only gives PreferenceApi a separate type.
 */
package com.quavotec.pfei.api.pref;

public interface BasePreferencesApi extends PreferenceApi {
}

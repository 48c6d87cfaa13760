package com.quavotec.pfei.api.pref;

import android.content.Context;

/**
 * Preferences stored in the "User Data" preference file.
 */

public class BasePreferencesApiImpl extends PreferenceApiImpl implements BasePreferencesApi {

    private static final String PREFERENCE_NAME = "User Data";

    public BasePreferencesApiImpl(Context context) {
        // Uses the package-visible constructor to point at the "User Data" file instead of the
        // default one.
        super(context, PREFERENCE_NAME);
    }
}

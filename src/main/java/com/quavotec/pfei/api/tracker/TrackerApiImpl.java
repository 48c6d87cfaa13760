/*
 * Implements TrackerApi as a no-op: the constructor and sendScreen both have empty bodies.
 */
package com.quavotec.pfei.api.tracker;

import android.content.Context;

public class TrackerApiImpl implements TrackerApi {

    private static final boolean ENABLED = false;

    public TrackerApiImpl(Context context) {
    }

    @Override
    public void sendScreen(String screen) {
    }
}

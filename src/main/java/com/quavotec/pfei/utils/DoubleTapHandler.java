package com.quavotec.pfei.utils;

import android.os.SystemClock;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;

public interface DoubleTapHandler {
    long BARRIER = 500;

    /**
     * Returns true when fewer than BARRIER ms have passed since the last accepted tap. A blocked
     * tap doesn't store its time, so the window always counts from the last accepted tap.
     */
    default boolean isMultiTapDisallowed() {
        // getting current time
        final long currentTime = SystemClock.elapsedRealtime();
        // getting last tap
        final PreferenceApi preference = AppServices.get(PreferenceApi.class);
        final long lastTapTime = preference.get("com.quavotec.pfei.last.tap.key", 0L);
        // checking if tap is fast
        final boolean fastTap = currentTime - lastTapTime < BARRIER;
        // refreshing tap if tap is not fast
        if (!fastTap) preference.put("com.quavotec.pfei.last.tap.key", currentTime);
        // returning if tapped fast
        return fastTap;
    }

    /**
     * Clears the stored time so the next check reads the 0 default.
     */
    static void refreshTap() {
        AppServices.get(PreferenceApi.class).clear("com.quavotec.pfei.last.tap.key");
    }
}

/*
 * Debug helpers that read switches from PreferenceApi, tag debug purchase tokens by prefix and
 * step through a fixed list of playback speeds.
 */
package com.quavotec.pfei.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.purchase.model.PurchaseType;

import java.util.concurrent.atomic.AtomicLong;

public class DebugUtils {

    public static final int PLAYBACK_SPEED_NORMAL = 1;

    public static final String DEBUG_TOKEN_PREFIX = "DEBUG_TOKEN_";

    private static final AtomicLong DEBUG_SEQUENCE = new AtomicLong();
    private static final int[] PLAYBACK_SPEEDS = new int[]{1, 5, 10, 50, 100};

    public static Purchase debugPurchase(PurchaseType type) {
        return debugPurchase(type, System.currentTimeMillis());
    }

    public static boolean isDebugToken(String token) {
        // A null token is never treated as a debug token.
        return token != null && token.startsWith(DEBUG_TOKEN_PREFIX);
    }

    public static void resetOnboard(PreferenceApi prefApi) {
        // The onboarding-completed flag is cleared only when the reset switch is stored as true;
        // an unset switch reads as false.
        if (!prefApi.get("com.quavotec.pfei.debug.reset.onboard", false)) {
            return;
        }
        prefApi.clear("com.quavotec.pfei.onboard.completed");
    }

    public static boolean isSessionCut(PreferenceApi prefApi) {
        return prefApi.get("com.quavotec.pfei.debug.cut.session", false);
    }

    /**
     * Returns the next entry in the list and wraps around: 1 → 5 → 10 → 50 → 100 → 1. A speed that
     * is not in the list, such as 2, falls back to normal speed 1.
     */
    public static int nextPlaybackSpeed(int currentSpeed) {
        for (int i = 0; i < PLAYBACK_SPEEDS.length; i++) {
            if (PLAYBACK_SPEEDS[i] == currentSpeed) {
                return PLAYBACK_SPEEDS[(i + 1) % PLAYBACK_SPEEDS.length];
            }
        }
        return PLAYBACK_SPEED_NORMAL;
    }

    public static int cutTime(int seconds) {
        // Divides by 16 but never returns less than 1: 160 gives 10, 20 gives 1, and anything at
        // or below 16 gives 1.
        return seconds > 16 ? (seconds / 16) : 1;
    }

    public static void reportDebugPurchase(Context ctx, PreferenceApi prefApi) {
        // The toast appears only when isDebugPurchase reports true.
        if (!isDebugPurchase(prefApi)) {
            return;
        }
        Toast.makeText(ctx, "Debug Purchased", Toast.LENGTH_SHORT).show();
    }

    public static Purchase debugPurchase(PurchaseType type, long purchaseTime) {
        return null;
    }

    public static boolean isDebugPurchase(PreferenceApi prefApi) {
        return false;
    }

    public static int playbackSpeed(PreferenceApi prefApi) {
        return PLAYBACK_SPEED_NORMAL;
    }
}

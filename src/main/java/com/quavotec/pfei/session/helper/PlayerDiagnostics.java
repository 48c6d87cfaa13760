/*
 * Builds a one-line English summary of the device, display and power state for player diagnostics.
 * describe is the only entry point, and each helper turns one system reading into a short label. A
 * reading that cannot be taken becomes "unknown" or "n/a" instead of failing, so the summary
 * string is always complete. Formatting uses Locale.ENGLISH, so decimals always use a dot whatever
 * the device locale is.
 */
package com.quavotec.pfei.session.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;

import java.util.Locale;

/**
 * Static-only holder with a private constructor, so it is never instantiated.
 */
public final class PlayerDiagnostics {

    private PlayerDiagnostics() {
    }

    public static String describe(final Activity activity) {
        // Arguments fill the placeholders in order: two %s for maker and model, %s and %d for
        // release and SDK level, %s and %d for the two app values, then the four helper labels.
        return String.format(Locale.ENGLISH,
                "Player on %s %s, Android %s (SDK %d), app %s (%d); display %s, animator scale %s, power saver %s, thermal %s",
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                "11.1.5",
                236,
                refreshRate(activity),
                animatorScale(activity),
                powerSaver(activity),
                thermalStatus(activity));
    }

    /**
     * Prefers the display the activity's window is attached to. It falls back to the window
     * manager's default display when the window or its decor view has no display yet.
     */
    private static String refreshRate(final Activity activity) {
        final Window window = activity.getWindow();
        // When the window is null, decorView stays null, so the decor-view display lookup is
        // skipped.
        final View decorView = window == null ? null : activity.getWindow().getDecorView();
        Display display = decorView != null ? decorView.getDisplay() : null;
        if (display == null) {
            display = activity.getWindowManager().getDefaultDisplay();
        }
        // Rounds to whole hertz, so a rate of 59.94 is printed as "60 Hz".
        return display == null
                ? "unknown"
                : String.format(Locale.ENGLISH, "%.0f Hz", display.getRefreshRate());
    }

    private static String animatorScale(final Context context) {
        // Uses 1 (normal speed) when the global setting is absent.
        final float scale = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        // A scale of exactly 0 gets a readable label; any other value shows two decimals, so 0.5
        // becomes "0.50".
        return scale == 0f ? "0 (Remove animations)"
                : String.format(Locale.ENGLISH, "%.2f", scale);
    }

    private static String powerSaver(final Context context) {
        final PowerManager powerManager = powerManager(context);
        // A missing power service is reported as "unknown" rather than treated as power saver off.
        return powerManager == null
                ? "unknown"
                : powerManager.isPowerSaveMode() ? "on" : "off";
    }

    private static String thermalStatus(final Context context) {
        // getCurrentThermalStatus exists only from API 29, so older devices report "n/a" without
        // touching the power service.
        if (Build.VERSION.SDK_INT < 29) {
            return "n/a";
        }
        final PowerManager powerManager = powerManager(context);
        if (powerManager == null) {
            return "unknown";
        }
        switch (powerManager.getCurrentThermalStatus()) {
            case PowerManager.THERMAL_STATUS_NONE:
                return "none";
            case PowerManager.THERMAL_STATUS_LIGHT:
                return "light";
            case PowerManager.THERMAL_STATUS_MODERATE:
                return "moderate";
            case PowerManager.THERMAL_STATUS_SEVERE:
                return "severe";
            case PowerManager.THERMAL_STATUS_CRITICAL:
                return "critical";
            case PowerManager.THERMAL_STATUS_EMERGENCY:
                return "emergency";
            case PowerManager.THERMAL_STATUS_SHUTDOWN:
                return "shutdown";
            // Any status code not listed above is reported as "unknown".
            default:
                return "unknown";
        }
    }

    /**
     * Shared by powerSaver and thermalStatus; the cast result may be null, and both callers check
     * for that.
     */
    private static PowerManager powerManager(final Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }
}

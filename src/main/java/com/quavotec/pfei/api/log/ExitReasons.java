/*
 * Reads the system's record of recent process exits for this package on each call and writes one
 * log line for each record.
 */
package com.quavotec.pfei.api.log;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import com.quavotec.pfei.utils.Logger;

/**
 * Logs why the previous runs of the app's process ended (Android 11 and later).
 */
public final class ExitReasons {

    private static final int MAX_REASONS = 5;

    private ExitReasons() {
    }

    public static void log(Context context) {
        // ApplicationExitInfo and this query exist only from Android 11, so older devices log
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Pid 0 asks for every process of the package, and the system returns at most MAX_REASONS
        // records, newest first.
        for (ApplicationExitInfo info
                : manager.getHistoricalProcessExitReasons(context.getPackageName(), 0, MAX_REASONS)) {
            Logger.i("Exit reason: %d, status: %d, at: %d, %s",
                    info.getReason(), info.getStatus(), info.getTimestamp(), info.getDescription());
        }
    }
}

/*
 * Formats a message once with ii() and sends it both to logcat under one tag and to the
 * LogCollector with its level. logEx() adds a stack trace and goes through e().
 */
package com.quavotec.pfei.utils;

import android.util.Log;

import com.quavotec.pfei.api.log.LogCollector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * printf-style logging facade: each line goes to logcat and to the {@link LogCollector}, which
 * keeps it for the support logs and hands it on to the crash reports.
 */
public final class Logger {

    /**
     * Every line is logged under this one tag.
     */
    private static final String TAG = "Kegel";

    public enum LogType {
        I, W, E
    }

    private Logger() {
    }

    public static void i(String format, Object... args) {
        String message = ii(format, args);
        Log.i(TAG, message);
        LogCollector.getInstance().writeInternal(LogType.I, TAG, message);
    }

    public static void w(String format, Object... args) {
        String message = ii(format, args);
        Log.w(TAG, message);
        LogCollector.getInstance().writeInternal(LogType.W, TAG, message);
    }

    public static void e(String format, Object... args) {
        String message = ii(format, args);
        Log.e(TAG, message);
        LogCollector.getInstance().writeInternal(LogType.E, TAG, message);
    }

    /**
     * Records a non-fatal: the message and the exception's stack trace.
     */
    public static void logEx(Throwable throwable, String format, Object... args) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // The formatted message and the trace are passed as arguments, so any '%' in them is not
        // read as a format sign.
        e("%s\n%s", ii(format, args), trace);
    }

    /**
     * Returns the formatted line without logging it. A line without arguments is taken as it is,
     * so a literal '%' in it is kept.
     */
    public static String ii(String format, Object... args) {
        // Locale.ENGLISH keeps digits and decimal signs the same on every device. Example:
        // ii("50%") stays "50%", and ii("%d%%", 50) also gives "50%".
        return args == null || args.length == 0 ? format : String.format(Locale.ENGLISH, format, args);
    }
}

/*
 * Static helpers for an Android app. They read localized text from assets, launch outside screens
 * (browser, store, share sheet, email, system settings), convert between 1-based database rows and
 * 0-based level/session positions, and parse and format reminder times and periods. Most time
 * helpers start from extractHourMin, which takes the hour and minute from the second
 * space-separated token of a date-time string. dateTimeInMs, getTimeOffset and ofTodayReminder
 * then place that hour and minute on today's date through Calendar. patchLocalDate turns a stored
 * result into a single timestamp, preferring a cached local time, then the parsed date-time text,
 * then a fallback. No fields are kept; each method works only from its arguments, system services
 * and app-wide singletons.
 */
package com.quavotec.pfei.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.backup.model.result.RemoteResult;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.log.LogCollector;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.view.calendar.CalendarDay;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Reads the whole localized asset into a String using the platform default charset. The buffer
     * is sized from available() and filled by one read() call, so the result covers only what the
     * stream reports and returns in that one call. Any exception is swallowed.
     */
    public static String readAssetsTextFile(Context context, String type) {
        String path = buildInfoPath(type);
        byte[] buffer = null;
        try {
            InputStream is = context.getAssets().open(path);
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (Exception ex) {

        }
        // When open() throws, buffer is still null and an empty array is used, so callers get ""
        // instead of null.
        String text = new String(buffer != null ? buffer : new byte[0]);
        return text;
    }

    private static String buildInfoPath(String infoType) {
        // Example: type "faq" with locale "en" gives information/faq/en/faq.txt on Android, where
        // File.separator is "/". The locale comes from the LocaleApi service registered in
        // AppServices.
        return "information/" + infoType + File.separator + AppServices.get(LocaleApi.class).getLocale() + File.separator + infoType + ".txt";
    }

    public static String areNotificationsEnabled(Context context) {
        try {
            // Returns a ready-made text line instead of a boolean, so buildDeviceInfo can append
            // it as is; a failed check becomes a text line too.
            return "Notifications enabled = " + NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            return "Notifications check throw error";
        }
    }

    public static void printDate(long timeInMs, String... desc) {
        // The varargs are printed through Arrays.toString, for example "[start]". The 12-hour date
        // follows directly, with no separator between them.
        Logger.i("Print date. " + Arrays.toString(desc) + DateFormat.format("dd MMM yyyy hh:mm aa", new Date(timeInMs)));
    }

    public static void openLink(Context context, String link) {
        try {
            // Fires ACTION_VIEW on the parsed link; if no app can handle the URI or the start
            // fails, the exception is dropped and nothing happens.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception ex) {

        }
    }

    /**
     * Inverse of sessionToDatabaseConverter. Example with maxSessionsPerLevel 5: row 7 gives
     * ceil(7/5)=2, minus 1, so level 1, and 7%5=2, minus 1, so session 1. Row 10 gives level 1,
     * session 4. Row 0 gives level 0 after the Math.max clamp and session 4.
     */
    public static Pair<Integer, Integer> sessionFromDatabaseConverter(int databaseIndex, int maxSessionsPerLevel) {
        Logger.i("Received remote database row: %d", databaseIndex);
        // Database rows are 1-based, level and session positions are 0-based.
        int level = Math.max(0, (int) Math.ceil((float) databaseIndex / (float) maxSessionsPerLevel) - 1);
        // A remainder of 0 means the row is the last session of its level, so it maps to
        // maxSessionsPerLevel - 1 on the next line.
        int session = databaseIndex % maxSessionsPerLevel;
        session = session == 0 ? (maxSessionsPerLevel - 1) : session - 1;
        Logger.i("Parsed level|session positions: %d|%d", level, Math.max(0, session));
        // Math.max keeps the session at 0 or above when a negative row yields a negative
        // remainder, for example -1 % 5 = -1, then -2, clamped to 0.
        return new Pair<>(level, Math.max(0, session));
    }

    /**
     * Returns milliseconds since local midnight for the hour and minute only; seconds are ignored.
     * A hint whose time token is 07:30 gives 7*3600000 + 30*60000 = 27000000. A null hint uses the
     * current clock time.
     */
    public static long getTimeOffset(String hint) {
        Calendar calendar = Calendar.getInstance();
        long checkTime = hint != null ? dateTimeInMs(hint) : System.currentTimeMillis();
        calendar.setTimeInMillis(checkTime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        return hour * 3600000L + min * 60000L;
    }

    /**
     * Counts a network as available while it is still connecting, not only once it is connected.
     * Returns false for a null context or when the service is not a ConnectivityManager.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (service instanceof ConnectivityManager) {
            NetworkInfo network = ((ConnectivityManager) service).getActiveNetworkInfo();
            result = (network != null && network.isConnectedOrConnecting());
        }
        return result;
    }

    public static void followToBrowser(Context context, String url) {
        try {
            // Same ACTION_VIEW launch as openLink; a failed start is dropped.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    public static void openOnStore(Context context) {
        // The store listing is opened through a web URI, so either the store app or a browser can
        // resolve it.
        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.quavotec.pfei");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, storeUri));
        } catch (Exception ex) {

        }
    }

    /**
     * Sends the localized share body and subject as plain text; the intent is started directly, so
     * the system decides whether to show a picker.
     */
    public static void share(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text_body));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject));
        sendIntent.setType("text/plain");
        try {
            context.startActivity(sendIntent);
        } catch (Exception ex) {

        }
    }

    public static void support(Context context, String subject, String target, String body) {
        // SENDTO routes by the data URI set below (for example a mailto: target), so only apps
        // handling that scheme respond.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.setData(Uri.parse(target));
        // NEW_TASK is set so this can be started from a non-activity context.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(emailIntent);
        } catch (Exception ex) {

        }
    }

    public static void sendSupportEmail(Context context) {
        // Builds one email carrying the device report as body and every collected log file as an
        // attachment, then offers it through a chooser.
        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.support_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo(context));
        List<Uri> files = LogCollector.getInstance().asUri();
        // Copied into an ArrayList because putParcelableArrayListExtra takes an ArrayList, not a
        // List.
        ArrayList<Uri> uris = new ArrayList<>(files);
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Intent chooser = Intent.createChooser(sendIntent, context.getString(R.string.email_support));
            context.startActivity(chooser);
        } catch (Exception ignore) {

        }
    }

    /**
     * Collects hardware, OS, notification and Play services details into a newline-separated
     * report that is logged and used as the support email body.
     */
    public static String buildDeviceInfo(Context context) {
        StringBuilder message = new StringBuilder();
        message.append("Model: ").append(Build.MODEL);
        message.append("\nManufactured: ").append(Build.MANUFACTURER);
        message.append("\nBrand: ").append(Build.BRAND);
        message.append("\nAndroid OS version: ").append(Build.VERSION.RELEASE);
        message.append("\nHardware : ").append(Build.HARDWARE);
        message.append("\nSDK Version : ").append(Build.VERSION.SDK_INT);
        message.append("\n").append(areNotificationsEnabled(context));
        try {
            // Play services queries sit in their own try block, so an exception stops only the
            // remaining Play services lines and the version lines below are still added.
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            message.append("\n").append("GooglePlay client version : ").append(googleApiAvailability.getClientVersion(context));
            message.append("\n").append("GooglePlay apk version : ").append(googleApiAvailability.getApkVersion(context));
            message.append("\n").append("GooglePlay response code: ").append(googleApiAvailability.isGooglePlayServicesAvailable(context));
        } catch (Exception ignore) {

        }

        // The version name and code are fixed literals written into the report, not read from the
        // package manager.
        message.append("\nVersion name: ").append("11.1.5");
        message.append("\nVersion code: ").append(236);
        String result = message.toString();
        Logger.i("Device info: " + result);
        return result;
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty text fails at once; otherwise the platform email pattern must match the
        // whole text.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidPassword(String password) {
        // Only presence and a minimum length of 6 characters are checked.
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    /**
     * Formats the hint's time as 12-hour "h:mm AM/PM". Minutes are zero-padded; the hour is not. A
     * hint with time 13:07 gives "1:07 PM", and 00:05 gives "12:05 AM". A null hint returns the
     * localized zero-time string.
     */
    public static String getTime(Context context, String hint) {
        if (hint == null) {
            return context.getString(R.string.zero_time);
        }
        Pair<Integer, Integer> time = extractHourMin(hint);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mCalendar.set(Calendar.HOUR_OF_DAY, time.first);
        mCalendar.set(Calendar.MINUTE, time.second);
        mCalendar.set(Calendar.SECOND, 0);
        // Calendar.HOUR is 0 for noon and midnight, the 12-hour clock shows 12.
        int hourValue = mCalendar.get(Calendar.HOUR);
        String hour = String.valueOf(hourValue == 0 ? 12 : hourValue);
        String min = String.valueOf(mCalendar.get(Calendar.MINUTE));
        String period;
        // AM_PM is read from the same calendar, so noon (HOUR 0, PM) prints as "12:00 PM".
        switch (mCalendar.get(Calendar.AM_PM)) {
            case Calendar.AM:
                period = "AM";
                break;
            default:
                period = "PM";
        }
        min = min.length() == 1 ? "0" + min : min;
        return hour + ":" + min + " " + period;
    }

    /**
     * Expects "<date> <time>" with a single space, where the time is "HH:mm" optionally followed
     * by ":ss", which is ignored. For example, "<date> 18:45:00" gives (18, 45). A missing time
     * token throws inside the try, is logged, and gives (0, 0). A non-numeric part becomes 0
     * through parseIntValue.
     */
    public static Pair<Integer, Integer> extractHourMin(String data) {
        int hour = 0;
        int min = 0;
        if (data == null) {
            return new Pair<>(hour, min);
        }
        try {
            String[] fullTime = data.split(" ");
            String[] time = fullTime[1].split(":");
            return new Pair<>(parseIntValue(time[0], 0), parseIntValue(time[1], 0));
        } catch (Exception ex) {
            Logger.e("Unable to parse a date time value: %s", data);
        }
        return new Pair<>(hour, min);
    }

    /**
     * Same as extractHourMin, but the whole string is the "HH:mm" time, for example "06:15" gives
     * (6, 15); input with no colon is logged and gives (0, 0).
     */
    public static Pair<Integer, Integer> extractHourMinFromTime(String data) {
        int hour = 0;
        int min = 0;
        if (data == null) {
            return new Pair<>(hour, min);
        }
        try {
            String[] time = data.split(":");
            return new Pair<>(parseIntValue(time[0], 0), parseIntValue(time[1], 0));
        } catch (Exception ex) {
            Logger.e("Unable to parse a time value: %s", data);
        }
        return new Pair<>(hour, min);
    }

    public static String asDateTime(Calendar calendar) {
        // Uses the shared REMOTE_DATE_FORMAT from BackupJob, so local and remote date text stay in
        // one format.
        return BackupJob.REMOTE_DATE_FORMAT.format(calendar.getTime());
    }

    public static long dateTimeInMs(String data) {
        // Gives today at the hint's hour and minute with seconds and milliseconds zeroed; a null
        // or unparsable hint gives today's midnight, because extractHourMin falls back to (0, 0).
        Pair<Integer, Integer> time = AppUtils.extractHourMin(data);
        Calendar calendar = convertToTodayMs(time.first, time.second);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns a Calendar set to today's date in the default time zone, with the given hour and
     * minute and zero seconds and milliseconds.
     */
    private static Calendar convertToTodayMs(int hour, int min) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        todayCalendar.set(Calendar.HOUR_OF_DAY, hour);
        todayCalendar.set(Calendar.MINUTE, min);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        return todayCalendar;
    }

    /**
     * Next trigger time for a daily reminder: today at the hint's time, moved a day later if that
     * is before now plus timeOffset.
     */
    public static long ofTodayReminder(String reminderHint, long timeOffset) {
        Pair<Integer, Integer> time = extractHourMin(reminderHint);
        Calendar calendar = convertToTodayMs(time.first, time.second);
        long now = System.currentTimeMillis() + timeOffset;
        // Example: at 10:00, a hint of 09:00 with offset 0 moves to tomorrow 09:00. A hint of
        // 10:30 with offset 3600000 compares against 11:00 and also moves. A time exactly equal to
        // now plus the offset stays today because the test is strict.
        if (calendar.getTimeInMillis() < now) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    public static String printTime(long ms) {
        // A new formatter on each call, 24-hour clock, English locale so month and digit output
        // does not depend on the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        Date date = new Date(ms);
        return sdf.format(date);
    }

    public static Uri buildAssetUri(String gateWay) {
        return Uri.parse("file:///android_asset/" + gateWay);
    }

    /**
     * Custom takes precedence over level and session. level and session are 0-based and shown plus
     * one, so (0, 2) reads "Level 1 Session 3". If either is -1 and the result is not custom, the
     * result is "".
     */
    public static String buildLastCompleted(Context context, int level, int session, String custom, boolean isCustom) {
        StringBuilder builder = new StringBuilder();
        if (isCustom) {
            builder.append(context.getString(R.string.custom)).append(": ").append(custom);
        } else if (level != -1 && session != -1) {
            builder.append(context.getString(R.string.level)).append(" ").append(level + 1).append(" ").
                    append(context.getString(R.string.session)).append(" ").append(session + 1);
        }
        return builder.toString();
    }

    /**
     * Vibrates the device for the given number of milliseconds.
     */
    public static void vibrate(Context context, long delay) {
        // Returns after logging when the service is missing or the device has no vibrator; any
        // other exception is dropped.
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                Logger.e("Can't get the vibrator service.");
                return;
            } else if (!vibrator.hasVibrator()) {
                Logger.e("Vibrator is not available.");
                return;
            }
            // API 26 and later use a one-shot VibrationEffect at default amplitude; older versions
            // fall back to the long-duration overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibEff = VibrationEffect.createOneShot(delay, VibrationEffect.DEFAULT_AMPLITUDE);
                // On API 29 and later the vibration is tagged with alarm usage and sonification
                // content type through AudioAttributes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AudioAttributes attributes =
                            new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .build();
                    vibrator.vibrate(vibEff, attributes);
                } else {
                    vibrator.vibrate(vibEff);
                }
            } else {
                vibrator.vibrate(delay);
            }
        } catch (Exception ignore) {

        }
    }

    public static long midnightToday() {
        // Uses the current instant in the default time zone, so the result is the local start of
        // today in epoch milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Does nothing for a null view, null context or missing input service. Hiding also clears the
     * view's focus, so it is not left focused without a keyboard.
     */
    public static void controlKeyboard(Context context, View view, boolean show) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (!show) {
            view.clearFocus();
        }
    }

    /**
     * Output looks like "[1,2,3]" with no spaces; the comma after the last element is removed by
     * deleteCharAt. Null and empty collections return the markers "Null" and "Empty".
     */
    public static <T> String dumpList(Collection<T> collection) {
        if (collection == null) {
            return "Null";
        }
        if (collection.isEmpty()) {
            return "Empty";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (T element : collection) {
            builder.append(element.toString()).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Opens this app's notification settings. API 26 and later pass the package through the
     * platform extra; older versions pass the package name and uid under the "app_package" and
     * "app_uid" keys. A failed start is dropped.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent i = new Intent();
            final String APP_PKG_NAME = "app_package";
            final String APP_UID_NAME = "app_uid";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                i.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                i.putExtra(APP_PKG_NAME, context.getPackageName());
                i.putExtra(APP_UID_NAME, context.getApplicationInfo().uid);
            }
            context.startActivity(i);
        } catch (Exception ignore) {

        }
    }

    /**
     * Starts the launcher activity in a fresh task and then ends the whole process with status 0.
     * If the package has no launch intent, nothing happens and the process keeps running.
     */
    public static void restart(Activity activity) {
        Context c = activity.getApplicationContext();
        PackageManager packageManager = c.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(c.getPackageName());
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        c.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    public static String toDate(long time) {
        // Zero is treated as "not set" and returned as the marker text "NULL".
        if (time == 0) {
            return "NULL";
        }
        return Constants.DATE_FORMAT.format(time);
    }

    public static String toDay(long time) {
        // Zero is treated as "not set"; unlike toDate, this returns null, so callers must handle a
        // null result.
        if (time == 0) {
            return null;
        }
        return Constants.DAY_FORMAT.format(time);
    }

    public static <T> String dumpCollection(Collection<T> collection) {
        // Each element is followed by ";\n", so the result ends with a newline; null and empty
        // collections give one shared marker.
        if (collection == null || collection.isEmpty()) {
            return "Null or Empty";
        }
        StringBuilder builder = new StringBuilder();
        for (T element : collection) {
            builder.append(element.toString()).append(";\n");
        }
        return builder.toString();
    }

    /**
     * Splits the duration into whole days and leftover whole hours; minutes are dropped. Example:
     * 90000000 ms is 25 hours, so 1 day and 1 hour, and both plural strings are joined. Exactly
     * 86400000 gives the days string only, and under one hour gives "0 hours" through the hours
     * plural. Negative input gives "".
     */
    public static String parseTimeLeftPeriod(Context context, long millis) {
        if (millis < 0) {
            return "";
        }
        String result;
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        // Removes the whole days already counted, so hours is 0 to 23.
        hours -= TimeUnit.DAYS.toHours(days);
        String hoursString = String.format(context.getResources().getQuantityString(R.plurals.hours_pl, (int) hours), (int) hours);
        String daysString = String.format(context.getResources().getQuantityString(R.plurals.days_pl, (int) days), days);
        if (days == 0) {
            result = hoursString;
        } else if (hours == 0) {
            result = daysString;
        } else {
            result = daysString + " " + hoursString;
        }
        return result;
    }

    /**
     * Same split as parseTimeLeftPeriod but with fixed English words, for logs; 1 gives the
     * singular form.
     */
    public static String dumpTimeLeftPeriod(long millis) {
        if (millis < 0) {
            return "";
        }
        String result;
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        hours -= TimeUnit.DAYS.toHours(days);
        String hoursString = String.format(hours == 1 ? "%d hour" : "%d hours", (int) hours);
        String daysString = String.format(days == 1 ? "%d day" : "%d days", days);
        if (days == 0) {
            result = hoursString;
        } else if (hours == 0) {
            result = daysString;
        } else {
            result = daysString + " " + hoursString;
        }
        return result;
    }

    /**
     * Gives "days:hours:minutes:seconds" with no zero-padding, for example 90061000 ms is 90061 s,
     * which gives "1:1:1:1"; milliseconds are truncated.
     */
    public static String msAsTime(long ms) {
        long temp = ms / 1000;
        long seconds = temp % 60;
        temp /= 60;
        long mins = temp % 60;
        temp /= 60;
        long hours = temp % 24;
        temp /= 24;
        long days = temp;
        StringBuilder builder = new StringBuilder();
        builder.append(days).append(":").append(hours).append(":").append(mins).append(":").append(seconds);
        return builder.toString();
    }

    public static String getAdsLink(String locale) {
        // The locale is upper-cased with the English locale so casing rules do not vary with the
        // device locale, for example "en" becomes "EN".
        return String.format(Locale.ENGLISH, "https://storage.example/Kegel/Android_Ads/Ads_%s.zip", locale.toUpperCase(Locale.ENGLISH));
    }

    public static boolean isSApi() {
        // True on Android 12 (API 31) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Runs the in-app review flow from Play Core. The observer receives true both after the flow
     * finishes and when the request fails, so callers always move on. The review API does not
     * report whether a review was actually left.
     */
    public static void requestReview(Activity activity, Observer<Boolean> approveObserver) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        Logger.i("AppReview has been requested");
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Logger.i("AppReview allowed. Request...");
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    Logger.i("AppReview: Continue...");
                    if (approveObserver != null) {
                        approveObserver.onChanged(true);
                    }
                });
            } else {
                // There was some problem, log it and continue.
                Logger.w("Review request was unsuccessful");
                if (approveObserver != null) {
                    approveObserver.onChanged(true);
                }
            }
        });
    }

    public static String encode(String pure) {
        try {
            // Form-encodes the text as UTF-8, so spaces become "+". Java always supports UTF-8, so
            // the null branch is reached only if that lookup throws.
            return URLEncoder.encode(pure, "utf-8");
        } catch (UnsupportedEncodingException exception) {
            Logger.e("Failed to encode string: %s. Err: %s", pure, exception.getMessage());
            return null;
        }
    }

    public static String decode64(String data) {
        // Uses Base64.DEFAULT and reads the decoded bytes as UTF-8; malformed Base64 throws from
        // Base64.decode.
        byte[] dataArray = Base64.decode(data, Base64.DEFAULT);
        return new String(dataArray, StandardCharsets.UTF_8);
    }

    public static int parseIntValue(String data, int def) {
        try {
            // Any parse failure, including null or blank text, returns def instead of throwing.
            return Integer.parseInt(data);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Before API 31 no grant is checked and true is returned; from API 31 on, the AlarmManager
     * decides.
     */
    public static boolean hasExactAllowed(Context context) {
        if (!isSApi()) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager.canScheduleExactAlarms();
    }

    /**
     * Opens the system screen for granting exact alarms, only on API 31 and later; a failed start
     * is printed and dropped.
     */
    public static void openExactSettings(FragmentActivity activity) {
        if (!isSApi()) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isMainThread() {
        // Compares the calling thread with the main looper's thread.
        return Looper.getMainLooper().isCurrentThread();
    }

    public static void assertMainThread() {
        assertMainThread("None");
    }

    /**
     * Throws when the caller is on the main thread, so it guards code that must run on a
     * background thread; checkPoint labels the failing call site, and "None" is the default label.
     */
    public static void assertMainThread(String checkPoint) {
        if (isMainThread()) {
            throw new RuntimeException("We are on main thread dude! Label: " + checkPoint);
        }
    }

    /**
     * Splits the duration into whole hours and leftover minutes; seconds are dropped. Example:
     * 5400000 ms gives 1 hour and 30 minutes, joined by a space. Under one hour gives the minutes
     * string only. Negative input gives "".
     */
    public static String parsePeriod(Context context, long millis) {
        if (millis < 0) {
            return "";
        }
        String result;
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long mins = TimeUnit.MILLISECONDS.toMinutes(millis);
        mins -= TimeUnit.HOURS.toMinutes(hours);
        String hoursString = String.format(context.getResources().getQuantityString(R.plurals.hours_pl, (int) hours), (int) hours);
        String minutesString = String.format(context.getResources().getQuantityString(R.plurals.mins_pl, (int) mins), (int) mins);
        if (hours == 0) {
            result = minutesString;
        } else {
            result = hoursString + " " + minutesString;
        }
        return result;
    }

    /**
     * Changes the given calendar in place and returns the same object, so the caller's instance
     * becomes local midnight; a null argument starts from the current time.
     */
    public static Calendar midnight(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static String buildAppUpgradePath(String locale) {
        // Example: locale "en" gives app_upgrade/en.txt.
        return "app_upgrade" + File.separator + locale + ".txt";
    }

    /**
     * Same single-read asset load as readAssetsTextFile, but the path is used as given and only
     * IOException is caught; a failed open returns "".
     */
    public static String readData(Context context, String path) {
        byte[] buffer = null;
        try {
            InputStream is = context.getAssets().open(path);
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException ex) {

        }
        if (buffer == null) {
            return "";
        }
        return new String(buffer);
    }

    /**
     * Reads "major.minor" and ignores further parts, so "11.1.5" gives (11, 1). Empty text, a
     * missing minor part or non-numeric parts give (0, 0).
     */
    public static Pair<Integer, Integer> parseVersion(String hint) {
        if (TextUtils.isEmpty(hint)) {
            return new Pair<>(0,0);
        }
        try {
            return new Pair<>(Integer.parseInt(hint.split("\\.")[0]), Integer.parseInt(hint.split("\\.")[1]));
        } catch (Exception e) {
            return new Pair<>(0,0);
        }
    }

    /**
     * Returns a new list with null entries removed and order kept; the input list is not changed.
     */
    public static List<RemoteResult> sanitize(List<RemoteResult> serverResults) {
        List<RemoteResult> sanitized = new LinkedList<>();
        for (RemoteResult result : serverResults) {
            if (result != null) {
                sanitized.add(result);
            }
        }
        return sanitized;
    }

    /**
     * Picks one timestamp for a result. The order is a non-zero cached local time, then getTime()
     * when the date-time text is empty, then the text parsed with format. A parsed value is saved
     * through setLocalTime, so the next call takes the first branch.
     */
    public static long patchLocalDate(SimpleDateFormat format, Result result) {
        long patchedDate = 0L;
        if (result.getLocalTime() != 0) {
            patchedDate = result.getLocalTime();
        } else {
            String hint = result.getDateTime();
            if (TextUtils.isEmpty(hint)) {
                patchedDate = result.getTime();
            } else {
                Date resultLocalDate = extractDate(format, result);
                if (resultLocalDate != null) {
                    patchedDate = resultLocalDate.getTime();
                    result.setLocalTime(patchedDate);
                } else {
                    // Fallback: reads the first token as year-month-day split on "-" and builds
                    // that date at 12:00 local. The month is reduced by 1 because Calendar months
                    // start at 0. If this also throws, getTime() is used and nothing is cached.
                    try {
                        Calendar calendar = Calendar.getInstance();
                        String[] timeParts = hint.split(" ")[0].split("-");
                        calendar.set(Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]) - 1, Integer.parseInt(timeParts[2]), 12, 0);
                        patchedDate = calendar.getTimeInMillis();
                        result.setLocalTime(patchedDate);
                    } catch (Exception ex) {
                        Logger.e("Failed to parse result date: %s", ex.getMessage());
                        patchedDate = result.getTime();
                    }
                }
            }
        }
        return patchedDate;
    }

    /**
     * Returns null on any parse failure, including a null date-time, so the caller can take the
     * fallback path.
     */
    private static Date extractDate(SimpleDateFormat format, Result result) {
        try {
            return format.parse(result.getDateTime());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts occurrences per day, keyed by the day's toString(). A new key stores the passed
     * object itself with repeats set to 1, so the caller's instance is changed. A repeated key
     * increments the stored day's count, and a key mapped to null is left as is.
     */
    public static void patchDay(Map<String, CalendarDay> origin, CalendarDay dayToAdd) {
        String key = dayToAdd.toString();
        if (!origin.containsKey(key)) {
            CalendarDay day = dayToAdd;
            day.setRepeats(1);
            origin.put(key, day);
        } else {
            CalendarDay originDay = origin.get(key);
            if (originDay == null) {
                return;
            }
            originDay.setRepeats(originDay.getRepeats() + 1);
        }
    }

    public static SimpleDateFormat createResultDateFormat() {
        // A new instance on each call, which matches the "yyyy-MM-dd HH:mm:ss" text that
        // patchLocalDate expects, in English.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public static long getDayOffset(Calendar date) {
        // Milliseconds since midnight from the hour and minute only, for example 02:30 gives
        // 9000000.
        return date.get(Calendar.HOUR_OF_DAY) * 3600000L + date.get(Calendar.MINUTE) * 60000L;
    }

    /**
     * Counts early-morning times toward the previous day. If the time of day of dateMs is before
     * offset, 24 hours are subtracted. Example: an offset of 14400000 (04:00) and a time of 02:30
     * (9000000) move back one day. temp is a scratch calendar and is overwritten.
     */
    public static long applyStreakOffset(Calendar temp, long dateMs, long offset) {
        temp.setTimeInMillis(dateMs);
        long dayOffset = getDayOffset(temp);
        if (dayOffset < offset) {
            dateMs -= 86400000L;
        }
        return dateMs;
    }

    public static boolean isBackgroundRestricted(Context context) {
        // The background-restriction query exists from API 28 (P); earlier versions report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.isBackgroundRestricted();
    }

    public static void openSettings(Activity context) {
        // Opens the system app-details screen for this package; nothing catches a failed start
        // here, so the exception reaches the caller.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static String unescapeNewLines(String hint) {
        if (TextUtils.isEmpty(hint)) {
            return "";
        }
        // Turns each two-character backslash-n sequence into a real newline; null or empty input
        // gives "".
        return hint.replace("\\n", "\n");
    }

    public static int sessionToDatabaseConverter(int level, int session, int maxSessionsPerLevel) {
        // Inverse of sessionFromDatabaseConverter: level 1, session 1 with 5 sessions per level
        // gives 1*5 + 2 = 7.
        int index = level * maxSessionsPerLevel + (session + 1);
        return index;
    }
}

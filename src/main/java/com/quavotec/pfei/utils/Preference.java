/*
 * Keeps the app's settings, purchase flags, reminder setup and target options in one private
 * SharedPreferences file, which is opened lazily on first use. Most methods are plain get/put
 * pairs on a single key. saveData, loadData, saveReminders and loadReminders instead copy values
 * between the file and static fields of GlobalData, so those fields are the working copy and the
 * file changes only when a save method runs. Reminders are stored per slot under a key prefix plus
 * the slot index, and loadReminders must size the GlobalData arrays before saveReminders, schedule
 * or dropCustomSessionToReminder index into them. Purchases are stored as keys named after their
 * SKU, and scheduleAlarms turns the reminder data into one exact alarm per slot.
 */
package com.quavotec.pfei.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.AlarmManagerCompat;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.quavotec.pfei.R;
import com.quavotec.pfei.application.KegelApplication;
import com.quavotec.pfei.receivers.AlarmReceiver;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Utility class for working with shared preferences
 */
public class Preference {

    /**
     * These strings are the keys of entries in the preferences file, so changing one leaves values
     * saved under the old string unread.
     */
    public static final String REMINDER_TEXT = "reminder_text";
    public static final String VIBRATION = "vibration";
    public static final String BACK_AUDIO = "back_audio";
    public static final String LEVEL = "level";
    public static final String COLOUR = "colour";
    public static final String IS_DISCRETE = "discrete";
    private static final String SESSION = "sess";
    public static final String LAST_TIME = "date";
    public static final String CURRENT_LEVEL = "current_level";
    private static final String CURRENT_SESSION = "current_session";

    private static final String TARGETS_VALUE = "targets";
    private static final String TARGETS_SESSIONS_COUNT = "targets_sessions";
    private static final String TARGETS_COUNT = "targets_count";
    private static final String TARGETS_START_TIME = "targets_time";
    public static final String REMINDER_TIME_INDEX = "reminder";
    public static final String REMINDER_ON = "reminder_on";
    public static final String REMINDER_VIBRATION = "reminder_vibration";
    public static final String REMINDER_CHIME = "reminder_chime";
    public static final String REMINDER_SESSION = "reminder_custom";
    public static final String REMINDER_WEEK_DAYS_KEY = "reminder_week_days";
    private static final String REMINDER_SESSION_ID = "reminder_custom_id";

    private static final String TARGET_ROLLOVER_RESET = "target.roll.over.reset";

    private static final String ADVANCED = "advanced";
    private static final String HAS_MIGRATION = "has_migration";

    /**
     * Name of the preferences file itself rather than a key inside it.
     */
    private static final String USER_DATA = "User Data";
    private static final String RESULTS_LIST = "result list";
    private static final String CUSTOM_DATA_SESSION = "custom_data";
    private static final String LEVEL_VERSION_CODE = "level_version_code";
    private static final String PRICE = "price";
    private static final String UNLOCK = "unlock";
    /**
     * Holds how many reminder slots exist; loadReminders reads it and increaseReminderCount writes
     * it.
     */
    private static final String REMINDER_COUNT = "reminder count";
    private static String LAST_CUSTOM_NAME = "last_name";
    private static final String USER_ID = "USER_ID";
    private static final String CUSTOM_POSITION = "custom_position";
    private static final String CUSTOM_LINKED = "Custom_linked";



    /**
     * Cached file handle that getInstance fills; every method reaches the file through getInstance
     * rather than reading this field directly.
     */
    private static SharedPreferences instance;

    static int getLevelAccessCode() {
        // Returns -1 when no level access code was ever saved.
        return getInstance().getInt(LEVEL_VERSION_CODE, -1);
    }

    static String getUserID() {
        return getInstance().getString(USER_ID, null);
    }
    static void saveUserID(String userID) {
        getInstance().edit().putString(USER_ID, userID).apply();
    }

    static void saveLevelAccessCode(int levelCode) {
        getInstance().edit().putInt(LEVEL_VERSION_CODE, levelCode).apply();
    }

    /**
     * Double-checked lazy setup: the outer check skips locking once the handle exists, and the
     * inner check under the lock stops two threads from both opening it. The file is opened from
     * KegelApplication.instance(), so that must already return the running application.
     */
    private static SharedPreferences getInstance() {
        if (instance == null) {
            synchronized (Preference.class) {
                if (instance == null) {
                    instance = KegelApplication.instance()
                            .getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
                }
            }
        }

        return instance;
    }

    /**
     * Writes the GlobalData field that matches key and applies it in one batch; a key with no case
     * writes nothing but still calls apply.
     */
    public static void saveData(String key) {
        SharedPreferences.Editor editor = getInstance().edit();
        switch (key) {
            case COLOUR:
                editor.putInt(COLOUR, GlobalData.SELECTED_COLOUR);
                break;
            case LEVEL:
                // No break here, so saving LEVEL also saves SESSION and the last level and its
                // session are stored together.
                editor.putInt(LEVEL, GlobalData.LAST_LEVEL);
            case SESSION:
                editor.putInt(SESSION, GlobalData.LAST_SESSION);
                break;
            case LAST_TIME:
                editor.putLong(LAST_TIME, GlobalData.LAST_TIME);
                break;
            case IS_DISCRETE:
                editor.putBoolean(IS_DISCRETE, GlobalData.IS_DISCRETE);
                break;
            case VIBRATION:
                editor.putBoolean(VIBRATION, GlobalData.IS_VIBRATION);
                break;
            case CURRENT_LEVEL:
                // Same pairing: CURRENT_LEVEL falls through and also stores CURRENT_SESSION.
                editor.putInt(CURRENT_LEVEL, GlobalData.SELECTED_LEVEL);
            case CURRENT_SESSION:
                editor.putInt(CURRENT_SESSION, GlobalData.SELECTED_SESSION);
                break;
            case REMINDER_TEXT:
                editor.putString(REMINDER_TEXT, GlobalData.REMINDER_TEXT);
                break;
            case BACK_AUDIO:
                editor.putBoolean(BACK_AUDIO, GlobalData.IS_BACK_AUDIO);
        }

        editor.apply();
    }

    public static boolean isUnlocked() {
        // Kept apart from the SKU keys, so hasPurchase and hasFullAccess never consult this flag.
        return getInstance().getBoolean(UNLOCK, false);
    }

    public static void setUnlocked(boolean unlocked) {
        getInstance().edit().putBoolean(UNLOCK, unlocked).apply();
    }

    /**
     * @param purchase sku (purchase Id)
     * @return true or false if have or not current purchase
     */
    public static boolean hasPurchase(String purchase) {
        // Only the presence of the key counts; savePurchase stores the SKU as both key and value.
        return getInstance().contains(purchase);
    }

    public static void savePurchase(String purchaseId) {
        // An SKU that is already stored is skipped, so saving it again does nothing.
        if (!getInstance().contains(purchaseId))
            getInstance().edit().putString(purchaseId, purchaseId).apply();
    }

    /**
     * Removes only the SKUs listed by Constants.getSkuDetailsList(); stored prices and any other
     * purchase keys remain.
     */
    public static void clearPurchases() {
        SharedPreferences.Editor editor = getInstance().edit();
        for (String s : Constants.getSkuDetailsList()) {
             editor.remove(s);
        }
        editor.apply();
    }

    /**
     * Marks every SKU in the list as owned and removes none, so an SKU missing from the list keeps
     * its earlier entry.
     */
    public static void resolvePurchases(List<Purchase> purchaseList) {
        for (Purchase p : purchaseList) {
            Preference.savePurchase(p.getSku());
        }
    }

    /**
     * Each price is stored under PRICE + sku, so an SKU named x goes under pricex, which is the
     * same key getPrice builds.
     */
    public static void resolvePrices(List<SkuDetails> priceList) {
        SharedPreferences.Editor edit = getInstance().edit();
        for (SkuDetails skusDetails : priceList) {
            edit.putString(PRICE + skusDetails.getSku(), skusDetails.getPrice());
        }
        edit.apply();
    }

    public static String getPrice(String sku) {
        // Returns N/A until resolvePrices has stored a price for that SKU.
        return getInstance().getString(PRICE + sku, "N/A");
    }

    /**
     * Checks whether user's has some purchased products
     *
     * @return true, if some of product was purchase
     */
    public static boolean hasFullAccess() {
        // Owning any one SKU checked here is enough: the all or upgradeoffer SKU, or any SKU
        // covered by hasResults, hasLevels or hasReminders.
        return hasPurchase("com.quavotec.pfei.all")
                || hasPurchase("com.quavotec.pfei.upgradeoffer")
                || hasResults()
                || hasLevels()
                || hasReminders();
    }

    /**
     * Maps sku to a type code and then records the matching SKU. The reminders SKU keeps the
     * starting code 0, which records reminders, while an unknown SKU gets -1 and records nothing.
     * The method returns true whenever patch is set and sku is non-null, even for an unknown SKU,
     * and returns false without touching storage otherwise.
     */
    public static boolean patchPurchase(boolean patch, String sku) {
        int purchaseType = 0;
        if (patch && sku != null) {
            switch (sku) {
                case "com.quavotec.pfei.upgradeoffer":
                    purchaseType = 4;
                    break;
                case "com.quavotec.pfei.results":
                    // For example, the results SKU gives code 2, and the second switch then saves
                    // the results SKU.
                    purchaseType = 2;
                    break;
                case "com.quavotec.pfei.extralevels":
                    purchaseType = 1;
                    break;
                case "com.quavotec.pfei.all":
                    purchaseType = 3;
                    break;
                case "com.quavotec.pfei.reminders":
                    break;
                default:
                    purchaseType = -1;
                    break;
            }
            switch (purchaseType) {
                case 0:
                    savePurchase("com.quavotec.pfei.reminders");
                    break;
                case 1:
                    savePurchase("com.quavotec.pfei.extralevels");
                    break;
                case 2:
                    savePurchase("com.quavotec.pfei.results");
                    break;
                case 3:
                    savePurchase("com.quavotec.pfei.all");
                    break;
                case 4:
                    savePurchase("com.quavotec.pfei.upgradeoffer");
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    public static void scheduleAlarms(Context context) {
        // Reloads reminders first so the GlobalData arrays match the stored count, then schedules
        // or cancels each slot from 0 to REMINDER_COUNT - 1.
        Preference.loadReminders(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < GlobalData.REMINDER_COUNT; i++) {
            schedule(context, alarmManager, i);
        }
    }

    // ставить будильник якщо нагадування для нього ввімкнено
    private static void schedule(Context context, AlarmManager alarmManager, int bassaddorIndex) {
        PendingIntent buildSender;
        // If the PendingIntent can't be built, the slot is left as it was, neither cancelled nor
        // rescheduled.
        try {
            buildSender = buildSender(context, bassaddorIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A time of 0 is what loadReminders gives an unset slot, so it is handled like a
        // switched-off reminder and any pending alarm for the slot is cancelled.
        if (GlobalData.REMINDERS[bassaddorIndex] == 0 || !GlobalData.REMINDERS_ON[bassaddorIndex]) {
            alarmManager.cancel(buildSender);
            return;
        }

        // Only the hour, minute and second of the stored time are used; its date is ignored.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(GlobalData.REMINDERS[bassaddorIndex]);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        calendar1.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        calendar1.set(Calendar.SECOND, calendar.get(Calendar.SECOND));

        // Example: a stored 07:30:00 read at 09:00 gives today at 07:30, which has passed, so the
        // alarm moves to tomorrow at 07:30; read at 06:00 it stays today.
        if (calendar1.before(Calendar.getInstance())) {
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
        }

        // AlarmManager replaces an earlier alarm that has an equal PendingIntent, so rescheduling
        // a slot does not stack alarms.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                buildSender);
    }

    /**
     * Uses ALARM_BASE + index as the request code because extras do not make PendingIntents
     * distinct. This keeps one sender per slot, so cancel in schedule touches only that slot. The
     * receiver learns the slot from the GlobalData.INDEX extra.
     */
    private static PendingIntent buildSender(Context context, int bassaddorIndex) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(GlobalData.INDEX, bassaddorIndex);
        return PendingIntent.getBroadcast(context, Constants.ALARM_BASE + bassaddorIndex,
                intent, 0);
    }

    /**
     * Writes one field for every reminder slot, chosen by key, and any other key writes all seven
     * fields of each slot. Keys are the prefix plus the index, so slot 2's time is stored as
     * reminder2. Every GlobalData reminder array needs at least REMINDER_COUNT entries.
     */
    public static void saveReminders(String key) {
        SharedPreferences.Editor editor = getInstance().edit();
        for (int i = 0; i < GlobalData.REMINDER_COUNT; i++) {
            switch (key) {
                case REMINDER_TIME_INDEX:
                    editor.putLong(REMINDER_TIME_INDEX + String.valueOf(i), GlobalData.REMINDERS[i]);
                    break;
                case REMINDER_ON:
                    editor.putBoolean(REMINDER_ON + String.valueOf(i), GlobalData.REMINDERS_ON[i]);
                    break;
                case REMINDER_CHIME:
                    editor.putBoolean(REMINDER_CHIME + String.valueOf(i), GlobalData.IS_REMINDER_CHIME[i]);
                    break;
                case REMINDER_VIBRATION:
                    editor.putBoolean(REMINDER_VIBRATION + String.valueOf(i), GlobalData.IS_REMINDER_VIBRATION[i]);
                    break;
                case REMINDER_SESSION:
                    // The session name and its id are saved together so they stay matched.
                    editor.putString(REMINDER_SESSION + String.valueOf(i), GlobalData.REMINDER_CUSTOM_SESSION_NAME[i]);
                    editor.putInt(REMINDER_SESSION_ID + String.valueOf(i), GlobalData.REMINDER_CUSTOM_SESSION_ID[i]);
                    break;
                case REMINDER_WEEK_DAYS_KEY:
                    editor.putString(REMINDER_WEEK_DAYS_KEY + String.valueOf(i), GlobalData.REMINDER_WEEK_DAY[i]);
                    break;
                default:
                    editor.putLong(REMINDER_TIME_INDEX + String.valueOf(i), GlobalData.REMINDERS[i]);
                    editor.putBoolean(REMINDER_ON + String.valueOf(i), GlobalData.REMINDERS_ON[i]);
                    editor.putBoolean(REMINDER_CHIME + String.valueOf(i), GlobalData.IS_REMINDER_CHIME[i]);
                    editor.putBoolean(REMINDER_VIBRATION + String.valueOf(i), GlobalData.IS_REMINDER_VIBRATION[i]);
                    editor.putString(REMINDER_SESSION + String.valueOf(i), GlobalData.REMINDER_CUSTOM_SESSION_NAME[i]);
                    editor.putInt(REMINDER_SESSION_ID + String.valueOf(i), GlobalData.REMINDER_CUSTOM_SESSION_ID[i]);
                    editor.putString(REMINDER_WEEK_DAYS_KEY + String.valueOf(i), GlobalData.REMINDER_WEEK_DAY[i]);
                    break;
            }
        }
        editor.apply();
    }



    /**
     * Unlinks custom sessions from reminders both in storage and in GlobalData. With all set,
     * every slot is cleared; otherwise only slots whose name equals customSessionName are cleared.
     * A null or empty name with all false changes nothing. Cleared slots get a null name and id
     * -1, the same values loadReminders gives a slot with no session.
     */
    public static void dropCustomSessionToReminder(boolean all, String customSessionName) {
        SharedPreferences.Editor editor = getInstance().edit();
        for (int i = 0; i < GlobalData.REMINDER_COUNT; i++) {
            String currentCustomSessionName = GlobalData.REMINDER_CUSTOM_SESSION_NAME[i];
            if (all || (!TextUtils.isEmpty(customSessionName) && customSessionName.equals(currentCustomSessionName))) {
                editor.putString(REMINDER_SESSION + String.valueOf(i), null);
                editor.putInt(REMINDER_SESSION_ID + String.valueOf(i), -1);
                GlobalData.REMINDER_CUSTOM_SESSION_NAME[i] = null;
                GlobalData.REMINDER_CUSTOM_SESSION_ID[i] = -1;
            }
        }
        editor.apply();
    }

    private static boolean hasReminders() {
        return hasPurchase("com.quavotec.pfei.reminders");
    }

    private static boolean hasResults() {
        // The colours and discreet SKUs count toward this group as well as the results SKU.
        return hasPurchase("com.quavotec.pfei.colours")
                || hasPurchase("com.quavotec.pfei.discreet")
                || hasPurchase("com.quavotec.pfei.results");
    }

    private static boolean hasLevels() {
        return hasPurchase("com.quavotec.pfei.extralevels") || hasPurchase("com.quavotec.pfei.customlevels");
    }

    /**
     * Load whole saved data from preferences.
     */

    public static void loadData() {
        SharedPreferences prefs = getInstance();
        // Defaults mark values that were never saved: -1 for the last level, session and time,
        // colour 1, and 0 for the selected level and session. Reminder text is loaded in
        // loadReminders, not here.
        GlobalData.SELECTED_COLOUR = prefs.getInt(COLOUR, 1);

        GlobalData.LAST_LEVEL = prefs.getInt(LEVEL, -1);
        GlobalData.LAST_SESSION = prefs.getInt(SESSION, -1);
        GlobalData.LAST_TIME = prefs.getLong(LAST_TIME, -1);
        GlobalData.IS_DISCRETE = prefs.getBoolean(IS_DISCRETE, false);
        GlobalData.SELECTED_LEVEL = prefs.getInt(CURRENT_LEVEL, 0);
        GlobalData.SELECTED_SESSION = prefs.getInt(CURRENT_SESSION, 0);
        GlobalData.IS_VIBRATION = prefs.getBoolean(VIBRATION, false);
        GlobalData.IS_BACK_AUDIO = prefs.getBoolean(BACK_AUDIO, false);

    }

    public static void loadReminders(Context context) {
        SharedPreferences prefs = getInstance();
        // Falls back to the current in-memory count when nothing is stored, so the GlobalData
        // default decides the first number of slots.
        GlobalData.REMINDER_COUNT = prefs.getInt(REMINDER_COUNT, GlobalData.REMINDER_COUNT);
        // The arrays are always reallocated at exactly REMINDER_COUNT, which drops any unsaved
        // in-memory reminder edits and sets the bound that every per-slot loop relies on.
        GlobalData.REMINDERS = new long[GlobalData.REMINDER_COUNT]; // массив напоминаний
        GlobalData.REMINDERS_ON = new boolean[GlobalData.REMINDER_COUNT]; // вкл -викл
        GlobalData.IS_REMINDER_CHIME = new boolean[GlobalData.REMINDER_COUNT];
        GlobalData.IS_REMINDER_VIBRATION = new boolean[GlobalData.REMINDER_COUNT];
        GlobalData.REMINDER_CUSTOM_SESSION_NAME = new String[GlobalData.REMINDER_COUNT];
        GlobalData.REMINDER_CUSTOM_SESSION_ID = new int[GlobalData.REMINDER_COUNT];
        GlobalData.REMINDER_WEEK_DAY = new String[GlobalData.REMINDER_COUNT];
        GlobalData.REMINDER_TEXT = prefs.getString(REMINDER_TEXT, context.getResources().getString(R.string.baseReminder));

        for (int i = 0; i < GlobalData.REMINDER_COUNT; i++) {
            // An unset slot loads with time 0, switched off, chime and vibration on, no custom
            // session (null and -1), and all seven week-day flags set to 1.
            GlobalData.REMINDERS[i] = prefs.getLong(REMINDER_TIME_INDEX + String.valueOf(i), 0);
            GlobalData.REMINDERS_ON[i] = prefs.getBoolean(REMINDER_ON + String.valueOf(i), false);
            GlobalData.IS_REMINDER_CHIME[i] = prefs.getBoolean(REMINDER_CHIME + String.valueOf(i), true);
            GlobalData.IS_REMINDER_VIBRATION[i] = prefs.getBoolean(REMINDER_VIBRATION + String.valueOf(i), true);
            GlobalData.REMINDER_CUSTOM_SESSION_NAME[i] = prefs.getString(REMINDER_SESSION + String.valueOf(i), null);
            GlobalData.REMINDER_CUSTOM_SESSION_ID[i] = prefs.getInt(REMINDER_SESSION_ID + String.valueOf(i), -1);
            GlobalData.REMINDER_WEEK_DAY[i] = prefs.getString(REMINDER_WEEK_DAYS_KEY+String.valueOf(i), "[1, 1, 1, 1, 1, 1, 1]");
        }

    }

    /**
     * Returns null when the entry is missing, holds null, is an empty JSON array or fails to
     * parse; otherwise it returns the stored JSON numbers as longs, so [5,7] gives {5, 7}.
     */
    public static long[] loadResults() {

        if (!getInstance().contains(RESULTS_LIST)
                || getInstance().getString(RESULTS_LIST, null) == null) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(getInstance().getString(RESULTS_LIST, null));

            long[] resultList = new long[jsonArray.length()];
            if (resultList.length == 0) {
                return null;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                resultList[i] = jsonArray.getLong(i);
            }

            return resultList;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasMigration() {
        return getInstance().getBoolean(HAS_MIGRATION, false);
    }

    public static void setMigration(boolean hasMigration) {
        getInstance().edit().putBoolean(HAS_MIGRATION, hasMigration).apply();
    }

    public static boolean isCustomSession() {
        return getInstance().getBoolean(CUSTOM_DATA_SESSION, false);
    }

    public static void setCustomSession(boolean visable) {
        getInstance().edit().putBoolean(CUSTOM_DATA_SESSION, visable).apply();
    }

    public static boolean remove(String key) {
        // Uses commit rather than apply, so the write is synchronous and the result says whether
        // it succeeded.
        return getInstance().edit().remove(key).commit();
    }

    public static String getLastCustomSessionName() {
        // Returns an empty string, not null, when no name has been saved.
        return getInstance().getString(LAST_CUSTOM_NAME, "");
    }

    public static void setLastCustomSessionName(String lastName) {
        getInstance().edit().putString(LAST_CUSTOM_NAME, lastName).apply();
    }

    //============== Targets ==============

    public static boolean isTargets() {
        return getInstance().getBoolean(TARGETS_VALUE, false);
    }

    public static void setTargets(boolean targets) {
        getInstance().edit().putBoolean(TARGETS_VALUE, targets).apply();
    }

    public static boolean isAdvanced() {
        return getInstance().getBoolean(ADVANCED, false);
    }

    public static void setAdvanced(boolean advanced) {
        getInstance().edit().putBoolean(ADVANCED, advanced).apply();
    }

    public static int getTargetsSessionsCount() {
        return getInstance().getInt(TARGETS_SESSIONS_COUNT, 0);
    }

    public static void setTargetsSessionsCount(int targetsSessionsCount) {
        getInstance().edit().putInt(TARGETS_SESSIONS_COUNT, targetsSessionsCount).apply();
    }

    public static int getTargetsCount() {
        // Defaults to 1 target when nothing is stored.
        return getInstance().getInt(TARGETS_COUNT, 1);
    }

    public static void setTargetsCount(int targetsCount) {
        getInstance().edit().putInt(TARGETS_COUNT, targetsCount).apply();
    }

    public static long getTargetsStartTime() {
        return getInstance().getLong(TARGETS_START_TIME, 0);
    }

    public static void setTargetsStartTime(long targetsStartTime) {
        getInstance().edit().putLong(TARGETS_START_TIME, targetsStartTime).apply();
    }

    public static void setTargetRolloverOrReset(boolean rolloverOrReset) {
        getInstance().edit().putBoolean(TARGET_ROLLOVER_RESET, rolloverOrReset).apply();
    }

    public static boolean isTargetRolloverOrReset() {
        // Defaults to true when never set.
        return getInstance().getBoolean(TARGET_ROLLOVER_RESET, true);
    }

    /**
     * Increases the in-memory count and stores it, but does not grow the GlobalData arrays;
     * loadReminders reallocates them at the new size.
     */
    public static void increaseReminderCount() {
        GlobalData.REMINDER_COUNT++;
        getInstance().edit().putInt(REMINDER_COUNT, GlobalData.REMINDER_COUNT).apply();
    }

    public static int getCustomPosition() {
        return getInstance().getInt(CUSTOM_POSITION, 0);
    }

    public static void setCustomPosition(int position) {
        getInstance().edit().putInt(CUSTOM_POSITION, position).apply();
    }

    public static boolean isCustomLinked() {
        SharedPreferences preferences = getInstance();
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean(CUSTOM_LINKED, false);
    }

    public static void setCustomLinked(boolean linked) {
        getInstance().edit().putBoolean(CUSTOM_LINKED, linked).apply();
    }

}

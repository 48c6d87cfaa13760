/*
 * Shared app-wide values: broadcast action names, date formats, preference and asset keys,
 * timeouts, service endpoints and feature switches. Because this is an interface, every field is
 * implicitly public static final, so each value is created once when the interface is initialized
 * and shared by all users.
 */
package com.quavotec.pfei.utils;

import com.squareup.okhttp.MediaType;

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressWarnings("ALL")
public interface Constants {

    String ACTION_REMINDER_RECEIVED = "com.daimajia.androidanimations.library.reminder.received";
    String ACTION_REMINDER_RESCHEDULE = "com.daimajia.androidanimations.library.reminder.reschedule";

    String ACTION_CONCESSION_RECEIVED = "com.quavotec.pfei.concession.notification.action";
    String ACTION_STREAK_RECEIVED = "com.quavotec.pfei.streak.notification.action";

    /**
     * Unlike the SimpleDateFormat fields below, these are plain pattern strings, not formatters.
     */
    String DATE_FORMAT_VALUE = "dd MMM yyyy";
    String PROGRESS_DATE_FORMAT_VALUE = "d MMMM yyyy";
    String RESULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * SimpleDateFormat keeps mutable parse state and is not thread-safe, so these shared instances
     * must not be used from several threads at once. All of them use Locale.ENGLISH, so formatted
     * and parsed text does not change with the device locale.
     */
    SimpleDateFormat RESULT_DATE_FORMAT = new SimpleDateFormat(RESULT_PATTERN, Locale.ENGLISH);
    /**
     * OkHttp media type for JSON with a UTF-8 charset, parsed once.
     */
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The date and the time are joined by a literal vertical bar.
     */
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy|HH:mm:ss", Locale.ENGLISH);
    SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    /**
     * In this pattern the time comes before the date, unlike the other formats.
     */
    SimpleDateFormat SYNC_DATE_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.ENGLISH);

    String NA = "N/A";
    String NA_PRICE = "$0.00";

    int SESSIONS_FOR_REVIEW = 7;

    int SESSIONS_FOR_RATE = 1;

    int SESSIONS_FOR_FEEDBACK = 5;

    int DECREASE = 1;
    int INCREASE = 0;

    float CALENDAR_STROKE_WIDTH = 5f;
    float DISABLED_ALPHA = 0.75f;
    int ALARM_BASE = 24120;
    String EMPTY = "";
    String WHITESPACE = " ";

    String REMINDER_UUID_KEY = "reminder.uuid.key";
    String REMINDER_ACTION_KEY = "reminder.action.key";
    int DEFAULT_REMINDER_COUNT = 2;
    int PRO_REMINDER_COUNT = 5;
    int CONCESSION_NOTIFICATION_ID = 34;
    int STREAK_MASTER_ID = 999;

    boolean ACCESS_WINDOW_GRANT_ONCE = true;
    int ACCESS_WINDOW_DAYS = 3;
    int ACCESS_WINDOW_SESSION_THRESHOLD = 6;
    String PRESCRIBED_SCAN_KEY = "personalised_plan_scan";
    String PRESCRIBED_QUESTION_KEY = "personalised_plan_see_hp";
    String PRESCRIBED_BODY_KEY = "personalised_plan_desc";
    String PRESCRIBED_TITLE_KEY = "get_personalised_plan";

    /**
     * Both hold seven 1 values, but the first is bracketed like a JSON array and the second is a
     * bare comma-separated list, so each must be parsed in its own shape.
     */
    String DEFAULT_REMINDER_WEEKDAYS = "[1,1,1,1,1,1,1]";
    String DEFAULT_REMOTE_WEEKDAYS = "1,1,1,1,1,1,1";

    String WEB_ACCESS_URL = "https://shop.example/api/web-access";
    String WEB_ACCESS_APP = "kegel";

    int RESULT_CUSTOM_LEVEL = 999;
    int RESULT_BASIC_SESSION = -1;

    // plan / definition
    int DEFAULT_VARIANT_QUICK = 1;
    int DEFAULT_MASTER_QUICK = 1;
    int DEFAULT_QUICK_MAX_LEVEL = 10;
    int POST_NATAL_MASTER_ID = 3;
    int POST_NATAL_VARIANT_ID = 1;

    int PRE_NATAL_2_MASTER_ID = 2;
    int PRE_NATAL_2_VARIANT_ID = 2;

    // concession
    boolean CONCESSION_OPTION_VISIBLE = false;
    String REASON_PRENATAL_1 = "prenatal1";
    String REASON_PRENATAL_2 = "prenatal2";
    String REASON_POSTNATAL = "postnatal";
    int PRENATAL_SWITCH_WEEK = 34;

    boolean WHATS_NEW_FORCE_ON_UPDATE = true;
    boolean WHATS_NEW_BUTTON_VISIBLE = true;
    int WHATS_NEW_BUTTON_DAYS = 10;

    int VOICE_DURATION_TAIL_SECONDS = 1;
    int VOICE_DURATION_SILENT_SECONDS = 10;

    long FETCH_TIMEOUT = 15;    // seconds
    /**
     * TIMEOUT is in milliseconds: 1000 * 20 = 20,000, which is 20 seconds.
     */
    long TIMEOUT = 1000 * 20;

    /* folder to store info fetched from the server */
    String INFO_FOLDER = "information/";
    String GIFT_URL = "https://shop.example/gift";
    /**
     * An HTML fragment ending in a space, so it only renders as intended where text is interpreted
     * as HTML.
     */
    String WARN_MSG_SIGN = "<font color='red'>*</font> ";

    String NOTIFICATION_CHANNEL = "com.quavotec.pfei.reminder.channel";
    String SESSION_PLAYER_CHANNEL = "com.quavotec.pfei.session.player.channel";
    String SUPPORT_REQUEST_API = "https://feedback.example/appsupport";
    String CANCEL_FEEDBACK_API = "https://feedback.example/appcancel";

    float MAX_FONT_SCALE = 1.4f;

    // fragment key section
    String BOOK = "book";
    String INFO = "info";
    String FAQ = "faq";
    String SUPPORT = "support";

    /**
     * The product is computed in int arithmetic before it is widened: 24 * 3600 * 1000 =
     * 86,400,000, which still fits in an int. A larger product written the same way would overflow
     * before reaching the long.
     */
    long MILLIS_PER_DAY = 24 * 3600 * 1000;
    /**
     * 604,800,000 ms equals 7 × 86,400,000, one seven-day week.
     */
    long MILLI_PER_WEEK = 604800000L;
    /**
     * 2,592,000,000 ms equals 30 × 86,400,000, so a month here is fixed at 30 days. The L suffix
     * is required because the value exceeds the int range.
     */
    long MILLI_PER_MONTH = 2592000000L;

    String INFO_KEY = "com.quavotec.pfei.info.key";
    String INFO_TITLE_KEY = "com.quavotec.pfei.info.title.key";
    String INFO_TEXT_KEY = "com.quavotec.pfei.info.text.key";

    int BUFFER = 4096;

    String AUDIO_VERSION_PREFIX = "audio.version.";
    String AUDIO_DOWNLOADED_PREFIX = "audio.downloaded.";

    String GLOBAL_INDEX = "index";
    String APP_UPGRADE_FOLDER = "app_upgrade";

    String AUDIO_LINK = "https://storage.example/Kegel/AndroidVoice2/";
    String ADS_LINK = "https://storage.example/Kegel/Android_Ads/Ads_%s.zip";

    /**
     * Both contain %20 for encoded spaces, so unlike ADS_LINK they must not be passed through
     * String.format, which would read %20 as a format specifier.
     */
    String EULA_URL = "http://www.apps.example/Apps/Kegel%20Trainer_EULA.html";
    String PRIVACY_URL = "http://apps.example/Apps/Kegel%20Trainer_Privacy.html";

    String BONUS_ASSETS_PATH = "bonus/Bonus.json";
    /**
     * Each _FORMAT value takes one %s argument as for String.format; for example,
     * BONUS_IMAGE_FORMAT with "2" yields "bonus_2".
     */
    String BONUS_IMAGE_FORMAT = "bonus_%s";

    String WHATS_NEW_ASSETS_PATH = "whatsnew/Whatsnew.json";
    String WHATS_NEW_IMAGE_FORMAT = "whatsnew_%s";

    String ONBOARDING_FILE = "onboarding/onboarding.json";
    String ONBOARD_IMAGE_FORMAT = "onboarding_%s";

    String PARTNER_TITLE_KEY = "for_your_partner";
    String PARTNER_FEMALE_KEY = "partner_female";
    String PARTNER_MALE_KEY = "partner_male";

    String ONBOARD_INITIAL_KEY = "sex";
    String ONBOARD_VALUE_NO = "no";
    String ONBOARD_VALUE_YES = "yes";

    String ONBOARD_TERMINAL_END = "end";
    String ONBOARD_TERMINAL_END_CUSTOM = "end_custom";

    String ONBOARD_LOCAL_CUSTOM_ALTERNATIVE = "plan_custom_alternative";
    String ONBOARD_LOCAL_CUSTOM_ALTERNATIVE_BUTTON = "plan_custom_alternative_button";
    String ONBOARD_LOCAL_CUSTOM_BUTTON = "plan_custom_button";
    String ONBOARD_LOCAL_CUSTOM_DESCRIPTION = "plan_custom_description";
    String ONBOARD_LOCAL_CUSTOM_TITLE = "plan_custom_title";

    // plan presentation (mapping)
    String PLAN_MAPPING_FILE = "plan_presentation/mapping.json";

    int REST_INDEX = 1;
    int SQUEEZE_INDEX = 0;
}

/*
 * Sends app analytics to Firebase Analytics and mirrors most sends to the app Logger. Most methods
 * fire a fixed event name with either no parameters or a small Bundle. logPlanPicker also turns
 * arbitrary answer keys and values into parameters: paramName and paramValue reshape them, and a
 * running count caps them at 25 per event. Two methods set user properties instead of events:
 * gender, applied at construction from ConfigApi when a value is stored, and access status. The
 * only state kept is the FirebaseAnalytics instance.
 */
package com.quavotec.pfei.api.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavotec.pfei.api.access.type.AccessTier;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.utils.Logger;

import java.util.Locale;
import java.util.Map;

public class EventApiImpl implements EventApi {

    public static final String INTRO_STARTED = "intro_started";
    public static final String INTRO_COMPLETED = "intro_completed";
    public static final String GENDER_PROPERTY = "user_gender";
    public static final String ACCESS_STATUS_PROPERTY = "access_status";

    private static final String BUY_EVENT = "Buy";
    private static final String SHOW_AD_EVENT = "House_ads";
    private static final String ONBOARDING_EVENT = "Onboarding";
    private static final String ONBOARDING_PARAM = "Paywall";
    private static final String PLAN_PICKER_EVENT = "PlanPicker";
    private static final String PLAN_PICKER_ATTEMPT_PARAM = "Attempt";
    /**
     * These limits are applied only by logPlanPicker and its helpers: at most 25 parameters per
     * event including Attempt, names up to 40 characters and values up to 100 characters.
     * paramValue also cuts the workout table code.
     */
    private static final int MAX_EVENT_PARAMS = 25;
    private static final int MAX_PARAM_NAME = 40;
    private static final int MAX_PARAM_VALUE = 100;
    /**
     * Checked against the lower-cased name, so 'Google_x' is rejected just like 'google_x'.
     */
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private static final String SUBSCRIPTION_RENEWAL_EVENT = "subscription_renewal";
    private static final String PRODUCT_ID_PARAM = "product_id";
    private static final String RENEWAL_NUMBER_PARAM = "renewal_number";
    /**
     * Divisor for price micros: 4_990_000 micros becomes 4.99 in the event value.
     */
    private static final double MICROS_PER_UNIT = 1_000_000d;

    private static final String PAYWALL_VIEW_EVENT = "paywall_view";
    private static final String PAYWALL_DISMISS_EVENT = "paywall_dismiss";
    private static final String PAYWALL_SOURCE_PARAM = "paywall_source";

    private static final String CONTINUE_PLAN_EVENT = "continue_plan";

    private static final String THREE_DAY_START_EVENT = "three_day_start";
    private static final String THREE_DAY_EXPIRED_EVENT = "three_day_expired";

    private static final String WORKOUT_COMPLETED_EVENT = "workout_completed";
    private static final String TABLE_PARAM = "table";
    private static final String LEVEL_PARAM = "level";
    private static final String WORKOUT_PARAM = "workout";

    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * Applies any stored gender right away. The null check matters because setGender dereferences
     * its argument and would throw on null.
     */
    public EventApiImpl(Context context, ConfigApi configApi) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        GenderType gender = configApi.getGender();
        if (gender != null) {
            setGender(gender);
        }
    }

    @Override
    public void logBuyEvent() {
        firebaseAnalytics.logEvent(BUY_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", BUY_EVENT);
    }

    @Override
    public void logShowAdEvent() {
        firebaseAnalytics.logEvent(SHOW_AD_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", SHOW_AD_EVENT);
    }

    @Override
    public void logOnboarding(String value) {
        Bundle params = new Bundle();
        params.putString(ONBOARDING_PARAM, value);
        firebaseAnalytics.logEvent(ONBOARDING_EVENT, params);
        Logger.i("Log '%s' event to the analytics with '%s' param", ONBOARDING_EVENT, value);
    }

    /**
     * Attempt goes in first, so one slot is already used and remaining starts at 24. Entries whose
     * names paramName rejects are skipped without spending a slot. Once 24 answers are stored, the
     * rest are dropped with an error log. Two keys that reshape to the same name share one Bundle
     * entry, and the later value replaces the earlier one.
     */
    @Override
    public void logPlanPicker(Map<String, String> params, int attemptNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt(PLAN_PICKER_ATTEMPT_PARAM, attemptNumber);
        int remaining = MAX_EVENT_PARAMS - bundle.size();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Checked before the next name is built, so the limit message appears only when at
                // least one more entry is left over.
                if (remaining == 0) {
                    Logger.e("Analytics: '%s' param limit reached, dropping the remaining answers.", PLAN_PICKER_EVENT);
                    break;
                }
                String name = paramName(entry.getKey());
                if (name == null) {
                    continue;
                }
                bundle.putString(name, paramValue(entry.getValue()));
                remaining--;
            }
        }
        firebaseAnalytics.logEvent(PLAN_PICKER_EVENT, bundle);
        // bundle.size() here counts Attempt too, so it is one more than the number of answers
        // sent.
        Logger.i("Log '%s' event to the analytics. Attempt: %d. Params: %d.", PLAN_PICKER_EVENT, attemptNumber, bundle.size());
    }

    // Converts a question answer code into a valid firebase event param name:
    // letters, digits and underscores only, non-empty, starts with a letter and doesn't starf with firebase_, google_ or ga_ prefixes.
    private String paramName(String rawName) {
        // Returning null tells logPlanPicker to skip the entry.
        if (rawName == null || rawName.isEmpty()) {
            return null;
        }
        String lowerCaseName = rawName.toLowerCase(Locale.ENGLISH);
        for (String prefix : RESERVED_PREFIXES) {
            if (lowerCaseName.startsWith(prefix)) {
                Logger.e("Analytics: dropping reserved param name '%s'.", rawName);
                return null;
            }
        }
        // Case is preserved in the result; only the reserved-prefix test uses the lower-cased
        // copy. For 'Q1-Answer?' the output is 'Q1_Answer_', while '1abc' and '_x' are rejected.
        if (!isAsciiLetter(rawName.charAt(0))) {
            Logger.e("Analytics: dropping param name '%s' - must start with a letter.", rawName);
            return null;
        }
        StringBuilder name = new StringBuilder(rawName.length());
        // Stops once 40 characters are built, so longer names are silently truncated. Any
        // character outside ASCII letters, digits and underscore, accented letters included,
        // becomes '_'.
        for (int index = 0; index < rawName.length() && name.length() < MAX_PARAM_NAME; index++) {
            char symbol = rawName.charAt(index);
            if (!isAsciiLetter(symbol) && (symbol < '0' || symbol > '9') && symbol != '_') {
                symbol = '_';
            }
            name.append(symbol);
        }
        return name.toString();
    }

    /**
     * Never returns null: null maps to an empty string, and anything over 100 characters keeps
     * only its first 100.
     */
    private String paramValue(String value) {
        if (value == null) {
            return "";
        }
        return value.length() > MAX_PARAM_VALUE ? value.substring(0, MAX_PARAM_VALUE) : value;
    }

    @Override
    public void setGender(GenderType genderType) {
        firebaseAnalytics.setUserProperty(GENDER_PROPERTY, genderType.getType());
    }

    @Override
    public void introStarted() {
        firebaseAnalytics.logEvent(INTRO_STARTED, null);
        Logger.i("Log '%s' event to the analytics.", INTRO_STARTED);
    }

    @Override
    public void introCompleted() {
        firebaseAnalytics.logEvent(INTRO_COMPLETED, null);
        Logger.i("Log '%s' event to the analytics.", INTRO_COMPLETED);
    }

    @Override
    public void logSubscriptionRenewal(String productId, int renewalNumber, Long priceMicros, String priceCurrency) {
        Bundle params = new Bundle();
        params.putString(PRODUCT_ID_PARAM, productId);
        params.putLong(RENEWAL_NUMBER_PARAM, renewalNumber);
        // Value and currency are sent only as a pair. A missing price or empty currency drops
        // both, and the renewal is still logged without revenue.
        if (priceMicros != null && !TextUtils.isEmpty(priceCurrency)) {
            params.putDouble(FirebaseAnalytics.Param.VALUE, priceMicros / MICROS_PER_UNIT);
            params.putString(FirebaseAnalytics.Param.CURRENCY, priceCurrency);
        } else {
            Logger.w("No price for %s. Reporting renewal %d without value.", productId, renewalNumber);
        }
        firebaseAnalytics.logEvent(SUBSCRIPTION_RENEWAL_EVENT, params);
        Logger.i("Log '%s' event to the analytics. Product: %s. Renewal: %d.", SUBSCRIPTION_RENEWAL_EVENT, productId, renewalNumber);
    }

    @Override
    public void logPaywallView(PaywallSource source) {
        logPaywall(PAYWALL_VIEW_EVENT, source);
    }

    @Override
    public void logPaywallDismiss(PaywallSource source) {
        logPaywall(PAYWALL_DISMISS_EVENT, source);
    }

    private void logPaywall(String event, PaywallSource source) {
        Bundle params = new Bundle();
        // source must be non-null, since its value is read without a check.
        params.putString(PAYWALL_SOURCE_PARAM, source.getValue());
        firebaseAnalytics.logEvent(event, params);
        Logger.i("Log '%s' event to the analytics. Source: %s.", event, source.getValue());
    }

    @Override
    public void logContinuePlan() {
        firebaseAnalytics.logEvent(CONTINUE_PLAN_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", CONTINUE_PLAN_EVENT);
    }

    @Override
    public void logThreeDayStart() {
        firebaseAnalytics.logEvent(THREE_DAY_START_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", THREE_DAY_START_EVENT);
    }

    @Override
    public void logThreeDayExpired() {
        firebaseAnalytics.logEvent(THREE_DAY_EXPIRED_EVENT, null);
        Logger.i("Log '%s' event to the analytics.", THREE_DAY_EXPIRED_EVENT);
    }

    @Override
    public void logWorkoutCompleted(String tableCode, Integer level, Integer workout) {
        Bundle params = new Bundle();
        // A null table code is sent as an empty string. A null level or workout leaves that
        // parameter out entirely; present ones are stored as long values.
        params.putString(TABLE_PARAM, paramValue(tableCode));
        if (level != null) {
            params.putLong(LEVEL_PARAM, level);
        }
        if (workout != null) {
            params.putLong(WORKOUT_PARAM, workout);
        }
        firebaseAnalytics.logEvent(WORKOUT_COMPLETED_EVENT, params);
        Logger.i("Log '%s' event to the analytics. Table: %s. Level: %s. Workout: %s.",
                WORKOUT_COMPLETED_EVENT, tableCode, level, workout);
    }

    @Override
    public void setAccessStatus(AccessTier tier) {
        String status = accessStatus(tier);
        firebaseAnalytics.setUserProperty(ACCESS_STATUS_PROPERTY, status);
        Logger.i("Set '%s' user property: %s.", ACCESS_STATUS_PROPERTY, status);
    }

    /**
     * Lower-cases with an English locale so the result doesn't change with the device language,
     * for example a Turkish locale mapping 'I' to a dotless i.
     */
    public static String accessStatus(AccessTier tier) {
        return tier.getReportName().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Only ASCII letters count, unlike Character.isLetter, which also accepts accented and
     * non-Latin letters; this keeps names built by paramName within ASCII.
     */
    private boolean isAsciiLetter(char symbol) {
        return (symbol >= 'a' && symbol <= 'z') || (symbol >= 'A' && symbol <= 'Z');
    }
}

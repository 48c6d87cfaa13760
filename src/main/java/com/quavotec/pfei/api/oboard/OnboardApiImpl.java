/*
 * Drives onboarding by loading question data in a background job, deciding whether onboarding may
 * show, persisting each answer in preferences under one key prefix, and finally turning the stored
 * answers into a selected workout plan and a completion record. isOnboardAllowed needs three
 * things: the new-install flag captured once at construction, no completed flag from
 * markCompleted, and non-empty loaded questions. Until the job started by prepare has delivered
 * data, getQuestion returns null and onboarding is refused. Answering the sex question also pushes
 * the parsed gender to the config and event APIs. Plan resolution reads the primary and secondary
 * reason answers to look up a plan row.
 */
package com.quavotec.pfei.api.oboard;

import android.content.Context;
import android.text.TextUtils;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.oboard.model.OnboardData;
import com.quavotec.pfei.api.oboard.model.OnboardQuestion;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlan;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.AssetsReader;
import com.quavotec.pfei.utils.DebugUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnboardApiImpl implements OnboardApi {

    private final AssetsReader assetsReader;
    private final JobApi jobApi;
    private final LocaleApi localeApi;
    private final PreferenceApi preferenceApi;
    private final DatabaseApi databaseApi;
    private final EventApi eventApi;
    private final ConfigApi configApi;

    /**
     * Written by the callback passed to the loading job and read by the query methods; volatile
     * makes that write visible to other threads.
     */
    private volatile OnboardData onboardData;

    public OnboardApiImpl(Context context,
                          JobApi jobApi,
                          LocaleApi localeApi,
                          PreferenceApi preferenceApi,
                          DatabaseApi databaseApi,
                          EventApi eventApi,
                          ConfigApi configApi) {
        this.assetsReader = new AssetsReader(context);
        this.jobApi = jobApi;
        this.localeApi = localeApi;
        this.preferenceApi = preferenceApi;
        this.databaseApi = databaseApi;
        this.eventApi = eventApi;
        this.configApi = configApi;
        // Runs before the debug reset, so the install flag is already stored whatever that reset
        // then does.
        captureNewInstall();
        DebugUtils.resetOnboard(preferenceApi);
    }

    /**
     * Captures the new install state once and persists it. Subsequent launches read this persisted
     * value instead of re-deriving it.
     */
    private void captureNewInstall() {
        // The key's presence alone decides: once any value, even false, is stored, later launches
        // never re-ask the config API.
        if (preferenceApi.contains("com.quavotec.pfei.onboard.new.install")) {
            return;
        }
        boolean newInstall = configApi.isFirstInstall();
        preferenceApi.put("com.quavotec.pfei.onboard.new.install", newInstall);
        Logger.i("Onboard: captured new-install state = %s", newInstall);
    }

    @Override
    public void prepare() {
        jobApi.postJob(new OnboardDataJob(assetsReader, data -> onboardData = data));
    }

    @Override
    public boolean isDataReady() {
        // A loaded object with a null or empty question map still counts as not ready.
        return onboardData != null && onboardData.Questions != null && !onboardData.Questions.isEmpty();
    }

    @Override
    public boolean isOnboardAllowed() {
        if (!isDataReady()) {
            Logger.e("Onboarding won't be shown due to invalid data.");
            return false;
        }
        boolean newInstall = preferenceApi.get("com.quavotec.pfei.onboard.new.install", false);
        boolean alreadyCompleted = preferenceApi.get("com.quavotec.pfei.onboard.completed", false);
        // Allowed only on an install flagged as new and not yet completed. A missing flag counts
        // as not new.
        return newInstall && !alreadyCompleted;
    }

    @Override
    public void clearAnswers() {
        // Only answer keys are removed; the completed flag, completion time and attempt counter
        // stay.
        preferenceApi.clearByPrefix("com.quavotec.pfei.onboard.answer.value.");
        Logger.i("Onboard: cleared stored answers.");
    }

    @Override
    public OnboardQuestion getInitial() {
        return getQuestion("sex");
    }

    @Override
    public OnboardQuestion getQuestion(String id) {
        if (onboardData != null && onboardData.Questions != null) {
            // Returns null for unknown ids and before data has loaded.
            return onboardData.Questions.get(id);
        }
        return null;
    }

    @Override
    public boolean isTerminal(String id) {
        // Case-insensitive, so "END" and "End_Custom" are terminal too.
        return "end".equalsIgnoreCase(id)
                || "end_custom".equalsIgnoreCase(id);
    }

    @Override
    public boolean isCustomTerminal(String id) {
        return "end_custom".equalsIgnoreCase(id);
    }

    @Override
    public void applyAnswer(Map<String, String> storeValues) {
        // A null map is ignored. Each entry goes through storeValue, so a sex entry is mirrored
        // here as well.
        if (storeValues != null) {
            for (Map.Entry<String, String> entry : storeValues.entrySet()) {
                storeValue(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void storeValue(String key, String value) {
        // Null or empty keys are skipped, so nothing is stored under the bare prefix.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferenceApi.put("com.quavotec.pfei.onboard.answer.value." + key, value);
        Logger.i("Onboard stored: %s = %s", key, value);
        // Mirror the chosen sex to the config and event APIs as soon as it's answered.
        mirrorGenderTargeting(key, value);
    }

    @Override
    public void storeValue(OnboardKey key, String value) {
        storeValue(key.getKey(), value);
    }

    @Override
    public String getValue(String key) {
        // Returns null for a question that was never answered.
        return preferenceApi.get("com.quavotec.pfei.onboard.answer.value." + key, null);
    }

    @Override
    public String getValue(OnboardKey key) {
        return getValue(key.getKey());
    }

    @Override
    public Map<String, String> getAllAnswers() {
        Map<String, String> result = new LinkedHashMap<>();
        // Strips the prefix, e.g. "com.quavotec.pfei.onboard.answer.value.sex" becomes "sex". Values
        // go through String.valueOf.
        int offset = "com.quavotec.pfei.onboard.answer.value.".length();
        Map<String, ?> raw = preferenceApi.getByPrefix("com.quavotec.pfei.onboard.answer.value.");
        for (Map.Entry<String, ?> entry : raw.entrySet()) {
            result.put(entry.getKey().substring(offset), String.valueOf(entry.getValue()));
        }
        return result;
    }

    @Override
    public boolean isPredefined() {
        return "yes".equalsIgnoreCase(getValue(OnboardKey.PREDEFINED));
    }

    @Override
    public void applyResolvedPlan() {
        // Without loaded workout data nothing is selected, and the current session choice is left
        // as it was.
        WorkoutData workoutData = databaseApi.getWorkoutData();
        if (workoutData == null) {
            Logger.e("Onboard: workout data not loaded - cannot resolve plan.");
            return;
        }
        String primary = getValue(OnboardKey.PRIMARY_REASON);
        String secondary = getValue(OnboardKey.SECONDARY_REASON);
        WorkoutPlanRow row = workoutData.getWorkoutPlanRow(primary, secondary);
        if (row == null) {
            Logger.e("Onboard: no WorkoutPlan row for %s/%s", primary, secondary);
            return;
        }
        // The plan must resolve or nothing is selected. The selection itself is passed the row,
        // and the plan is used only for the log line.
        WorkoutPlan plan = workoutData.findPlan(row.masterId(), row.variantId());
        if (plan == null) {
            Logger.e("Onboard: could not resolve a plan for %d/%d", row.masterId(), row.variantId());
            return;
        }
        SessionStateManager sessionState = SessionStateManager.getInstance();
        // The intro variant is chosen only when the INTRO answer equals "no" ignoring case. Any
        // other value, including an unanswered null, selects without intro.
        boolean withIntro = "no".equalsIgnoreCase(getValue(OnboardKey.INTRO));
        if (withIntro) {
            sessionState.selectWithIntro(row);
        } else {
            sessionState.select(row);
        }
        // Runs after the selection, and only when a row and a plan were both found.
        dropCustomSelection();
        Logger.i("Onboard: selected plan %s (intro=%s) for %s/%s", plan.getName(), withIntro, primary, secondary);
    }

    /**
     * Onboard supersedes any persisted custom-session pin: the resolved built-in plan is what runs.
     */
    private void dropCustomSelection() {
        if (CustomSessionManager.getInstance().dropCustomSelection()) {
            Logger.i("Onboard: dropped the custom session in favour of the resolved plan.");
        }
    }

    @Override
    public WorkoutPlanRow getResolvedPlanRow() {
        if (databaseApi.getWorkoutData() == null) {
            return null;
        }
        String primary = getValue(OnboardKey.PRIMARY_REASON);
        String secondary = getValue(OnboardKey.SECONDARY_REASON);
        // Falls back to the active session's master and variant ids when the reason answers map to
        // no row.
        WorkoutPlanRow row = databaseApi.getWorkoutPlanRow(primary, secondary);
        if (row != null) {
            return row;
        }
        SessionActiveState state = SessionStateManager.getInstance().getSessionActiveState();
        if (state == null) {
            return null;
        }
        return databaseApi.getWorkoutPlanRow(state.masterId(), state.variantId());
    }

    @Override
    public String getResolvedPlanTitle() {
        WorkoutPlanRow row = getResolvedPlanRow();
        // A row without a title key yields null rather than a lookup of an empty key.
        if (row == null || TextUtils.isEmpty(row.titleKey())) {
            return null;
        }
        return databaseApi.getLocalized(row.titleKey());
    }

    @Override
    public void markCompleted() {
        // The completed flag makes isOnboardAllowed return false from now on.
        preferenceApi.put("com.quavotec.pfei.onboard.completed", true);
        preferenceApi.put("com.quavotec.pfei.onboard.completed.at", System.currentTimeMillis());
        Map<String, String> answers = getAllAnswers();
        dumpAnswers(answers);
        // The whole flow just ended — log the picker answers in one batch.
        eventApi.logPlanPicker(answers, nextAttempt());
    }

    /**
     * Counts how many times the picker was ever completed (≥1 on the first run).
     */
    private int nextAttempt() {
        // Starts from 0 when never stored, so the first completion returns and stores 1, the
        // second 2, and so on.
        int attempt = preferenceApi.get("com.quavotec.pfei.onboard.attempt", 0) + 1;
        preferenceApi.put("com.quavotec.pfei.onboard.attempt", attempt);
        return attempt;
    }

    @Override
    public long getCompletedAt() {
        // Epoch milliseconds stored by markCompleted, or 0 if onboarding never completed.
        return preferenceApi.get("com.quavotec.pfei.onboard.completed.at", 0L);
    }

    private void dumpAnswers(Map<String, String> answers) {
        Logger.i("Onboard completed with %d answer(s):", answers.size());
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            Logger.i("Onboard answer: %s = %s", answer.getKey(), answer.getValue());
        }
    }

    private void mirrorGenderTargeting(String key, String value) {
        // Only the sex answer is mirrored; every other key returns here.
        if (!OnboardKey.SEX.getKey().equals(key)) {
            return;
        }
        GenderType gender = GenderType.parse(value);
        // A value that GenderType.parse turns into null leaves both APIs unchanged.
        if (gender != null) {
            configApi.setGender(gender);
            eventApi.setGender(gender);
        }
    }
}

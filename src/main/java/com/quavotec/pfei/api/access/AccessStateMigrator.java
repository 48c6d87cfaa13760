package com.quavotec.pfei.api.access;

import androidx.annotation.NonNull;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.job.Job;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * Moves the plan selection and the Pro-only settings between Pro and free states, storing the plan
 * so it can be restored once the user is Pro again.
 */
final class AccessStateMigrator {

    private final PreferenceApi preferenceApi;
    private final SessionStateManager stateManager;
    private final CustomSessionManager customManager;
    private final SettingsManager settingsManager;
    private final ReminderManager reminderManager;

    /**
     * Captures the manager singletons once, at construction.
     */
    AccessStateMigrator(@NonNull PreferenceApi preferenceApi) {
        this.preferenceApi = preferenceApi;
        this.stateManager = SessionStateManager.getInstance();
        this.customManager = CustomSessionManager.getInstance();
        this.settingsManager = SettingsManager.getInstance();
        this.reminderManager = ReminderManager.getInstance();
    }

    /**
     * To {@code NEW_FREE}: stores the plan, drops the user to the quick workouts, releases the Pro
     * toggles, reverts chosen settings, trims reminders and clears the Access Window state.
     */
    void toNewFree() {
        // Must precede the drop, or the stored plan would be the free level. First write wins, so
        // an earlier stored plan is kept.
        snapshotPlan();
        dropPlanToBasic();
        releaseProToggles();
        revertChosenSettings();
        trimReminders();
        // From here the tier resolves to NEW_FREE and the Access Window state is gone.
        preferenceApi.put("com.quavotec.pfei.access.new.free", true);
        preferenceApi.clear("com.quavotec.pfei.access.window.granted.at");
        preferenceApi.clear("com.quavotec.pfei.access.window.sessions");
        preferenceApi.clear("com.quavotec.pfei.access.window.countdown.at");
        Logger.i("Access: switched to NewFree.");
    }

    /**
     * Reverts settings chosen while on Pro: the reminder text, the reminder session length and the
     * home card order.
     */
    private void revertChosenSettings() {
        // The reminder text lives in BasePreferencesApi, not in this class's preferences.
        AppServices.get(BasePreferencesApi.class).clear("reminder_text");
        settingsManager.setReminderSessionLength(false);
        preferenceApi.clear("com.quavotec.pfei.home.cards.order.key");
    }

    /**
     * Trims the reminders back to the free allowance on a background job.
     */
    private void trimReminders() {
        // Runs asynchronously, so toNewFree returns before any reminder is deleted.
        AppServices.get(JobApi.class).postJob(new Job() {
            @Override
            public void run() {
                super.run();
                trimRemindersNow();
            }
        });
    }

    /** Keeps the first two reminders and deletes the rest. */
    void trimRemindersNow() {
        List reminders = reminderManager.straightQueryReminders();
        // A null list, or two or fewer reminders, means nothing to delete.
        if (reminders == null || reminders.size() <= 2) return;

        // Copied out of the subList view so the deleted list does not stay backed by reminders.
        // For example, 5 reminders delete indices 2 to 4, which is 3 reminders.
        List excess = new LinkedList<>(
                reminders.subList(2, reminders.size()));
        Logger.i("Access: trimming %d reminder(s) back to the free allowance.", excess.size());
        reminderManager.straightDeleteReminders(excess);
    }

    /**
     * Restores the stored plan and its custom-session toggles, then clears the store. Does nothing
     * when no plan is stored.
     */
    void restorePlan() {
        int master = preferenceApi.get("com.quavotec.pfei.plan.snapshot.master", 0);
        // Master id 0 means no plan is stored, so a stored 0 can never be restored.
        if (master == 0) return;

        // Missing parts fall back to variant 1, level 0, session 0.
        int variant = preferenceApi.get("com.quavotec.pfei.plan.snapshot.variant", 1);
        int level = preferenceApi.get("com.quavotec.pfei.plan.snapshot.level", 0);
        int session = preferenceApi.get("com.quavotec.pfei.plan.snapshot.session", 0);

        // Selected from outermost to innermost, each call given the ids chosen before it.
        stateManager.selectMaster(master);
        stateManager.selectVariant(master, variant);
        stateManager.selectPositions(master, variant, level, session);

        customManager.setAdvancedSessionsEnabled(preferenceApi
                .get("com.quavotec.pfei.plan.snapshot.advanced", false));
        customManager.setCustomBasicEnabled(preferenceApi
                .get("com.quavotec.pfei.plan.snapshot.basic", false));

        // Clearing lets the next end of Pro store a fresh plan, since snapshotPlan never
        // overwrites.
        clearSnapshot();
        Logger.i("Access: restored plan %d/%d at level %d, session %d.",
                master, variant, level, session);
    }

    /**
     * Turns off any Pro-only toggles still enabled: advanced and basic custom sessions, discreet
     * mode and background audio. Leaves the plan selection alone.
     */
    void releaseProToggles() {
        if (customManager.isAdvancedSessionsEnabled()) {
            customManager.setAdvancedSessionsEnabled(false);
            Logger.i("Access: advanced custom sessions released.");
        }
        if (customManager.isCustomBasicEnabled()) {
            customManager.setCustomBasicEnabled(false);
            Logger.i("Access: basic custom sessions released.");
        }
        if (settingsManager.hasDiscreetBookMode() || settingsManager.hasDiscreetMinimalMode()) {
            settingsManager.dropDiscreet();
            Logger.i("Access: discreet mode released.");
        }
        if (settingsManager.hasBackgroundAudio()) {
            settingsManager.setBackgroundAudio(false);
            Logger.i("Access: background audio released.");
        }
    }

    /**
     * Stores a non-free plan selection and drops it to the quick workouts.
     *
     * @return {@code true} when a plan was found and moved
     */
    boolean dropPlanIfUnentitled() {
        // A free selection is left as is, and nothing is stored.
        if (stateManager.isFreeSelected()) return false;
        snapshotPlan();
        dropPlanToBasic();
        return true;
    }

    /**
     * Moves the selection onto the free quick workouts.
     */
    private void dropPlanToBasic() {
        stateManager.dropFreeLevel();
    }

    /**
     * Stores the active plan. First write wins: an already stored plan is kept rather than
     * overwritten.
     */
    void snapshotPlan() {
        // Keeps the plan stored when Pro ended from being replaced by a snapshot taken of the
        // already dropped free selection.
        if (preferenceApi.get("com.quavotec.pfei.plan.snapshot.master", 0) != 0) {
            Logger.i("Access: a stored plan is already held - not overwriting it.");
            return;
        }

        SessionActiveState state = stateManager.getSessionActiveState();
        // Without an active state nothing is stored, and a later restorePlan does nothing.
        if (state == null) {
            Logger.e("Access: no active plan to store before switching to NewFree.");
            return;
        }

        preferenceApi.put("com.quavotec.pfei.plan.snapshot.master", state.masterId());
        preferenceApi.put("com.quavotec.pfei.plan.snapshot.variant", state.variantId());
        preferenceApi.put("com.quavotec.pfei.plan.snapshot.level", state.levelPosition());
        preferenceApi.put("com.quavotec.pfei.plan.snapshot.session", state.sessionPosition());
        preferenceApi.put("com.quavotec.pfei.plan.snapshot.advanced",
                customManager.isAdvancedSessionsEnabled());
        preferenceApi.put("com.quavotec.pfei.plan.snapshot.basic",
                customManager.isCustomBasicEnabled());

        Logger.i("Access: stored plan %d/%d at level %d, session %d.",
                state.masterId(), state.variantId(), state.levelPosition(), state.sessionPosition());
    }

    private void clearSnapshot() {
        preferenceApi.clear("com.quavotec.pfei.plan.snapshot.master");
        preferenceApi.clear("com.quavotec.pfei.plan.snapshot.variant");
        preferenceApi.clear("com.quavotec.pfei.plan.snapshot.level");
        preferenceApi.clear("com.quavotec.pfei.plan.snapshot.session");
        preferenceApi.clear("com.quavotec.pfei.plan.snapshot.advanced");
        preferenceApi.clear("com.quavotec.pfei.plan.snapshot.basic");
    }
}

/*
 * Holds a snapshot of the app's settings as string values that the Firebase Realtime Database maps
 * to and from fixed remote key names, using @PropertyName on each getter and setter pair. The
 * static patch method reads the live state into an instance in place. It draws on singletons
 * (settings, purchase, session state, targets, custom sessions) and on APIs looked up from
 * AppServices (database, preferences). Most values are written as "YES"/"NO", and the
 * custom-session flags as "1"/"0". Several groups are filled only for premium users. equals and
 * hashCode compare every string field but leave out serverTime, while toString prints it.
 */
package com.quavotec.pfei.api.backup.model.settings;

import android.content.Context;

import com.google.firebase.database.PropertyName;
import com.google.firebase.database.ServerValue;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.backup.model.Remote;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.manager.settings.TargetManager;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SettingsKeys implements Remote {

    private String color;
    private String chime;
    private String minimal;
    private String voiceMale;
    private String voiceFemale;
    private String voiceRobot;
    private String vibration;
    private String colorStandard;
    private String colorReversed;
    private String colorNeutral;
    private String backgroundAudio;
    private String circleAnimation;
    private String countDown;
    private String customBasicEnabled;
    private String customLinkReminder;
    private String advancedEnabled;
    private String customSqueeze;
    private String customRest;
    private String customReps;
    private String lastPlayedCustomSessionIndex;
    private String databaseTable;
    private String databaseRow;
    private String enableTarget;
    private String targetValue;
    private String resetTargetAtMidnight;
    private String targetCompleted;
    private String targetStartDate;
    private String lastDateCompleted;
    private String lastDoneSessionLevel;
    private String reminderMessage;
    private String discreteMinimalMode;
    private String discreteBookMode;
    private String soundOption;
    private String elevatorStyle;
    /**
     * Typed Object rather than a number so it can hold the ServerValue.TIMESTAMP placeholder that
     * patch assigns. It is the only field left out of equals and hashCode.
     */
    private Object serverTime;


    /**
     * patch writes this as a zero-based colour index string, and only for premium users. For other
     * users it stays at whatever value the instance already had.
     */
    @PropertyName("APP_COLOUR")
    public String getColor() {
        return color;
    }

    @PropertyName("APP_COLOUR")
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Set to "YES" by patch only when the selected sound option is CHIME. The MINIMAL flag below
     * is derived the same way, so at most one of the two is "YES".
     */
    @PropertyName("CUE_STATE_OF_TYPE_1")
    public String getChime() {
        return chime;
    }

    @PropertyName("CUE_STATE_OF_TYPE_1")
    public void setChime(String chime) {
        this.chime = chime;
    }

    @PropertyName("CUE_STATE_OF_TYPE_2")
    public String getMinimal() {
        return minimal;
    }

    @PropertyName("CUE_STATE_OF_TYPE_2")
    public void setMinimal(String minimal) {
        this.minimal = minimal;
    }

    @PropertyName("CUE_STATE_OF_TYPE_3")
    public String getVoiceMale() {
        return voiceMale;
    }

    @PropertyName("CUE_STATE_OF_TYPE_3")
    public void setVoiceMale(String voiceMale) {
        this.voiceMale = voiceMale;
    }

    @PropertyName("CUE_STATE_OF_TYPE_13")
    public String getVoiceFemale() {
        return voiceFemale;
    }

    @PropertyName("CUE_STATE_OF_TYPE_13")
    public void setVoiceFemale(String voiceFemale) {
        this.voiceFemale = voiceFemale;
    }

    @PropertyName("CUE_STATE_OF_TYPE_14")
    public String getVoiceRobot() {
        return voiceRobot;
    }

    @PropertyName("CUE_STATE_OF_TYPE_14")
    public void setVoiceRobot(String voiceRobot) {
        this.voiceRobot = voiceRobot;
    }

    @PropertyName("CUE_STATE_OF_TYPE_4")
    public String getVibration() {
        return vibration;
    }

    @PropertyName("CUE_STATE_OF_TYPE_4")
    public void setVibration(String vibration) {
        this.vibration = vibration;
    }

    @PropertyName("CUE_STATE_OF_TYPE_5")
    public String getColorStandard() {
        return colorStandard;
    }

    @PropertyName("CUE_STATE_OF_TYPE_5")
    public void setColorStandard(String colorStandard) {
        this.colorStandard = colorStandard;
    }

    @PropertyName("CUE_STATE_OF_TYPE_6")
    public String getColorReversed() {
        return colorReversed;
    }

    @PropertyName("CUE_STATE_OF_TYPE_6")
    public void setColorReversed(String colorReversed) {
        this.colorReversed = colorReversed;
    }

    @PropertyName("CUE_STATE_OF_TYPE_7")
    public String getColorNeutral() {
        return colorNeutral;
    }

    @PropertyName("CUE_STATE_OF_TYPE_7")
    public void setColorNeutral(String colorNeutral) {
        this.colorNeutral = colorNeutral;
    }

    /**
     * Written only for premium users. The remote key keeps the CUE_STATE_OF_TYPE numbering shared
     * with the other cue flags.
     */
    @PropertyName("CUE_STATE_OF_TYPE_8")
    public void setBackgroundAudio(String backgroundAudio) {
        this.backgroundAudio = backgroundAudio;
    }

    @PropertyName("CUE_STATE_OF_TYPE_8")
    public String getBackgroundAudio() {
        return backgroundAudio;
    }

    @PropertyName("CUE_STATE_OF_TYPE_9")
    public String getCircleAnimation() {
        return circleAnimation;
    }

    @PropertyName("CUE_STATE_OF_TYPE_9")
    public void setCircleAnimation(String circleAnimation) {
        this.circleAnimation = circleAnimation;
    }

    @PropertyName("CUE_STATE_OF_TYPE_10")
    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    @PropertyName("CUE_STATE_OF_TYPE_10")
    public String getCountDown() {
        return countDown;
    }

    /**
     * Written only for premium users, like the discreet book mode below.
     */
    @PropertyName("CUE_STATE_OF_TYPE_11")
    public void setDiscreteMinimalMode(String discreteMinimalMode) {
        this.discreteMinimalMode = discreteMinimalMode;
    }

    @PropertyName("CUE_STATE_OF_TYPE_11")
    public String getDiscreteMinimalMode() {
        return discreteMinimalMode;
    }

    @PropertyName("CUE_STATE_OF_TYPE_12")
    public void setDiscreteBookMode(String discreteBookMode) {
        this.discreteBookMode = discreteBookMode;
    }

    @PropertyName("CUE_STATE_OF_TYPE_12")
    public String getDiscreteBookMode() {
        return discreteBookMode;
    }

    /**
     * Unlike the cue flags, patch writes the custom-session flags as "1" or "0", not "YES" or
     * "NO".
     */
    @PropertyName("CURRENT_CUSTOM_BASIC_ON")
    public void setCustomBasicEnabled(String customBasicEnabled) {
        this.customBasicEnabled = customBasicEnabled;
    }

    @PropertyName("CURRENT_CUSTOM_BASIC_ON")
    public String getCustomBasicEnabled() {
        return customBasicEnabled;
    }

    @PropertyName("CURRENT_CUSTOM_LINK_REMINDER_ON")
    public void setCustomLinkReminder(String customLinkReminder) {
        this.customLinkReminder = customLinkReminder;
    }

    @PropertyName("CURRENT_CUSTOM_LINK_REMINDER_ON")
    public String getCustomLinkReminder() {
        return customLinkReminder;
    }

    /**
     * The remote key speaks of a session type, but patch stores only whether advanced sessions are
     * enabled, as "1" or "0".
     */
    @PropertyName("CURRENT_CUSTOM_SESSION_TYPE")
    public void setAdvancedEnabled(String customSessionType) {
        this.advancedEnabled = customSessionType;
    }

    @PropertyName("CURRENT_CUSTOM_SESSION_TYPE")
    public String getAdvancedEnabled() {
        return advancedEnabled;
    }


    /**
     * Holds the duration of the first phase of the basic custom set. It is filled only when that
     * set has exactly two phases.
     */
    @PropertyName("CUST_BASIC_COMPONENT_0")
    public void setCustomSqueeze(String customSqueeze) {
        this.customSqueeze = customSqueeze;
    }

    @PropertyName("CUST_BASIC_COMPONENT_0")
    public String getCustomSqueeze() {
        return customSqueeze;
    }

    @PropertyName("CUST_BASIC_COMPONENT_1")
    public void setCustomRest(String customRest) {
        this.customRest = customRest;
    }

    @PropertyName("CUST_BASIC_COMPONENT_1")
    public String getCustomRest() {
        return customRest;
    }

    @PropertyName("CUST_BASIC_COMPONENT_2")
    public void setCustomReps(String customReps) {
        this.customReps = customReps;
    }

    @PropertyName("CUST_BASIC_COMPONENT_2")
    public String getCustomReps() {
        return customReps;
    }


    /**
     * Holds "masterId,variantId" from the active session state, for example "2,5".
     */
    @PropertyName("CURRENT_TABLE")
    public void setDatabaseTable(String databaseTable) {
        this.databaseTable = databaseTable;
    }

    @PropertyName("CURRENT_TABLE")
    public String getDatabaseTable() {
        return databaseTable;
    }

    /**
     * Left unset when the session count per level cannot be found.
     */
    @PropertyName("CURRENT_DB_ROW")
    public void setDatabaseRow(String databaseRow) {
        this.databaseRow = databaseRow;
    }

    @PropertyName("CURRENT_DB_ROW")
    public String getDatabaseRow() {
        return databaseRow;
    }

    /**
     * One-based. patch adds 1 to the manager's position, so position 0 is stored as "1".
     */
    @PropertyName("DEF_LAST_PLAYED_CUSTOM_SESSION_INDEX")
    public void setLastPlayedCustomSessionIndex(String lastPlayedCustomSessionIndex) {
        this.lastPlayedCustomSessionIndex = lastPlayedCustomSessionIndex;
    }

    @PropertyName("DEF_LAST_PLAYED_CUSTOM_SESSION_INDEX")
    public String getLastPlayedCustomSessionIndex() {
        return lastPlayedCustomSessionIndex;
    }


    /**
     * The setter and getter names differ, but both carry the same remote key, so Firebase still
     * treats them as one property.
     */
    @PropertyName("DEF_TARGET_ENABLED")
    public void setTargetEnabled(String enabled) {
        this.enableTarget = enabled;
    }

    @PropertyName("DEF_TARGET_ENABLED")
    public String getEnableTarget() {
        return enableTarget;
    }

    @PropertyName("DEF_TARGET_SESSIONS_PER_DAY")
    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    @PropertyName("DEF_TARGET_SESSIONS_PER_DAY")
    public String getTargetValue() {
        return targetValue;
    }

    /**
     * Stored inverted relative to TargetManager: "YES" means the target rollover-or-reset flag is
     * off.
     */
    @PropertyName("DEF_TARGET_RESET_AT_MIDNIGHT")
    public void setResetTargetAtMidnight(String resetTargetValue) {
        this.resetTargetAtMidnight = resetTargetValue;
    }

    @PropertyName("DEF_TARGET_RESET_AT_MIDNIGHT")
    public String getResetTargetAtMidnight() {
        return resetTargetAtMidnight;
    }

    @PropertyName("DEF_TARGET_COMPLETED")
    public void setTargetCompleted(String targetCompleted) {
        this.targetCompleted = targetCompleted;
    }

    @PropertyName("DEF_TARGET_COMPLETED")
    public String getTargetCompleted() {
        return targetCompleted;
    }

    /**
     * Formatted with BackupJob.REMOTE_DATE_FORMAT. patch sets it to null when targets are
     * disabled.
     */
    @PropertyName("DEF_TARGET_START_DATE")
    public void setTargetStartDate(String targetStartDate) {
        this.targetStartDate = targetStartDate;
    }

    @PropertyName("DEF_TARGET_START_DATE")
    public String getTargetStartDate() {
        return targetStartDate;
    }

    /**
     * Formatted with the same remote date format. patch leaves it untouched when no completion
     * date is stored.
     */
    @PropertyName("LAST_DATE_COMPLETED")
    public void setLastDateCompleted(String lastDateCompleted) {
        this.lastDateCompleted = lastDateCompleted;
    }

    @PropertyName("LAST_DATE_COMPLETED")
    public String getLastDateCompleted() {
        return lastDateCompleted;
    }

    @PropertyName("LAST_DONE_LEVEL_SESSION")
    public void setLastDoneSessionLevel(String lastDoneSessionLevel) {
        this.lastDoneSessionLevel = lastDoneSessionLevel;
    }

    @PropertyName("LAST_DONE_LEVEL_SESSION")
    public String getLastDoneSessionLevel() {
        return lastDoneSessionLevel;
    }

    /**
     * Resolved by the settings manager against a default string resource. It needs a Context, so
     * it stays unset when patch gets none.
     */
    @PropertyName("LOCAL_NOTIFY_MESSAGE")
    public void setReminderMessage(String reminderMessage) {
        this.reminderMessage = reminderMessage;
    }

    @PropertyName("LOCAL_NOTIFY_MESSAGE")
    public String getReminderMessage() {
        return reminderMessage;
    }

    /**
     * Holds the selected sound option's key, or "None" when no option is selected.
     */
    @PropertyName("SOUND_OPTION")
    public void setSoundOption(String soundOption) {
        this.soundOption = soundOption;
    }

    @PropertyName("SOUND_OPTION")
    public String getSoundOption() {
        return soundOption;
    }

    @PropertyName("ELEVATOR_STYLE")
    public void setElevatorStyle(String elevatorStyle) {
        this.elevatorStyle = elevatorStyle;
    }

    @PropertyName("ELEVATOR_STYLE")
    public String getElevatorStyle() {
        return elevatorStyle;
    }

    /**
     * On write, patch puts the ServerValue.TIMESTAMP placeholder here, and the server replaces it
     * with its own time.
     */
    @PropertyName("ServerTime")
    public Object getServerTime() {
        return serverTime;
    }

    @PropertyName("ServerTime")
    public void setServerTime(Object serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Overwrites the fields of kSettings with current app state and returns nothing. kSettings
     * must be non-null, and context may be null, which skips only the reminder message. Fields on
     * branches that do not run keep their previous values. If the same instance is patched again
     * after premium lapses, it still carries the earlier premium values.
     */
    public static void patch(Context context, final SettingsKeys kSettings) {
        // The three services come from the AppServices locator. The rest of the state is read from
        // singletons.
        final DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        final PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        final BasePreferencesApi preferences = AppServices.get(BasePreferencesApi.class);

        final SettingsManager sManager =
                SettingsManager.getInstance();

        // Read once, so every premium-only branch below sees the same answer even if the status
        // changes during the call.
        final boolean purchased = PurchaseManager.getInstance().isPremium();

        if (purchased) {
            // Remote colour indexes are zero based, with 3 and 4 swapped.
            int color = sManager.getColor() - 1;
            // Worked example: a local colour of 1 gives index 0, and 2 gives 1, both unchanged. A
            // local 4 gives 3, which is swapped to 4. A local 5 gives 4, which is swapped to 3.
            if (color == 3) {
                color = 4;
            } else if (color == 4) {
                color = 3;
            }
            kSettings.setColor(String.valueOf(color));
        }

        SoundManager.SoundOption soundOption = sManager.getSelectedSoundOption();
        // A null selection is written as the literal "None" rather than as null, so the key is
        // always present.
        kSettings.setSoundOption(soundOption != null ? soundOption.getKey() : "None");

        // getElevatorStyle is dereferenced directly, so it must not return null here.
        kSettings.setElevatorStyle(String.valueOf(sManager.getElevatorStyle().getId()));

        // Both flags compare the same soundOption by identity. Any other option, or null, writes
        // "NO" to both.
        kSettings.setChime(soundOption == SoundManager.SoundOption.CHIME ? "YES" : "NO");
        kSettings.setMinimal(soundOption == SoundManager.SoundOption.MINIMAL ? "YES" : "NO");

        // Voice flags default to false when the preference is missing, so an unset preference
        // uploads "NO".
        kSettings.setVoiceMale(preferenceApi.get("com.quavotec.pfei.voice.sound", false) ? "YES" : "NO");
        kSettings.setVoiceFemale(preferenceApi.get("com.quavotec.pfei.voice.female.sound", false) ? "YES" : "NO");
        kSettings.setVoiceRobot(preferenceApi.get("com.quavotec.pfei.voice.robot.sound", false) ? "YES" : "NO");

        // The standard image set defaults to true, while reversed and neutral default to false. A
        // fresh install therefore uploads YES/NO/NO.
        kSettings.setColorStandard(preferenceApi.get("com.quavotec.pfei.standard.images", true) ? "YES" : "NO");
        kSettings.setColorReversed(preferenceApi.get("com.quavotec.pfei.reversed.images", false) ? "YES" : "NO");
        kSettings.setColorNeutral(preferenceApi.get("com.quavotec.pfei.neutral.images", false) ? "YES" : "NO");

        // Common.
        kSettings.setVibration(sManager.hasVibration() ? "YES" : "NO");

        // Purchasable features.
        if (purchased) {
            kSettings.setBackgroundAudio(sManager.hasBackgroundAudio() ? "YES" : "NO");
        }

        kSettings.setCircleAnimation(sManager.hasAnimationEnabled() ? "YES" : "NO");
        kSettings.setCountDown(sManager.hasCountDownEnabled() ? "YES" : "NO");


        // A single state object feeds both the table string and the row lookup below, so the two
        // stay consistent.
        final SessionActiveState activeState = SessionStateManager.getInstance()
                .getSessionActiveState();

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is, so the remote side
        // can split on the comma.
        kSettings.setDatabaseTable(
                String.format(Locale.ENGLISH, "%d,%d", activeState.masterId(), activeState.variantId()));

        // Boxed Integer because the lookup can return null for an unknown master/variant pair.
        final Integer levelSessionCount = databaseApi.getSessionPerLevel(activeState.masterId(),
                activeState.variantId());

        // When the count is unknown the row is logged and left as it was, rather than written with
        // a made-up value.
        if (levelSessionCount != null) {
            // Folds level position, session position and the number of sessions per level into one
            // row value via AppUtils.
            kSettings.setDatabaseRow(String.valueOf(AppUtils.sessionToDatabaseConverter(
                    activeState.levelPosition(),
                    activeState.sessionPosition(),
                    levelSessionCount)));
        } else {
            Logger.e("Can't identify session per level value");
        }


        final TargetManager targetManager = TargetManager.getInstance();

        // Read once and used both for the flag and to decide whether the start date is written.
        final boolean targetsEnabled = targetManager.isTargetsEnabled();

        kSettings.setTargetEnabled(targetsEnabled ? "YES" : "NO");
        // Target count and completed count are written as decimal strings, for example 3 becomes
        // "3".
        kSettings.setTargetValue(String.valueOf(targetManager.getTargetsCount()));
        // Inverted mapping: isTargetRolloverOrReset() true gives "NO", and false gives "YES".
        kSettings.setResetTargetAtMidnight(targetManager.isTargetRolloverOrReset() ? "NO" : "YES");
        kSettings.setTargetCompleted(String.valueOf(targetManager.getTargetsCompletedCount()));

        // Read even when targets are off, but formatted only when they are on.
        final long startTimeMs = targetManager.getTargetsStartTime();

        if (targetsEnabled) {
            kSettings.setTargetStartDate(BackupJob.REMOTE_DATE_FORMAT.format(new Date(startTimeMs)));
        } else {
            // Clears any start date a previous patch left on this instance, so disabled targets
            // send no start date.
            kSettings.setTargetStartDate(null);
        }

        // -1 is the sentinel for "never completed". In that case the field is not touched.
        final long lastDate = preferences.get("date", -1L);
        if (lastDate != -1L) {
            kSettings.setLastDateCompleted(BackupJob.REMOTE_DATE_FORMAT.format(new Date(lastDate)));
        }

        // Copied verbatim. When the preference is absent the previous value is kept.
        final String lastDoneLevelSession = preferenceApi.get("com.quavotec.pfei.last.session", null);
        if (lastDoneLevelSession != null) {
            kSettings.setLastDoneSessionLevel(lastDoneLevelSession);
        }

        if (purchased) {
            // Discreet modes are premium-only. Non-premium users keep whatever the instance held.
            kSettings.setDiscreteMinimalMode(sManager.hasDiscreetMinimalMode() ? "YES" : "NO");
            kSettings.setDiscreteBookMode(sManager.hasDiscreetBookMode() ? "YES" : "NO");
        }

        if (purchased) {
            // The context supplies the default reminder text from R.string.baseReminder, which
            // getReminderMessage receives as its fallback.
            if (context != null) {
                kSettings.setReminderMessage(sManager.getReminderMessage(
                        context.getString(R.string.baseReminder)));
            } else {
                Logger.e("Context is not available to patch the reminder message!");
            }
        }

        // Custom Sessions.
        if (purchased) {
            // Everything in this block, including the server timestamp, is written only for
            // premium users.
            final CustomSessionManager customSessionManager = CustomSessionManager
                    .getInstance();

            // Three independent "1"/"0" flags, each taken directly from the custom session
            // manager.
            kSettings.setCustomBasicEnabled(customSessionManager.isCustomBasicEnabled() ? "1" : "0");
            kSettings.setAdvancedEnabled(customSessionManager.isAdvancedSessionsEnabled() ? "1" : "0");
            kSettings.setCustomLinkReminder(customSessionManager.isCustomSessionLinkedEnabled() ? "1" : "0");
            kSettings.setLastPlayedCustomSessionIndex(String.valueOf(customSessionManager.getCustomSessionPosition() + 1));

            // customSet and its phase list are dereferenced without null checks, so both must be
            // non-null for premium users.
            final CustomSet customSet = customSessionManager.straightQueryBasicCustomSet();
            final List<Phase> phases = customSet.getPhases();
            // Squeeze and rest are set only for exactly two phases. Phases with durations [5, 10]
            // give "5" and "10". Any other count leaves both fields unchanged.
            if (phases.size() == 2) {
                kSettings.setCustomSqueeze(String.valueOf(phases.get(0).getDuration()));
                kSettings.setCustomRest(String.valueOf(phases.get(1).getDuration()));
            }

            // Reps are written whatever the phase count is.
            kSettings.setCustomReps(String.valueOf(customSet.getReps()));

            // Set last, and only on the premium path. Non-premium patches therefore carry no fresh
            // server timestamp.
            kSettings.setServerTime(ServerValue.TIMESTAMP);
        }
    }

    /**
     * Compares all 34 string fields null-safely. serverTime is left out, so two snapshots that
     * differ only in their timestamp are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SettingsKeys)) return false;
        SettingsKeys that = (SettingsKeys) o;
        return Objects.equals(color, that.color) &&
                Objects.equals(chime, that.chime) &&
                Objects.equals(minimal, that.minimal) &&
                Objects.equals(voiceMale, that.voiceMale) &&
                Objects.equals(voiceFemale, that.voiceFemale) &&
                Objects.equals(voiceRobot, that.voiceRobot) &&
                Objects.equals(vibration, that.vibration) &&
                Objects.equals(colorStandard, that.colorStandard) &&
                Objects.equals(colorReversed, that.colorReversed) &&
                Objects.equals(colorNeutral, that.colorNeutral) &&
                Objects.equals(backgroundAudio, that.backgroundAudio) &&
                Objects.equals(circleAnimation, that.circleAnimation) &&
                Objects.equals(countDown, that.countDown) &&
                Objects.equals(customBasicEnabled, that.customBasicEnabled) &&
                Objects.equals(customLinkReminder, that.customLinkReminder) &&
                Objects.equals(advancedEnabled, that.advancedEnabled) &&
                Objects.equals(customSqueeze, that.customSqueeze) &&
                Objects.equals(customRest, that.customRest) &&
                Objects.equals(customReps, that.customReps) &&
                Objects.equals(lastPlayedCustomSessionIndex, that.lastPlayedCustomSessionIndex) &&
                Objects.equals(databaseTable, that.databaseTable) &&
                Objects.equals(databaseRow, that.databaseRow) &&
                Objects.equals(enableTarget, that.enableTarget) &&
                Objects.equals(targetValue, that.targetValue) &&
                Objects.equals(resetTargetAtMidnight, that.resetTargetAtMidnight) &&
                Objects.equals(targetCompleted, that.targetCompleted) &&
                Objects.equals(targetStartDate, that.targetStartDate) &&
                Objects.equals(lastDateCompleted, that.lastDateCompleted) &&
                Objects.equals(lastDoneSessionLevel, that.lastDoneSessionLevel) &&
                Objects.equals(reminderMessage, that.reminderMessage) &&
                Objects.equals(discreteMinimalMode, that.discreteMinimalMode) &&
                Objects.equals(discreteBookMode, that.discreteBookMode) &&
                Objects.equals(soundOption, that.soundOption) &&
                Objects.equals(elevatorStyle, that.elevatorStyle);
    }

    /**
     * Folds the same 34 fields as equals, in the same order, with multiplier 31 and 0 for null.
     * Objects that are equal therefore hash alike. Integer overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int result = color != null ? color.hashCode() : 0;
        result = 31 * result + (chime != null ? chime.hashCode() : 0);
        result = 31 * result + (minimal != null ? minimal.hashCode() : 0);
        result = 31 * result + (voiceMale != null ? voiceMale.hashCode() : 0);
        result = 31 * result + (voiceFemale != null ? voiceFemale.hashCode() : 0);
        result = 31 * result + (voiceRobot != null ? voiceRobot.hashCode() : 0);
        result = 31 * result + (vibration != null ? vibration.hashCode() : 0);
        result = 31 * result + (colorStandard != null ? colorStandard.hashCode() : 0);
        result = 31 * result + (colorReversed != null ? colorReversed.hashCode() : 0);
        result = 31 * result + (colorNeutral != null ? colorNeutral.hashCode() : 0);
        result = 31 * result + (backgroundAudio != null ? backgroundAudio.hashCode() : 0);
        result = 31 * result + (circleAnimation != null ? circleAnimation.hashCode() : 0);
        result = 31 * result + (countDown != null ? countDown.hashCode() : 0);
        result = 31 * result + (customBasicEnabled != null ? customBasicEnabled.hashCode() : 0);
        result = 31 * result + (customLinkReminder != null ? customLinkReminder.hashCode() : 0);
        result = 31 * result + (advancedEnabled != null ? advancedEnabled.hashCode() : 0);
        result = 31 * result + (customSqueeze != null ? customSqueeze.hashCode() : 0);
        result = 31 * result + (customRest != null ? customRest.hashCode() : 0);
        result = 31 * result + (customReps != null ? customReps.hashCode() : 0);
        result = 31 * result + (lastPlayedCustomSessionIndex != null ? lastPlayedCustomSessionIndex.hashCode() : 0);
        result = 31 * result + (databaseTable != null ? databaseTable.hashCode() : 0);
        result = 31 * result + (databaseRow != null ? databaseRow.hashCode() : 0);
        result = 31 * result + (enableTarget != null ? enableTarget.hashCode() : 0);
        result = 31 * result + (targetValue != null ? targetValue.hashCode() : 0);
        result = 31 * result + (resetTargetAtMidnight != null ? resetTargetAtMidnight.hashCode() : 0);
        result = 31 * result + (targetCompleted != null ? targetCompleted.hashCode() : 0);
        result = 31 * result + (targetStartDate != null ? targetStartDate.hashCode() : 0);
        result = 31 * result + (lastDateCompleted != null ? lastDateCompleted.hashCode() : 0);
        result = 31 * result + (lastDoneSessionLevel != null ? lastDoneSessionLevel.hashCode() : 0);
        result = 31 * result + (reminderMessage != null ? reminderMessage.hashCode() : 0);
        result = 31 * result + (discreteMinimalMode != null ? discreteMinimalMode.hashCode() : 0);
        result = 31 * result + (discreteBookMode != null ? discreteBookMode.hashCode() : 0);
        result = 31 * result + (soundOption != null ? soundOption.hashCode() : 0);
        result = 31 * result + (elevatorStyle != null ? elevatorStyle.hashCode() : 0);
        return result;
    }

    /**
     * Lists every field, serverTime included. String fields are single-quoted, and serverTime is
     * printed through its own toString because it is an Object.
     */
    @Override
    public String toString() {
        return "SettingsKeys{" +
                "color='" + color + '\'' +
                ", chime='" + chime + '\'' +
                ", minimal='" + minimal + '\'' +
                ", voiceMale='" + voiceMale + '\'' +
                ", voiceFemale='" + voiceFemale + '\'' +
                ", voiceRobot='" + voiceRobot + '\'' +
                ", vibration='" + vibration + '\'' +
                ", colorStandard='" + colorStandard + '\'' +
                ", colorReversed='" + colorReversed + '\'' +
                ", colorNeutral='" + colorNeutral + '\'' +
                ", backgroundAudio='" + backgroundAudio + '\'' +
                ", circleAnimation='" + circleAnimation + '\'' +
                ", countDown='" + countDown + '\'' +
                ", customBasicEnabled='" + customBasicEnabled + '\'' +
                ", customLinkReminder='" + customLinkReminder + '\'' +
                ", advancedEnabled='" + advancedEnabled + '\'' +
                ", customSqueeze='" + customSqueeze + '\'' +
                ", customRest='" + customRest + '\'' +
                ", customReps='" + customReps + '\'' +
                ", lastPlayedCustomSessionIndex='" + lastPlayedCustomSessionIndex + '\'' +
                ", databaseTable='" + databaseTable + '\'' +
                ", databaseRow='" + databaseRow + '\'' +
                ", enableTarget='" + enableTarget + '\'' +
                ", targetValue='" + targetValue + '\'' +
                ", resetTargetAtMidnight='" + resetTargetAtMidnight + '\'' +
                ", targetCompleted='" + targetCompleted + '\'' +
                ", targetStartDate='" + targetStartDate + '\'' +
                ", lastDateCompleted='" + lastDateCompleted + '\'' +
                ", lastDoneSessionLevel='" + lastDoneSessionLevel + '\'' +
                ", reminderMessage='" + reminderMessage + '\'' +
                ", discreteMinimalMode='" + discreteMinimalMode + '\'' +
                ", discreteBookMode='" + discreteBookMode + '\'' +
                ", soundOption='" + soundOption + '\'' +
                ", elevatorStyle='" + elevatorStyle + '\'' +
                ", serverTime=" + serverTime +
                '}';
    }
}

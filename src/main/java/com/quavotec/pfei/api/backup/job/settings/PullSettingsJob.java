/*
 * Applies a SettingsKeys snapshot from a backup to the device's settings managers, preferences,
 * session state and custom sessions, then posts SUCCESS to the observer given through
 * passObserver. run calls patchSettings, which guards each key with hasValue, so keys absent from
 * the backup leave local state unchanged; several keys are applied only for premium users. Numeric
 * and date parsing sits in per-key try blocks that log and move on, so one malformed value does
 * not stop later keys. The restored session position depends on the master and variant step
 * running first, since that step supplies the sessions-per-level count and the bounds used to
 * clamp the position.
 */
package com.quavotec.pfei.api.backup.job.settings;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.api.backup.model.settings.SettingsKeys;
import com.quavotec.pfei.api.pref.PrefConstants;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.manager.settings.ElevatorStyle;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.manager.settings.TargetManager;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.Date;

public class PullSettingsJob extends SettingsJob {

    private final DatabaseApi databaseApi;
    private final SettingsKeys settingsKeys;

    public PullSettingsJob(SettingsKeys settingsKeys,
                           final Observer<BackupSyncResponse> observer) {
        this.settingsKeys = settingsKeys;
        // Resolved once here and used by patchSettings to look up session bounds for the restored
        // master and variant.
        this.databaseApi = AppServices.get(DatabaseApi.class);
        passObserver(observer);
    }

    @Override
    public void run() {
        super.run();

        Logger.i("Going to pull settings to device");

        // Exceptions caught in the per-key try blocks are only logged, so SUCCESS is still posted
        // when some values were skipped.
        patchSettings(settingsKeys);

        Logger.i("Pull of settings succeed.");

        post(BackupSyncResponse.SUCCESS);
    }

    private void patchSettings(SettingsKeys settingsKeys) {
        SettingsManager settingsManager = SettingsManager.getInstance();
        boolean isPremium = PurchaseManager.getInstance().isPremium();

        // The remote color position swaps 3 and 4 and is then stored plus one, e.g. "3" becomes 4
        // and is saved as 5, "4" becomes 3 and is saved as 4, "0" is saved as 1.
        if (isPremium && hasValue(settingsKeys.getColor())) {
            try {
                int colorPosition = Integer.parseInt(settingsKeys.getColor());
                if (colorPosition == 3) {
                    colorPosition = 4;
                } else if (colorPosition == 4) {
                    colorPosition = 3;
                }

                settingsManager.setColor(colorPosition + 1);
            } catch (Exception e) {
                Logger.e("Parse color error: %s", e.getMessage());
            }
        }

        if(hasValue(settingsKeys.getVibration())) {
            settingsManager.setVibration(parseState(settingsKeys.getVibration()));
        }

        if(hasValue(settingsKeys.getCircleAnimation())) {
            settingsManager.setAnimationEnabled(parseState(settingsKeys.getCircleAnimation()));
        }

        if(hasValue(settingsKeys.getCountDown())) {
            settingsManager.setCountDownEnabled(parseState(settingsKeys.getCountDown()));
        }

        if (isPremium && hasValue(settingsKeys.getBackgroundAudio())) {
            settingsManager.setBackgroundAudio(parseState(settingsKeys.getBackgroundAudio()));
        }

        // Sound and elevator style are read without a premium check.
        pullSound(settingsManager, settingsKeys);

        pullElevatorStyle(settingsManager, settingsKeys);

        // All three graphic flags must be present; the stored graphic keys are dropped first so
        // the three values replace any earlier set.
        if(hasValue(settingsKeys.getColorStandard()) &&
                hasValue(settingsKeys.getColorReversed()) &&
                hasValue(settingsKeys.getColorNeutral())) {
            settingsManager.dropValues(PrefConstants.GRAPHIC_KEYS);
            preferenceApi.put("com.quavotec.pfei.standard.images", parseState(settingsKeys.getColorStandard()));
            preferenceApi.put("com.quavotec.pfei.reversed.images", parseState(settingsKeys.getColorReversed()));
            preferenceApi.put("com.quavotec.pfei.neutral.images", parseState(settingsKeys.getColorNeutral()));
        }

        // Apply level, session and master and variant
        SessionStateManager stateManager = SessionStateManager.getInstance();
        Pair<Integer, Integer> maxSessionAndLevel = null;
        Integer sessionsPerLevel = null;

        // The table value is "master,variant", e.g. "2,1" gives master 2 and variant 1. Both
        // numbers are parsed before any select, so a value with a bad or missing second field
        // throws before state changes and leaves sessionsPerLevel null, skipping the row step
        // below.
        if(hasValue(settingsKeys.getDatabaseTable())) {
            try {
                String[] tableType = settingsKeys.getDatabaseTable().split(",");
                int master = Integer.parseInt(tableType[0]);
                int variant = Integer.parseInt(tableType[1]);

                // The master is selected before its variant because selectVariant takes the master
                // as well.
                stateManager.selectMaster(master);
                stateManager.selectVariant(master, variant);

                Logger.i("Pull settings applied master|variant: %d|%d", master, variant);

                maxSessionAndLevel = databaseApi.findMaxLevelAndSession(master, variant);
                Logger.i("Max session on master and variant found: %d",
                        maxSessionAndLevel != null? maxSessionAndLevel.second : -1);

                sessionsPerLevel = databaseApi.getSessionPerLevel(master, variant);
                Logger.i("Sessions per level on master and variant found: %d",
                        sessionsPerLevel != null? sessionsPerLevel : -1);
            } catch (Exception e) {
                Logger.e("Pull settings database row failed.. Error: %s", e.getMessage());
            }
        }

        // The row is only applied when the table step found a sessions-per-level count for the
        // selected master and variant.
        if(sessionsPerLevel != null) {
            if (hasValue(settingsKeys.getDatabaseRow())) {
                try {
                    int sessionNumber = Integer.parseInt(settingsKeys.getDatabaseRow());

                    // The flat session number from the backup is split into a level and a session
                    // using the per-level count.
                    Pair<Integer, Integer> levelSession = AppUtils
                            .sessionFromDatabaseConverter(sessionNumber, sessionsPerLevel);

                    int level = levelSession.first;
                    int session = levelSession.second;

                    if (maxSessionAndLevel != null) {
                        // The pair's first value bounds the level and its second bounds the
                        // session; an index above the bound minus one falls back to zero, e.g.
                        // with first 5 a level of 5 becomes 0 while 4 is kept. With no bounds
                        // found the converted values are used as they are.
                        if (level > maxSessionAndLevel.first - 1) {
                            level = 0;
                        }

                        if (session > maxSessionAndLevel.second - 1) {
                            session = 0;
                        }
                    }

                    stateManager.selectActivePositions(level, session);

                    Logger.i("Pull settings applied level|session: %d|%d", level, session);
                } catch (Exception e) {
                    Logger.e("Pull settings database row failed.. Error: %s", e.getMessage());
                }
            } else {
                Logger.e("Can't identify max level and session");
            }
        }

        // Free users can't keep a non-free level selected
        if(!isPremium && stateManager.isNonFreeSelected()) {
            stateManager.dropFreeLevel();
        }

        TargetManager targetManager = TargetManager.getInstance();
        if(hasValue(settingsKeys.getTargetValue())) {
            try {
                int value = Integer.parseInt(settingsKeys.getTargetValue());
                targetManager.setTargetsCount(value);
            } catch (Exception e) {
                Logger.e("Parse targets value error: %s", e.getMessage());
            }
        }

        if(hasValue(settingsKeys.getResetTargetAtMidnight())) {
            // The backup flag means reset at midnight, so it is negated before being stored as the
            // rollover-or-reset setting.
            targetManager.setTargetRolloverOrReset(!parseState(settingsKeys.getResetTargetAtMidnight()));
        }

        if(hasValue(settingsKeys.getTargetStartDate())) {
            try {
                Date targetsDate = REMOTE_DATE_FORMAT.parse(settingsKeys.getTargetStartDate());
                // A date at the epoch is treated as unset and leaves the current start time in
                // place.
                if(targetsDate != null && targetsDate.getTime() != 0) {
                    targetManager.setTargetsStartTime(targetsDate.getTime());
                }
            } catch (Exception e) {
                Logger.e("Parse targets date error: %s", e.getMessage());
            }
        }

        if(hasValue(settingsKeys.getTargetCompleted())) {
            try {
                int value = Integer.parseInt(settingsKeys.getTargetCompleted());
                targetManager.setTargetsCompletedCount(value);
            } catch (Exception e) {
                Logger.e("Parse targets completed count error: %s", e.getMessage());
            }
        }

        // Enable is applied after count, start date and completed count, so turning targets off
        // deep-resets the values just restored.
        if(hasValue(settingsKeys.getEnableTarget())) {
            boolean targetsEnabled = parseState(settingsKeys.getEnableTarget());
            targetManager.setTargetsEnabled(targetsEnabled);

            if(!targetsEnabled) {
                targetManager.deepTargetReset();
            }
        }

        if(hasValue(settingsKeys.getLastDateCompleted())) {
            try {
                Date lastDate = REMOTE_DATE_FORMAT.parse(settingsKeys.getLastDateCompleted());
                if(lastDate != null) {
                    // Stored as epoch milliseconds in the base preferences under "date", not in
                    // preferenceApi like the other keys.
                    basePreferencesApi.put("date", lastDate.getTime());
                }
            } catch (Exception e) {
                Logger.e("Parse last completed date error: %s", e.getMessage());
            }
        }

        if(hasValue(settingsKeys.getLastDoneSessionLevel())) {
            // Saved as the raw remote string, without parsing.
            preferenceApi.put("com.quavotec.pfei.last.session", settingsKeys.getLastDoneSessionLevel());
        }

        if(isPremium) {
            if (hasValue(settingsKeys.getDiscreteMinimalMode())) {
                settingsManager.setDiscreetMinimalMode(
                        parseState(settingsKeys.getDiscreteMinimalMode()));
            }

            if (hasValue(settingsKeys.getDiscreteBookMode())) {
                settingsManager.setDiscreetBookMode(
                        parseState(settingsKeys.getDiscreteBookMode()));
            }
        }

        if(isPremium && hasValue(settingsKeys.getReminderMessage())) {
            settingsManager.setReminderMessage(settingsKeys.getReminderMessage());
        }

        CustomSessionManager customManager = CustomSessionManager.getInstance();
        // Apply advanced custom sessions
        if(isPremium && hasValue(settingsKeys.getCustomBasicEnabled())) {
            // The custom session flags go through parseNumberState rather than the parseState used
            // for the other on/off keys.
            customManager.setCustomBasicEnabled(parseNumberState(settingsKeys.getCustomBasicEnabled()));
        }

        if(isPremium && hasValue(settingsKeys.getAdvancedEnabled())) {
            customManager.setAdvancedSessionsEnabled(parseNumberState(settingsKeys.getAdvancedEnabled()));
        }

        if(isPremium && hasValue(settingsKeys.getCustomLinkReminder())) {
            customManager.setCustomSessionLinkedEnabled(parseNumberState(settingsKeys.getCustomLinkReminder()));
        }

        if(isPremium && hasValue(settingsKeys.getLastPlayedCustomSessionIndex())) {
            try {
                int value = Integer.parseInt(settingsKeys.getLastPlayedCustomSessionIndex());
                // The backup index is one-based and the saved position zero-based, e.g. "3" is
                // saved as 2.
                customManager.saveCustomSessionPosition(value - 1);
            } catch (Exception e) {
                Logger.e("Parse Last Played Custom Session Index error: %s", e.getMessage());
            }
        }

        // The basic custom set is only rewritten when reps, squeeze and rest are all present; a
        // bad number in any of them skips the whole update.
        if (isPremium && hasValue(settingsKeys.getCustomReps())
                && hasValue(settingsKeys.getCustomSqueeze())
                && hasValue(settingsKeys.getCustomRest())) {
            try {
                int reps = Integer.parseInt(settingsKeys.getCustomReps());
                int squeezeDuration = Integer.parseInt(settingsKeys.getCustomSqueeze());
                int restDuration = Integer.parseInt(settingsKeys.getCustomRest());

                CustomSet basicCustomSet = customManager.straightQueryBasicCustomSet();
                if (basicCustomSet != null) {
                    // Ensures indexes 0 and 1 hold phases so the two setDuration calls below do
                    // not hit a missing or null entry.
                    tryCorrectBasicSet(basicCustomSet);

                    // Index 0 takes the squeeze duration and index 1 the rest duration; phases
                    // after index 1 are left unchanged.
                    basicCustomSet.getPhases().get(0).setDuration(squeezeDuration);
                    basicCustomSet.getPhases().get(1).setDuration(restDuration);
                    basicCustomSet.setReps(reps);
                }

                customManager.straightUpdateCustomSet(basicCustomSet);
            } catch (Exception e) {
                Logger.e("Parse basic custom session error: %s", e.getMessage());
            }
        }
    }

    /**
     * Appends a squeeze phase and then a rest phase when the list is too short, or puts them in
     * place of a null. An empty list therefore ends with squeeze at index 0 and rest at index 1.
     */
    private void tryCorrectBasicSet(CustomSet basicCustomSet) {
        if (basicCustomSet.getPhases().isEmpty() || basicCustomSet.getPhases().get(0) == null) {
            Phase squeezePhase = new Phase();
            squeezePhase.setName(PhaseType.SQUEEZE.getName());
            if (basicCustomSet.getPhases().isEmpty()) {
                basicCustomSet.getPhases().add(squeezePhase);
            } else {
                basicCustomSet.getPhases().set(0, squeezePhase);
            }
        }

        // A one-phase list gets rest appended at index 1; a list whose index 1 is null gets rest
        // set there.
        if (basicCustomSet.getPhases().size() < 2 || basicCustomSet.getPhases().get(1) == null) {
            Phase restPhase = new Phase();
            restPhase.setName(PhaseType.REST.getName());
            if (basicCustomSet.getPhases().size() >= 2) {
                basicCustomSet.getPhases().set(1, restPhase);
            } else {
                basicCustomSet.getPhases().add(restPhase);
            }
        }
    }

    /**
     * "None" in any letter case turns sounds off and skips the rest. Any other value is matched
     * against the sound option keys; an empty or unknown value falls back to the legacy per-sound
     * flags.
     */
    public void pullSound(SettingsManager settingsManager, SettingsKeys settingsKeys) {
        if ("None".equalsIgnoreCase(settingsKeys.getSoundOption())) {
            settingsManager.setSoundsOff();
            return;
        }

        SoundManager.SoundOption soundOption = parseRemoteSoundOption(settingsKeys.getSoundOption());
        if (soundOption != null) {
            settingsManager.setSoundOption(soundOption);
        } else {
            applyLegacySoundState(settingsManager, settingsKeys);
        }
    }

    /**
     * The value is trimmed and parsed as an integer id; only a NumberFormatException is caught, so
     * an absent or non-numeric style leaves the current style.
     */
    public void pullElevatorStyle(SettingsManager settingsManager, SettingsKeys settingsKeys) {
        if (!hasValue(settingsKeys.getElevatorStyle())) {
            return;
        }

        try {
            settingsManager.setElevatorStyle(
                    ElevatorStyle.fromId(Integer.parseInt(settingsKeys.getElevatorStyle().trim())));
        } catch (NumberFormatException e) {
            Logger.e("Unknown elevator style in backup: %s", settingsKeys.getElevatorStyle());
        }
    }

    /**
     * Returns the first option whose key equals the value ignoring case; null for an empty value,
     * and null with a log line for a value no key matches.
     */
    private SoundManager.SoundOption parseRemoteSoundOption(String remoteValue) {
        if (!hasValue(remoteValue)) {
            return null;
        }

        for (SoundManager.SoundOption soundOption : SoundManager.SoundOption.values()) {
            if (soundOption.getKey().equalsIgnoreCase(remoteValue)) {
                return soundOption;
            }
        }

        Logger.e("Unknown sound option in backup: %s", remoteValue);
        return null;
    }

    /**
     * Priority is minimal, then chime, then any legacy voice, which maps to chime; when no flag is
     * set no option is written and the current sound option stays.
     */
    private void applyLegacySoundState(SettingsManager settingsManager, SettingsKeys settingsKeys) {
        boolean chime = hasValue(settingsKeys.getChime()) && parseState(settingsKeys.getChime());
        boolean minimal = hasValue(settingsKeys.getMinimal()) && parseState(settingsKeys.getMinimal());
        boolean male = hasValue(settingsKeys.getVoiceMale()) && parseState(settingsKeys.getVoiceMale());
        boolean female = hasValue(settingsKeys.getVoiceFemale()) && parseState(settingsKeys.getVoiceFemale());
        boolean robot = hasValue(settingsKeys.getVoiceRobot()) && parseState(settingsKeys.getVoiceRobot());

        if (minimal) {
            settingsManager.setSoundOption(SoundManager.SoundOption.MINIMAL);
        } else if (chime) {
            settingsManager.setSoundOption(SoundManager.SoundOption.CHIME);
        } else if (male || female || robot) {
            // If legacy voice was active, restore a conservative supported tone.
            settingsManager.setSoundOption(SoundManager.SoundOption.CHIME);
        }
    }
}

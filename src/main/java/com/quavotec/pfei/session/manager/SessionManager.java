/*
 * Selects and prepares the workout a session runs, and records its result. configure is queued by
 * init and resolves the plan for the active master and variant, then indexes each level's highest
 * workout number. loadWorkout then picks a reminder-linked, advanced custom, basic custom or
 * default plan workout, and post stores the retimed result and hands it to the caller. Level and
 * session positions and the custom flags are shared state: moveAndSave and completeAndAdvance
 * change them after a session, and saveData writes the result and last-session entry.
 * onSessionDestroy compares settings keys against the snapshot taken during init, and the
 * kegel-only helpers filter a loaded workout's sections without changing it.
 */
package com.quavotec.pfei.session.manager;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.backup.job.settings.PatchKeysJob;
import com.quavotec.pfei.api.backup.model.settings.SettingsKeys;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlan;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.manager.BaseManager;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.manager.settings.TargetManager;
import com.quavotec.pfei.session.ads.HouseAdsManager;
import com.quavotec.pfei.session.helper.VoiceDurationResolver;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SessionManager extends BaseManager {

  // Section id of the kegel-only preview workout and the prefix of kegel sections.
  public static final String KEGEL_PREVIEW_SESSION = "P_OPTIONAL_START";
  public static final String KEGEL_SECTION_PREFIX = "K_";

  /**
   * Services are looked up once from AppServices in the constructor; the managers below come from
   * their getInstance methods.
   */
  private final BasePreferencesApi basePreferencesApi;
  private final PreferenceApi preferenceApi;
  private final DatabaseApi databaseApi;
  private final JobApi jobApi;
  private final BackupApi backupApi;
  private final ConcessionApi concessionApi;
  private final ConfigApi configApi;
  private final SessionStateManager sessionStateManager;
  private final AccessApi accessApi;
  private final CustomSessionManager customSessionManager;
  private final ReminderManager reminderManager;
  private final CustomWorkoutManager customWorkoutManager;

  /**
   * Used for resource lookups, the last-session entry and PatchKeysJob; onSessionDestroy drops it
   * only when no settings snapshot was cached.
   */
  private Context context;
  /**
   * Selection state: levelPosition and sessionPosition are zero-based, and while a custom session
   * is active sessionPosition indexes the advanced custom list instead of the plan. masterId and
   * variantId pick the plan in WorkoutData.
   */
  private int masterId;
  private int variantId;
  private int levelPosition;
  private int sessionPosition;
  /**
   * Plan resolved by adoptSelectedPlan and the workout last delivered by post; isConfigured
   * reports whether the workout is non-null.
   */
  private WorkoutPlan plan;
  private Workout workout;

  /**
   * Single mode is on whenever setSingleWorkout received a non-null workout.
   */
  private boolean singleMode;
  private Workout singleWorkout;
  /**
   * Set by holdWorkout and cleared when taken.
   */
  private Workout heldWorkout;
  private CustomSet basicSet;
  /**
   * Flags for the loadWorkout branch that produced the current workout; each branch sets all four
   * together, and the default branch clears them all.
   */
  private boolean isLinkFound;
  private boolean isCustomSession;
  private boolean isBasic;
  private boolean isAdvanced;
  /**
   * Settings snapshot delivered by the PatchKeysJob queued in init; onSessionDestroy compares a
   * fresh patch against it.
   */
  private SettingsKeys cachedSettingsKeys;
  /**
   * hasCompleteIncrement is set by saveData and cleared by moveAndSave; advancedAfterComplete
   * keeps completeAndAdvance from moving twice after one save.
   */
  private boolean hasCompleteIncrement;
  private boolean advancedAfterComplete;
  /**
   * Enabled advanced sessions as last loaded, or the full list when a linked session is disabled;
   * moveAndSave and the name lookups index it by sessionPosition.
   */
  private List<CustomSession> advancedCustomSessions;
  /**
   * Key is the one-based level number and value the highest workout number in that level, across
   * main and maintenance workouts; rebuilt by adoptSelectedPlan.
   */
  private final Map<Integer, Integer> maxSessionsPerLevel = new HashMap<>();

  /**
   * Positions come from the saved session state, but plan stays null until configure or the
   * non-Pro loadWorkout path runs adoptSelectedPlan, so findDefaultWorkout returns null before
   * that.
   */
  public SessionManager(Context context) {
    this.context = context;
    this.basePreferencesApi = AppServices.get(BasePreferencesApi.class);
    this.preferenceApi = AppServices.get(PreferenceApi.class);
    this.databaseApi = AppServices.get(DatabaseApi.class);
    this.jobApi = AppServices.get(JobApi.class);
    this.backupApi = AppServices.get(BackupApi.class);
    this.concessionApi = AppServices.get(ConcessionApi.class);
    this.configApi = AppServices.get(ConfigApi.class);
    this.sessionStateManager = SessionStateManager.getInstance();
    this.accessApi = AppServices.get(AccessApi.class);
    this.customSessionManager = CustomSessionManager.getInstance();
    this.reminderManager = ReminderManager.getInstance();
    this.customWorkoutManager = CustomWorkoutManager.getInstance();

    // Seed the last-selected position from the session state.
    SessionActiveState sessionState = sessionStateManager.getSessionActiveState();
    this.masterId = sessionState.masterId();
    this.variantId = sessionState.variantId();
    this.levelPosition = sessionState.levelPosition();
    this.sessionPosition = sessionState.sessionPosition();
  }

  /**
   * Queues plan configuration before the settings-key patch; the callback gets true once configure
   * finishes, while cachedSettingsKeys is only set when the job reports back.
   */
  public void init(Observer<Boolean> callback) {
    place(() -> configure(callback));

    place(
        () ->
            new PatchKeysJob(
                    context,
                    settingsKeys -> {
                      cachedSettingsKeys = settingsKeys;
                      Logger.i("Settings keys patched.");
                    })
                .run());
  }

  public boolean isConfigured() {
    return workout != null;
  }

  public Workout getWorkout() {
    return workout;
  }

  /**
   * The stored workout is retimed through VoiceDurationResolver, but single mode is decided from
   * the argument itself.
   */
  public void setSingleWorkout(Workout workout) {
    this.singleWorkout = VoiceDurationResolver.retime(workout);
    this.singleMode = workout != null;
  }

  public boolean isSingleMode() {
    return singleMode;
  }

  public Workout getSingleWorkout() {
    return singleWorkout;
  }

  public WorkoutPlan getPlan() {
    return plan;
  }

  /**
   * Builds a label such as "Plan: L2-W3" from the plan name and the workout's own level and
   * workout numbers; empty until both plan and workout are present.
   */
  public String getSessionName() {
    if (plan == null || workout == null) {
      return "";
    }

    return plan.getName() + ": L" + workout.level() + "-W" + workout.workout();
  }

  public String getMasterName() {
    return plan != null ? plan.getName() : "";
  }

  public int getMasterId() {
    return masterId;
  }

  public int getVariantId() {
    return variantId;
  }

  public int getLevelPosition() {
    return levelPosition;
  }

  /**
   * One-based level for display, e.g. levelPosition 0 shows as 1.
   */
  public int getLevelView() {
    return levelPosition + 1;
  }

  /**
   * Returns null, not an empty string, when there is no plan or its name is empty.
   */
  public String getPlanTableName() {
    if (plan != null && !plan.getName().isEmpty()) {
      return plan.getName();
    }

    return null;
  }

  public int getSessionPosition() {
    return sessionPosition;
  }

  public boolean isCustom() {
    return isCustomSession;
  }

  // Whether the active plan is an Intro plan. False when no plan is resolved.
  public boolean isIntroPlan() {
    if (plan == null) {
      return false;
    }

    return plan.isIntroPlan();
  }

  // A non-custom session on the free selection.
  public boolean isQuickPlan() {
    return !isCustom() && sessionStateManager.isFreeSelected();
  }

  public boolean isAdvanced() {
    return isAdvanced;
  }

  public boolean isBasic() {
    return isBasic;
  }

  public void loadWorkout(Observer<Workout> callback) {
    loadWorkout(callback, true);
  }

  public void loadWorkout(Observer<Workout> callback, boolean fullLoad) {
    loadWorkout(callback, fullLoad, accessApi.hasProFeatures());
  }

  /**
   * Branch order matters: without Pro features the default plan is always used. With Pro, a full
   * load tries the reminder-linked session first, then advanced custom sessions, then basic
   * custom, then the default plan. Each custom branch falls back toward the default plan when it
   * finds nothing usable, so the callback is reached on every path.
   */
  public void loadWorkout(
      Observer<Workout> callback, boolean full, boolean proFullVersion) {
    if (!proFullVersion) {
      // Re-read the active selection when the plan entitlement is enforced.
      if (accessApi.enforcePlanEntitlement()) {
        adoptSelectedPlan();
      }

      Logger.i("User is not purchased. Load default Workout Plan");
      loadWorkoutPlan(callback);
      return;
    }

    if (full && customSessionManager.isAdvancedSessionsEnabled()
        && customSessionManager.isCustomSessionLinkedEnabled()) {

      Logger.i("Going to get linked reminder.");
      handleCustomReminderLinked(callback);
    } else if (customSessionManager.isAdvancedSessionsEnabled()) {
      Logger.i("Going to get advanced custom session.");
      handleAdvanced(callback);
    } else if (customSessionManager.isCustomBasicEnabled()) {
      Logger.i("Going to get basic custom.");
      handleCustomBasic(callback);
    } else {
      Logger.i("Forward to default.");
      loadWorkoutPlan(callback);
    }
  }

  /**
   * Looks up the plan workout for the current positions, clears every custom flag and delivers it;
   * a null workout is still posted when the plan or match is missing.
   */
  private void loadWorkoutPlan(Observer<Workout> callback) {
    Workout defaultWorkout = findDefaultWorkout(levelPosition, sessionPosition);
    isCustomSession = false;
    isLinkFound = false;
    isAdvanced = false;
    isBasic = false;

    Logger.i("Default selected. Workout: %s", defaultWorkout != null);
    post(callback, defaultWorkout);
  }

  private void handleCustomReminderLinked(
      Observer<Workout> callback) {
    // Chains two asynchronous queries: the reminders give a custom session UUID, then the custom
    // sessions are searched for an entry with that UUID, compared case-insensitively, that has
    // sets.
    reminderManager.queryReminders(
        reminders -> {
          Logger.i("Going reminders. Size: %d", reminders.size());
          String customSessionUUID = handleReminders(reminders);
          if (customSessionUUID == null) {
            Logger.i("No custom UUID linked found. Back to advanced.");
            handleAdvanced(callback);
            return;
          }

          Logger.i("Let's find a custom session. UUID: %s", customSessionUUID);
          customSessionManager.queryCustomSessions(
              customSessions -> {
                // Both the empty-list and the no-match cases drop to the advanced path, which can
                // in turn fall to the default plan.
                Runnable fallback =
                    () -> {
                      Logger.i("Fallback from link custom session search. Go to advanced.");
                      handleAdvanced(callback);
                    };

                if (customSessions == null || customSessions.isEmpty()) {
                  Logger.i("No custom sessions.");
                  fallback.run();
                } else {
                  CustomSession linked = null;
                  // The first matching session with sets wins; a UUID match without sets is
                  // skipped, so a later entry with the same UUID can still match.
                  for (CustomSession session : customSessions) {
                    if (session.getUuid().equalsIgnoreCase(customSessionUUID)
                        && session.hasSets()) {
                      linked = session;
                      break;
                    }
                  }

                  if (linked == null) {
                    Logger.i("No match for custom session.");
                    fallback.run();
                  } else {
                    isCustomSession = true;
                    isLinkFound = true;
                    isAdvanced = true;
                    isBasic = false;
                    // Like handleAdvanced, this keeps the enabled-only list, so sessionPosition
                    // indexes into that list; a disabled linked session keeps the full list. The
                    // linked position is also not written through saveCustomSessionPosition.
                    advancedCustomSessions = filterCustomSessions(customSessions);
                    if (!advancedCustomSessions.contains(linked)) {
                      advancedCustomSessions = customSessions;
                    }

                    // Example: enabled list [A, C] with linked C gives position 1; if C is
                    // disabled the full list [A, B, C] is used and the position is 2.
                    int linkedPosition = 0;
                    for (int i = 0; i < advancedCustomSessions.size(); i++) {
                      if (advancedCustomSessions
                          .get(i)
                          .getUuid()
                          .equalsIgnoreCase(linked.getUuid())) {
                        linkedPosition = i;
                        break;
                      }
                    }
                    sessionPosition = linkedPosition;
                    Logger.i("Found custom session linked at position [%d]: %s", linkedPosition, customSessionUUID);

                    post(
                        callback,
                        customWorkoutManager.generateAdvancedCustomSession(linked));
                  }
                }
              });
        });
  }

  /**
   * Reads the saved custom position, clamps it into the enabled list and builds the workout from
   * that session. A null, empty or all-disabled list, or a selected session without sets, drops to
   * the default plan.
   */
  private void handleAdvanced(
      Observer<Workout> callback) {
    Logger.i("Fall into advanced custom. Non-linked.");
    customSessionManager.queryCustomSessions(
        customSessions -> {
          if (customSessions != null) {

            List<CustomSession> filteredSessions = filterCustomSessions(customSessions);

            if (!filteredSessions.isEmpty()) {
              advancedCustomSessions = filteredSessions;
              // load last saved position, cuz we want remember which one the user has selected.
              int customSessionPosition = customSessionManager.getCustomSessionPosition();
              // hack to handle IndexOOBoundException in case of deleting items from custom session
              // list
              if (customSessionPosition > filteredSessions.size() - 1 || customSessionPosition < 0) {
                // Example: saved position 4 with three enabled sessions resets to 0, and the reset
                // is saved so the next load starts there as well.
                customSessionPosition = 0;
                customSessionManager.saveCustomSessionPosition(customSessionPosition);
                Logger.i("Non acceptable custom position. Fall to zero");
              }

              CustomSession customSession = filteredSessions.get(customSessionPosition);
              if (customSession.hasSets()) {
                sessionPosition = customSessionPosition;
                Logger.i("Advanced custom succeed. Name: %s. Position: %d", customSession.getName(), customSessionPosition);

                isCustomSession = true;
                isAdvanced = true;
                isLinkFound = false;
                isBasic = false;

                post(
                    callback,
                    customWorkoutManager.generateAdvancedCustomSession(customSession));
              } else {
                Logger.w("Custom session has no sets. Fall to default.");
                loadWorkoutPlan(callback);
              }
              return;
            }
          }
          Logger.i("No custom sessions. Fall to default.");
          loadWorkoutPlan(callback);
        });
  }

  /**
   * A null basic set drops to the default plan; otherwise the set is kept for toString and turned
   * into a workout by CustomWorkoutManager.
   */
  private void handleCustomBasic(
      Observer<Workout> callback) {
    Logger.i("Fall into basic custom.");
    customSessionManager.queryBasicCustomSet(
        customSet -> {
          if (customSet == null) {
            Logger.i("Basic custom fails. Back to default.");
            loadWorkoutPlan(callback);
            return;
          }

          this.basicSet = customSet;
          isCustomSession = true;
          isBasic = true;
          isLinkFound = false;
          isAdvanced = false;
          // This case is handled only in full-Pro-version scenario. So Pro is enabled.

          Workout workout = customWorkoutManager.generateBasicCustomWorkout(customSet);
          Logger.i("Basic custom succeed: workout generated.");
          post(callback, workout);
        });
  }

  private boolean isFreeTierLimited() {

    int maxSessionPosition = sessionPosition + 1;
    int maxLevelPosition = getMaxSessionPosition(levelPosition);

    int resultingLevelPosition = levelPosition;

    if (maxSessionPosition > maxLevelPosition) {
      resultingLevelPosition++;
    }

    // Free selection without Pro is limited beyond level position 9.
    return !accessApi.hasProFeatures()
        && sessionStateManager.isFreeSelected()
        && resultingLevelPosition > 9;
  }

  /**
   * True when sessionPosition equals the zero-based index of the level's last workout; for a level
   * missing from the index that index is 0, so session 0 counts as last.
   */
  public boolean isLastLevelSession() {
    int maxSessionPosition = getMaxSessionPosition(levelPosition);

    return sessionPosition == maxSessionPosition;
  }

  // Whether finishing this session moves into the plan's maintenance level.
  public boolean isMaintenanceMove() {
    if (plan == null || !plan.hasMaintenance()) {
      return false;
    }

    Logger.i("Show maintain popup for Next Level: %d | Maintenance Level: %d | Last: %s", levelPosition + 2, plan.maintenanceLevel(), isLastLevelSession());

    // It will lead to the next level.
    boolean maintainLevel = (levelPosition + 2) == plan.maintenanceLevel();

    return maintainLevel && isLastLevelSession() && plan.maintenanceLevel() > 0;
  }

  /**
   * Steps sessionPosition by one and normalizes it. Basic custom returns at once; advanced custom
   * wraps around the enabled list and saves the index through CustomSessionManager; plan sessions
   * cross level boundaries and save both positions through SessionStateManager. Returns false only
   * when an advanced custom move has no session list.
   */
  public boolean moveAndSave(
      boolean next, Runnable onSuccess) {
    // Cleared on every move; completeAndAdvance restores the value it had before the move.
    hasCompleteIncrement = false;
    // We're saving only session and level numbers. Custom configuration is handled in a special
    // module.

    if (next) {
      sessionPosition++;
    } else {
      sessionPosition--;
    }

    if (isCustom()) {
      if (isBasic()) {
        Logger.i("Custom basic. Restart...");
        return true;
      }

      // support only advanced use case.
      if (!validSessionsList()) {
        Logger.e("Failed to move through advanced.");
        return false;
      }

      // Example: with three sessions, next from 2 gives 3 and wraps to 0; previous from 0 gives -1
      // and wraps to 2.
      if (sessionPosition >= advancedCustomSessions.size()) {
        sessionPosition = 0;
      } else if (sessionPosition < 0) {
        sessionPosition = advancedCustomSessions.size() - 1;
      }

      // save.
      customSessionManager.saveCustomSessionPosition(sessionPosition);
      Logger.i("Update local custom position: %d", sessionPosition);

      return true;
    }

    int finalLevel = levelPosition;
    int finalSessionNumber = sessionPosition;

    // Example with level index {1:5, 2:5}: level 0 session 4 plus next gives 5, above the last
    // index 4, so the move goes to level 1 session 0. Previous from level 1 session 0 goes to
    // level 0 session 4.
    if (sessionPosition < 0) {
      // back to one level.
      levelPosition -= 1;
      finalLevel = levelPosition;
      int maxSessionHistoricPosition = getMaxSessionPosition(levelPosition);
      finalSessionNumber = maxSessionHistoricPosition;
      sessionPosition = maxSessionHistoricPosition;
    } else {
      int maxSessionPosition = getMaxSessionPosition(levelPosition);

      if (sessionPosition > maxSessionPosition) {
        // lead to new level.
        levelPosition += 1;
        finalLevel = levelPosition;
        finalSessionNumber = 0;
        sessionPosition = 0;
      }
    }

    // Keep the level within the indexed range.
    if (levelPosition < 0) {
      levelPosition = 0;
      finalLevel = 0;
      sessionPosition = 0;
      finalSessionNumber = 0;
    } else {
      int lastLevel = getLastLevelPosition();
      if (levelPosition >= lastLevel) {
        levelPosition = lastLevel;
        finalLevel = levelPosition;
      }
    }

    // If we are here, level and session must be correctly set. Let's update the session.
    sessionStateManager.selectActivePositions(finalLevel, finalSessionNumber);

    Logger.i("Update local level|session: %d|%d", finalLevel, finalSessionNumber);
    return true;
  }

  /**
   * Highest indexed level number minus one, never below 0. Example: keys {1, 2, 3} give 2, and an
   * empty index gives 0.
   */
  private int getLastLevelPosition() {
    int maxLevelNumber = 0;
    Set<Integer> levels = maxSessionsPerLevel.keySet();
    for (Integer levelNumber : levels) {
      if (levelNumber == null) {
        continue;
      }

      maxLevelNumber = Math.max(maxLevelNumber, levelNumber);
    }

    // back by one (zero-based index)
    maxLevelNumber--;

    return Math.max(0, maxLevelNumber);
  }

  public boolean hasCompleteIncrement() {
    return hasCompleteIncrement;
  }

  // Advances once per completion; repeated calls return true without moving again.
  public boolean completeAndAdvance() {
    // Call after saveData, which clears advancedAfterComplete. hasCompleteIncrement is saved and
    // restored around the move because moveAndSave clears it.
    if (advancedAfterComplete) {
      return true;
    }

    boolean completeIncrements = hasCompleteIncrement;
    boolean moved = moveAndSave(true, null);
    hasCompleteIncrement = completeIncrements;
    advancedAfterComplete = moved;
    return moved;
  }

  /**
   * Saves the result first; the completion hook, timestamp and target update run even without a
   * workout, but the last-session entry and CustomWorkoutManager data need one. Sets
   * hasCompleteIncrement and lets completeAndAdvance move once more.
   */
  public void saveData() {
    hasCompleteIncrement = true;
    advancedAfterComplete = false;

    saveResult();

    accessApi.onSessionCompleted();

    basePreferencesApi.put("date", System.currentTimeMillis());

    // Also update completed targets.
    TargetManager.getInstance().updateCompletedTargets();

    if (workout == null) {
      Logger.e("Can't proceed with a null selected workout.");
      return;
    }

    Logger.i("START update session data.");
    String completionEntry =
        AppUtils.buildLastCompleted(
            context,
            levelPosition,
            sessionPosition,
            getSessionName(),
            isCustom());

    preferenceApi.put("com.quavotec.pfei.last.session", completionEntry);

    customWorkoutManager.saveData(workout);
  }

  /**
   * Custom results use master and variant 1 and the custom level constant, and basic custom also
   * uses the basic session constant. Plan results store one-based positions, e.g. levelPosition 1
   * and sessionPosition 2 are saved as level 2, session 3, and advanced custom stores its list
   * index plus one. After insertion the result is pushed to backup, the completion time updated
   * and a home refresh posted.
   */
  private void saveResult() {
    if (workout == null) {
      Logger.e("Can't save null selected level.");
      return;
    }

    String sessionName = resolveResultName();
    Logger.i("Saving session result: %s", sessionName);

    long ts = System.currentTimeMillis();
    Pair<Integer, Integer> squeeze = computeSqueeze(workout);
    int duration = squeeze.first;
    int squeezeLength = squeeze.second;
    boolean custom = isCustom();
    int resultMasterId = custom ? 1 : masterId;
    int resultVariantId = custom ? 1 : variantId;
    int resultLevel = custom ? Constants.RESULT_CUSTOM_LEVEL : levelPosition + 1;
    int resultSession = isBasic ? Constants.RESULT_BASIC_SESSION : sessionPosition + 1;
    ResultsManager.getInstance()
        .insertResult(
            ts,
            resultMasterId,
            resultVariantId,
            resultLevel,
            resultSession,
            duration,
            squeezeLength,
            sessionName,
            result -> {
              backupApi.pushResults(null, result);
              concessionApi.updateLastCompletedCompleteTime(System.currentTimeMillis());

              HouseAdsManager.getInstance().markFirstSessionCompleted();

              EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
            });
  }

  // Sums the duration of the active steps and counts them. A pulse step counts half its duration.
  // Returns (total duration, step count).
  private Pair<Integer, Integer> computeSqueeze(Workout workout) {
    // Example: a PULSE step of 5 adds 2 through integer division and a HOLD step of 4 adds 4,
    // giving (6, 2); steps of unlisted phases add nothing.
    int duration = 0;
    int squeezeLength = 0;
    if (workout == null || workout.sections() == null) {
      return new Pair<>(0, 0);
    }

    for (WorkoutSession session : workout.sections()) {
      if (session == null || session.steps() == null) {
        continue;
      }

      for (WorkoutStep step : session.steps()) {
        if (step == null) {
          continue;
        }

        PhaseType phase = PhaseType.parseByExerciseType(step.exerciseType());
        switch (phase) {
          case PULSE:
            duration += step.duration() / 2;
            squeezeLength++;
            break;
          case SQUEEZE:
          case ELEVATOR:
          case _50:
          case INHALE:
          case HOLD:
          case EXHALE:
            duration += step.duration();
            squeezeLength++;
            break;
          default:
            break;
        }
      }
    }

    return new Pair<>(duration, squeezeLength);
  }

  private String resolveResultName() {
    // insert not empty name for Quick or registered workout.
    if (!isCustom()) {
      return getSessionName();
    }

    // Basic Custom results are stored without a name.
    if (isBasic()) {
      return "";
    }

    // Advanced Custom uses the selected session's name.
    if (isAdvanced()) {
      return getAdvancedCustomSessionName();
    }

    // Reached only for a custom session flagged neither basic nor advanced.
    return "";
  }

  /**
   * Looks the name up by sessionPosition in the last loaded advanced list; a null list, an
   * out-of-range position, a null entry or a null name yields an empty string.
   */
  private String getAdvancedCustomSessionName() {
    if (advancedCustomSessions == null
        || sessionPosition < 0
        || sessionPosition >= advancedCustomSessions.size()) {
      return "";
    }

    CustomSession customSession = advancedCustomSessions.get(sessionPosition);
    if (customSession == null || customSession.getName() == null) {
      return "";
    }

    return customSession.getName();
  }

  /**
   * Runs a fresh PatchKeysJob and compares its keys with the snapshot from init; only a difference
   * triggers a home refresh and a settings push. Without a snapshot no job is posted and the
   * context reference is dropped.
   */
  public void onSessionDestroy() {
    if (cachedSettingsKeys != null) {
      // Push settings only when the settings keys really differ.
      jobApi.postJob(
          new PatchKeysJob(
              context,
              newSettingsKeys -> {
                if (!cachedSettingsKeys.equals(newSettingsKeys)) {
                  Logger.i("Settings keys have changed. Push settings.");
                  EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
                  backupApi.pushSettings(null);
                }
              }));
    } else {
      context = null;
    }
  }

  // Extract active reminder and its custom UUID that is assigned to the reminder.
  private String handleReminders(List<Reminder> reminders) {
    // Only enabled reminders count; each gets its time offset stored on it, and they are sorted by
    // it. The reminder whose offset most recently passed is chosen, with the list treated as a
    // cycle. Example: offsets 100, 200, 300 with current 250 pick the one at 200, while current 50
    // or 300 picks the one at 300.
    if (reminders == null || reminders.isEmpty()) {
      return null;
    }

    List<Reminder> readyReminders = new LinkedList<>();
    for (Reminder reminder : reminders) {
      if (reminder.isEnabled()) {
        long reminderTimeOffset = AppUtils.getTimeOffset(reminder.getDateTime());
        reminder.setTimeOffset(reminderTimeOffset);
        readyReminders.add(reminder);
      }
    }

    if (readyReminders.isEmpty()) {
      return null;
    }

    readyReminders.sort(new SortReminders());

    long currentTimeOffset = AppUtils.getTimeOffset(null);

    if (currentTimeOffset < readyReminders.get(0).getTimeOffset()
        || currentTimeOffset
            >= readyReminders.get(readyReminders.size() - 1).getTimeOffset()) {
      // Return last of array. Cycle is closed, time is greater than max.
      return readyReminders.get(readyReminders.size() - 1).getCustomUuid();
    }

    // The range check above means the first offset is not greater than the current one, so an
    // offset that exceeds it is found at i of at least 1 and i - 1 is a valid index.
    for (int i = 0; i < readyReminders.size(); i++) {
      long timeOffset = readyReminders.get(i).getTimeOffset();
      if (timeOffset > currentTimeOffset) {
        return readyReminders.get(i - 1).getCustomUuid();
      }
    }

    return null;
  }

  /**
   * Orders reminders by ascending stored time offset; List.sort is stable, so reminders with equal
   * offsets keep their input order.
   */
  static class SortReminders implements Comparator<Reminder> {

    @Override
    public int compare(Reminder reminder, Reminder reminder2) {
      return Long.compare(reminder.getTimeOffset(), reminder2.getTimeOffset());
    }
  }

  // Returns only the enabled custom sessions.
  private List<CustomSession> filterCustomSessions(
      List<CustomSession> customSessions) {
    // An empty input is returned as the same list; otherwise a new list keeps the enabled sessions
    // in input order.
    if (customSessions.isEmpty()) {
      return customSessions;
    }

    List<CustomSession> filteredSessions = new LinkedList<>();

    for (CustomSession session : customSessions) {
      if (!session.isEnabled()) {
        continue;
      }

      filteredSessions.add(session);
    }

    return filteredSessions;
  }

  /**
   * Turns a zero-based level into the zero-based index of its last workout. Example: index {3:6}
   * gives getMaxSessionPosition(2) = 5; a negative or unindexed level gives 0.
   */
  private int getMaxSessionPosition(int levelNumber) {
    if (levelNumber < 0) {
      return 0;
    }

    Map<Integer, Integer> levels = maxSessionsPerLevel;
    Integer result = levels.get(levelNumber + 1);
    if (result == null) {
      return 0;
    } else {
      return result - 1;
    }
  }

  private Workout findDefaultWorkout(int levelPosition, int sessionPosition) {
    if (plan == null) {
      Logger.w("Default level not found - plan is null for master|variant: %d|%d", masterId, variantId);
      return null;
    }

    // Example: level 0 session 2 looks for L1-W3, first among the main workouts and then among the
    // maintenance ones.
    int level = levelPosition + 1;
    int workoutNumber = sessionPosition + 1;
    // Search the main workouts first, then the plan's maintenance workouts.
    Workout workout = matchWorkout(plan.workouts(), level, workoutNumber);
    if (workout == null) {
      workout = matchWorkout(plan.maintenance(), level, workoutNumber);
    }
    if (workout == null) {
      Logger.e("Workout not found with Level|Workout: %d|%d in plan %s", level, workoutNumber, plan.getName());
    }
    return workout;
  }

  /**
   * Returns the first workout in list order whose level and workout number both match; null for a
   * null list or no match.
   */
  private static Workout matchWorkout(List<Workout> workouts, int level, int workout) {
    if (workouts == null) {
      return null;
    }

    for (Workout w : workouts) {
      if (w.level() == level && w.workout() == workout) {
        return w;
      }
    }

    return null;
  }

  /**
   * An advanced move needs at least one session loaded by a custom branch.
   */
  private boolean validSessionsList() {
    return advancedCustomSessions != null && !advancedCustomSessions.isEmpty();
  }

  /**
   * Display name of the running custom workout: the localized "Basic" for Basic Custom, otherwise
   * the selected advanced session's name.
   */
  public String getCustomWorkoutName(Context context) {
    if (isBasic) {
      return context.getString(R.string.basic);
    }

    return getAdvancedCustomSessionName();
  }

  public Workout loadedWorkout() {
    return workout;
  }

  /**
   * holdWorkout and takeHeldWorkout hand a workout over once: taking returns it and clears the
   * slot, so a second take returns null.
   */
  public void holdWorkout(Workout workout) {
    this.heldWorkout = workout;
  }

  public Workout takeHeldWorkout() {
    Workout held = heldWorkout;
    this.heldWorkout = null;
    return held;
  }

  // A saved preview choice wins; otherwise kegel-only is the default except on first install.
  public boolean isKegelOnlyDefault() {
    if (preferenceApi.contains("com.quavotec.pfei.session.preview.kegel.only.key")) {
      return preferenceApi.get("com.quavotec.pfei.session.preview.kegel.only.key", false);
    }

    return !configApi.isFirstInstall();
  }

  /**
   * Intro and quick plans always get the full workout and leave the saved choice untouched; other
   * plans save the requested choice, which isKegelOnlyDefault then returns. The filter applies to
   * the workout last delivered by post.
   */
  public Workout previewWorkout(boolean kegelOnly) {
    boolean persist = isIntroPlan() || isQuickPlan();
    boolean effectiveKegelOnly = !persist && kegelOnly;
    if (!persist) {
      preferenceApi.put("com.quavotec.pfei.session.preview.kegel.only.key", effectiveKegelOnly);
    }
    return modifyWorkout(loadedWorkout(), effectiveKegelOnly);
  }

  public Workout resolveKegelChoice(Workout workout, boolean forcePersonalRoutine) {
    if (workout == null) {
      return workout;
    }

    // Custom workouts, Intro and quick plans are returned unchanged.
    if (workout.isCustom() || isIntroPlan() || isQuickPlan()) {
      return workout;
    }

    // forcePersonalRoutine true always gives kegel-only; otherwise the saved preview choice or the
    // first-install default decides.
    boolean kegelOnly = forcePersonalRoutine || isKegelOnlyDefault();
    Logger.i(
        "Session: Full / Kegel only resolved without the preview (book mode: %s) - kegel only: %s.",
        forcePersonalRoutine, kegelOnly);

    return modifyWorkout(workout, kegelOnly);
  }

  public String getPlanTitle(Context context) {
    return sessionStateManager.getPlanTitle(context);
  }

  /**
   * Every load path ends here: the retimed workout replaces the current one before the callback
   * sees it, so getWorkout and the callback get the same object.
   */
  private void post(
      Observer<Workout> callback,
      Workout workout) {
    this.workout = VoiceDurationResolver.retime(workout);
    Logger.i("Finish. Post the state: %s", toString());

    if (callback != null) {
      callback.onChanged(this.workout);
    }
  }

  // Reads the active selection and resolves its plan and level index.
  private void adoptSelectedPlan() {
    SessionActiveState activePositions = sessionStateManager.getSessionActiveState();
    if (activePositions != null) {
      this.masterId = activePositions.masterId();
      this.variantId = activePositions.variantId();
      this.levelPosition = activePositions.levelPosition();
      this.sessionPosition = activePositions.sessionPosition();
    }

    // When WorkoutData is missing the previous plan is kept, and the index below is rebuilt from
    // that plan.
    WorkoutData workoutPlans = databaseApi.getWorkoutData();
    if (workoutPlans != null) {
      this.plan = workoutPlans.findPlan(masterId, variantId);
    } else {
      Logger.w("WorkoutData is null - cannot resolve plan for master|variant: %d|%d", masterId, variantId);
    }

    // Rebuild the level/session index after the plan is resolved.
    maxSessionsPerLevel.clear();
    if (plan != null) {
      indexLevels(plan.workouts());
      indexLevels(plan.maintenance());
    }
  }

  /**
   * The timing is only logged; the callback receives true even when no plan was found.
   */
  private void configure(Observer<Boolean> callback) {
    long start = System.currentTimeMillis();

    adoptSelectedPlan();

    long duration = System.currentTimeMillis() - start;
    Logger.i("Resolve workout plan in %d ms. Plan: %s. master|variant|level|session: %d|%d|%d|%d",
        duration, plan != null ? plan.getName() : "null", masterId, variantId, levelPosition, sessionPosition);

    if (callback != null) {
      callback.onChanged(true);
    }
  }

  // Records the highest workout number of each level.
  private void indexLevels(List<Workout> workouts) {
    if (workouts == null) {
      return;
    }

    for (Workout workout : workouts) {
      int level = workout.level();
      int session = workout.workout();
      maxSessionsPerLevel.compute(level, (k, v) -> (v == null) ? session : Math.max(v, session));
    }
  }

  // Kegel-only preview: keeps only the K_ sections, in their original order. The original workout
  // is never mutated. Returns the workout unchanged when kegelOnly is false or there is no workout.
  public static Workout modifyWorkout(Workout workout, boolean kegelOnly) {
    if (workout == null || !kegelOnly) {
      return workout;
    }

    List<WorkoutSession> source = workout.sections();
    List<WorkoutSession> kegelSessions = new LinkedList<>();
    if (source != null) {
      for (WorkoutSession section : source) {
        if (section == null || section.section() == null) {
          continue;
        }

        // Example: sections K_1, W_1, K_2 keep K_1 and K_2; sections with a null name are dropped.
        if (section.section().startsWith(KEGEL_SECTION_PREFIX)) {
          kegelSessions.add(section);
        }
      }
    }

    // Re-create so the total time is taken from the filtered sections.
    Workout preview =
        new Workout(
            workout.level(),
            workout.workout(),
            workout.time(),
            KEGEL_PREVIEW_SESSION,
            kegelSessions,
            workout.customSetUUIDList());

    // The returned copy takes its time from the preview's getTotalTime over the kegel sections
    // only; both copies share the same filtered list and customSetUUIDList.
    return new Workout(
        preview.level(),
        preview.workout(),
        preview.getTotalTime(),
        KEGEL_PREVIEW_SESSION,
        kegelSessions,
        workout.customSetUUIDList());
  }

  /**
   * Used in post's log line; the custom settings are read live from CustomSessionManager, so they
   * show current preferences rather than those used for the last load.
   */
  @Override
  public String toString() {
    return "SessionManager{"
        + "levelPosition="
        + levelPosition
        + ", sessionPosition="
        + sessionPosition
        + ", plan="
        + (plan != null ? plan.getName() : "null")
        + ", selected="
        + (workout != null ? "L" + workout.level() + "-W" + workout.workout() : "null")
        + ", basic="
        + (basicSet != null ? basicSet : "null")
        + ", isLinkFound="
        + isLinkFound
        + ", isCustomSession="
        + isCustomSession
        + ", isBasic="
        + isBasic
        + ", isAdvanced="
        + isAdvanced
        + ", prefAdvanced="
        + customSessionManager.isAdvancedSessionsEnabled()
        + ", prefBasic="
        + customSessionManager.isCustomBasicEnabled()
        + ", prefLinked="
        + customSessionManager.isCustomSessionLinkedEnabled()
        + ", prefCustomPos="
        + customSessionManager.getCustomSessionPosition()
        + '}';
  }
}

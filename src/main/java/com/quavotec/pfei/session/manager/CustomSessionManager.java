/*
 * Stores and loads user-built custom sessions, their sets and each set's phases through the
 * inherited databaseApi, and keeps the custom-mode flags in preferences. Rows are linked by parent
 * UUID: a set's parent is its session's UUID, or a fixed key for the single basic set, and a
 * phase's parent is its set's UUID, so queries and deletes walk that chain level by level. Most
 * operations come in pairs: a "straight" method that does the work and returns its result
 * directly, and a wrapper that runs it inside place() and reports to an optional Observer. The
 * class is a singleton reached through getInstance().
 */
package com.quavotec.pfei.session.manager;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.manager.BaseManager;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

public class CustomSessionManager extends BaseManager {

    /**
     * Fixed parent key under which the one basic custom set is stored in place of a session UUID.
     */
    private static final String CUSTOM_BASIC_SESSION_PARENT = "com.quavotec.pfei.custom.basic.session";
    /**
     * Preference keys for the custom-mode flags and the saved position; changing a value makes
     * flags already stored under the old key unreadable.
     */
    private static final String KEY_CUSTOM_BASIC = "custom_data";
    private static final String KEY_CUSTOM_ADVANCED = "advanced";
    private static final String KEY_CUSTOM_LINKED = "Custom_linked";
    private static final String KEY_CUSTOM_POSITION = "custom_position";

    private final BasePreferencesApi basePreferencesApi = AppServices.get(BasePreferencesApi.class);

    public static CustomSessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private CustomSessionManager() {
    }

    //#region > Query <

    public void queryCustomSessions(Observer<List<CustomSession>> complete) {
        // The null check sits inside the placed task, so with no observer the query is not run at
        // all.
        place(() -> {
            if (complete != null) {
                complete.onChanged(straightQueryCustomSessions());
            }
        });
    }

    /**
     * Loads every session, then the sets of each session that has a UUID, then the phases of each
     * set that has a UUID, so one call runs 1 + sessions + total sets queries; two sessions with
     * three sets each give 1 + 2 + 6 = 9. A session without a UUID keeps whatever sets it already
     * held. The session query's result is iterated directly, so it is expected to be a list, not
     * null.
     */
    public List<CustomSession> straightQueryCustomSessions() {
        List<CustomSession> customSessions = databaseApi.query(CustomSession.class);

        for (CustomSession session : customSessions) {
            if (session.getUuid() != null) {
                session.setSets(databaseApi.query(CustomSet.class, session.getUuid()));
                for (CustomSet set : session.getSets()) {
                    if(set.getUuid() != null)
                        set.setPhases(databaseApi.query(Phase.class, set.getUuid()));
                }
            }
        }

        Logger.i("Query custom sessions. Size: %s", AppUtils.dumpList(customSessions));
        return customSessions;
    }

    public void queryBasicCustomSet(Observer<CustomSet> complete) {
        place(() -> {
            if (complete != null) {
                complete.onChanged(straightQueryBasicCustomSet());
            }
        });
    }

    /**
     * Returns the basic set, creating and inserting an empty one on first use, and returns null
     * only when that insert reports a negative id. The set's phases are then loaded and normalised
     * to squeeze then rest.
     */
    public CustomSet straightQueryBasicCustomSet() {
        List<CustomSet> result = databaseApi.query(CustomSet.class, CUSTOM_BASIC_SESSION_PARENT);
        CustomSet customSet;

        if (result != null && !result.isEmpty()) {
            Logger.i("Query basic custom set. Result size: %d", result.size());
            // When several sets share the basic parent key, only the first is used.
            customSet = result.get(0);
        } else {
            Logger.i("Query basic custom set. Empty. Inserting ... ");
            customSet = new CustomSet();
            customSet.setParent(CUSTOM_BASIC_SESSION_PARENT);
            long id = databaseApi.insert(customSet);
            if (id < 0)
                return null;
            else
                customSet.setId(id);
        }

        // Make sure out custom set contains correct phases.
        List<Phase> phases = databaseApi.query(Phase.class, customSet.getUuid());
        // Only exactly two phases are checked; with null or any other count the set is returned
        // without phases attached and nothing is renamed.
        if (phases != null && phases.size() == 2) {
            Phase phase1 = phases.get(0);
            Phase phase2 = phases.get(1);

            // If not - update the phases.
            if (!PhaseType.SQUEEZE.getName().equalsIgnoreCase(phase1.getName()) ||
                    !PhaseType.REST.getName().equalsIgnoreCase(phase2.getName())) {
                // Names are compared ignoring letter case, so a name differing only in case is
                // kept as stored; when either name is wrong, both phases are renamed.
                phase1.setName(PhaseType.SQUEEZE.getName());
                phase2.setName(PhaseType.REST.getName());
                customSet.setPhases(phases);
                // The update deletes every phase under this set's UUID and re-inserts the set's
                // phase list, so the phases must be attached first, as done above.
                straightUpdateCustomSet(customSet);
            }

            // Attached again so the returned set carries the phases whether or not renaming
            // happened.
            customSet.setPhases(phases);
        }
        return customSet;
    }

    public void queryCustomSetByUUID(String CustomSetUUID, Observer<CustomSet> complete) {
        place(() -> {
            if (complete != null) {
                complete.onChanged(straightCustomSetByUUID(CustomSetUUID));
            }
        });
    }

    /**
     * Matches on the set's own UUID rather than its parent and loads the phases of the first match
     * only. Returns null when nothing matches; no row is created here.
     */
    public CustomSet straightCustomSetByUUID(String CustomSetUUID) {
        List<CustomSet> result = databaseApi.queryByUUID(CustomSet.class, CustomSetUUID);
        if (result != null && !result.isEmpty()) {
            Logger.i("Query custom set by id. Result size: %d", result.size());
            CustomSet set = result.get(0);
            set.setPhases(databaseApi.query(Phase.class, set.getUuid()));
            return set;
        }
        Logger.i("Query custom set by id. Empty. Inserting ... ");
        return null;
    }
    //#endregion

    //#region > Insert <
    public void insertCustomSession(CustomSession customSession, Observer<CustomSession> complete) {
        // The id is stored on the session before the check, so a failed insert leaves the negative
        // id on the object while the observer receives null.
        place(() -> {
            long id = databaseApi.insert(customSession);
            customSession.setId(id);

            Logger.i("Custom session inserted. ID: %d. UUID: %s", customSession.getId(), customSession.getUuid());
            if (complete != null) {
                complete.onChanged(id < 0 ? null : customSession);
            }
        });
    }

    public void straightInsertCustomSessions(List<CustomSession> customSessions) {
        // Child sets are inserted only when the bulk session insert reports success; each set
        // keeps whatever parent it already carries, and its phases follow through
        // straightInsertCustomSet.
        if (databaseApi.insertAll(CustomSession.class, customSessions.toArray(new CustomSession[0]))) {
            for (CustomSession session : customSessions) {

                if (session.hasSets())
                    straightInsertCustomSets(session.getSets());

            }
        }
    }

    public void insertCustomSet(CustomSet customSet, Observer<CustomSet> complete) {
        place(() -> {
            CustomSet insertedSet = straightInsertCustomSet(customSet);
            if (complete != null) {
                // A negative id from the insert is reported to the observer as null.
                complete.onChanged(insertedSet.getId() < 0 ? null : insertedSet);
            }
        });
    }

    /**
     * Matches sets by parent, so a session UUID returns that session's sets, without their phases.
     */
    public List<CustomSet> straightQueryCustomSets(String sessionUUID) {
        return databaseApi.query(CustomSet.class, sessionUUID);
    }

    /**
     * Inserts the set row, then re-parents every phase to the set's UUID before the bulk insert,
     * so phases join this set whatever parent they had. The id is stored even when negative, and
     * phases are still inserted in that case.
     */
    public CustomSet straightInsertCustomSet(CustomSet customSet) {
        long id = databaseApi.insert(customSet);

        customSet.setId(id);
        if (customSet.hasPhases()) {
            List<Phase> phases = customSet.getPhases();
            for (Phase phase : phases) {
                phase.setParent(customSet.getUuid());
            }
            straightInsertPhases(phases);
        }

        Logger.i("Custom set inserted. ID: %d. UUID: %s", customSet.getId(), customSet.getUuid());
        return customSet;
    }

    public void straightInsertCustomSets(List<CustomSet> customSets) {
        for (CustomSet set : customSets) {
            straightInsertCustomSet(set);
        }
    }

    public void straightInsertPhases(List<Phase> phases) {
        // The insert result is only logged; callers get no failure signal.
        boolean state = databaseApi.insertAll(Phase.class, phases.toArray(new Phase[0]));
        Logger.i("Phases inserted. State: %s", state);
    }

    //#endregion

    //#region > Update <
    public void updateCustomSession(CustomSession customSession, Observer<Boolean> complete) {
        place(() -> {
            straightUpdateCustomSession(customSession);
            if (complete != null) {
                // The observer always receives true; the update's own outcome is not checked.
                complete.onChanged(true);
            }
        });
    }

    public void straightUpdateCustomSession(CustomSession customSession) {
        databaseApi.update(customSession);

        Logger.i("Custom session updated. UUID: %s", customSession.toString());
    }

    public void updateCustomSet(CustomSet customSet, Observer<Boolean> complete) {
        place(() -> {
            if (complete != null) {
                complete.onChanged(straightUpdateCustomSet(customSet));
            }
        });
    }

    /**
     * Replaces the set's phases wholesale: all stored phases under its UUID are deleted, the
     * in-memory list is re-parented and inserted. The return value reflects only the set row
     * update; phase delete and insert run regardless. getPhases() is iterated, so it must not be
     * null.
     */
    public boolean straightUpdateCustomSet(CustomSet customSet) {
        boolean result = databaseApi.update(customSet);

        databaseApi.delete(Phase.class, customSet.getUuid());
        for (Phase phase : customSet.getPhases()) {
            phase.setParent(customSet.getUuid());
        }
        straightInsertPhases(customSet.getPhases());

        Logger.i("Custom set updated: %s", customSet.toString());
        return result;
    }

    public void updateCustomSets(List<CustomSet> customSets, Observer<Boolean> complete) {
        place(() -> {
            straightUpdateCustomSets(customSets);
            if (complete != null) {
                complete.onChanged(true);
            }
        });
    }

    public void straightUpdateCustomSets(List<CustomSet> customSets) {
        // Only the set rows are written; their phases are left as stored.
        databaseApi.update(CustomSet.class, customSets.toArray(new CustomSet[0]));
        Logger.i("Custom sets updated: %d", customSets.size());
    }
    //#endregion


    //#region > Deletes <
    public void deleteCustomSession(CustomSession customSession, Observer<Boolean> complete) {
        place(() -> {
            straightDeleteCustomSession(customSession);
            if (complete != null) {
                complete.onChanged(true);
            }
        });
    }

    /**
     * Removes the session's sets and their phases but leaves the session row itself in place.
     */
    public void dropNonSavedCustomSession(CustomSession customSession, Observer<Boolean> complete) {
        place(() -> {
            // Drop any sets related to the session
            straightDeleteCustomSets(customSession.getUuid());

            if (complete != null) {
                complete.onChanged(true);
            }
        });
    }

    public void straightDeleteCustomSession(CustomSession customSession) {
        // Child set rows are removed by parent UUID before the session row.
        databaseApi.delete(CustomSet.class, customSession.getUuid());
        databaseApi.delete(customSession);

        Logger.i("Custom session deleted. UUID: %s", customSession.getUuid());
    }

    public void deleteCustomSet(CustomSet customSet, Observer<Boolean> complete) {
        place(() -> {
            straightDeleteCustomSet(customSet);
            if (complete != null) {
                complete.onChanged(true);
            }
        });
    }

    public void straightDeleteCustomSet(CustomSet customSet) {
        // Phases go first because they are found through the set's UUID.
        databaseApi.delete(Phase.class, customSet.getUuid());
        databaseApi.delete(customSet);

        Logger.i("Custom set deleted. UUID: %s", customSet.getUuid());
    }

    /**
     * Sets are queried before deleting because phases are keyed by set UUID; each set's phases are
     * removed, then all sets under the parent in one call. The logged count comes from that query.
     */
    public void straightDeleteCustomSets(String parentUUID) {
        List<CustomSet> result = databaseApi.query(CustomSet.class, parentUUID);
        for (CustomSet set : result) {
            databaseApi.delete(Phase.class, set.getUuid());
        }
        databaseApi.delete(CustomSet.class, parentUUID);

        Logger.i("Custom sets deleted: %d", result.size());
    }

    public void straightDeleteCustomSets(List<CustomSet> customSets) {
        for (CustomSet set : customSets) {
            straightDeleteCustomSet(set);
        }

        Logger.i("Custom sets deleted: %d", customSets.size());
    }
    //#endregion


    //#region > Basic Settings <

    public void hasAnyCustomEnabled(Observer<Boolean> callback) {
        // Advanced path: true only when the advanced flag is on and at least one stored session is
        // enabled. Basic path: true only when advanced is off and the basic flag is on. With
        // advanced on, basic on and no enabled session, the result is false, because basic is
        // ignored while advanced is on.
        place(() -> {
            boolean customEnabled = false;
            boolean basicCustomEnabled = false;

            List<CustomSession> customSessions = databaseApi.query(CustomSession.class);
            for (CustomSession session : customSessions) {
                if (session.isEnabled()) {
                    customEnabled = true;
                    break;
                }
            }

            if (isAdvancedSessionsEnabled() && customEnabled)
                customEnabled = true;
            else
                customEnabled = false;

            if (!isAdvancedSessionsEnabled() && isCustomBasicEnabled())
                basicCustomEnabled = true;

            if (callback != null)
                callback.onChanged(customEnabled || basicCustomEnabled);
        });
    }

    /**
     * Clears both flags only when at least one was set, and returns whether anything was cleared;
     * the linked flag and saved position are untouched.
     */
    public boolean dropCustomSelection() {
        boolean hasCustom = isCustomBasicEnabled() || isAdvancedSessionsEnabled();

        if (hasCustom) {
            setCustomBasicEnabled(false);
            setAdvancedSessionsEnabled(false);

            Logger.i("Dropped the custom session selection - the selected plan is active again.");
        }
        return hasCustom;
    }

    public boolean isCustomBasicEnabled() {
        // Reads false when the flag was never stored.
        return basePreferencesApi.get(KEY_CUSTOM_BASIC, false);
    }

    public void setCustomBasicEnabled(boolean state) {
        basePreferencesApi.put(KEY_CUSTOM_BASIC, state);
    }

    public boolean isAdvancedSessionsEnabled() {
        return basePreferencesApi.get(KEY_CUSTOM_ADVANCED, false);
    }

    public void setAdvancedSessionsEnabled(boolean state) {
        basePreferencesApi.put(KEY_CUSTOM_ADVANCED, state);
    }
    //#endregion

    //#region > Linked Custom session <

    public boolean isCustomSessionLinkedEnabled() {
        return basePreferencesApi.get(KEY_CUSTOM_LINKED, false);
    }

    public void setCustomSessionLinkedEnabled(boolean state) {
        basePreferencesApi.put(KEY_CUSTOM_LINKED, state);
    }

    public void saveCustomSessionPosition(int position) {
        basePreferencesApi.put(KEY_CUSTOM_POSITION, position);
    }

    public int getCustomSessionPosition() {
        // Reads 0 when no position was saved.
        return basePreferencesApi.get(KEY_CUSTOM_POSITION, 0);
    }
    //#endregion


    private static final class InstanceHolder {
        /**
         * The holder class creates the instance on first use of getInstance().
         */
        private static final CustomSessionManager INSTANCE = new CustomSessionManager();
    }
}

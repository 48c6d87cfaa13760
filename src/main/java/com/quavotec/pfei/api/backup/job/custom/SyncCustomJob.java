/*
 * Reconciles custom sessions between the local database and one remote database node, in the
 * direction set by the push flag. run reads local sessions through CustomSessionManager and takes
 * the remote list given to the constructor. It posts EMPTY when both sides are empty, uploads
 * local data when the remote side is empty, and otherwise calls syncSessions. syncSessions either
 * writes a merged list with one setValue or applies remote data locally, set by set.
 * convertToRemote, convertToLocal and parseCustomSet map entities, including an older remote set
 * format.
 */
package com.quavotec.pfei.api.backup.job.custom;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DatabaseReference;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.api.backup.model.Remote;
import com.quavotec.pfei.api.backup.model.custom.RemoteCustomCycle;
import com.quavotec.pfei.api.backup.model.custom.RemoteCustomPhase;
import com.quavotec.pfei.api.backup.model.custom.RemoteCustomSession;
import com.quavotec.pfei.api.backup.model.custom.RemoteCustomSet;
import com.quavotec.pfei.database.room.entities.BaseEntity;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.PhaseUtil;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class SyncCustomJob extends BackupJob {

    /**
     * True makes the local side master and syncSessions writes to the remote node; false makes the
     * remote side master and changes local data.
     */
    private final boolean push;
    /**
     * Used only to look up the squeeze and rest phase names in the old-format branch of
     * parseCustomSet.
     */
    private final Context context;
    /**
     * The node whose whole value push replaces; run posts FAILED when it is null.
     */
    private final DatabaseReference customSessionsReference;
    /**
     * Remote sessions already read by the caller; may be null, which run treats as an empty list.
     */
    private final List<RemoteCustomSession> serverCustomSessions;
    private final CustomSessionManager customSessionManager;


    public SyncCustomJob(Context context,
                         boolean push,
                         final DatabaseReference customSessionsReference,
                         final List<RemoteCustomSession> serverCustomSessions,
                         final Observer<BackupSyncResponse> response) {

        super();

        this.context = context;
        this.push = push;
        this.customSessionsReference = customSessionsReference;
        this.serverCustomSessions = serverCustomSessions;
        // Shared manager instance; every local read and write in this job goes through it.
        this.customSessionManager = CustomSessionManager.getInstance();

        // Registered here so the outcomes posted later by run, syncSessions and push reach the
        // caller.
        passObserver(response);
    }



    @Override
    public void run() {
        super.run();

        // The check comes before anything is read, so even a pull, which never writes to the
        // reference, fails without one.
        if (customSessionsReference == null) {
            Logger.e("Sync not happen per null reference.");
            post(BackupSyncResponse.FAILED);
            return;
        }

        // Copying into a fresh list leaves the caller's list untouched and turns a null list into
        // an empty one.
        final List<RemoteCustomSession> remoteCustomSessions = new LinkedList<>();

        if (serverCustomSessions != null && !serverCustomSessions.isEmpty()) {
            remoteCustomSessions.addAll(serverCustomSessions);
        }

        final List<CustomSession> localCustomSessions = customSessionManager.straightQueryCustomSessions();

        // With nothing on either side, the job reports EMPTY without touching the remote node.
        if (localCustomSessions.isEmpty() && remoteCustomSessions.isEmpty()) {
            Logger.i("No local or remote session. Quit.");
            post(BackupSyncResponse.EMPTY);
            return;
        }


        // This branch runs whatever the push flag is, so even a pull uploads the local sessions
        // when the remote side is empty.
        if (remoteCustomSessions.isEmpty()) {
            // nothing on remote, push local sessions and quit
            Logger.i("Remote sessions are empty. Push local: %d size", localCustomSessions.size());
            // Conversion uses each local session's sets as loaded by straightQueryCustomSessions.
            List<RemoteCustomSession> pushSessions = convertToRemote(localCustomSessions);
            Logger.i("Going to push: %d size", pushSessions.size());
            push(pushSessions);
            return;
        }

        syncSessions(remoteCustomSessions, localCustomSessions);
    }


    /**
     * Sorts sessions by entity equality into those on both sides and those on one side only.
     * Example with local {A, B} and remote {B, C}: newForLocal is {C}, newForRemote is {A}, and
     * equal is {B}. A push writes B and A, which drops C from the server. A pull inserts C,
     * updates B and deletes A locally.
     */
    private void syncSessions(final List<RemoteCustomSession> remoteCustomSessions,
                              final List<CustomSession> localCustomSessions) {


        // Converting first lets remote and local sessions be compared with the same entity equals.
        final List<CustomSession> localRemote = convertToLocal(remoteCustomSessions);
        final List<CustomSession> newForLocal = findNew(localRemote, localCustomSessions);
        Logger.i("New for local: %d size", newForLocal.size());

        final List<CustomSession> newForRemote = findNew(localCustomSessions, localRemote);
        Logger.i("New for remote: %d size", newForRemote.size());

        // On push the equal list holds the local copies and on pull the remote copies, so each
        // branch takes the master's version.
        final List<CustomSession> equalSessions = findEqual(push, localRemote, localCustomSessions);
        Logger.i("Equal for both: %d size", equalSessions.size());

        Logger.i("Remote sessions: %d size, Local: %d", localRemote.size(),
                localCustomSessions.size());

        final List<CustomSession> toPush = new LinkedList<>();

        // Remote-only sessions are left out, and setValue replaces the whole node, so those
        // sessions disappear from the server.
        if (push) {
            Logger.i("Going to push custom sessions. New for me going to be removed.");
            toPush.addAll(equalSessions);
            toPush.addAll(newForRemote);
            Logger.i("After merge: %d size. Expected: %d", toPush.size(), equalSessions.size() + newForRemote.size());
            push(convertToRemote(toPush));
        } else {
            Logger.i("Going to pull custom sessions.");

            // Remote-only sessions are added locally; an empty list skips the insert call.
            if (!newForLocal.isEmpty()) {
                customSessionManager.straightInsertCustomSessions(newForLocal);
                Logger.i("Inserted new custom sessions: %d size", newForLocal.size());
            } else {
                Logger.i("No new sessions found for local.");
            }


            // update existed sessions and their relations
            for (CustomSession remoteSession : equalSessions) {
                // The update goes through the matching local entity, which keeps any fields
                // convertToLocal never sets.
                for (CustomSession localSession : localCustomSessions) {
                    if (localSession.equals(remoteSession)) {
                        // remote is master as per pull
                        localSession.setEnabled(remoteSession.isEnabled());
                        localSession.setName(remoteSession.getName());
                        customSessionManager.straightUpdateCustomSession(localSession);

                        // Sets come from the remote copy. The local sets are queried again by
                        // session uuid rather than read from localSession.
                        List<CustomSet> remoteCustomSets = remoteSession.getSets();
                        // A non-empty remote set list is merged by uuid; an empty or missing list
                        // means the session has no sets, which the else branch handles.
                        if (remoteCustomSets != null && !remoteCustomSets.isEmpty()) {

                            // has some custom sets relations?
                            List<CustomSet> localCustomSets = customSessionManager.straightQueryCustomSets(localSession.getUuid());
                            // localToUpdate will hold remote sets that carry local ids;
                            // localToInsert will hold remote sets with no local uuid match.
                            List<CustomSet> localToUpdate = new LinkedList<>();
                            List<CustomSet> localToInsert = new LinkedList<>();

                            // update remote sets that exist locally, insert the others
                            for(CustomSet rc : remoteCustomSets) {
                                boolean found = false;
                                for (CustomSet lc : localCustomSets) {
                                    // Uuids match ignoring case, and the remote set takes the
                                    // local id so the update reaches the existing row.
                                    if (lc.getUuid().equalsIgnoreCase(rc.getUuid())) {
                                        rc.setId(lc.getId());
                                        localToUpdate.add(rc);
                                        found = true;
                                    }
                                }

                                if (!found) {
                                    localToInsert.add(rc);
                                }
                            }

                            // delete all relations that not exist on remote - means deleted
                            List<CustomSet> localToDelete = new LinkedList<>();
                            // Second pass in the other direction: local sets whose uuid is absent
                            // from the remote list are the ones deleted remotely.
                            for(CustomSet lc : localCustomSets) {
                                boolean found = false;
                                for (CustomSet rc : remoteCustomSets) {
                                    if (lc.getUuid().equalsIgnoreCase(rc.getUuid())) {
                                        found = true;
                                        break;
                                    }
                                }

                                if (!found) {
                                    localToDelete.add(lc);
                                }
                            }

                            customSessionManager.straightDeleteCustomSets(localToDelete);

                            for (CustomSet eachUpdate : localToUpdate) {
                                customSessionManager.straightUpdateCustomSet(eachUpdate);
                            }
                            customSessionManager.straightInsertCustomSets(localToInsert);

                            Logger.i("Updated CS from remote. Sets: %d, UUID: %s. Updated/Deleted: (%d/%d)",
                                    remoteSession.hasSets() ? remoteSession.getSets().size() : 0, localSession.getUuid(), localToUpdate.size(), localToDelete.size());
                        } else {
                            // cleanup existed relations there is no master
                            customSessionManager.straightDeleteCustomSets(localSession.getUuid());
                            Logger.i("No custom sets. Cleanup all.");
                        }
                    }
                }
            }


            // remove non existed remote sessions locally.
            for (CustomSession eachSession : newForRemote) {
                // Local-only sessions are treated as deleted remotely, because on pull the remote
                // side is master.
                customSessionManager.straightDeleteCustomSession(eachSession);
                Logger.i("Deleted local cause not found on remote: %s", eachSession.getUuid());
            }

            // SUCCESS is posted only after every local write above has returned.
            post(BackupSyncResponse.SUCCESS);
            Logger.i("Pull succeed.");
        }
    }

    /**
     * Replaces the whole node with the given list and posts SUCCESS right after calling setValue,
     * without observing the write's completion.
     */
    private void push(final List<RemoteCustomSession> customSessions) {
        customSessionsReference.setValue(customSessions);
        post(BackupSyncResponse.SUCCESS);
        Logger.i("Push of custom sessions succeed.");
    }




    /**
     * Maps one remote session: switchedOn becomes enabled only for YES, and each set goes through
     * parseCustomSet.
     */
    @Override
    protected <L extends BaseEntity, R extends Remote> L convertToLocal(final R remote) {
        final RemoteCustomSession remoteCustomSession = (RemoteCustomSession) remote;
        final CustomSession destination = new CustomSession();
        destination.setUuid(remoteCustomSession.getUuid());
        destination.setName(remoteCustomSession.getName());
        destination.setEnabled(parseState(remoteCustomSession.getSwitchedOn()));

        if (remoteCustomSession.getSets() != null) {
            final LinkedList<RemoteCustomSet> sourceCustomSets = new LinkedList<>(remoteCustomSession.getSets());
            // The LinkedHashSet keeps remote order and drops sets that are equal by CustomSet's
            // equals and hashCode.
            final LinkedHashSet<CustomSet> destinationCustomSets = new LinkedHashSet<>();
            CustomSet customSet;

            for (RemoteCustomSet eachRemoteCustomSet : sourceCustomSets) {
                // A set that throws, e.g. Integer.parseInt on a non-numeric duration, is logged
                // and skipped, so the other sets still load; a null result is skipped too.
                try {
                    customSet = parseCustomSet(destination, eachRemoteCustomSet);

                    if (customSet != null) {
                        destinationCustomSets.add(customSet);
                    }
                } catch (Exception ex) {
                    Logger.w("Skip custom set per error: %s", ex.getMessage());
                }
            }

            Logger.i("Parch custom set completed. In: %d. Out: %d", remoteCustomSession.getSets().size(), destinationCustomSets.size());
            destination.setSets(new LinkedList<>(destinationCustomSets));
        } else {
            // A missing set list becomes an empty list, so later code gets an empty list instead
            // of null.
            destination.setSets(new LinkedList<>());
        }

        return (L) destination;
    }


    /**
     * Writes only the new remote format: each set gets a cycle and a phase list, booleans become
     * "1"/"0" and numbers become decimal strings, which parseCustomSet reads back in its
     * new-format branch. The old squeeze, reps and rest set fields are never written here.
     */
    @Override
    protected <L extends BaseEntity, R extends Remote> R convertToRemote(final L local) {
        final CustomSession customSession = (CustomSession) local;
        final RemoteCustomSession remoteMasterObject = new RemoteCustomSession();

        remoteMasterObject.setUuid(customSession.getUuid());
        remoteMasterObject.setName(customSession.getName());
        remoteMasterObject.setSwitchedOn(customSession.isEnabled() ? YES : NO);

        final List<RemoteCustomSet> remoteCustomSets = new LinkedList<>();

        for (CustomSet customSet : customSession.getSets()) {
            RemoteCustomSet remoteCustomSet = new RemoteCustomSet();
            remoteCustomSet.setUuid(customSet.getUuid());

            RemoteCustomCycle remoteCustomCycle = new RemoteCustomCycle();
            remoteCustomCycle.setAutoChange(customSet.isAutoChange() ? "1" : "0");
            remoteCustomCycle.setIncrease(customSet.isIncrease() ? "1" : "0");

            remoteCustomCycle.setReps(String.valueOf(customSet.getReps()));
            remoteCustomCycle.setBy(String.valueOf(customSet.getAutoChangeBy()));
            remoteCustomCycle.setEvery(String.valueOf(customSet.getAutoChangeEvery()));

            remoteCustomSet.setCycles(remoteCustomCycle);

            List<RemoteCustomPhase> remoteCustomPhases = new LinkedList<>();
            RemoteCustomPhase remoteCustomPhase;

            for (Phase phase : customSet.getPhases()) {
                remoteCustomPhase = new RemoteCustomPhase();
                remoteCustomPhase.setAutoChange(phase.isAutoChange() ? "1" : "0");
                remoteCustomPhase.setIncrease(phase.isIncrease() ? "1" : "0");
                remoteCustomPhase.setName(phase.getName());
                remoteCustomPhase.setColor(String.valueOf(phase.getColor()));
                remoteCustomPhase.setSound(String.valueOf(phase.getSound()));
                remoteCustomPhase.setVibration(String.valueOf(phase.getVibration()));
                remoteCustomPhase.setDuration(String.valueOf(phase.getDuration()));
                remoteCustomPhase.setEvery(String.valueOf(phase.getAutoChangeEvery()));
                remoteCustomPhase.setBy(String.valueOf(phase.getAutoChangeBy()));

                remoteCustomPhases.add(remoteCustomPhase);
            }

            remoteCustomSet.setPhases(remoteCustomPhases);
            remoteCustomSets.add(remoteCustomSet);
        }

        remoteMasterObject.setSets(remoteCustomSets);

        return (R) remoteMasterObject;
    }

    /**
     * Returns null for a set that should be skipped; a NumberFormatException from a malformed
     * number propagates to convertToLocal, which also skips that set.
     */
    private CustomSet parseCustomSet(final CustomSession customSession, final RemoteCustomSet preCustomSet) {

        if (preCustomSet == null) {
            return null;
        }

        CustomSet customSet = new CustomSet();
        customSet.setParent(customSession.getUuid());
        customSet.setUuid(preCustomSet.getUuid());

        List<Phase> phases = new LinkedList<>();
        RemoteCustomCycle preCustomCycle;
        RemoteCustomPhase preCustomPhase;
        Phase phase;

        // The new format needs a cycle and at least one phase; anything else falls back to the old
        // fixed-field format.
        if (preCustomSet.getCycles() != null
                && preCustomSet.getPhases() != null && !preCustomSet.getPhases().isEmpty()) {
            // new remote variant, sub-collections

            for (int i = 0; i < preCustomSet.getPhases().size(); i++) {
                preCustomPhase = preCustomSet.getPhases().get(i);
                phase = new Phase();
                phase.setParent(customSet.getUuid());
                phase.setName(preCustomPhase.getName());

                // A blank duration, by or every leaves the Phase default in place, while a blank
                // vibration is set to 0.
                if (!TextUtils.isEmpty(preCustomPhase.getDuration())) {
                    phase.setDuration(Integer.parseInt(preCustomPhase.getDuration()));
                }

                // A bad or missing color is only logged, so the phase keeps its default color
                // instead of the whole set being dropped.
                try {
                    phase.setColor(Integer.parseInt(preCustomPhase.getColor()));
                } catch (Exception ex) {
                    Logger.i("Parse color exception.");
                }

                // if at remote, we have sound?
                if (TextUtils.isEmpty(preCustomPhase.getSound())) {
                    // parsed by name - backup default variant
                    phase.setSound(PhaseUtil.getSoundTypeByName(phase.getName()).getPosition());
                } else {
                    // custom, parse as usual
                    phase.setSound(Integer.parseInt(preCustomPhase.getSound()));
                }


                if (!TextUtils.isEmpty(preCustomPhase.getVibration())) {
                    phase.setVibration(Integer.parseInt(preCustomPhase.getVibration()));
                } else {
                    phase.setVibration(0);
                }

                // Flags are true only for exactly "1"; "true" or a blank value give false.
                phase.setAutoChange(!TextUtils.isEmpty(preCustomPhase.getAutoChange())
                        && preCustomPhase.getAutoChange().equals("1"));
                phase.setIncrease(!TextUtils.isEmpty(preCustomPhase.getIncrease())
                        && preCustomPhase.getIncrease().equals("1"));

                if (!TextUtils.isEmpty(preCustomPhase.getBy())) {
                    phase.setAutoChangeBy(Integer.parseInt(preCustomPhase.getBy()));
                }

                if (!TextUtils.isEmpty(preCustomPhase.getEvery())) {
                    phase.setAutoChangeEvery(Integer.parseInt(preCustomPhase.getEvery()));
                }

                phases.add(phase);
            }

            customSet.setPhases(phases);

            // set common properties
            preCustomCycle = preCustomSet.getCycles();

            // A blank reps value leaves the CustomSet default, which the final check rejects if
            // that default is 0.
            if (!TextUtils.isEmpty(preCustomCycle.getReps())) {
                customSet.setReps(Integer.parseInt(preCustomCycle.getReps()));
            }

            customSet.setAutoChange(!TextUtils.isEmpty(preCustomCycle.getAutoChange())
                    && preCustomCycle.getAutoChange().equals("1"));
            customSet.setIncrease(!TextUtils.isEmpty(preCustomCycle.getIncrease())
                    && preCustomCycle.getIncrease().equals("1"));

            if (!TextUtils.isEmpty(preCustomCycle.getBy())) {
                customSet.setAutoChangeBy(Integer.parseInt(preCustomCycle.getBy()));
            }

            if (!TextUtils.isEmpty(preCustomCycle.getEvery())) {
                customSet.setAutoChangeEvery(Integer.parseInt(preCustomCycle.getEvery()));
            }
        } else {
            // old remote variant, fixed properties. lets construct squeeze + rest phases and other.
            if (TextUtils.isEmpty(preCustomSet.getSqueeze())
                    || TextUtils.isEmpty(preCustomSet.getReps())
                    || TextUtils.isEmpty(preCustomSet.getRest())) {
                // can't be default - skip
                Logger.w("Skip non-valid default old set. Some values are null.");
                // Any blank old field drops the set instead of inventing a value for it.
                return null;
            }


            // default values
            customSet.setReps(AppUtils.parseIntValue(preCustomSet.getReps(), 1));

            // The old format has no phase details, so two phases are built with fixed colors 1 and
            // 8 and the default squeeze and rest sounds; names come from app string resources, so
            // they follow the device language.
            Phase squeezeDev = new Phase();
            squeezeDev.setParent(customSet.getUuid());
            squeezeDev.setName(context.getString(com.quavotec.pfei.R.string.squeeze));
            squeezeDev.setColor(1);
            squeezeDev.setSound(PhaseUtil.DEF_SQUEEZE_SOUND);
            squeezeDev.setVibration(0);
            // Squeeze and rest were only checked for blanks, so a non-numeric value throws here
            // and the caller skips the set.
            squeezeDev.setDuration(Integer.parseInt(preCustomSet.getSqueeze()));

            Phase restDev = new Phase();
            restDev.setParent(customSet.getUuid());
            restDev.setName(context.getString(com.quavotec.pfei.R.string.rest));
            restDev.setColor(8);
            restDev.setSound(PhaseUtil.DEF_REST_SOUND);
            restDev.setVibration(0);
            restDev.setDuration(Integer.parseInt(preCustomSet.getRest()));

            phases.add(squeezeDev);
            phases.add(restDev);

            customSet.setPhases(phases);
        }


        // be sure reps always set.
        if (customSet.getReps() == 0) {
            // Catches a reps value of 0 from either branch, e.g. a remote reps of "0" in the new
            // format; the set is dropped.
            Logger.w("CustomSet can't have 0 reps. Skip it.");
            return null;
        }

        return customSet;
    }





}

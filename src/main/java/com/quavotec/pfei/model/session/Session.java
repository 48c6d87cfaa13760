/*
 * Mutable model of one training session, named by a module (master) name and a variant name. It
 * holds level, session number, position, maintenance level, phases, custom set UUIDs and running
 * squeeze tallies. The two-argument constructor creates empty lists with the default format set.
 * The full constructor calls it first and then copies the given values and list contents.
 * getTotalTime lazily sums the phase durations and caches the result, and shallowClone copies
 * everything except the level, which the caller supplies.
 */
package com.quavotec.pfei.model.session;

import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.manager.session.type.PositionType;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private final String name;
    private final String masterName;
    private final String variantName;
    private int level;
    private int session;
    /**
     * Zero means "not yet computed" for getTotalTime's cache.
     */
    private int totalTime = 0;
    /**
     * Running sum of the durations passed to addSqueeze, or a preset value from the full
     * constructor.
     */
    private int squeezeDuration;
    private int squeezeCount;
    private int maintenanceLevel;
    private final List<Phase> phases;
    private boolean isDefaultFormat;
    private PositionType position;
    private final List<String> customSetUUIDList;


    public Session(String masterName, String variantName) {
        // name always equals variantName, so getName returns the variant, not the combined name.
        this.name = variantName;
        this.masterName = masterName;
        this.variantName = variantName;
        this.phases = new ArrayList<>();
        this.customSetUUIDList = new ArrayList<>();
        this.isDefaultFormat = true;
    }

    /**
     * Constructor used for session cut by level
     *
     * @param masterName         name of module
     * @param variantName        name of session
     * @param position           position
     * @param level              level
     * @param session            session
     * @param maintenanceLevel   maintenance level
     * @param totalTime          used for fast access and calculation
     * @param squeezeCount       used for fast access and calculation
     * @param squeezeDuration    used for fast access and calculation
     * @param phases             list of phases
     * @param customSetUUIDList  list of custom sets
     */
    public Session(
            String masterName, String variantName, PositionType position,
            int maintenanceLevel, int level, int session, int squeezeCount,
            int squeezeDuration, int totalTime, boolean isDefaultFormat,
            List<Phase> phases, List<String> customSetUUIDList) {

        // Delegating first creates the two lists, so the addAll calls below fill fresh ArrayLists;
        // a null phases or UUID list throws NullPointerException there.
        this(masterName, variantName);
        this.position = position;
        this.maintenanceLevel = maintenanceLevel;
        this.level = level;
        this.session = session;
        this.squeezeCount = squeezeCount;
        this.squeezeDuration = squeezeDuration;
        this.totalTime = totalTime;
        this.isDefaultFormat = isDefaultFormat;

        // Copies the elements, so this session's list is a separate container, but the Phase
        // objects are shared with the caller.
        this.phases.addAll(phases);
        this.customSetUUIDList.addAll(customSetUUIDList);
    }

    public String getName() {
        return name;
    }

    public String getSessionName() {
        // For example, master "Module" and variant "Basic" give "Module: Basic".
        return this.masterName + ": " + this.variantName;
    }

    public String getMasterName() {
        return masterName;
    }

    /**
     * add information about performed squeeze during session
     *
     * @param squeezeDuration - duration of squeeze
     */
    public void addSqueeze(int squeezeDuration) {
        // Two squeezes of 5 and 10 give squeezeDuration 15 and squeezeCount 2.
        this.squeezeDuration += squeezeDuration;
        this.squeezeCount++;
    }

    public int getSqueezeDuration() {
        return squeezeDuration;
    }

    public int getSqueezeReps() {
        return squeezeCount;
    }

    public void addPhase(Phase phase) {
        this.phases.add(phase);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public int getTotalTime() {
        // Once a non-zero total is cached, phases added later do not change it; a sum of zero is
        // recomputed on every call.
        if (totalTime != 0) return totalTime;
        int tempTime = 0;
        // For example, phases of 30 and 60 give 90, which is stored in totalTime.
        for (Phase phase : phases) tempTime += phase.getDuration();
        totalTime = tempTime;
        return totalTime;
    }

    public List<Phase> getPhases() {
        // Returns the live list, so changes made by callers change this session.
        return phases;
    }

    public boolean isDefaultFormat() {
        return isDefaultFormat;
    }

    public void setDefaultFormat(boolean defaultFormat) {
        isDefaultFormat = defaultFormat;
    }

    public List<String> getCustomSetUUIDList() {
        return customSetUUIDList;
    }

    public void addCustomSetUUID(String customSetUUID) {
        this.customSetUUIDList.add(customSetUUID);
    }

    public void setPosition(PositionType position) {
        this.position = position;
    }

    public PositionType getPosition() {
        return this.position;
    }

    public void setMaintenanceLevel(int maintenanceLevel) {
        this.maintenanceLevel = maintenanceLevel;
    }

    public int getMaintenanceLevel() {
        return maintenanceLevel;
    }



    /**
     * Builds new list containers that hold the same Phase objects and UUID strings. The squeeze
     * tallies and the cached totalTime are carried over unchanged, and only the level is replaced.
     */
    public Session shallowClone(int level) {
        return new Session(
                this.masterName, this.variantName,  position,
                this.maintenanceLevel, level, session,
                squeezeCount,squeezeDuration, totalTime,
                isDefaultFormat,phases, customSetUUIDList);
    }

    @Override
    public String toString() {
        // Calls getTotalTime, so logging a session can compute and cache its total.
        return "Session{" +
                "master='" + masterName + "'" +
                "variant='" + variantName + "', " +
                "level=" + level +
                ", session=" + session +
                ", totalTime=" + getTotalTime() +
                ", phases=" + phases.size() +
                "}";
    }

}

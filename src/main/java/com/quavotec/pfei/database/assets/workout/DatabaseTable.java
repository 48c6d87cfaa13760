/*
 * Names each table the workout loader reads; getType returns the exact SQLite table name, which
 * DatabaseJob passes straight to query.
 */
package com.quavotec.pfei.database.assets.workout;

public enum DatabaseTable {

    EXERCISES("Exercises"),
    SESSIONS("Sessions"),
    LOCAL("Local"),
    COLOURS("Colours"),
    WORKOUT_DETAILS("WorkoutDetails"),
    WORKOUT_PLAN("WorkoutPlan"),
    DB_VERSION("DBVersion"),
    WHATS_NEW("WhatsNew"),
    MASTER("Master"),

    VARIANTS("Variants"),
    OLD_NEW("OldNew"),
    AUDIO_STYLE("AudioStyle"),
    ;

    private final String type;

    DatabaseTable(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

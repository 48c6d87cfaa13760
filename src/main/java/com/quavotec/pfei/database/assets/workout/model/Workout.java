/*
 * Describes a playable workout as a level and number, a stored time, an optional preview key, an
 * ordered list of sessions and a list of custom set UUIDs, all parcelable for Android. Totals are
 * recomputed by summing session step durations, not taken from the stored time field. Reading back
 * relies on the Parcel constructor consuming fields in the same order writeToParcel emits them.
 */
package com.quavotec.pfei.database.assets.workout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavotec.pfei.utils.UiUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public record Workout(
        int level,
        int workout,
        int time,
        String previewKey,
        List<WorkoutSession> sections,

        List<String> customSetUUIDList
) implements Parcelable {

    /**
     * Builds a {@code Workout} whose only section is the given session;
     * level/number are {@code 1} and the total time is the sum of all step durations.
     *
     * @param session the session to play; must not be {@code null}
     */
    public static Workout singlePlayback(final WorkoutSession session) {
        // A null session or null steps leave the total at 0, though requireNonNull below still
        // throws for a null session; steps of 30, 45 and null give 75.
        int total = 0;
        if (session != null && session.steps() != null) {
            for (final WorkoutStep step : session.steps()) {
                if (step != null) {
                    total += step.duration();
                }
            }
        }
        return new Workout(1, 1, total, null,
                List.of(Objects.requireNonNull(session)),
                Collections.emptyList());
    }

    public Workout(Parcel in) {
        this(
                in.readInt(),
                in.readInt(),
                in.readInt(),
                in.readString(),
                in.createTypedArrayList(WorkoutSession.CREATOR),
                in.createStringArrayList()
        );
    }

    public int getTotalTime() {
        int time = 0;
        // Null sections, sessions and steps are skipped, so an empty workout yields 0 instead of
        // throwing.
        if (sections != null && !sections.isEmpty()) {
            for (WorkoutSession session : sections()) {
                if (session == null) {
                    continue;
                }
                if (session.steps() != null) {
                    for (WorkoutStep step : session.steps()) {
                        if (step != null) {
                            time = time + step.duration();
                        }
                    }
                }
            }
        }
        return time;
    }

    public int totalSteps() {
        int time = 0;
        // Unlike getTotalTime, this needs a non-null sections list; sessions with 3 and 4 steps
        // give 7.
        for (WorkoutSession session : sections()) {
            if (session != null && session.steps() != null) {
                time += session.steps().size();
            }
        }
        return time;
    }

    public boolean isValid() {
        return sections() != null && !sections().isEmpty();
    }

    /**
     * Only both fields being -1 marks a custom workout.
     */
    public boolean isCustom() {
        return level == -1 && workout == -1;
    }

    public String details() {
        // Formats the result as level:workout:time, using the computed total rather than the
        // stored time.
        return level + ":" + workout + ":" + UiUtils.formatTime(getTotalTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Mirrors the Parcel constructor's reads: three ints, the string, the session list, then
        // the string list.
        parcel.writeInt(level);
        parcel.writeInt(workout);
        parcel.writeInt(time);
        parcel.writeString(previewKey);
        parcel.writeTypedList(sections);
        parcel.writeStringList(customSetUUIDList);
    }

    public static final Parcelable.Creator<Workout> CREATOR = new Parcelable.Creator<>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };
}

/*
 * Describes one step of a session as an exercise plus step-specific slot, duration, colour value
 * and optional name and sound overrides. Names fall back to the exercise's or step's own values,
 * animation builds a JSON asset path from the exercise animation, duration and gender, and
 * getColor picks one of the exercise's hex colours by graphic style and dark mode.
 */
package com.quavotec.pfei.database.assets.workout.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavotec.pfei.menu.entities.Graphic;
import com.quavotec.pfei.model.type.GenderType;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * One step of a workout session: an {@link Exercise} with step-specific play configuration (order,
 * timing, color, name overrides).
 */
public record WorkoutStep(
        int slot,
        String exerciseType,
        int duration,
        Exercise exercise,
        int colorRes,
        String displayNameOverride,
        String soundExerciseTypeOverride
) implements Parcelable {

    /**
     * Used with matches(), so the whole name must be Elevator followed by digits: "Elevator12"
     * qualifies, "Elevator12_SEX" does not.
     */
    private static final Pattern TIMED_ELEVATOR = Pattern.compile("Elevator\\d+");

    /**
     * The shorter constructors set colorRes to 0 and leave both overrides null.
     */
    public WorkoutStep(int slot, String exerciseType, int duration, Exercise exercise) {
        this(slot, exerciseType, duration, exercise, 0, null, null);
    }

    public WorkoutStep(int slot, String exerciseType, int duration, Exercise exercise, int colorRes) {
        this(slot, exerciseType, duration, exercise, colorRes, null, null);
    }

    public WorkoutStep(
            int slot,
            String exerciseType,
            int duration,
            Exercise exercise,
            int colorRes,
            String displayNameOverride
    ) {
        this(slot, exerciseType, duration, exercise, colorRes, displayNameOverride, null);
    }

    /** Exercise type used for audio; the override when set, otherwise the step's exercise type. */
    public String soundExerciseType() {
        return soundExerciseTypeOverride != null ? soundExerciseTypeOverride : exerciseType;
    }

    public String displayName() {
        return displayNameOverride != null ? displayNameOverride : exercise.displayName();
    }

    /**
     * Resolves the animation asset path for {@code gender}, including timed circle/elevator variants
     * and gender-specific exercises.
     */
    public String animation(GenderType gender) {
        // The checks run in this order, so a name containing ExerciseCircle always takes the timed
        // path. Timed paths use the step duration: "Elevator3" with duration 30 gives
        // "exercises/Elevator30.json".
        String exerciseAnimation = exercise.animation();
        if (exerciseAnimation.contains("ExerciseCircle")) {
            return timedAsset("ExerciseCircle");
        }
        if (TIMED_ELEVATOR.matcher(exerciseAnimation).matches()) {
            return timedAsset("Elevator");
        }
        if (exerciseAnimation.contains("_SEX")) {
            // Only MALE gets _M; every other value, null included, gets _F, so "Squat_SEX" for
            // FEMALE becomes "exercises/Squat_F.json".
            String genderTag = gender == GenderType.MALE ? "_M" : "_F";
            return String.format(Locale.ENGLISH, "exercises/%s.json",
                    exerciseAnimation.replace("_SEX", genderTag));
        }
        return String.format(Locale.ENGLISH, "exercises/%s.json", exerciseAnimation);
    }

    /**
     * Locale.ENGLISH keeps the %d digits ASCII whatever the device locale.
     */
    private String timedAsset(String prefix) {
        return String.format(Locale.ENGLISH, "exercises/%s%d.json", prefix, duration);
    }

    /**
     * Returns null when the exercise has no colour entry; otherwise parses the chosen hex string,
     * and Color.parseColor throws IllegalArgumentException if it cannot parse it.
     */
    public Integer getColor(Graphic graphic, boolean isDarkMode) {
        ColourEntry colour = exercise.color();

        if (colour == null) {
            return null;
        }

        String hexColour;
        switch (graphic) {
            case NEUTRAL -> hexColour = isDarkMode ? colour.neutralDark() : colour.neutralLight();
            case REVERSED -> hexColour = isDarkMode ? colour.reversedDark() : colour.reversedLight();
            case STANDARD -> hexColour = isDarkMode ? colour.standardDark() : colour.standardLight();
            // A null graphic already fails at the switch with a NullPointerException.
            default -> throw new IncompatibleClassChangeError();
        }

        return Color.parseColor(hexColour);
    }

    /**
     * Uses the same null test as getColor, so true means getColor returns a value.
     */
    public boolean isColorApplicable() {
        return exercise.color() != null;
    }

    /**
     * Reads in writeToParcel's order; the exercise is unparcelled with Exercise's class loader.
     */
    public WorkoutStep(Parcel in) {
        this(
                in.readInt(),
                in.readString(),
                in.readInt(),
                in.readParcelable(Exercise.class.getClassLoader()),
                in.readInt(),
                in.readString(),
                in.readString()
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(slot);
        dest.writeString(exerciseType);
        dest.writeInt(duration);
        dest.writeParcelable(exercise, flags);
        dest.writeInt(colorRes);
        dest.writeString(displayNameOverride);
        dest.writeString(soundExerciseTypeOverride);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorkoutStep> CREATOR = new Creator<>() {
        @Override
        public WorkoutStep createFromParcel(Parcel in) {
            return new WorkoutStep(in);
        }

        @Override
        public WorkoutStep[] newArray(int size) {
            return new WorkoutStep[size];
        }
    };
}

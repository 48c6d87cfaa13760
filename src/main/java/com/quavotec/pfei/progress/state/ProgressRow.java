package com.quavotec.pfei.progress.state;

/**
 * A single entry in the progress timeline. For {@link Type#NOTE} rows {@link #title} is the note
 * text itself.
 */
public record ProgressRow(Type type, String title, String subtitle, int workouts, float fill,
                          boolean current, String marker, String date) {

    public enum Type {
        INTRO, LEVEL, BONUS, MAINTENANCE, NOTE
    }

    /**
     * A note row carrying only its text.
     */
    public static ProgressRow note(String message) {
        // Zero workouts and fill, not current, and a null marker and date. The adapter reads none
        // of these for note rows.
        return new ProgressRow(Type.NOTE, message, "", 0, 0f, false, null, null);
    }
}

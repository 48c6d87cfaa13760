/*
 * Rebuilds a workout so that each step marked voiceDuration lasts as long as its spoken cue.
 * retime() reads the sound option, the workout data and the language from AppServices once, then
 * walks the sections and steps in play order. A set of already cued exercise types is shared
 * across the whole walk, so the first cue of a type is timed by its intro lines and later cues by
 * the repeat line. spokenSeconds() looks those lengths up, and steps, sessions and the workout are
 * rebuilt with only the durations changed.
 */
package com.quavotec.pfei.session.helper;

import android.text.TextUtils;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.locale.LocaleSupport;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.Exercise;
import com.quavotec.pfei.database.assets.workout.model.VoiceLengths;
import com.quavotec.pfei.database.assets.workout.model.Workout;
import com.quavotec.pfei.database.assets.workout.model.WorkoutSession;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives the voice-timed steps ({@link Exercise#voiceDuration()}) the length of the voice line
 * that {@link SoundManager} plays for them, in the selected voice and the app language, taken
 * from the voice-length tables ({@link VoiceLengths}). With a chime or minimal sound option, or
 * with no known length, a step keeps its own duration.
 */
public final class VoiceDurationResolver {

    /** Audio slot of the repeat line; slots 2..7 hold the intro lines, as in SoundManager. */
    private static final int REPEAT_SLOT = 1;
    private static final int FIRST_INTRO_SLOT = 2;

    /** Marks an empty audio slot. */
    private static final String NONE = "0";

    private VoiceDurationResolver() {
    }

    /**
     * @return a copy of the workout with the voice-timed steps retimed; null for null
     */
    public static Workout retime(Workout workout) {
        if (workout == null || workout.sections() == null) {
            // Null stays null, and a workout without sections is returned as it is.
            return workout;
        }
        SoundManager.SoundOption option = SoundManager.resolveOption(AppServices.get(PreferenceApi.class));
        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        WorkoutData data = databaseApi == null ? null : databaseApi.getWorkoutData();
        // With a non-voice option or no workout data, the same workout object is returned, not a
        // copy.
        if (!option.isVoice() || data == null) {
            return workout;
        }
        LocaleApi localeApi = AppServices.get(LocaleApi.class);
        // Without a LocaleApi, the English lengths are used.
        String language = (localeApi != null ? localeApi.getLocaleSupport() : LocaleSupport.EN).getCode();

        // Exercise types cued before, in play order: the first cue of a type speaks an intro line.
        Set<String> cued = new HashSet<>();
        List<WorkoutSession> sections = new ArrayList<>();
        for (WorkoutSession session : workout.sections()) {
            if (session == null || session.steps() == null) {
                // Null sessions and sessions without steps are kept in place, so the section
                // positions do not shift.
                sections.add(session);
                continue;
            }
            List<WorkoutStep> steps = new ArrayList<>();
            for (WorkoutStep step : session.steps()) {
                if (step == null) {
                    steps.add(null);
                    continue;
                }
                // The sound exercise type picks whose lines are spoken; the step's own exercise is
                // used when that type is not in the data.
                Exercise cue = data.exercisesByType().get(step.soundExerciseType());
                if (cue == null) {
                    cue = step.exercise();
                }
                // The type is marked as cued for every step, timed or not, so a non-voice step of
                // a type also uses up the intro for the steps after it.
                boolean first = cue != null && cued.add(cue.exerciseType());
                Double seconds = step.exercise() != null && step.exercise().voiceDuration() && cue != null
                        ? spokenSeconds(data.voiceLengths(), option.getLetter(), language, cue, first)
                        : null;
                if (seconds == null) {
                    steps.add(step);
                    continue;
                }
                // Rounded up to whole seconds, so a 3.2-second line gives a 4-second step.
                int duration = (int) Math.ceil(seconds);
                Logger.i("Voice timing: %s takes %ds instead of %ds.", step.exerciseType(), duration, step.duration());
                // Every field except the duration is copied over.
                steps.add(new WorkoutStep(step.slot(), step.exerciseType(), duration, step.exercise(),
                        step.colorRes(), step.displayNameOverride(), step.soundExerciseTypeOverride()));
            }
            sections.add(new WorkoutSession(session.section(), session.autoplay(), session.previewKey(),
                    session.previewDisplay(), session.reason(), session.next(), session.reps(),
                    session.time(), steps));
        }
        return new Workout(workout.level(), workout.workout(), workout.time(), workout.previewKey(),
                sections, workout.customSetUUIDList());
    }

    /**
     * The spoken length of the cue: on a first appearance the longest intro line, since one of
     * them is picked at random (the repeat line when there is none); otherwise the repeat line.
     * Null when no line has a known length.
     */
    private static Double spokenSeconds(VoiceLengths lengths, String letter, String language,
                                        Exercise cue, boolean first) {
        // Example: intro lines of 2.4 and 3.1 seconds give 3.1.
        if (first) {
            boolean hasIntro = false;
            Double longest = null;
            for (int slot = FIRST_INTRO_SLOT; slot <= Exercise.AUDIO_SLOTS; slot++) {
                String file = cue.getAudio(slot);
                if (isBlank(file)) {
                    continue;
                }
                hasIntro = true;
                Double seconds = lengths.seconds(letter, file.trim(), language);
                if (seconds != null && (longest == null || seconds > longest)) {
                    longest = seconds;
                }
            }
            // If some intro slot is filled but none has a known length, null is returned and the
            // repeat line is not tried.
            if (hasIntro) {
                return longest;
            }
        }
        String repeat = cue.getAudio(REPEAT_SLOT);
        return isBlank(repeat) ? null : lengths.seconds(letter, repeat.trim(), language);
    }

    private static boolean isBlank(String value) {
        // A slot counts as empty when it holds empty text or "0", with spaces ignored.
        return TextUtils.isEmpty(value) || NONE.equals(value.trim());
    }
}

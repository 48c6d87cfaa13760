package com.quavotec.pfei.manager.settings;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.locale.LocaleSupport;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.WorkoutData;
import com.quavotec.pfei.database.assets.workout.model.AudioStyles;
import com.quavotec.pfei.database.assets.workout.model.Exercise;
import com.quavotec.pfei.database.assets.workout.model.WorkoutStep;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.session.manager.type.SoundType;
import com.quavotec.pfei.session.media.SessionPlayerService;
import com.quavotec.pfei.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.IntFunction;

/**
 * Plays workout cue sounds. Each distinct path gets one MediaPlayer kept in the pool, so a
 * repeated cue reuses its prepared player instead of reopening the file.
 */
public class SoundManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String SOUND_ROOT = "sound";

    /**
     * Sub-folders of sound/ in the assets.
     */
    private static final String CHIME_DIR = "chime";
    private static final String ELEVATOR_DIR = "elevator";
    private static final String MINIMAL_DIR = "minimal";
    private static final String SAMPLES_DIR = "samples";

    private static final String CHIME_SUFFIX = "_Chime";
    private static final String MINIMAL_SUFFIX = "_Minimal";
    private static final String EXTENSION = ".m4a";

    /**
     * Base file names of the workout-complete cues.
     */
    private static final String CHIME_COMPLETE = "Complete_Chime_Final";
    private static final String MINIMAL_COMPLETE = "Complete_Minimal_Final";
    private static final String COMPLETE_BASE = "complete";

    /**
     * Base file names of the style previews in sound/samples/.
     */
    private static final String SAMPLE_CHIME = "SampleChime";
    private static final String SAMPLE_MINIMAL = "SampleMinimal";
    private static final String SAMPLE_VOICE_PREFIX = "SampleVoice_";

    /**
     * Value that marks an empty sound or audio slot.
     */
    private static final String NONE = "0";

    public static final String NO_SOUND_KEY = "None";

    /**
     * Audio slot of the repeat line, used after an exercise was cued once.
     */
    private static final int AUDIO_REPEAT_SLOT = 1;

    /**
     * First audio slot of the intro lines, used on the first cue of an exercise.
     */
    private static final int AUDIO_INTRO_FIRST_SLOT = 2;

    /**
     * Option used when no option preference has been stored yet.
     */
    private static final SoundManager.SoundOption DEFAULT_OPTION = SoundOption.VOICE_A;

    private final Context context;
    /**
     * Keyed by the exact path passed to play. Entries stay until release(); stop() and pause()
     * leave them in place.
     */
    private final Map<String, MediaPlayer> pool;

    /**
     * The gain last applied to a player, 0..1.
     */
    private float appliedGain = 1.0f;

    /**
     * Listings of the sound/ sub-folders, keyed by lowercased file name, loaded once per folder.
     */
    private final Map<String, Map<String, String>> bundledFiles = new HashMap<>();

    /**
     * Picks one of the available intro lines.
     */
    private final Random random = new Random();

    /**
     * Holds only the players that pause() found playing, so resume() restarts exactly those and
     * nothing that had already finished.
     */
    private final List<MediaPlayer> pausedPlayers = new ArrayList<>();

    /**
     * Players that are being prepared and may still start - see {@link #play} and
     * {@link #onPrepared}.
     */
    private final Set<MediaPlayer> pendingStart = Collections.synchronizedSet(new HashSet<>());

    /**
     * Exercise types already cued this session; the first cue of each plays an intro line.
     */
    private final Set<String> playedExerciseTypes = new HashSet<>();

    /**
     * True while the screen is away with background audio on: the cues then go to the
     * {@link SessionPlayerService}.
     */
    private boolean playsInService;

    public SoundManager(Context context) {
        this.context = context;
        pool = new HashMap<>();
    }

    /**
     * Stops playback and forgets which exercises were already cued.
     */
    public void resetSession() {
        stop();
        playedExerciseTypes.clear();
    }

    /**
     * The selected sound option, or {@code null} when option preferences exist but none is on.
     * Falls back to {@link #DEFAULT_OPTION} when no option preference was ever stored.
     */
    public static SoundOption selectedOption(PreferenceApi preferenceApi) {
        boolean anySelected = false;
        // Returns the first enabled option in enum declaration order, so if several keys are true,
        // CHIME wins over the voices.
        for (SoundOption option : SoundOption.values()) {
            if (preferenceApi.get(option.getPrefKey(), false)) {
                return option;
            }
            // Records whether any option key was ever stored, even as false. All keys stored as
            // false gives null (sound off); no keys at all means nothing was chosen yet, which
            // gets the default.
            anySelected |= preferenceApi.contains(option.getPrefKey());
        }
        return anySelected ? null : DEFAULT_OPTION;
    }

    /**
     * The selected option, or {@link #DEFAULT_OPTION} when none is selected.
     */
    public static SoundOption resolveOption(PreferenceApi preferenceApi) {
        SoundOption choice = selectedOption(preferenceApi);
        return choice != null ? choice : DEFAULT_OPTION;
    }

    /**
     * Plays the cue of the given step in the given option. The first cue of an exercise type in
     * the session plays an intro line, later ones the repeat line.
     */
    public void playTurn(SoundOption option, WorkoutStep step) {
        if (step == null) {
            return;
        }

        Exercise exercise = resolveCueExercise(step);
        if (exercise == null) {
            Logger.i("No cue exercise resolved for step type '%s' (sound type '%s'). Skip.",
                    step.exerciseType(), step.soundExerciseType());
            return;
        }

        // Set.add is true only for the first call with this type, so it both reports and records
        // the first appearance. The type counts as cued even when no sound path is found for it.
        playTurn(option, exercise, playedExerciseTypes.add(exercise.exerciseType()));
    }

    /**
     * A null option plays nothing.
     */
    private void playTurn(SoundOption option, Exercise exercise, boolean firstAppearance) {
        if (option == null || exercise == null) {
            return;
        }

        String path = cuePath(option, exercise, firstAppearance);
        if (path == null) {
            Logger.i("No sound for exercise '%s' (option %s). Skip.", exercise.exerciseType(), option);
            return;
        }

        play(path);
    }

    /**
     * The cue path for the exercise in the currently selected elevator style, or null.
     */
    public String cuePath(SoundOption option, Exercise exercise, boolean firstAppearance) {
        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        ElevatorStyle style = preferenceApi != null ? ElevatorStyle.selected(preferenceApi) : null;
        return cuePath(option, style, exercise, firstAppearance);
    }

    /**
     * The cue path for the exercise, or null. A styled cue is preferred; without one the
     * exercise's own cue for the option is used.
     */
    public String cuePath(SoundOption option, ElevatorStyle style, Exercise exercise, boolean firstAppearance) {
        if (style != null) {
            String framed = styledCuePath(option, style, exercise, firstAppearance);
            if (framed != null) {
                return framed;
            }
        }

        // The option must not be null here; a switch on a null enum throws NullPointerException.
        switch (option) {
            case CHIME:
                return chimePath(exercise);
            case MINIMAL:
                return minimalPath(exercise);
            default:
                return voicePath(option, exercise, firstAppearance);
        }
    }

    /**
     * Plays the workout-complete cue of the option.
     */
    public void playComplete(SoundOption option) {
        String path = completePath(option);
        if (path != null) {
            play(path);
        }
    }

    public String completePath(SoundOption option) {
        if (option == null) {
            return null;
        }

        if (option.isChime()) {
            return chimeAsset(CHIME_COMPLETE + EXTENSION);
        }

        if (option == SoundOption.MINIMAL) {
            return minimalAsset(MINIMAL_COMPLETE + EXTENSION);
        }

        // Only the voice options reach this point, since CHIME and MINIMAL returned above.
        return voiceFilePath(COMPLETE_BASE, option);
    }

    /**
     * Plays the first-appearance cue of the phase's exercise in the resolved option.
     */
    public void playPhasePreview(PreferenceApi preferenceApi, SoundType soundType) {
        if (soundType == null) {
            return;
        }

        PhaseType phaseType = soundType.getPhaseType();
        if (phaseType == null) {
            return;
        }

        Exercise exercise = findExercise(phaseType.getExerciseType());
        if (exercise != null) {
            // Always played as a first appearance, but without touching playedExerciseTypes, so a
            // preview does not turn a session's first cue into the repeat line.
            playTurn(resolveOption(preferenceApi), exercise, true);
        }
    }

    /**
     * Plays the sample of a sound option. A null option plays nothing.
     */
    public void playPreview(SoundOption option) {
        if (option == null) {
            return;
        }

        play(samplePath(option));
    }

    /**
     * Builds: sound/samples/SampleChime.m4a, SampleMinimal.m4a or SampleVoice_[A|B|C]_[CODE].m4a.
     */
    public String samplePath(SoundOption option) {
        String name;
        switch (option) {
            case CHIME:
                name = SAMPLE_CHIME;
                break;
            case MINIMAL:
                name = SAMPLE_MINIMAL;
                break;
            default:
                // For example, VOICE_B with a sound locale code of "fr" gives
                // sound/samples/SampleVoice_B_FR.m4a.
                name = SAMPLE_VOICE_PREFIX + option.getLetter() + "_" + sampleLocaleCode();
        }
        return samplesDir() + name + EXTENSION;
    }

    private static String sampleLocaleCode() {
        LocaleApi localeApi = AppServices.get(LocaleApi.class);
        // Without a LocaleApi the samples fall back to English.
        LocaleSupport support = localeApi != null ? localeApi.getSoundSupport() : LocaleSupport.EN;
        // Locale.ENGLISH keeps the case mapping independent of the device language, so letters
        // such as i map the same everywhere.
        return support.getCode().toUpperCase(Locale.ENGLISH);
    }

    private static String samplesDir() {
        return SOUND_ROOT + File.separator + SAMPLES_DIR + File.separator;
    }

    /**
     * The exercise whose cue belongs to the step: the one named by its sound type, otherwise the
     * step's own exercise.
     */
    private Exercise resolveCueExercise(WorkoutStep step) {
        // The sound type takes precedence, so steps of different exercise types can share one cue
        // and one first-appearance flag.
        Exercise byType = findExercise(step.soundExerciseType());
        return byType != null ? byType : step.exercise();
    }

    /**
     * The catalogue exercise with the given type, or null.
     */
    private Exercise findExercise(String exerciseType) {
        if (TextUtils.isEmpty(exerciseType)) {
            return null;
        }

        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        WorkoutData workoutData = databaseApi != null ? databaseApi.getWorkoutData() : null;
        if (workoutData == null) {
            Logger.e("Sound: WorkoutData unavailable - cannot resolve exercise '%s'.", exerciseType);
            return null;
        }

        // Null when the type is not in the catalogue.
        return workoutData.exercisesByType().get(exerciseType);
    }

    private String chimePath(Exercise exercise) {
        String sound = exercise.sound();
        if (isBlank(sound)) {
            return null;
        }

        // A chime that is not bundled is skipped instead of handed to the player.
        String chimeFile = chimeAsset(sound);
        if (chimeFile == null) {
            Logger.e("Sound: %s names chime '%s', which sound/chime does not hold under that exact name.",
                    exercise.exerciseType(), sound);
        }

        return chimeFile;
    }

    private String chimeAsset(String name) {
        // Only a bundled file with exactly this name's case is accepted.
        String path = chimeDir() + name;
        // For example, a request for Up_Chime.m4a when the folder lists up_chime.m4a yields
        // sound/chime/up_chime.m4a, which differs from the requested path, so null is returned.
        return path.equals(bundledAsset(CHIME_DIR, name)) ? path : null;
    }

    /**
     * The cue of the elevator style for the exercise, or null when the style does not cover the
     * exercise or its voice file is not downloaded.
     *
     * Chime and Minimal use the bundled elevator cue; voice options use the style's downloaded
     * audio lines.
     */
    private String styledCuePath(SoundOption option, ElevatorStyle style, Exercise exercise, boolean firstAppearance) {
        AudioStyles styles = audioStyles();
        String exerciseType = exercise.exerciseType();
        // Null styles means the workout data is not loaded; cuePath then uses the exercise's own
        // cue.
        if (styles == null || !styles.covers(exerciseType)) {
            return null;
        }

        if (!option.isVoice()) {
            // For example, exercise type T with MINIMAL and a style whose id is 2 looks up
            // T_MINIMAL_2.m4a in sound/elevator, matched in any letter case.
            String set = elevatorSetName(exerciseType, option, style);
            String path = bundledAsset(ELEVATOR_DIR, set);
            if (path == null) {
                Logger.e("Sound: no bundled elevator cue %s.", set);
            }
            return path;
        }

        int styleId = style.getId();
        // First appearance -> a random intro line; otherwise the repeat line.
        String file = firstAppearance
                ? randomIntro(slot -> styles.audio(exerciseType, styleId, slot))
                : styles.audio(exerciseType, styleId, AUDIO_REPEAT_SLOT);

        if (isBlank(file)) {
            file = styles.audio(exerciseType, styleId, AUDIO_REPEAT_SLOT);
        }
        if (file == null || isBlank(file)) {
            return null;
        }

        String path = voiceFilePath(file.trim(), option);
        // A style line that is not on disk yet returns null, so cuePath falls back to the
        // exercise's own voice cue rather than playing nothing.
        if (!new File(path).exists()) {
            Logger.i("Sound: %s style for %s not downloaded yet - playing its own cue.", style, exerciseType);
            return null;
        }
        return path;
    }

    /**
     * The elevator set name of an option: CHIMES, MINIMAL, or null for voice options.
     */
    public static String elevatorSet(SoundOption option) {
        if (option == SoundOption.CHIME) {
            return "CHIMES";
        }
        if (option == SoundOption.MINIMAL) {
            return "MINIMAL";
        }
        return null;
    }

    private static AudioStyles audioStyles() {
        DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        WorkoutData workoutData = databaseApi != null ? databaseApi.getWorkoutData() : null;
        return workoutData != null ? workoutData.audioStyles() : null;
    }

    /**
     * The bundled minimal cue matching the exercise's chime name, or null.
     */
    private String minimalPath(Exercise exercise) {
        String sound = exercise.sound();
        if (isBlank(sound)) {
            return null;
        }

        // For example, chime "Up_Chime.m4a" becomes "Up" and then "Up_Minimal.m4a". Unlike the
        // chime lookup, this one accepts any letter case.
        String name = sound.trim();
        if (name.endsWith(EXTENSION)) {
            name = name.substring(0, name.length() - EXTENSION.length());
        }
        if (name.endsWith(CHIME_SUFFIX)) {
            name = name.substring(0, name.length() - CHIME_SUFFIX.length());
        }

        String minimalFile = minimalAsset(name + MINIMAL_SUFFIX + EXTENSION);
        if (minimalFile == null) {
            Logger.e("Sound: no minimal cue for chime '%s'.", sound);
        }
        return minimalFile;
    }

    private String minimalAsset(String name) {
        return bundledAsset(MINIMAL_DIR, name);
    }

    /**
     * The asset path of a file in sound/[subFolder], matched case-insensitively, or null when it
     * is not bundled. The folder listing is cached in {@link #bundledFiles}.
     */
    private String bundledAsset(String subFolder, String name) {
        // The listing is read once per folder per instance. A failed listing is cached as empty
        // too, so every later lookup in that folder returns null without retrying.
        Map<String, String> fileNames = bundledFiles.get(subFolder);
        if (fileNames == null) {
            fileNames = new HashMap<>();
            try {
                String[] assets = context.getAssets().list(SOUND_ROOT + File.separator + subFolder);
                if (assets != null) {
                    for (String asset : assets) {
                        // The key is lowercased and the value is the real name; of two files that
                        // differ only in case, the one listed last is kept.
                        fileNames.put(asset.toLowerCase(Locale.ENGLISH), asset);
                    }
                }
            } catch (IOException e) {
                Logger.e("Sound: cannot list sound/%s: %s", subFolder, e.getMessage());
            }
            bundledFiles.put(subFolder, fileNames);
        }

        String actual = fileNames.get(name.toLowerCase(Locale.ENGLISH));
        return actual != null ? SOUND_ROOT + File.separator + subFolder + File.separator + actual : null;
    }

    private String voicePath(SoundOption option, Exercise exercise, boolean firstAppearance) {
        // First appearance -> a random intro line; otherwise, or without one, the repeat line.
        String file = firstAppearance ? randomIntro(exercise::getAudio) : exercise.getAudio(AUDIO_REPEAT_SLOT);
        if (isBlank(file)) {
            file = exercise.getAudio(AUDIO_REPEAT_SLOT);
        }
        if (isBlank(file)) {
            return null;
        }

        return voiceFilePath(file.trim(), option);
    }

    /**
     * Picks a random non-blank intro line from slots 2..7, or the repeat line when there is none.
     */
    private String randomIntro(IntFunction<String> slot) {
        List<String> intros = new ArrayList<>();
        // Six intro slots, 2 to 7.
        for (int index = AUDIO_INTRO_FIRST_SLOT; index < AUDIO_INTRO_FIRST_SLOT + 6; index++) {
            String intro = slot.apply(index);
            if (intro != null && !isBlank(intro)) {
                intros.add(intro.trim());
            }
        }

        // The repeat line is returned untrimmed and may be blank or null; callers check isBlank
        // and trim before use.
        return intros.isEmpty()
                ? slot.apply(AUDIO_REPEAT_SLOT)
                : intros.get(random.nextInt(intros.size()));
    }

    private String voiceFilePath(String base, SoundOption option) {
        return voiceFile(context, base, option, localeSupport()).getPath();
    }

    /**
     * A downloaded voice file: [filesDir]/sound/[code]/[LETTER]/[base]_[LETTER]_[alternative].m4a
     */
    public static File voiceFile(Context context, String base, SoundOption option, LocaleSupport locale) {
        String letter = option.getLetter();
        // For example, base "Up", VOICE_A and code "EN" give
        // [filesDir]/sound/en/A/Up_A_[alternative].m4a; the code is lowercased for the folder
        // name.
        File dir = new File(context.getFilesDir() + File.separator + SOUND_ROOT
                + File.separator + locale.getCode().toLowerCase(Locale.ENGLISH), letter);

        return new File(dir, base + "_" + letter + "_" + locale.alternative() + EXTENSION);
    }

    /**
     * Whether every elevator audio line of every style is downloaded for the voice and locale:
     * true when all are there, false when any is missing, null when no audio styles are loaded.
     */
    public static Boolean hasElevatorAudio(Context context, SoundOption option, LocaleSupport locale) {
        AudioStyles styles = audioStyles();
        // Null means unknown, so callers can tell an unloaded catalogue apart from missing
        // downloads.
        if (styles == null || styles.size() == 0) {
            return null;
        }

        for (String exerciseType : styles.exerciseTypes()) {
            for (ElevatorStyle style : ElevatorStyle.values()) {
                // Slots 1 to 7: the repeat line and all six intro lines.
                for (int slot = AUDIO_REPEAT_SLOT; slot < AUDIO_INTRO_FIRST_SLOT + 6; slot++) {
                    String file = styles.audio(exerciseType, style.getId(), slot);
                    if (!isBlank(file) && !voiceFile(context, file.trim(), option, locale).exists()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static boolean isBlank(String value) {
        // A null, empty or "0" value, with surrounding spaces ignored, counts as an empty slot.
        return TextUtils.isEmpty(value) || NONE.equals(value.trim());
    }

    private static String chimeDir() {
        return SOUND_ROOT + File.separator + CHIME_DIR + File.separator;
    }

    /**
     * Builds: [exerciseType]_[CHIMES|MINIMAL]_[styleId].m4a
     */
    public static String elevatorSetName(String exerciseType, SoundOption option, ElevatorStyle style) {
        // Meant for CHIME and MINIMAL; for a voice option elevatorSet is null and the text "null"
        // would end up in the file name.
        return exerciseType + "_" + elevatorSet(option) + "_" + style.getId() + EXTENSION;
    }

    private static LocaleSupport localeSupport() {
        LocaleApi localeApi = AppServices.get(LocaleApi.class);
        return localeApi != null ? localeApi.getLocaleSupport() : LocaleSupport.EN;
    }

    /**
     * Player gain for a 0..100 volume, clamped and squared.
     */
    public static float appGain(int percent) {
        // Clamped to 0..100, then squared: 50 gives 0.5 * 0.5 = 0.25, 150 gives 1.0 and -5 gives
        // 0.0. Squaring makes low settings quieter than a linear scale would.
        float level = Math.max(0, Math.min(100, percent)) / 100f;
        return level * level;
    }

    /**
     * The gain for players: the app volume when it is independent, full volume otherwise.
     */
    public static float currentGain() {
        SettingsManager settings = SettingsManager.getInstance();
        return settings.hasIndependentVolume() ? appGain(settings.getAppVolume()) : 1f;
    }

    /**
     * The gain last applied to a player.
     */
    public float appliedGain() {
        return appliedGain;
    }

    /**
     * Applies the current gain to every pooled player.
     */
    public void applyAppVolume() {
        float gain = currentGain();
        for (MediaPlayer player : pool.values()) {
            setGain(player, gain);
        }
    }

    private void setGain(MediaPlayer player, float gain) {
        if (player == null) {
            return;
        }
        try {
            player.setVolume(gain, gain);
            // Updated only when setVolume succeeded; with several players it holds the value set
            // on the last one.
            appliedGain = gain;
        } catch (Exception e) {
            Logger.e("Can't set the app volume on a player: %s", e.getMessage());
        }
    }

    public void play(String path) {
        // Absolute paths are downloaded files; relative ones are asset paths.
        boolean fromOverlay = path.startsWith(File.separator);
        // A missing download is skipped before any player is created, so nothing is pooled and a
        // later call plays the file once it exists.
        if (fromOverlay && !new File(path).exists()) {
            Logger.i("Voice file not downloaded yet, skipping cue: %s", path);
            return;
        }

        if (playsInService) {
            SessionPlayerService.playSound(context, path);
            return;
        }

        MediaPlayer player = pool.get(path);
        // Read on every call, so a volume change also reaches players reused from the pool.
        float gain = currentGain();

        Logger.i("Playing sound. Cached: %s. Path: %s", player != null, path);

        if (player != null) {
            try {
                setGain(player, gain);
                // Rewinding restarts a reused player from the beginning, even when it is still
                // playing.
                player.seekTo(0);
                player.start();
            } catch (Exception e) {
                Logger.e("Can't replay sound '%s'. Error: %s", path, e.getMessage());
            }
            return;
        }

        player = new MediaPlayer();
        // Pooled before preparing; the catch removes it again so the next call for this path
        // starts afresh.
        pool.put(path, player);
        player.setOnErrorListener(this);

        try {
            if (fromOverlay) {
                player.setDataSource(path);
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(path);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer needs the descriptor only during setDataSource, so it can be closed
                // right after.
                afd.close();
            }
            player.setOnPreparedListener(this);
            player.setLooping(false);
            setGain(player, gain);
            // Registered before prepare so onPrepared starts it only if not paused or stopped meanwhile.
            pendingStart.add(player);
            // prepare() blocks until the source is ready; playback itself is started from
            // onPrepared.
            player.prepare();
        } catch (Exception e) {
            Logger.e("Can't play sound '%s'. Error: %s", path, e.getMessage());
            pendingStart.remove(player);
            pool.remove(path);
        }
    }

    /**
     * Starts a prepared player only if it is still in {@link #pendingStart}; {@link #pause} and
     * {@link #stop} clear that set.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // remove() returns false once pause, stop or release has cleared the set, and it also
        // keeps a player from being started twice.
        if (!pendingStart.remove(mediaPlayer)) {
            Logger.i("Sound prepared after it was stopped - not starting it.");
            return;
        }
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            // Ignored.
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int code, int extra) {
        Logger.e("On media playback error: %d, %d", code, extra);
        // Returning false leaves the error unhandled, so MediaPlayer goes on to its completion
        // callback; none is set here.
        return false;
    }

    public void pause() {
        // A second pause() without a resume() empties this list, so players held by the first
        // pause are not resumed.
        pausedPlayers.clear();
        // Players still preparing must not start after a pause.
        pendingStart.clear();
        try {
            for (MediaPlayer player : pool.values()) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                    pausedPlayers.add(player);
                }
            }
        } catch (Exception e) {

        }
    }

    public void resume() {
        try {
            // An exception ends the loop and leaves the later players paused; the list is cleared
            // either way.
            for (MediaPlayer player : pausedPlayers) {
                if (player != null) {
                    player.start();
                }
            }
        } catch (Exception e) {

        } finally {
            pausedPlayers.clear();
        }
    }

    public int playingCount() {
        int count = 0;
        try {
            for (MediaPlayer player : pool.values()) {
                if (player != null && player.isPlaying()) {
                    count++;
                }
            }
        } catch (Exception e) {

        }
        return count;
    }

    /**
     * Rewinds playing players but keeps them pooled and prepared, so the next play of the same
     * path reuses them. Paused players can no longer be resumed afterwards.
     */
    public void stop() {
        pausedPlayers.clear();
        pendingStart.clear();
        try {
            for (MediaPlayer player : pool.values()) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                    player.seekTo(0);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Releases every player and empties the pool, and the player service if it plays the cues; a
     * later play() builds new players.
     */
    public void release() {
        updateForeground(true, false);
        pausedPlayers.clear();
        pendingStart.clear();
        try {
            for (MediaPlayer player : pool.values()) {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                }
            }
            Logger.i("Media pool size: " + pool.size());
            pool.clear();
        } catch (Exception e) {

        }
    }

    /**
     * The sound options. Each has its preference key, its voice letter (null for Chime and
     * Minimal) and a key name.
     */
    public enum SoundOption {
        /**
         * Declaration order decides which option selectedOption returns when several keys are
         * true.
         */
        CHIME("com.quavotec.pfei.chime.sound", null, "Chime"),
        VOICE_A("com.quavotec.pfei.voice.a.sound", "A", "VoiceA"),
        VOICE_B("com.quavotec.pfei.voice.b.sound", "B", "VoiceB"),
        VOICE_C("com.quavotec.pfei.voice.c.sound", "C", "VoiceC"),
        MINIMAL("com.quavotec.pfei.minimal.sound", null, "Minimal");

        private final String prefKey;
        private final String letter;
        private final String key;

        SoundOption(String prefKey, String letter, String key) {
            this.prefKey = prefKey;
            this.letter = letter;
            this.key = key;
        }

        /**
         * MINIMAL is neither a chime nor a voice, so code that branches on isChime must handle it
         * separately.
         */
        public boolean isChime() {
            return this == CHIME;
        }

        public boolean isVoice() {
            return letter != null;
        }

        public String getLetter() {
            return letter;
        }

        public String getKey() {
            return key;
        }

        public String getPrefKey() {
            return prefKey;
        }
    }

    /**
     * Leaving the screen with background audio on starts the player service, which plays the cues
     * until the screen comes back and releases it.
     */
    public void updateForeground(boolean inForeground, boolean keepPlayingInBg) {
        boolean inService = !inForeground && keepPlayingInBg;
        if (inService == playsInService) {
            return;
        }
        playsInService = inService;
        if (inService) {
            SessionPlayerService.coldStart(context);
        } else {
            SessionPlayerService.release(context);
        }
    }
}

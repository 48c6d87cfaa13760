/*
 * Singleton that reads and writes the app's user settings through two preference stores:
 * basePreferencesApi holds the plain keys (colour, vibration, back_audio, discrete, reminder), and
 * preferenceApi holds the namespaced keys (discreet modes, cues, sounds, graphics, volume,
 * elevator style). Getters pass hard-coded defaults that apply while a key is unset, and setters
 * write the value straight back. Some setters clear related keys first, so several flags move
 * together. session() reads the current flags into an immutable record for a session, and dump()
 * logs a readable snapshot of the same state.
 */
package com.quavotec.pfei.manager.settings;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.BasePreferencesApi;
import com.quavotec.pfei.api.pref.PrefConstants;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.menu.entities.Graphic;
import com.quavotec.pfei.utils.Logger;

public class SettingsManager {

    /**
     * Upper bound of the app volume range 0..100, and also the volume returned while no volume has
     * been stored.
     */
    public static final int MAX_APP_VOLUME = 100;

    /**
     * Colour codes passed to setColor, which stores them as plain ints under the "colour" key.
     */
    public final static int GREEN = 1;
    public final static int BLUE = 2;
    public final static int RED = 3;
    public final static int ORANGE = 4;
    public final static int YELLOW = 5;
    public final static int PURPLE = 6;

    /**
     * Initialization-on-demand holder: InstanceHolder is only initialized on the first call, and
     * JVM class initialization makes that single construction thread-safe.
     */
    public static SettingsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Both services are looked up once, when the singleton is built, so AppServices must already
     * have them registered before the first getInstance call.
     */
    private final BasePreferencesApi basePreferencesApi = AppServices.get(BasePreferencesApi.class);
    private final PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);

    private SettingsManager() {
    }

    public void setColor(int c) {
        basePreferencesApi.put("colour", c);
    }

    public int getColor() {
        return GREEN;
    }

    public boolean hasVibration() {
        return basePreferencesApi.get("vibration", false);
    }

    public void setVibration(boolean isChecked) {
        basePreferencesApi.put("vibration", isChecked);
    }

    public boolean hasBackgroundAudio() {
        return basePreferencesApi.get("back_audio", false);
    }

    public void setBackgroundAudio(boolean isChecked) {
        basePreferencesApi.put("back_audio", isChecked);
    }

    /**
     * Besides its own use, this flag is the fallback default for hasDiscreetMinimalMode while the
     * newer minimal key is unset.
     */
    public boolean hasDiscreetOldMode() {
        return basePreferencesApi.get("discrete", false);
    }

    public void setDiscreetOldMode(boolean isChecked) {
        basePreferencesApi.put("discrete", isChecked);
    }

    /**
     * Turning minimal mode off also resets the label counter to 0, so re-enabling it later starts
     * counting again from zero.
     */
    public void setDiscreetMinimalMode(boolean isChecked) {
        preferenceApi.put("com.quavotec.pfei.discrete.minimal.key", isChecked);
        if (!isChecked) {
            dropDiscreetLabelCount();
        }
    }

    private void dropDiscreetLabelCount() {
        preferenceApi.put("com.quavotec.pfei.discrete.label.count.key", 0);
    }

    /**
     * Increments a stored counter capped at 5 and reports whether it moved; an unset counter reads
     * as 0. Example: stored 4 writes 5 and returns true, while the next call sees 5 and returns
     * false without writing.
     */
    public boolean increaseDiscreetLabelCount() {
        final int current = preferenceApi.get("com.quavotec.pfei.discrete.label.count.key", 0);
        if (current >= 5) {
            return false;
        }
        preferenceApi.put("com.quavotec.pfei.discrete.label.count.key", current + 1);
        return true;
    }

    /**
     * Until setDiscreetMinimalMode has written the new key, the result falls back to the older
     * "discrete" flag, so an earlier choice in the old setting carries over.
     */
    public boolean hasDiscreetMinimalMode() {
        return preferenceApi.get("com.quavotec.pfei.discrete.minimal.key", hasDiscreetOldMode());
    }

    public boolean hasDiscreetBookMode() {
        return preferenceApi.get("com.quavotec.pfei.discrete.book.key", false);
    }

    public void setDiscreetBookMode(boolean isChecked) {
        preferenceApi.put("com.quavotec.pfei.discrete.book.key", isChecked);
    }

    /**
     * Both setters write false rather than removing the keys, and the minimal setter also resets
     * the label counter.
     */
    public void dropDiscreet() {
        setDiscreetMinimalMode(false);
        setDiscreetBookMode(false);
    }


    public void setReminderMessage(String message) {
        basePreferencesApi.put("reminder_text", message);
    }

    /**
     * The caller's default is returned only when no message has been stored.
     */
    public String getReminderMessage(String defaultMessage) {
        return basePreferencesApi.get("reminder_text", defaultMessage);
    }

    public void setReminderSessionLength(boolean isChecked) {
        basePreferencesApi.put("com.quavotec.pfei.reminder.session.length.key", isChecked);
    }

    public boolean isReminderSessionLengthEnabled() {
        return basePreferencesApi.get("com.quavotec.pfei.reminder.session.length.key", false);
    }


    /**
     * All cue flags here default to true, so cues are on until the user turns them off.
     */
    public boolean hasAnimationEnabled() {
        return preferenceApi.get("com.quavotec.pfei.cue.animation.key", true);
    }

    public void setAnimationEnabled(boolean isChecked) {
        preferenceApi.put("com.quavotec.pfei.cue.animation.key", isChecked);
    }

    public boolean hasCountDownEnabled() {
        return preferenceApi.get("com.quavotec.pfei.cue.count.down.key", true);
    }

    public void setCountDownEnabled(boolean isChecked) {
        preferenceApi.put("com.quavotec.pfei.cue.count.down.key", isChecked);
    }

    public boolean hasPreviewEnabled() {
        return preferenceApi.get("com.quavotec.pfei.cue.preview.key", true);
    }

    public void setPreviewEnabled(boolean isChecked) {
        preferenceApi.put("com.quavotec.pfei.cue.preview.key", isChecked);
    }

    public boolean hasNextExerciseEnabled() {
        return preferenceApi.get("com.quavotec.pfei.cue.next.exercise.key", true);
    }

    public void setNextExerciseEnabled(boolean isChecked) {
        preferenceApi.put("com.quavotec.pfei.cue.next.exercise.key", isChecked);
    }

    public boolean hasExerciseAimEnabled() {
        return preferenceApi.get("com.quavotec.pfei.cue.exercise.aim.key", true);
    }

    public void setExerciseAimEnabled(boolean isChecked) {
        preferenceApi.put("com.quavotec.pfei.cue.exercise.aim.key", isChecked);
    }

    /**
     * Sounds count as enabled exactly when SoundManager reports a selected option; null means none
     * is selected.
     */
    public boolean hasSoundsEnabled() {
        return getSelectedSoundOption() != null;
    }

    /**
     * True if any graphic key reads true, where each unset key uses the default at the same index.
     * DEF_GRAPHIC_STATES must therefore be at least as long as GRAPHIC_KEYS.
     */
    public boolean hasGraphicEnabled() {
        for (int i = 0; i < PrefConstants.GRAPHIC_KEYS.length; i++) {
            if (preferenceApi.get(PrefConstants.GRAPHIC_KEYS[i], PrefConstants.DEF_GRAPHIC_STATES[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call re-reads every preference, so the record reflects the stored state at call time.
     * The arguments are positional and must follow the record's component order; for example,
     * minimal mode becomes isDiscreet.
     */
    public SessionSettings session() {
        return new SessionSettings(
                hasGraphicEnabled(),
                hasSoundsEnabled(),
                hasBackgroundAudio(),
                hasVibration(),
                hasCountDownEnabled(),
                hasDiscreetMinimalMode(),
                hasDiscreetBookMode(),
                hasNextExerciseEnabled(),
                hasExerciseAimEnabled(),
                hasAnimationEnabled()
        );
    }

    /**
     * Writes false instead of removing the keys, so contains() stays true afterwards and dump
     * prints false rather than unset.
     */
    public void dropValues(String[] keys) {
        for (String key : keys) {
            preferenceApi.put(key, false);
        }
    }

    public void setChimeDefault() {
        preferenceApi.put("com.quavotec.pfei.chime.sound", true);
    }

    /**
     * Neutral takes priority: with both flags true the result is NEUTRAL, and with neither it is
     * STANDARD.
     */
    public Graphic getGraphic() {
        if (preferenceApi.get("com.quavotec.pfei.neutral.images", false)) {
            return Graphic.NEUTRAL;
        } else if (preferenceApi.get("com.quavotec.pfei.reversed.images", false)) {
            return Graphic.REVERSED;
        } else {
            return Graphic.STANDARD;
        }
    }

    public SoundManager.SoundOption getSoundOption() {
        return SoundManager.resolveOption(preferenceApi);
    }

    public SoundManager.SoundOption getSelectedSoundOption() {
        return SoundManager.selectedOption(preferenceApi);
    }

    public void setSoundsOff() {
        dropValues(PrefConstants.SOUND_KEYS);
    }

    public boolean hasIndependentVolume() {
        return preferenceApi.get("com.quavotec.pfei.volume.independent", false);
    }

    public void setIndependentVolume(boolean enabled) {
        preferenceApi.put("com.quavotec.pfei.volume.independent", enabled);
    }

    /**
     * The stored value is clamped on both read and write, so an out-of-range stored value is
     * corrected; for example, 150 reads as 100 and -5 as 0.
     */
    public int getAppVolume() {
        return clampAppVolume(preferenceApi.get("com.quavotec.pfei.app.volume", MAX_APP_VOLUME));
    }

    public void setAppVolume(int value) {
        preferenceApi.put("com.quavotec.pfei.app.volume", clampAppVolume(value));
    }

    private static int clampAppVolume(int value) {
        return Math.max(0, Math.min(MAX_APP_VOLUME, value));
    }

    public ElevatorStyle getElevatorStyle() {
        return ElevatorStyle.selected(preferenceApi);
    }

    /**
     * A null style is stored as the id of NONE, so the key always holds a valid id after this
     * call.
     */
    public void setElevatorStyle(ElevatorStyle style) {
        preferenceApi.put("com.quavotec.pfei.elevator.style",
                (style == null ? ElevatorStyle.NONE : style).getId());
    }

    /**
     * Applies only on a fresh install when no style has been stored yet, so a style already saved,
     * including NONE, is never overwritten.
     */
    public void applyNewInstallElevatorStyle(boolean freshInstall) {
        if (freshInstall && !preferenceApi.contains("com.quavotec.pfei.elevator.style")) {
            setElevatorStyle(ElevatorStyle.NEW_INSTALL);
        }
    }

    /**
     * A null option falls back to CHIME. All SOUND_KEYS are set to false before the single chosen
     * key is set, so the previous selection cannot stay active next to the new one.
     */
    public void setSoundOption(SoundManager.SoundOption soundOption) {
        if (soundOption == null) {
            soundOption = SoundManager.SoundOption.CHIME;
        }
        dropValues(PrefConstants.SOUND_KEYS);
        switch (soundOption) {
            case VOICE_A -> preferenceApi.put("com.quavotec.pfei.voice.a.sound", true);
            case VOICE_B -> preferenceApi.put("com.quavotec.pfei.voice.b.sound", true);
            case VOICE_C -> preferenceApi.put("com.quavotec.pfei.voice.c.sound", true);
            case CHIME -> preferenceApi.put("com.quavotec.pfei.chime.sound", true);
            case MINIMAL -> preferenceApi.put("com.quavotec.pfei.minimal.sound", true);
        }
    }


    /**
     * Builds one multi-line report and logs it once at info level. Sound keys that are absent show
     * as "unset", while graphic keys show their effective value including defaults.
     */
    public void dump() {
        StringBuilder sb = new StringBuilder();
        sb.append("\nDump settings start:\nHas sound: ").append(hasSoundsEnabled()).append(";\n");
        SoundManager.SoundOption soundOption = getSelectedSoundOption();
        sb.append("Sound selected: ").append(soundOption != null ? soundOption.name() : "off").append(";").append('\n');
        for (String key : PrefConstants.SOUND_KEYS) {
            String value = preferenceApi.contains(key) ? String.valueOf(preferenceApi.get(key, false)) : "unset";
            sb.append(key).append(": ").append(value).append(";\n");
        }
        sb.append("Graphic: ").append(hasGraphicEnabled()).append(";\n");
        for (int i = 0; i < PrefConstants.GRAPHIC_KEYS.length; i++) {
            String key = PrefConstants.GRAPHIC_KEYS[i];
            boolean value = preferenceApi.get(key, PrefConstants.DEF_GRAPHIC_STATES[i]);
            sb.append(key).append(": ").append(value).append(";\n");
        }
        sb.append("Vibration: ").append(hasVibration()).append(";\n");
        sb.append("Discreet minimal: ").append(hasDiscreetMinimalMode()).append(";\n");
        sb.append("Discreet book: ").append(hasDiscreetBookMode()).append(";\n");
        sb.append("Back-audio: ").append(hasBackgroundAudio()).append(";\n");
        sb.append("Animation: ").append(hasAnimationEnabled()).append(";\n");
        sb.append("Dump settings end.\n");
        Logger.i(sb.toString());
        sb.setLength(0);
    }


    private static final class InstanceHolder {
        private static final SettingsManager INSTANCE = new SettingsManager();
    }

    /**
     * Immutable snapshot handed to a session. isDiscreet reflects only minimal mode; book mode is
     * a separate component.
     */
    public record SessionSettings(boolean hasGraphic, boolean hasSounds, boolean backgroundAudio,
                                  boolean hasVibration, boolean hasCountDownEnabled, boolean isDiscreet,
                                  boolean isBookMode, boolean showsNextExercise, boolean showsExerciseAim,
                                  boolean hasAnimation) {
    }
}

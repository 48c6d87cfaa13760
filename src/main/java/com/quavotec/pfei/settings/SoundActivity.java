/*
 * Sound and vibration settings screen. Five sound switches act as one selection stored in
 * preferences, and play buttons preview each option. Three elevator-style switches map by position
 * onto ElevatorStyle values. Choosing a voice that is not downloaded yet starts the download and
 * shows a progress dialog. The activity is registered on EventBus from onCreate to onDestroy, so
 * purchase events can refresh the premium marker. Background audio is gated on pro features, and
 * the back-press check matches GraphicActivity's.
 */
package com.quavotec.pfei.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PrefConstants;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.databinding.ActivitySoundBinding;
import com.quavotec.pfei.manager.settings.ElevatorStyle;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.manager.settings.SoundManager;
import com.quavotec.pfei.manager.settings.SoundManager.SoundOption;
import com.quavotec.pfei.session.download.AudioDownloadDialog;
import com.quavotec.pfei.session.download.AudioDownloadManager;
import com.quavotec.pfei.view.styled.StyledSwitch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Tag value that marks the five sound-option switches handled by onCheckedChanged.
     */
    private static final String SOUND_SWITCH_KEY = "sound";

    private PreferenceApi preferenceApi;
    private SettingsManager settingsManager;
    private SoundManager soundPlayer;
    private ActivitySoundBinding binding;
    /**
     * Order must match PrefConstants.SOUND_KEYS, because updateSwitchUI pairs switches[i] with
     * SOUND_KEYS[i].
     */
    private StyledSwitch[] soundSwitchArray;
    /**
     * Order must match ElevatorStyle.values(). Index i of this array is read as the style at
     * values()[i].
     */
    private StyledSwitch[] elevatorSwitches;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySoundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.sounds_and_vibro));

        // Paired with the unregister call in onDestroy, so the activity stops receiving events
        // once it is destroyed.
        EventBus.getDefault().register(this);

        preferenceApi = AppServices.get(PreferenceApi.class);
        settingsManager = SettingsManager.getInstance();
        soundPlayer = new SoundManager(this);

        // All five play buttons share onClick, which tells them apart by view id.
        binding.chimeAudioPlay.setOnClickListener(this);
        binding.voiceAAudioPlay.setOnClickListener(this);
        binding.voiceBAudioPlay.setOnClickListener(this);
        binding.voiceCAudioPlay.setOnClickListener(this);
        binding.minimalAudioPlay.setOnClickListener(this);

        soundSwitchArray = new StyledSwitch[]{
            binding.chimeSoundSwitch,
            binding.voiceASoundSwitch,
            binding.voiceBSoundSwitch,
            binding.voiceCSoundSwitch,
            binding.minimalSoundSwitch
        };
        updateSwitchUI(soundSwitchArray);

        elevatorSwitches = new StyledSwitch[]{
            binding.elevatorStyleNoneSwitch,
            binding.elevatorStyleChimesSwitch,
            binding.elevatorStyleMinimalSwitch
        };
        updateElevatorUI();

        // Each toggle is checked before its listener is set, so restoring the saved state does not
        // write it back.
        binding.independentVolumeSwitch.setChecked(settingsManager.hasIndependentVolume());
        binding.independentVolumeSwitch.setOnCheckedChangeListener(
                (view, isEnabled) -> settingsManager.setIndependentVolume(isEnabled));

        binding.cuesVibrationSwitch.setChecked(settingsManager.hasVibration());
        binding.cuesVibrationSwitch.setOnCheckedChangeListener(
                (view, isEnabled) -> settingsManager.setVibration(isEnabled));

        binding.backgroundAudioSwitch.setChecked(settingsManager.hasBackgroundAudio());
        binding.backgroundAudioSwitch.setOnCheckedChangeListener((view, isEnabled) -> {
            // Without pro features the toggle is reverted and the upgrade screen opened. Nothing
            // is stored.
            if (!accessApi.hasProFeatures()) {
                view.setChecked(!isEnabled);
                openUpgrade();
                return;
            }

            settingsManager.setBackgroundAudio(isEnabled);
        });

        updatePremiumOption();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The same guard as the graphics screen: the screen closes directly only if at
                // least one cue type is on. Otherwise OK turns standard images on and then
                // finishes.
                if (!settingsManager.hasVibration()
                        && !settingsManager.hasSoundsEnabled()
                        && !settingsManager.hasGraphicEnabled()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SoundActivity.this);
                    builder.setTitle(R.string.error);
                    builder.setMessage(R.string.nocues);
                    builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        preferenceApi.put("com.quavotec.pfei.standard.images", true);
                        dialog.dismiss();
                        finish();
                    });
                    builder.create().show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates premium-option availability when purchases change.
     *
     * @param event purchase event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(final PurchaseEvent<?> event) {
        final PurchaseEvent.Call state = event.getCall();
        // Only a successful purchase or restore refreshes the premium marker; every other call
        // value is ignored.
        if (state == PurchaseEvent.Call.SUCCESS || state == PurchaseEvent.Call.SUCCESS_RESTORE) {
            updatePremiumOption();
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == R.id.voice_a_audio_play) {
            soundPlayer.playPreview(SoundOption.VOICE_A);
        } else if (id == R.id.voice_b_audio_play) {
            soundPlayer.playPreview(SoundOption.VOICE_B);
        } else if (id == R.id.voice_c_audio_play) {
            soundPlayer.playPreview(SoundOption.VOICE_C);
        } else if (id == R.id.chime_audio_play) {
            soundPlayer.playPreview(SoundOption.CHIME);
        } else if (id == R.id.minimal_audio_play) {
            soundPlayer.playPreview(SoundOption.MINIMAL);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {
        int id = compoundButton.getId();
        Object tag = compoundButton.getTag();

        if (SOUND_SWITCH_KEY.equals(tag)) {
            // All sound keys are dropped before the one tapped is written, so the selection
            // reflects only that switch.
            settingsManager.dropValues(PrefConstants.SOUND_KEYS);

            if (id == R.id.chime_sound_switch) {
                preferenceApi.put("com.quavotec.pfei.chime.sound", isEnabled);
            } else if (id == R.id.voice_a_sound_switch) {
                preferenceApi.put("com.quavotec.pfei.voice.a.sound", isEnabled);
            } else if (id == R.id.voice_b_sound_switch) {
                preferenceApi.put("com.quavotec.pfei.voice.b.sound", isEnabled);
            } else if (id == R.id.voice_c_sound_switch) {
                preferenceApi.put("com.quavotec.pfei.voice.c.sound", isEnabled);
            } else if (id == R.id.minimal_sound_switch) {
                preferenceApi.put("com.quavotec.pfei.minimal.sound", isEnabled);
            }

            // The switches are redrawn before the download check, which reads the same stored
            // selection.
            updateSwitchUI(soundSwitchArray);
            maybeDownloadSelectedAudio();
        }
    }

    /**
     * Starts downloading the selected voice audio if it isn't downloaded yet
     * and shows the download dialog.
     */
    private void maybeDownloadSelectedAudio() {
        final SoundOption selected = SoundManager.selectedOption(preferenceApi);
        // Returns early when nothing is selected or the selection is not a voice; chime and
        // minimal sounds need no download.
        if (selected == null || !selected.isVoice()) {
            return;
        }

        final AudioDownloadManager downloads = AudioDownloadManager.getInstance();
        if (downloads.isDownloaded(this, selected)) {
            return;
        }

        // The download is started even when the dialog is already on screen. The fragment tag
        // lookup only prevents a second dialog.
        downloads.download(this, selected);
        if (getSupportFragmentManager().findFragmentByTag("audio_download") == null) {
            AudioDownloadDialog.newInstance().show(getSupportFragmentManager(), "audio_download");
        }
    }

    private final CompoundButton.OnCheckedChangeListener elevatorListener =
            (buttonView, isChecked) -> {
                ElevatorStyle chosen = ElevatorStyle.NONE;
                for (int i = 0; i < elevatorSwitches.length; i++) {
                    if (elevatorSwitches[i] == buttonView) {
                        chosen = ElevatorStyle.values()[i];
                    }
                }
                settingsManager.setElevatorStyle(isChecked ? chosen : ElevatorStyle.NONE);
                // The redraw leaves only the switch of the stored style checked; then a possible
                // download is checked, as for the sound switches.
                updateElevatorUI();
                maybeDownloadSelectedAudio();
            };

    private void updateElevatorUI() {
        // Listeners are detached while setChecked runs, so the redraw does not call
        // elevatorListener recursively.
        setListeners(elevatorSwitches, null);
        final ElevatorStyle current = settingsManager.getElevatorStyle();
        for (int i = 0; i < elevatorSwitches.length; i++) {
            elevatorSwitches[i].setChecked(ElevatorStyle.values()[i] == current);
        }
        setListeners(elevatorSwitches, elevatorListener);
    }

    private void updatePremiumOption() {
        final boolean hasPro = accessApi.hasProFeatures();
        // The marker dot is shown only while pro features are missing.
        binding.backgroundSoundDot.setVisibility(hasPro ? View.GONE : View.VISIBLE);
    }

    private void updateSwitchUI(StyledSwitch[] switches) {
        setListeners(switches, null);

        final SoundOption selected = SoundManager.selectedOption(preferenceApi);
        for (int i = 0; i < PrefConstants.SOUND_KEYS.length; i++) {
            // Switch i is checked only if the selected option's preference key equals
            // SOUND_KEYS[i]. A null selection leaves every switch off.
            switches[i].setChecked(selected != null
                    && selected.getPrefKey().equals(PrefConstants.SOUND_KEYS[i]));
        }

        setListeners(switches, this);
    }

    private void setListeners(StyledSwitch[] viewArray, CompoundButton.OnCheckedChangeListener listener) {
        for (StyledSwitch switchView : viewArray) {
            switchView.setOnCheckedChangeListener(listener);
        }
    }

}

/*
 * Settings screen for visual cues. The three image-style switches write their own preference keys
 * and are redrawn from those keys. The five other cue toggles write straight to SettingsManager.
 * Whenever updateSwitchUI redraws the image switches, it detaches their listener and then
 * reattaches this activity, so only user taps reach onCheckedChanged. Leaving the screen is
 * blocked by a dialog when vibration, sounds and graphics are all off.
 */
package com.quavotec.pfei.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PrefConstants;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.databinding.ActivityGraphicBinding;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.view.styled.StyledSwitch;

public class GraphicActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Only switches whose view tag equals this value are handled in onCheckedChanged; any other
     * tagged switch is ignored there.
     */
    private static final String IMAGE_SWITCH_KEY = "image";
    private PreferenceApi preferenceApi;
    private SettingsManager settingsManager;
    /**
     * The position of each switch must line up with PrefConstants.GRAPHIC_KEYS and
     * DEF_GRAPHIC_STATES, because updateSwitchUI indexes all three by the same i.
     */
    private StyledSwitch[] graphicSwitchArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityGraphicBinding binding = ActivityGraphicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(getString(R.string.graphic_cues));

        preferenceApi = AppServices.get(PreferenceApi.class);
        settingsManager = SettingsManager.getInstance();

        graphicSwitchArray = new StyledSwitch[]{
            binding.standardImageSwitch,
            binding.reversedImageSwitch,
            binding.neutralImageSwitch
        };
        // This call is also what first attaches this activity as the image switches' listener.
        updateSwitchUI(graphicSwitchArray);

        // Each toggle is checked before its listener is set, so restoring the saved state does not
        // write the value back.
        binding.cueAnimationSwitch.setChecked(settingsManager.hasAnimationEnabled());
        binding.cueAnimationSwitch.setOnCheckedChangeListener(
                (button, isEnabled) -> settingsManager.setAnimationEnabled(isEnabled));
        binding.cueCountdownSwitch.setChecked(settingsManager.hasCountDownEnabled());
        binding.cueCountdownSwitch.setOnCheckedChangeListener(
                (button, isEnabled) -> settingsManager.setCountDownEnabled(isEnabled));
        binding.cuePreviewSwitch.setChecked(settingsManager.hasPreviewEnabled());
        binding.cuePreviewSwitch.setOnCheckedChangeListener(
                (button, isEnabled) -> settingsManager.setPreviewEnabled(isEnabled));
        binding.cueNextExerciseSwitch.setChecked(settingsManager.hasNextExerciseEnabled());
        binding.cueNextExerciseSwitch.setOnCheckedChangeListener(
                (button, isEnabled) -> settingsManager.setNextExerciseEnabled(isEnabled));
        binding.cueExerciseAimSwitch.setChecked(settingsManager.hasExerciseAimEnabled());
        binding.cueExerciseAimSwitch.setOnCheckedChangeListener((button, isEnabled) -> settingsManager.setExerciseAimEnabled(isEnabled));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // When no cue of any kind is on, the screen is not closed directly; only the
                // dialog's OK button finishes it, after turning standard images back on.
                if (!settingsManager.hasVibration()
                        && !settingsManager.hasSoundsEnabled()
                        && !settingsManager.hasGraphicEnabled()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GraphicActivity.this);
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
    public void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {
        final int id = compoundButton.getId();
        final Object tag = compoundButton.getTag();

        if (IMAGE_SWITCH_KEY.equals(tag)) {
            // Turning an image switch off without pro features is refused: the switch is put back
            // on, nothing is stored and the restriction prompt is shown.
            if (verifyGraphicProOff(isEnabled)) {
                compoundButton.setChecked(true);
                showRestrictPrompt();
            } else {
                // All graphic keys are dropped before the single changed key is written, so the
                // stored state reflects only the switch just tapped.
                settingsManager.dropValues(PrefConstants.GRAPHIC_KEYS);

                if (id == R.id.standard_image_switch) {
                    preferenceApi.put("com.quavotec.pfei.standard.images", isEnabled);
                } else if (id == R.id.reversed_image_switch) {
                    preferenceApi.put("com.quavotec.pfei.reversed.images", isEnabled);
                } else if (id == R.id.neutral_image_switch) {
                    preferenceApi.put("com.quavotec.pfei.neutral.images", isEnabled);
                }

                // Redraws all three switches from the stored preferences, so a tap on one option
                // updates the others too.
                updateSwitchUI(graphicSwitchArray);
            }
        }
    }

    private void showRestrictPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cues_graphic_restrict);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * True only for a request to switch off when pro features are missing. For example,
     * isEnabled=false and hasProFeatures()=false gives true, while isEnabled=true always gives
     * false.
     */
    private boolean verifyGraphicProOff(boolean isEnabled) {
        return !isEnabled && !accessApi.hasProFeatures();
    }

    private void updateSwitchUI(StyledSwitch[] switches) {
        // The listeners are detached first so the setChecked calls below do not fire
        // onCheckedChanged and write preferences again.
        setListeners(switches, null);

        for (int i = 0; i < PrefConstants.GRAPHIC_KEYS.length; i++) {
            final String key = PrefConstants.GRAPHIC_KEYS[i];
            // A key with no stored value falls back to the default at the same index.
            final boolean state = preferenceApi.get(key, PrefConstants.DEF_GRAPHIC_STATES[i]);
            switches[i].setChecked(state);
        }

        setListeners(switches, this);
    }

    private void setListeners(StyledSwitch[] viewArray, CompoundButton.OnCheckedChangeListener listener) {
        for (StyledSwitch switchView : viewArray) {
            switchView.setOnCheckedChangeListener(listener);
        }
    }

}

/*
 * Edits the basic custom set through three wheels (squeeze time, rest time and repetitions) and
 * lets the user choose basic mode. configure asks the manager for the set, and onChanged stores it
 * and fills the wheels on the main thread. The set is kept with a squeeze phase at index 0 and a
 * rest phase at index 1, repaired before each load and save. Wheel values are written back and
 * saved in onPause. Choosing basic mode needs pro features; without them the upgrade screen opens
 * instead.
 */
package com.quavotec.pfei.custom.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.databinding.FragmentBasicBinding;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.type.PhaseType;
import com.quavotec.pfei.utils.FontManager;
import com.quavotec.pfei.utils.Logger;
import com.shawnlin.numberpicker.NumberPicker;

import org.greenrobot.eventbus.EventBus;

public class BasicCustomSessionFragment extends BaseFragment implements Observer<CustomSet> {

    /**
     * Used as the duration of repaired phases, and for all three wheels, repetitions included,
     * when loading fails.
     */
    private static final int DEFAULT_PHASE_SECONDS = 1;
    private FragmentBasicBinding binding;
    private CustomSessionManager customSessionManager;
    private CustomSet basicCustomSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSessionManager = CustomSessionManager.getInstance();
    }

    @Override
    public void onPause() {
        // Saving on pause keeps wheel edits whenever the user leaves the screen.
        saveData();
        super.onPause();
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBasicBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.basic_custom_name));

        binding.basicSelect.setOnClickListener(view -> {
            // Without pro features the mode choice is not stored, and the upgrade screen opens
            // instead.
            if (!accessApi.hasProFeatures()) {
                openUpgrade();
            } else {
                customSessionManager.setAdvancedSessionsEnabled(false);
                customSessionManager.setCustomBasicEnabled(true);
                EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
                onBaseBackPressed();
            }
        });

        customSessionManager.queryBasicCustomSet(this);

        return binding.getRoot();
    }

    @Override
    public void onChanged(CustomSet customSet) {
        this.basicCustomSet = customSet;
        postOntoMainThread(this::initAdapters);
    }

    private void initAdapters() {
        if (basicCustomSet == null) {
            Logger.e("Failed to get the custom set.");
            return;
        }
        Typeface light = FontManager.getLight(requireContext());
        binding.basicSqueezeWheel.setTypeface(light);
        binding.basicRestWheel.setTypeface(light);
        binding.basicRepsWheel.setTypeface(light);

        // The repair runs first so that indexes 0 and 1 exist before they are read.
        tryCorrectBasicSet();

        // Any failure while reading sets all three wheels to 1 rather than leaving some of them at
        // loaded values.
        try {
            applyWheelValue(binding.basicSqueezeWheel, basicCustomSet.getPhases().get(0).getDuration());
            applyWheelValue(binding.basicRestWheel, basicCustomSet.getPhases().get(1).getDuration());
            applyWheelValue(binding.basicRepsWheel, basicCustomSet.getReps());
        } catch (Exception ex) {
            Logger.e("Drop values per exception. Data %s", basicCustomSet.toString());
            binding.basicSqueezeWheel.setValue(DEFAULT_PHASE_SECONDS);
            binding.basicRestWheel.setValue(DEFAULT_PHASE_SECONDS);
            binding.basicRepsWheel.setValue(DEFAULT_PHASE_SECONDS);
        }
    }

    private void saveData() {
        // Nothing is saved until a set has been received.
        if (basicCustomSet != null) {
            tryCorrectBasicSet();
            basicCustomSet.getPhases().get(0).setDuration(binding.basicSqueezeWheel.getValue());
            basicCustomSet.getPhases().get(1).setDuration(binding.basicRestWheel.getValue());
            basicCustomSet.setReps(binding.basicRepsWheel.getValue());
            customSessionManager.updateCustomSet(basicCustomSet, success -> Logger.i("Custom set has been updated."));
        }
    }

    private void tryCorrectBasicSet() {
        // Phase 0 is replaced with a one-second squeeze phase only when the list is empty or that
        // entry is null; an existing phase keeps its values.
        if (basicCustomSet.getPhases().isEmpty() || basicCustomSet.getPhases().get(0) == null) {
            Phase squeezePhase = new Phase();
            squeezePhase.setPhaseType(PhaseType.SQUEEZE);
            squeezePhase.setName(getString(R.string.squeeze));
            squeezePhase.setDuration(DEFAULT_PHASE_SECONDS);
            if (basicCustomSet.getPhases().isEmpty()) {
                basicCustomSet.getPhases().add(squeezePhase);
            } else {
                basicCustomSet.getPhases().set(0, squeezePhase);
            }
        }
        // Phase 1 gets the same treatment with a rest phase. For example, [squeeze] gets a rest
        // phase appended, and [squeeze, null] has its null replaced. Phases after index 1 are left
        // as they are.
        if (basicCustomSet.getPhases().size() >= 2 && basicCustomSet.getPhases().get(1) != null) {
            return;
        }
        Phase restPhase = new Phase();
        restPhase.setPhaseType(PhaseType.REST);
        restPhase.setName(getString(R.string.rest));
        restPhase.setDuration(DEFAULT_PHASE_SECONDS);
        if (basicCustomSet.getPhases().size() >= 2) {
            basicCustomSet.getPhases().set(1, restPhase);
        } else {
            basicCustomSet.getPhases().add(restPhase);
        }
    }

    private void applyWheelValue(NumberPicker wheel, int value) {
        // Clamps the value into the wheel's own range; with a range of 1 to 60, for example, 90
        // becomes 60 and 0 becomes 1.
        wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value)));
    }
}

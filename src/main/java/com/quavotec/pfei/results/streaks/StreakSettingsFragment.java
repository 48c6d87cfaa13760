/*
 * Lets the user change the daily streak reset time and switch streak reminders and the all-data
 * offset. configure inflates the binding, loads the stored values from StreakApi into the views
 * and wires listeners that write changes straight back to StreakApi. The reset time is edited on
 * two number wheels that are shown only in edit mode, and the same button that leaves edit mode
 * saves their values. After a changed reset time the host StreaksActivity reloads its streaks and
 * a HomeEvent REFRESH is posted on the default EventBus; the all-data switch posts the same event.
 */
package com.quavotec.pfei.results.streaks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.databinding.FragmentStreakSettingsBinding;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.FontManager;
import com.quavotec.pfei.utils.Logger;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class StreakSettingsFragment extends Hilt_StreakSettingsFragment {

    @Inject
    StreakApi streakApi;

    FragmentStreakSettingsBinding binding;

    /**
     * False shows the saved time as text; true shows the wheels and turns the edit button into a
     * save button.
     */
    boolean isEditMode = false;

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStreakSettingsBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.streak_settings));

        binding.streakResetHour.setTypeface(FontManager.getRegular(requireContext()));
        binding.streakResetMinute.setTypeface(FontManager.getRegular(requireContext()));
        // Caps the hour wheel at 6, so no reset hour above 6 can be picked here.
        binding.streakResetHour.setMaxValue(6);

        // Sets the initial non-edit state before any click can toggle it.
        updateEditMode();

        // save runs before the flag flips, while the wheels still hold the user's choice.
        binding.streakResetEdit.setOnClickListener(v -> {
            if (isEditMode) {
                save();
            }
            isEditMode = !isEditMode;
            updateEditMode();
        });

        // Loads the stored reset time into the wheels, so entering edit mode starts from the
        // current value.
        updateWheel();

        binding.streakResetTime.setText(streakApi.getResetTime());
        binding.streakReminder.setChecked(streakApi.isStreakReminderEnabled());
        // Each change is stored at once; switching on also calls requestNotifications and
        // schedules reminders, switching off cancels them all through cancelAllNotifications.
        binding.streakReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            streakApi.setStreakReminderEnabled(isChecked);
            if (isChecked) {
                requestNotifications();
                streakApi.schedule(requireContext());
            } else {
                streakApi.cancelAllNotifications(requireContext());
            }
        });

        binding.streakApplyAllData.setChecked(streakApi.isAllDataOffsetEnabled());
        binding.streakApplyAllData.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The flag is saved before the event is posted, so the refresh reads the new setting.
            streakApi.setAllDataOffsetEnabled(isChecked);
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
        });

        return binding.getRoot();
    }

    private void updateWheel() {
        // The stored reset time must be one that extractHourMinFromTime can split into hour and
        // minute; the pair fills the two wheels.
        Pair<Integer, Integer> integerPair = AppUtils.extractHourMinFromTime(streakApi.getResetTime());
        binding.streakResetHour.setValue(integerPair.first);
        binding.streakResetMinute.setValue(integerPair.second);
    }

    private void save() {
        // Builds a zero-padded HH:MM string with ASCII digits, e.g. hour 5 and minute 7 give
        // 05:07, the form compared against the stored time.
        String hhmm = String.format(Locale.ENGLISH, "%02d:%02d",
                        binding.streakResetHour.getValue(),
                        binding.streakResetMinute.getValue());
        // An unchanged time returns early, so no reload and no refresh event happen.
        if (hhmm.equalsIgnoreCase(streakApi.getResetTime())) {
            return;
        }
        streakApi.saveResetTime(hhmm);
        // The label is read back from StreakApi instead of set to hhmm, so it shows what was
        // stored.
        binding.streakResetTime.setText(streakApi.getResetTime());
        Logger.i("Save streak offset as: %d ms", streakApi.getStreakOffset());
        // Reloads streaks only when the host is StreaksActivity; with any other host only the home
        // refresh event follows.
        updateStreaks();
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
    }

    private void updateStreaks() {
        if (getActivity() instanceof StreaksActivity) {
            ((StreaksActivity) getActivity()).updateStreaks();
        }
    }

    private void updateEditMode() {
        // Both views switch together, so exactly one of the wheel and the time text is visible.
        binding.streakResetEdit.setText(isEditMode ? R.string.save : R.string.edit);
        binding.streakResetWheel.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        binding.streakResetTime.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Puts back the host's title that configure replaced; a host of any other type keeps the
        // streak settings title.
        if (getActivity() instanceof MenuActivity) {
            updateTitle(getString(R.string.settings));
        }

        if (getActivity() instanceof StreaksActivity) {
            updateTitle(getString(R.string.streaks));
        }
    }
}

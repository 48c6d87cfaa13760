/*
 * Edits a single Reminder that arrives as a Parcelable extra under
 * ReminderActivity.REMINDER_ENTITY. The screen edits its enabled, chime and vibration flags, its
 * hour and minute, its week days and its linked custom session, and also the global
 * streak-reminder flag. Each control changes the shared reminder field in place and calls
 * update(false), which saves it through ReminderManager and sets the UPDATE_REMINDERS_RC result so
 * the list screen reloads. Back press runs receiveTime, which writes the picked time and closes
 * only from the save callback. Week days and custom sessions can only be changed with pro
 * features, and the session list arrives through onChanged because this activity is the Observer
 * passed to CustomSessionManager.
 */
package com.quavotec.pfei.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.databinding.ActivityEditReminderBinding;
import com.quavotec.pfei.databinding.ItemReminderCustomBinding;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.FontManager;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.view.calendar.CalendarUtils;
import com.quavotec.pfei.view.styled.StyledCheckBox;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONArray;

public class EditReminderActivity extends Hilt_EditReminderActivity implements Observer<List<CustomSession>> {

    /**
     * Filled during super.onCreate, when the Hilt base class injects on context availability, so
     * it is ready before the body of onCreate runs.
     */
    @Inject
    StreakApi streakApi;

    private ActivityEditReminderBinding binding;
    /**
     * The one entity that every listener mutates; update always saves the whole object, so any
     * pending change to it is saved along with the current one.
     */
    private Reminder reminder;
    /**
     * Set only when the reminder extra is present; on the error path it stays null and the
     * activity finishes.
     */
    private ReminderManager reminderManager;
    /**
     * Index 0 is Monday through 6 Sunday, matching the order of the stored week-day JSON array.
     */
    private final StyledCheckBox[] reminderDays = new StyledCheckBox[7];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        if (intent != null) {
            reminder = intent.getParcelableExtra(ReminderActivity.REMINDER_ENTITY);
            if (reminder != null) {
                // The title gets the list position as a suffix only when the index is positive,
                // for example index 2 gives the reminder string followed by " 2", and index 0
                // gives the bare string.
                setupToolbar(getString(R.string.reminder) +
                        (reminder.getIndex() > 0 ? " " + reminder.getIndex() : ""));
                reminderManager = ReminderManager.getInstance();

                binding.reminderToggle.setChecked(reminder.isEnabled());
                // Toggles save immediately with update(false) and keep the screen open.
                binding.reminderToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    reminder.setEnabled(isChecked);
                    update(false);
                });

                binding.reminderToggleChime.setChecked(reminder.isChime());
                binding.reminderToggleChime.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    reminder.setChime(isChecked);
                    update(false);
                });

                binding.reminderToggleVibro.setChecked(reminder.isVibration());
                binding.reminderToggleVibro.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    reminder.setVibration(isChecked);
                    update(false);
                });

                binding.reminderHour.setTypeface(FontManager.getLight(this));
                binding.reminderMinute.setTypeface(FontManager.getLight(this));

                // Splits the stored date-time into hour and minute for the two pickers; the picker
                // values are read back only in receiveTime.
                Pair<Integer, Integer> pair = AppUtils.extractHourMin(reminder.getDateTime());
                int hour = pair.first;
                int min = pair.second;
                binding.reminderHour.setValue(hour);
                binding.reminderMinute.setValue(min);

                showOptions();

                boolean hasPro = accessApi.hasProFeatures();
                setupWeekDays(hasPro);

                if (hasPro) {
                    // Passes this activity as the Observer, so results come back through
                    // onChanged.
                    CustomSessionManager.getInstance().queryCustomSessions(this);
                } else {
                    binding.reminderCustomView.setVisibility(View.GONE);
                }

                // The streak flag lives in StreakApi rather than in the Reminder, so it is written
                // directly and never goes through update.
                boolean streakReminderEnabled = streakApi.isStreakReminderEnabled();
                binding.streakReminder.setChecked(streakReminderEnabled);
                binding.streakReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    streakApi.setStreakReminderEnabled(isChecked);
                    // Turning it on asks for notification permission and schedules streak
                    // notifications; turning it off cancels all of them.
                    if (isChecked) {
                        requestNotifications();
                        streakApi.schedule(this);
                    } else {
                        streakApi.cancelAllNotifications(this);
                    }
                });

                // Replaces the default back handling so the picked time is saved first; the
                // activity then closes from the update(true) callback.
                getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        receiveTime();
                    }
                });

            } else {
                // reminderManager stays null here, so no handler that uses it may run after this
                // branch.
                Logger.e("Error loading data...");
                finish();
            }
        } else {
            Logger.e("Error loading data...");
            finish();
        }
    }

    @Override
    protected void onToolbarSettings() {
        // Opens the resolve screen in its non-important mode.
        ReminderResolveActivity.start(this, false);
    }

    @Override
    protected void onToolbarDelete() {
        deleteReminder();
    }

    // Begin custom sessions support
    @Override
    public void onChanged(List<CustomSession> customSessions) {
        // Moves the work to the main thread, whichever thread delivers the list, because it
        // rebuilds views.
        runOnUiThread(() -> updateCustomWorkoutsView(customSessions));
    }

    private void setupWeekDays(boolean hasPro) {
        reminderDays[0] = findViewById(R.id.reminder_monday);
        reminderDays[1] = findViewById(R.id.reminder_tuesday);
        reminderDays[2] = findViewById(R.id.reminder_wednesday);
        reminderDays[3] = findViewById(R.id.reminder_thursday);
        reminderDays[4] = findViewById(R.id.reminder_friday);
        reminderDays[5] = findViewById(R.id.reminder_saturday);
        reminderDays[6] = findViewById(R.id.reminder_sunday);
        // Without pro features the title and all seven boxes are dimmed to 0.4 alpha and disabled.
        binding.setWeekTitle.setAlpha(hasPro ? 1F : 0.4F);
        for (View view : reminderDays) {
            view.setEnabled(hasPro);
            view.setAlpha(hasPro ? 1F : 0.4F);
        }
        JSONArray days = CalendarUtils.parseReminderDays(reminder.getWeekDays());
        for (int i = 0; i < 7; i++) {
            final StyledCheckBox checkBox = reminderDays[i];
            // optInt returns 0 for a missing position, so a short or empty stored array leaves
            // those days unchecked.
            final boolean isChecked = days.optInt(i) == 1;
            // Initial states are set before the listener is attached, so loading the screen does
            // not trigger a save.
            checkBox.setChecked(isChecked);
            // The tag holds the box position so the shared listener code knows which day changed.
            checkBox.setTag(i);
            // Rebuilds the full seven-entry array: the changed box uses the new value and the
            // others use their current state. For example, with Monday to Friday checked, ticking
            // Saturday stores [1,1,1,1,1,1,0].
            checkBox.setOnCheckedChangeListener((buttonView, checked) -> {
                JSONArray updatedList = new JSONArray();
                for (int j = 0; j < 7; j++) {
                    final StyledCheckBox day = reminderDays[j];
                    final int dayIndex = (int) buttonView.getTag();
                    if (dayIndex == j) {
                        updatedList.put(checked ? 1 : 0);
                    } else {
                        updatedList.put(day.isChecked() ? 1 : 0);
                    }
                }
                // Without pro features the change is not saved, even if the listener fires.
                if (hasPro) {
                    reminder.setWeekDays(updatedList.toString());
                    update(false);
                }
            });
        }
    }

    /**
     * Shows the section only for a non-empty list while advanced sessions are enabled, and
     * rebuilds every row from scratch on each call.
     */
    private void updateCustomWorkoutsView(List<CustomSession> customSessions) {
        CustomSessionManager customSessionManager = CustomSessionManager.getInstance();
        boolean advancedEnabled = customSessionManager.isAdvancedSessionsEnabled();
        if (customSessions != null && !customSessions.isEmpty() && advancedEnabled) {
            binding.reminderCustomView.setVisibility(View.VISIBLE);
            final String customUuid = reminder.getCustomUuid();
            binding.reminderCustomLayout.removeAllViews();
            for (CustomSession session : customSessions) {
                ItemReminderCustomBinding itemReminderCustomBinding = ItemReminderCustomBinding.inflate(LayoutInflater.from(this), binding.reminderCustomLayout, false);
                final String name = session.getName();
                itemReminderCustomBinding.reminderSessionName.setText(TextUtils.isEmpty(name) ? getString(R.string.no_name) : name);
                // A row is checked only when the stored uuid is non-empty and equals this
                // session's uuid.
                final boolean isChecked = !TextUtils.isEmpty(customUuid) && customUuid.equals(session.getUuid());
                itemReminderCustomBinding.reminderSessionCheck.setChecked(isChecked);
                // The checkbox is made non-interactive so taps reach the row root, whose handler
                // decides the new state.
                itemReminderCustomBinding.reminderSessionCheck.setOnClickListener(null);
                itemReminderCustomBinding.reminderSessionCheck.setOnTouchListener(null);
                itemReminderCustomBinding.reminderSessionCheck.setClickable(false);
                itemReminderCustomBinding.getRoot().setOnClickListener(view -> {
                    final boolean check = itemReminderCustomBinding.reminderSessionCheck.isChecked();
                    // Tapping a checked row passes null, which clears the link; tapping an
                    // unchecked row passes its session, which selects it.
                    handleClick(!check ? session : null, itemReminderCustomBinding.reminderSessionCheck);
                });
                binding.reminderCustomLayout.addView(itemReminderCustomBinding.getRoot());
            }
        } else {
            binding.reminderCustomView.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecks every row first so at most one stays checked, stores the uuid (null clears it), and
     * then checks the tapped box only when selecting.
     */
    private void handleClick(@Nullable CustomSession customSession, StyledCheckBox styledCheckBox) {
        for (int i = 0; i < binding.reminderCustomLayout.getChildCount(); ++i) {
            StyledCheckBox itemBox = binding.reminderCustomLayout.getChildAt(i).findViewById(R.id.reminder_session_check);
            itemBox.setChecked(false);
        }
        reminder.setCustomUuid(customSession == null ? null : customSession.getUuid());
        styledCheckBox.setChecked(customSession != null);
        update(false);
    }
    // End custom sessions support

    public void receiveTime() {
        // The Calendar starts at the current moment in the default zone, and only hour, minute and
        // second are replaced. For example, pickers at 7 and 30 give today at 07:30:00 local time,
        // and setTime stores that instant in epoch milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, binding.reminderHour.getValue());
        calendar.set(Calendar.MINUTE, binding.reminderMinute.getValue());
        calendar.set(Calendar.SECOND, 0);
        // Fall back to the device time zone when none is stored
        if(reminder.getTimeZoneId() == null) {
            String timeZoneID = TimeZone.getDefault().getID();
            reminder.setTimeZoneId(timeZoneID);
        }
        reminder.setDateTime(AppUtils.asDateTime(calendar));
        reminder.setTime(calendar.getTimeInMillis());
        update(true);
    }

    /**
     * After the delete callback, cancels the reminder's scheduled alarm and sets the result so the
     * list reloads. It finishes unless the activity is already finishing.
     */
    private void deleteReminder() {
        reminderManager.deleteReminder(reminder, booleanReminder -> {
            reminderManager.cancelReminder(EditReminderActivity.this, reminder);
            setResult(ReminderActivity.UPDATE_REMINDERS_RC);
            if (!isFinishing()) {
                finish();
            }
        });
    }

    /**
     * The callback parameter shadows the field. A null result skips the log and the result code,
     * but with quit set the activity still closes.
     */
    private void update(boolean quit) {
        reminderManager.updateReminder(reminder, reminder -> {
            if (reminder != null) {
                Logger.i("Reminder update succeed: %s", reminder);
                setResult(ReminderActivity.UPDATE_REMINDERS_RC);
            }
            if (quit) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }
}

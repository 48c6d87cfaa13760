/*
 * Edits one reminder slot, picked by an index into the shared GlobalData reminder arrays, and
 * persists most changes through Preference.saveReminders as soon as they happen. onCreate resolves
 * the index, creating a new slot when the intent carries -1. It then loads the stored time and
 * switch states into the views, wires the listeners and asks ProviderRequestHelper for custom
 * sessions, whose result arrives in onQuery and builds the session list. The wheel time is written
 * back only in onPause through receiveTime, which also schedules alarms. Every handler reads
 * globalIndex, so it must be resolved before any listener can fire.
 */
package com.quavotec.pfei.activity.reminder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.BaseActivity;
import com.quavotec.pfei.calendar.material.CalendarUtils;
import com.quavotec.pfei.model.ResponseData;
import com.quavotec.pfei.model.SessionsData;
import com.quavotec.pfei.provider.ProviderRequestHelper;
import com.quavotec.pfei.utils.GlobalData;
import com.quavotec.pfei.utils.Preference;
import com.quavotec.pfei.utils.ViewManager;
import com.quavotec.pfei.views.KegelCheckBox;
import com.quavotec.pfei.views.KegelSwitch;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;

import org.json.JSONArray;

/**
 * Updating only SharedPreference (not DB)
 */

public class SetReminderActivity extends BaseActivity implements ProviderRequestHelper.Callback {

    private NumberPicker hoursWheel, minutesWheel;
    /**
     * One checkbox per weekday, with Monday at index 0 and Sunday at 6, filled in by
     * setupWeekDays.
     */
    private KegelCheckBox[] reminderDays = new KegelCheckBox[7];
    private LinearLayout sessionLayout;

    /**
     * Index of the edited reminder in the GlobalData arrays; a -1 from the intent means a new
     * reminder and is replaced in onCreate.
     */
    private int globalIndex = 0;


    /**
     * Records the picked session for this reminder, storing the id -1 row as a null name and id
     * -1. It then unchecks every row and checks only the clicked one, so the list acts as a single
     * choice.
     */
    private void handleClick(SessionsData session, KegelCheckBox checkBox) {
        if (session.getId() == -1) {
            GlobalData.REMINDER_CUSTOM_SESSION_NAME[globalIndex] = null;
            GlobalData.REMINDER_CUSTOM_SESSION_ID[globalIndex] = -1;
        } else {
            GlobalData.REMINDER_CUSTOM_SESSION_NAME[globalIndex] = session.getName();
            GlobalData.REMINDER_CUSTOM_SESSION_ID[globalIndex] = session.getId();
        }
        for (int j = 0; j < sessionLayout.getChildCount(); j++) {
            ((KegelCheckBox) sessionLayout.getChildAt(j).findViewById(R.id.reminder_session_check)).setChecked(false);
        }
        checkBox.setChecked(true);
        Preference.saveReminders("reminder_custom");
    }

    /**
     * Stores today's midnight as the time for an unset slot and persists it; the wheels are not
     * moved and keep their own starting values.
     */
    private void saveZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        GlobalData.REMINDERS[globalIndex] = calendar.getTimeInMillis();
        Preference.saveReminders("DEFAULT");
    }

    /**
     * A stored value of 0 means the time was never set; for a stored timestamp only the hour and
     * minute reach the wheels, and its date is ignored.
     */
    private void setTime() {
        if (GlobalData.REMINDERS[globalIndex] == 0) {
            saveZero();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(GlobalData.REMINDERS[globalIndex]);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            hoursWheel.setValue(hours);
            minutesWheel.setValue(minutes);
        }
    }

    private void setupWeekDays() {
        reminderDays[0] = findViewById(R.id.reminder_monday);
        reminderDays[1] = findViewById(R.id.reminder_tuesday);
        reminderDays[2] = findViewById(R.id.reminder_wednesday);
        reminderDays[3] = findViewById(R.id.reminder_thursday);
        reminderDays[4] = findViewById(R.id.reminder_friday);
        reminderDays[5] = findViewById(R.id.reminder_saturday);
        reminderDays[6] = findViewById(R.id.reminder_sunday);
        // optInt returns 0 for a missing position, so a shorter or empty array leaves the
        // remaining days unchecked.
        JSONArray days = CalendarUtils.parseReminderDays(GlobalData.REMINDER_WEEK_DAY[globalIndex]);
        for (int i = 0; i < reminderDays.length; i++) {
            KegelCheckBox reminderDay = reminderDays[i];
            reminderDay.setChecked(days.optInt(i) == 1);
            // The tag carries the weekday index so the shared listener can tell which box changed.
            reminderDay.setTag(i);
            // The listener is attached after setChecked, so restoring the saved days does not
            // trigger a save.
            reminderDay.setOnCheckedChangeListener((compoundButton, checked) -> {
                JSONArray jsonArray = new JSONArray();
                for (int k = 0; k < 7; k++) {
                    KegelCheckBox weekDay = reminderDays[k];
                    // The box being toggled reports its new value here rather than through
                    // isChecked; for example, ticking Wednesday when only Monday is set yields
                    // [1,0,1,0,0,0,0].
                    if ((Integer) compoundButton.getTag() == k)
                        jsonArray.put(checked ? 1 : 0);
                    else
                        jsonArray.put(weekDay.isChecked() ? 1 : 0);
                }
                GlobalData.REMINDER_WEEK_DAY[globalIndex] = jsonArray.toString();
                Preference.saveReminders("reminder_week_days");
            });
        }
    }

    /**
     * Rebuilds the rows from the query result and inserts a first row with id -1 that stands for
     * no custom session; the insert changes responseData.sessionsList itself.
     */
    private void updateData(ResponseData responseData) {
        sessionLayout.removeAllViews();
        SessionsData noReminder = new SessionsData();
        noReminder.setName(getString(R.string.def_title));
        noReminder.setId(-1);
        responseData.sessionsList.add(0, noReminder);
        for (SessionsData session : responseData.sessionsList) {
            View v = LayoutInflater.from(this).inflate(R.layout.reminder_session_item, sessionLayout, false);
            ((TextView) v.findViewById(R.id.reminder_session_name)).setText(
                    TextUtils.isEmpty(session.getName()) ? getString(R.string.no_name) : session.getName());

            KegelCheckBox checkBox = v.findViewById(R.id.reminder_session_check);

            // check saved
            String sessionName = GlobalData.REMINDER_CUSTOM_SESSION_NAME[globalIndex];
            // The saved choice is matched by session name, not id; a null saved name selects the
            // id -1 row.
            if (sessionName == null && session.getId() == -1 || sessionName != null && sessionName.equals(session.getName())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // The checkbox is made inert so taps reach only the row click handler below.
            checkBox.setOnClickListener(null);
            checkBox.setOnTouchListener(null);
            checkBox.setClickable(false);

            v.setOnClickListener(view -> {
                // Tapping the already selected row does nothing, so a choice can only be changed
                // by picking another row.
                if (!checkBox.isChecked()) {
                    handleClick(session, checkBox);
                }
            });

            sessionLayout.addView(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reminder);

        // Without extras there is no index to edit, so the activity closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // Saved state wins over the intent, so a recreated activity keeps editing the same slot
        // instead of adding another new one.
        globalIndex = savedInstanceState != null ? savedInstanceState.getInt(GlobalData.INDEX)
                : getIntent().getExtras().getInt(GlobalData.INDEX);
        if (globalIndex == -1) {
            Preference.increaseReminderCount();
            // For example, with 2 reminders the count becomes 3 and the new slot is index 2; the
            // reminder arrays are then reloaded from preferences.
            globalIndex = GlobalData.REMINDER_COUNT - 1;
            Preference.loadReminders(this);
        }

        // The title number is 1-based, so index 2 shows as Reminder 3.
        setupNavigationBar(getString(R.string.reminder) + " " + (globalIndex + 1));

        sessionLayout = findViewById(R.id.set_custom_sessions_layout);
        KegelSwitch toggleButton = findViewById(R.id.setReminderToggleButton);
        KegelSwitch chimeButton = findViewById(R.id.setChimeToggleButton);
        KegelSwitch vibrationButton = findViewById(R.id.setVibrationToggleButton);
        toggleButton.setOnCheckedChangeListener((compoundButton, b) -> {
            if (GlobalData.REMINDERS_ON[globalIndex] != b) {
            }
            GlobalData.REMINDERS_ON[globalIndex] = b;
            Preference.saveReminders("reminder_on");
        });
        chimeButton.setOnCheckedChangeListener((compoundButton, b) -> {
            GlobalData.IS_REMINDER_CHIME[globalIndex] = b;
            Preference.saveReminders("reminder_chime");
        });
        vibrationButton.setOnCheckedChangeListener((compoundButton, b) -> {
            GlobalData.IS_REMINDER_VIBRATION[globalIndex] = b;
            Preference.saveReminders("reminder_vibration");
        });
        hoursWheel = findViewById(R.id.reminder_hour);
        hoursWheel.setTypeface(ViewManager.getRoboto(this, ViewManager.Roboto.ROBOTO_LIGHT.getCode()));

        minutesWheel = findViewById(R.id.reminder_minute);
        minutesWheel.setTypeface(ViewManager.getRoboto(this, ViewManager.Roboto.ROBOTO_LIGHT.getCode()));

        setTime();
        // The listeners are already attached, so any setChecked that changes a switch's state also
        // writes the same value back through saveReminders.
        toggleButton.setChecked(GlobalData.REMINDERS_ON[globalIndex]);
        chimeButton.setChecked(GlobalData.IS_REMINDER_CHIME[globalIndex]);
        vibrationButton.setChecked(GlobalData.IS_REMINDER_VIBRATION[globalIndex]);

        // Weekday choice needs full access; without it the title and layout are hidden and the
        // stored weekday string is left as it is.
        if (Preference.hasFullAccess()) {
            setupWeekDays();
        } else {
            findViewById(R.id.set_week_title).setVisibility(View.GONE);
            findViewById(R.id.reminder_week_days_layout).setVisibility(View.GONE);
        }
        // The result comes back through onQuery, which builds the session rows.
        ProviderRequestHelper.queryCustomSessions(getContentResolver(), this);
    }

    @Override
    public void onInsert(int inserted) {

    }

    @Override
    public void onQuery(ResponseData responseData) {
        updateData(responseData);
    }

    @Override
    public void onUpdate(int insert) {

    }

    @Override
    public void onDelete(int delete) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        styleNavigationAndStatusBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(GlobalData.INDEX, globalIndex);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The time wheels have no change listener, so the chosen time is saved only here, when the
        // screen leaves the foreground.
        receiveTime();
    }

    /**
     * Combines today's date with the wheel hour and minute, seconds zeroed, then persists the
     * value and asks Preference to schedule alarms.
     */
    public void receiveTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hoursWheel.getValue());
        calendar.set(Calendar.MINUTE, minutesWheel.getValue());
        calendar.set(Calendar.SECOND, 0);
        GlobalData.REMINDERS[globalIndex] = calendar.getTimeInMillis();
        Preference.saveReminders("reminder");
        Preference.scheduleAlarms(this);
    }
}

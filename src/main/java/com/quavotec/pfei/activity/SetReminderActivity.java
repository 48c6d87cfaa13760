/*
 * Edits one reminder slot in the shared GlobalData reminder arrays, chosen by an index taken from
 * saved state or the intent, or a newly appended slot when that index is -1. Switch listeners
 * write the on, chime and vibration flags straight into the arrays and persist each change through
 * Preference.saveReminders. The hour and minute wheels start from the stored time, and onPause
 * writes them back and calls Preference.startAlarm. A content-provider query for custom sessions
 * returns through onQuery and builds a single-choice list, and the selection is stored as a name
 * and an id.
 */
package com.quavotec.pfei.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.model.ResponseData;
import com.quavotec.pfei.model.SessionsData;
import com.quavotec.pfei.provider.ProviderRequestHelper;
import com.quavotec.pfei.utils.GlobalData;
import com.quavotec.pfei.utils.Preference;
import com.quavotec.pfei.wheel.view.AbstractWheel;
import com.quavotec.pfei.wheel.view.OnWheelClickedListener;
import com.quavotec.pfei.wheel.view.adapters.NumericWheelAdapter;

import java.util.Calendar;

public class SetReminderActivity extends BaseActivity implements ProviderRequestHelper.Callback {

    private AbstractWheel mHours;
    private AbstractWheel mMinutes;
    private LinearLayout sessionLayout;
    /**
     * Position of the edited reminder in every GlobalData reminder array. It is saved in
     * onSaveInstanceState, so a recreated activity edits the same slot instead of taking the -1
     * path again and appending a second one.
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_set_reminder);
        // Saved state is read first because after the -1 path it holds the real slot, while the
        // intent would still say -1.
        index = savedInstanceState != null ? savedInstanceState.getInt(GlobalData.INDEX)
                : getIntent().getExtras().getInt(GlobalData.INDEX);
        if (index == -1) {
            // New reminder: append a slot and reload the reminder arrays
            Preference.increaseReminderCount();
            // Relies on GlobalData.REMINDER_COUNT already counting the new slot; for example, a
            // count of 3 selects slot 2, the last one.
            index = GlobalData.REMINDER_COUNT - 1;
            Preference.loadReminders(SetReminderActivity.this);
        }

        sessionLayout = (LinearLayout) findViewById(R.id.set_custom_sessions_layout);
        Switch reminderSwitch = (Switch) findViewById(R.id.setReminderToggleButton);
        Switch chimeSwitch = (Switch) findViewById(R.id.setChimeToggleButton);
        Switch vibrationSwitch = (Switch) findViewById(R.id.setVibrationToggleButton);
        reminderSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each listener changes only its own array entry and passes a key naming which
                // array to persist.
                GlobalData.REMINDERS_ON[index] = isChecked;
                Preference.saveReminders("reminder_on");
            }
        });
        chimeSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalData.IS_REMINDER_CHIME[index] = isChecked;
                Preference.saveReminders("reminder_chime");
            }
        });
        vibrationSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalData.IS_REMINDER_VIBRATION[index] = isChecked;
                Preference.saveReminders("reminder_vibration");
            }
        });

        // Item positions equal their values (0–23 and 0–59), so getCurrentItem is used directly as
        // the hour or minute; %02d shows 7 as "07".
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(this, 0, 59, "%02d");

        hourAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.reminder_time_ts));
        minuteAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.reminder_time_ts));

        hourAdapter.setTextColor(ContextCompat.getColor(this, R.color.white));
        minuteAdapter.setTextColor(ContextCompat.getColor(this, R.color.white));

        mHours = (AbstractWheel) findViewById(R.id.reminder_hour);
        mMinutes = (AbstractWheel) findViewById(R.id.reminder_minute);

        mHours.setViewAdapter(hourAdapter);
        // Position 0 is only a starting value; setTime replaces it with the stored time.
        mHours.setCurrentItem(0);

        mMinutes.setViewAdapter(minuteAdapter);
        mMinutes.setCurrentItem(0);

        // A tap on an item scrolls the wheel to that item with animation; both wheels share this
        // listener.
        OnWheelClickedListener l = new OnWheelClickedListener() {

            @Override
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };

        mMinutes.addClickingListener(l);
        mHours.addClickingListener(l);

        // Runs after both wheels have adapters, so the stored hour and minute can be selected.
        setTime();

        reminderSwitch.setChecked(GlobalData.REMINDERS_ON[index]);
        chimeSwitch.setChecked(GlobalData.IS_REMINDER_CHIME[index]);
        vibrationSwitch.setChecked(GlobalData.IS_REMINDER_VIBRATION[index]);

        setColours();

        // Results arrive in onQuery, which rebuilds the session list.
        ProviderRequestHelper.queryCustomSessions(getContentResolver(), this);
    }

    /**
     * Clears the old rows, then puts a default entry with id -1 at the front of the query's own
     * list, which changes responseData. It then inflates one row per entry and checks it against
     * the stored custom session name.
     */
    private void updateData(ResponseData responseData){
        sessionLayout.removeAllViews();

        // Default session entry, marked by id -1
        SessionsData defData = new SessionsData();
        defData.setName(getString(R.string.def_title));
        defData.setId(-1);
        responseData.sessionsList.add(0, defData);

        for (final SessionsData item : responseData.sessionsList) {
            View layoutItemView = LayoutInflater.from(this).inflate(R.layout.reminder_session_item,
                    sessionLayout, false);
            TextView name = (TextView)layoutItemView.findViewById(R.id.reminder_session_name);
            name.setText(TextUtils.isEmpty(item.getName())?getString(R.string.no_name):item.getName());

            final CheckBox checkBox = (CheckBox) layoutItemView.findViewById(R.id.reminder_session_check);
            String secondName = GlobalData.REMINDER_CUSTOM_SESSION_NAME[index];
            // The default row is checked only when no name is stored. Any other row is checked
            // when its name equals the stored name. With a stored name of null, only the default
            // row is checked; with a stored name of "Evening", every row named "Evening" is
            // checked.
            if (secondName!=null || item.getId()!=-1) {
                if (secondName == null || !secondName.equals(item.getName())) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            } else {
                checkBox.setChecked(true);
            }

            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already checked does nothing, so the selection can be
                    // moved but not cleared.
                    if (!checkBox.isChecked()) {
                        handleClick(item, checkBox);
                    }
                }
            };

            // The checkbox is made non-interactive, so the row's click listener is the only path
            // that changes the selection.
            checkBox.setOnClickListener(null);
            checkBox.setOnTouchListener(null);
            checkBox.setClickable(false);
            layoutItemView.setOnClickListener(l);

            sessionLayout.addView(layoutItemView);
        }
    }

    /**
     * The default row stores a null name and id -1, which is exactly what updateData reads as
     * "default". Every row is then unchecked and the tapped one checked, so one row is left
     * checked. The choice is saved under "reminder_custom".
     */
    private void handleClick(SessionsData item, CheckBox checkBox){
        if (item.getId()==-1){
            GlobalData.REMINDER_CUSTOM_SESSION_NAME[index] = null;
            GlobalData.REMINDER_CUSTOM_SESSION_ID[index] = -1;
        } else {
            GlobalData.REMINDER_CUSTOM_SESSION_NAME[index] = item.getName();
            GlobalData.REMINDER_CUSTOM_SESSION_ID[index] = item.getId();
        }
        for (int i=0; i<sessionLayout.getChildCount(); i++){
            View view = sessionLayout.getChildAt(i);
            CheckBox c = (CheckBox) view.findViewById(R.id.reminder_session_check);
            c.setChecked(false);
        }
        checkBox.setChecked(true);
        Preference.saveReminders("reminder_custom");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the resolved slot, which is no longer -1 after a new reminder was appended.
        outState.putInt(GlobalData.INDEX, index);
    }

    @Override
    protected void onPause() {
        super.onPause();

            // Runs on every pause, so the wheel time is saved and the alarm restarted even when
            // nothing changed.
            receiveTime();

    }

    /**
     * Builds a timestamp on today's date at the selected hour and minute with seconds 0.
     * Milliseconds are left at the current value; for example, wheels at 7 and 30 give today
     * 07:30:00. Only the hour and minute are read back later.
     */
    public void receiveTime() {

        Calendar receiveTime = Calendar.getInstance();
        receiveTime.set(Calendar.HOUR_OF_DAY, mHours.getCurrentItem());
        receiveTime.set(Calendar.MINUTE, mMinutes.getCurrentItem());
        receiveTime.set(Calendar.SECOND, 0);
        GlobalData.REMINDERS[index] = receiveTime.getTimeInMillis();

        Preference.saveReminders("reminder");
        Preference.startAlarm(this);
    }

    private void setTime() {
        // A stored value of 0 means the slot has no time yet.
        if (GlobalData.REMINDERS[index] == 0) {
            saveZero();
        } else {

            // Only the hour and minute are taken from the stored timestamp; its date is ignored.
            Calendar receiveTime = Calendar.getInstance();
            receiveTime.setTimeInMillis(GlobalData.REMINDERS[index]);

            int hour = receiveTime.get(Calendar.HOUR_OF_DAY);
            int min = receiveTime.get(Calendar.MINUTE);

            mHours.setCurrentItem(hour);
            mMinutes.setCurrentItem(min);

        }
    }

    /**
     * Stores today's midnight, so the slot no longer reads 0 and matches the wheels' initial 00:00
     * position.
     */
    private void saveZero() {
        Calendar receiveTime = Calendar.getInstance();
        receiveTime.set(Calendar.HOUR_OF_DAY, 0);
        receiveTime.set(Calendar.MINUTE, 0);
        receiveTime.set(Calendar.SECOND, 0);

        GlobalData.REMINDERS[index] = receiveTime.getTimeInMillis();

        Preference.saveReminders("DEFAULT");
    }

    @Override
    public void onQuery(ResponseData responseData) {
        updateData(responseData);
    }

    @Override
    public void onInsert(int id) {

    }

    @Override
    public void onUpdate(int id) {

    }

    @Override
    public void onDelete(int id) {

    }
}

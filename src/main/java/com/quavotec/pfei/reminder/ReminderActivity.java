/*
 * Lists the stored reminders, edits the shared reminder message and the session-length option, and
 * opens EditReminderActivity for a new or existing reminder. The activity is the Observer given to
 * ReminderManager.queryReminders, and onChanged renders the list, capped at two reminders without
 * pro features. When the editor returns UPDATE_REMINDERS_RC, the list is queried again, reminders
 * are pushed to backup and alarms are rescheduled once the push answers. Pro-only controls show
 * dot markers and send other users to the upgrade screen. A PurchaseEvent delivered through
 * EventBus refreshes them, so the register in onCreate pairs with the unregister in onDestroy.
 */
package com.quavotec.pfei.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.database.room.entities.Reminder;
import com.quavotec.pfei.databinding.ActivityReminderBinding;
import com.quavotec.pfei.databinding.ItemReminderBinding;
import com.quavotec.pfei.manager.settings.ReminderManager;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderActivity extends BaseActivity implements Observer<List<Reminder>> {

    /**
     * Used as a result code: the editor passes it to setResult and the launcher callback compares
     * it with getResultCode.
     */
    public static final int UPDATE_REMINDERS_RC = 32;
    /**
     * Intent key for the Parcelable Reminder handed to EditReminderActivity.
     */
    public static final String REMINDER_ENTITY = "create.edit.reminder";
    ActivityReminderBinding binding;
    private ReminderManager reminderManager;
    private SettingsManager settingsManager;
    /**
     * Holds the message loaded in onCreate and is never refreshed after a save, so every later
     * comparison is against that first text.
     */
    private String reminderTextCache;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (UPDATE_REMINDERS_RC == result.getResultCode()) {
            Logger.i("Reminder change result received. Reload data.");
            if (reminderManager != null) {
                reminderManager.queryReminders(this);
                requestNotifications();
                // Alarms are rescheduled only inside the push callback, after the backup push has
                // answered.
                AppServices.get(BackupApi.class).pushReminder(backupSyncResponse -> {
                    Logger.i("Reminder push occurred: %s", backupSyncResponse);
                    reminderManager.scheduleAlarms(this, 0L);
                });
                // Opens the resolve screen in important mode unless hasResolvePopUp returns true.
                if (!reminderManager.hasResolvePopUp()) {
                    ReminderResolveActivity.start(this, true);
                }
            }
        }
    });

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard and saves the message, so text typed without pressing Done is still
        // kept.
        AppUtils.controlKeyboard(this, binding.reminderNameEdit, false);
        saveAndPushReminderText();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Background restriction can change while the app is away, so the banner is checked again
        // on every resume.
        updatePowerModeView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initSnackBar(binding.getRoot());

        setupToolbar(getString(R.string.reminder));

        EventBus.getDefault().register(this);

        settingsManager = SettingsManager.getInstance();
        reminderManager = ReminderManager.getInstance();

        reminderTextCache = settingsManager.getReminderMessage(getString(R.string.baseReminder));
        binding.reminderNameEdit.setText(reminderTextCache);
        // Puts the cursor after the loaded text.
        binding.reminderNameEdit.setSelection(reminderTextCache.length());
        binding.includeSessionLengthSwitch.setChecked(settingsManager.isReminderSessionLengthEnabled());
        binding.includeSessionLengthSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without pro features the switch is flipped back so its state does not change, and
            // the upgrade screen opens instead of saving.
            if (!accessApi.hasProFeatures()) {
                buttonView.setChecked(!isChecked);
                openUpgrade();
                return;
            }
            settingsManager.setReminderSessionLength(isChecked);
        });

        binding.reminderNameEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus();
                saveAndPushReminderText();
            }
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs.
            return false;
        });

        binding.addReminder.setOnClickListener(v -> {
            if (!accessApi.hasProFeatures()) {
                openUpgrade();
            } else {
                // The reminder is inserted before the editor opens, and the editor opens only when
                // the callback returns a reminder with a non-negative id.
                final Reminder reminder = new Reminder();
                reminderManager.insertReminder(reminder, r -> {
                    if (r != null && r.getId() >= 0) {
                        // The insert callback's thread is not fixed, so the launch is posted to
                        // the main thread.
                        runOnUiThread(() -> {
                            AppUtils.controlKeyboard(ReminderActivity.this, binding.reminderNameEdit, false);
                            Intent intent = new Intent(ReminderActivity.this, EditReminderActivity.class);
                            intent.putExtra(REMINDER_ENTITY, reminder);
                            activityResultLauncher.launch(intent);
                        });
                    } else {
                        Logger.e("Error creating reminder.");
                    }
                });
            }
        });
        reminderManager.queryReminders(this);
        updateProUi();
        // Shows a snackbar with a shortcut to the exact-alarm settings when exact alarms are not
        // allowed.
        checkExactPermission();
    }

    private void checkExactPermission() {
        if (AppUtils.hasExactAllowed(this)) {
            return;
        }
        Logger.w("User is not capable for exact alarms. Show settings UI.");
        showActionSnackBar(getString(R.string.reminder_resolve), getString(R.string.settings), () -> AppUtils.openExactSettings(this));
    }

    private void updateProUi() {
        // For users without pro features the touch is consumed (true) so the field never gets
        // focus, and the upgrade screen opens.
        binding.reminderNameEdit.setOnTouchListener((view, motionEvent) -> {
            if (!accessApi.hasProFeatures()) {
                openUpgrade();
                return true;
            }
            return false;
        });

        final boolean hasProFeatures = accessApi.hasProFeatures();

        // Dots mark the pro-only controls and are visible only without pro features.
        binding.reminderTextDot.setVisibility(hasProFeatures ? View.GONE : View.VISIBLE);
        binding.reminderAddDot.setVisibility(hasProFeatures ? View.GONE : View.VISIBLE);
        binding.reminderLengthDot.setVisibility(hasProFeatures ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onChanged(List<Reminder> reminders) {
        runOnUiThread(() -> {
            // A null list is ignored and the current rows stay.
            if (reminders != null) {
                List<Reminder> filtered = filterWithUpgrade(reminders);
                loadReminders(filtered);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchase(PurchaseEvent<?> event) {
        final PurchaseEvent.Call call = event.getCall();
        // Only a successful purchase or restore refreshes the pro UI; the capped list stays as it
        // is until the next query result.
        if (call == PurchaseEvent.Call.SUCCESS || call == PurchaseEvent.Call.SUCCESS_RESTORE) {
            updateProUi();
        }
    }

    /**
     * Keeps the first two reminders in list order without pro features. For example, five
     * reminders give the first two, one gives one, and an empty list gives an empty list.
     */
    private List<Reminder> filterWithUpgrade(List<Reminder> reminders) {
        if (accessApi.hasProFeatures()) {
            return reminders;
        }
        int counter = 0;
        List<Reminder> newReminders = new LinkedList<>();
        for (Reminder reminder : reminders) {
            newReminders.add(reminder);
            counter += 1;
            if (counter == 2) {
                break;
            }
        }
        Logger.i("Reminder count after filter: %d", newReminders.size());
        return newReminders;
    }

    /**
     * Rebuilds every row on each call and numbers them from 1. setIndex writes that number into
     * the entity, which the editor then shows in its title.
     */
    private void loadReminders(List<Reminder> reminders) {
        binding.remindersLayout.removeAllViews();
        if (reminders.isEmpty()) {
            binding.remindersLayout.setVisibility(View.GONE);
        } else {
            binding.remindersLayout.setVisibility(View.VISIBLE);
            int counter = 1;
            for (Reminder reminder : reminders) {
                // Enabled reminders use the accent color and disabled ones the secondary color,
                // for both status and time.
                final int textColor = ContextCompat.getColor(this, reminder.isEnabled() ? R.color.accent : R.color.secondary);
                ItemReminderBinding itemReminderBinding = ItemReminderBinding.inflate(LayoutInflater.from(this), binding.remindersLayout, false);
                reminder.setIndex(counter);
                itemReminderBinding.reminderIndex.setText(String.valueOf(counter));
                itemReminderBinding.reminderStatus.setText(getString(reminder.isEnabled() ? R.string.on : R.string.off));
                itemReminderBinding.reminderStatus.setTextColor(textColor);
                itemReminderBinding.reminderTime.setText(AppUtils.getTime(this, reminder.getDateTime()));
                itemReminderBinding.reminderTime.setTextColor(textColor);
                // Each row captures its own reminder and launches it through the same launcher, so
                // returning from the editor reloads the list.
                itemReminderBinding.reminderEdit.setOnClickListener(view -> {
                    Intent intent = new Intent(ReminderActivity.this, EditReminderActivity.class);
                    intent.putExtra(REMINDER_ENTITY, reminder);
                    activityResultLauncher.launch(intent);
                });

                binding.remindersLayout.addView(itemReminderBinding.getRoot());
                counter += 1;
            }
        }
    }

    /**
     * Saves only non-empty text that differs from the cache when case is ignored. For example, a
     * cache of "Train now" and a field of "train now" saves nothing.
     */
    private void saveAndPushReminderText() {
        if (binding.reminderNameEdit.getText() != null) {
            final String text = binding.reminderNameEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                if (!reminderTextCache.equalsIgnoreCase(text)) {
                    settingsManager.setReminderMessage(text);
                    Logger.i("Reminder text has been saved: %s", text);
                }
            }
        }
    }

    /**
     * The battery banner is shown only when the app is background-restricted, and its button opens
     * the settings screen.
     */
    private void updatePowerModeView() {
        boolean isPowerSaveMode = AppUtils.isBackgroundRestricted(this);
        Logger.i("Power save mode: %s", isPowerSaveMode);
        binding.notificationsBatteryLimitsView.setVisibility(isPowerSaveMode ? View.VISIBLE : View.GONE);
        binding.notificationsBatteryAllowBtn.setOnClickListener(v -> AppUtils.openSettings(this));
    }

}

/*
 * Lists the user's custom sessions as rows, each showing a name, a total duration and an enable
 * switch, and lets the user pick advanced mode, add or edit sessions, and link reminders. The
 * fragment registers itself with the manager as the observer of session lists. Each list it
 * receives is stored, rebuilt into rows on the main thread, and used to enable the select button
 * only when at least one session is enabled. Editing happens in a separate activity started for a
 * result. An OK result re-queries and syncs, and each switch toggle also syncs once the manager
 * has saved the change.
 */
package com.quavotec.pfei.custom.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.custom.EditCustomSessionActivity;
import com.quavotec.pfei.database.room.entities.CustomSession;
import com.quavotec.pfei.database.room.entities.CustomSet;
import com.quavotec.pfei.database.room.entities.Phase;
import com.quavotec.pfei.databinding.FragmentAdvancedBinding;
import com.quavotec.pfei.databinding.ItemCustomSessionBinding;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdvancedCustomSessionFragment extends BaseFragment implements Observer<List<CustomSession>> {

    public static final String CUSTOM_SESSION = "custom.session";
    /**
     * Result launchers have to be registered while the fragment is being set up, so this is done
     * in a field initializer. Only RESULT_OK triggers the refresh and sync, so a cancelled edit
     * leaves the list untouched.
     */
    private final ActivityResultLauncher<Intent> editSessionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    startDataQuery();
                    syncCustomSessions();
                }
            });
    private FragmentAdvancedBinding binding;
    private BackupApi backupApi;
    private CustomSessionManager customSessionManager;
    private int customColor;
    /**
     * Holds the last non-null list passed to onChanged and stays null until the first result
     * arrives, so hasNoActiveSessions and showAdvancedWarning depend on a query having completed.
     */
    private List<CustomSession> customSessions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The colour is resolved once and reused for every row's switch.
        customColor = ContextCompat.getColor(requireContext(), R.color.custom_sessions);
        backupApi = AppServices.get(BackupApi.class);
        customSessionManager = CustomSessionManager.getInstance();
        // Registers this fragment as the observer; every list the manager delivers goes through
        // onChanged.
        startDataQuery();
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAdvancedBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.custom_sessions));

        // The stored state is applied before the listener is attached, so this initial setChecked
        // does not open the confirmation dialog.
        binding.advancedLink.setChecked(customSessionManager.isCustomSessionLinkedEnabled());
        binding.advancedLink.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> {
            // Turning linking on needs confirmation: OK stores it, while Cancel or dismissing the
            // dialog unchecks the switch. Unchecking re-enters this listener with isChecked false,
            // which stores false through updateReminderLink.
            if (isChecked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.link_explanation)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            updateReminderLink(true);
                            dialog.dismiss();
                        }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            button.setChecked(false);
                            dialog.dismiss();
                        }).setOnCancelListener(dialog -> button.setChecked(false));
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                updateReminderLink(false);
            }
        });

        // Passing null means a new session, so no session extra is put on the intent.
        binding.addSession.setOnClickListener(view -> createEditCustomSession(null));
        binding.advancedSelect.setOnClickListener(view -> {
            // Choosing advanced mode switches basic mode off, posts a refresh event for the home
            // screen, then leaves this screen.
            customSessionManager.setAdvancedSessionsEnabled(true);
            customSessionManager.setCustomBasicEnabled(false);
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
            onBaseBackPressed();
        });
        // The button starts disabled until a query result shows an enabled session.
        updateSelectButton(false);

        return binding.getRoot();
    }

    @Override
    public void onChanged(List<CustomSession> customSessions) {
        // A null list is treated as a failed query, and the existing rows and button state are
        // kept.
        if (customSessions == null) {
            Logger.e("Failed to query custom sessions");
            return;
        }
        postOntoMainThread(() -> {
            refreshCustomList(customSessions);
            updateSelectButton(!hasNoActiveSessions());
        });
    }

    /**
     * True when advanced mode is selected but no session is enabled; for example, two sessions
     * that are both switched off give true.
     */
    public boolean showAdvancedWarning() {
        return customSessionManager.isAdvancedSessionsEnabled() && hasNoActiveSessions();
    }

    /**
     * An empty list counts as having no active sessions; otherwise the loop returns false at the
     * first enabled session.
     */
    private boolean hasNoActiveSessions() {
        if (customSessions.isEmpty()) {
            return true;
        }
        for (CustomSession customSession : customSessions) {
            if (customSession.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every row is rebuilt from scratch, so views from the previous list are discarded first.
     */
    private void refreshCustomList(List<CustomSession> customSessions) {
        this.customSessions = customSessions;
        binding.customSessionsLayout.removeAllViews();
        Logger.i("Fetch custom sessions: " + customSessions.size());
        for (CustomSession customSession : customSessions) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ItemCustomSessionBinding customSessionBinding = ItemCustomSessionBinding.inflate(inflater,
                    binding.customSessionsLayout, false);

            customSessionBinding.customSessionName.setText(TextUtils.isEmpty(customSession.getName()) ? getString(R.string.no_name) : customSession.getName());
            customSessionBinding.customSessionEdit.findViewById(R.id.custom_session_edit).setOnClickListener(view -> createEditCustomSession(customSession));
            // The total adds each phase's duration multiplied by its set's reps. A set with 10
            // reps and phases of 5 and 3 seconds gives 10*5 + 10*3 = 80 seconds.
            int seconds = 0;

            for (CustomSet customSet : customSession.getSets()) {
                for (Phase phase : customSet.getPhases()) {
                    seconds += (customSet.getReps() * phase.getDuration());
                }
            }

            // The total is split into whole hours, then minutes, then seconds. For example, 3725
            // gives 1 h, 2 min, 5 s, and 80 gives 0 h, 1 min, 20 s.
            int hours = seconds / 3600;
            int min = (seconds - hours * 3600) / 60;
            int sec = (seconds - hours * 3600 - min * 60);
            // The largest nonzero unit picks the pattern, so 80 seconds uses the minute pattern. A
            // total of 0 falls through to the seconds-only pattern.
            if (hours != 0) {
                customSessionBinding.customSessionTime.setText(String.format(getString(R.string.time_pattern_hour_min_sec), hours, min, sec));
            } else if (min != 0) {
                customSessionBinding.customSessionTime.setText(String.format(getString(R.string.time_pattern_min_sec), min, sec));
            } else {
                customSessionBinding.customSessionTime.setText(String.format(getString(R.string.time_pattern_sec), sec));
            }

            customSessionBinding.customSessionSwitch.refresh(customColor);
            // The checked state is set before the listener exists, so filling a row never triggers
            // a save.
            customSessionBinding.customSessionSwitch.setChecked(customSession.isEnabled());
            customSessionBinding.customSessionSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                // The session object in the stored list is changed directly, so
                // hasNoActiveSessions sees the new state at once. The sync runs in the manager's
                // callback whatever the success flag is.
                customSession.setEnabled(isChecked);
                customSessionManager.updateCustomSession(customSession, success -> syncCustomSessions());
                updateSelectButton(!hasNoActiveSessions());
            });

            binding.customSessionsLayout.addView(customSessionBinding.getRoot());
        }
    }

    private void updateSelectButton(boolean isEnabled) {
        binding.advancedSelect.setEnabled(isEnabled);
        // A disabled button is also shown dimmed, at 55% opacity.
        binding.advancedSelect.setAlpha(isEnabled ? 1f : 0.55f);
    }

    private void startDataQuery() {
        // Does nothing while the manager has not been obtained.
        if (customSessionManager != null) {
            customSessionManager.queryCustomSessions(this);
        }
    }

    private void createEditCustomSession(CustomSession customSession) {
        Intent intent = new Intent(getActivity(), EditCustomSessionActivity.class);
        if (customSession != null) {
            intent.putExtra(CUSTOM_SESSION, customSession);
        }
        editSessionLauncher.launch(intent);
    }

    private void updateReminderLink(boolean isEnabled) {
        customSessionManager.setCustomSessionLinkedEnabled(isEnabled);
    }

    private void syncCustomSessions() {
        backupApi.syncCustomSessions(true, null);
    }
}

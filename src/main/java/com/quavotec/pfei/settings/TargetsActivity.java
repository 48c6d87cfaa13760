/*
 * Settings screen for session targets: an on/off switch, a wheel for the target count, a paired
 * rollover/reset choice and a full reset button. State is read from and written to the
 * TargetManager singleton, and the activity keeps no copy of it. The wheel value is saved when the
 * screen pauses, and the main switch's effects are applied as soon as it is toggled. Back presses
 * go through checkBackupChange, and the screen finishes only from the callback passed to it.
 */
package com.quavotec.pfei.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.databinding.ActivityTargetsBinding;
import com.quavotec.pfei.manager.settings.TargetManager;
import com.quavotec.pfei.utils.FontManager;
import com.quavotec.pfei.utils.Logger;

/**
 * Acts as the listener for all three switches and the reset button, and tells them apart by view
 * id.
 */
public class TargetsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void open(final Context context) {
        context.startActivity(new Intent(context, TargetsActivity.class));
    }

    TargetManager targetManager;

    ActivityTargetsBinding binding;

    /**
     * The wheel count is persisted only while targets are enabled, so changes made with targets
     * off are not saved.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (targetManager.isTargetsEnabled()) {
            targetManager.setTargetsCount(binding.targetsWheel.getValue());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTargetsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(getString(R.string.targets_title));


        targetManager = TargetManager.getInstance();

        binding.targetsWheel.setValue(targetManager.getTargetsCount());
        binding.targetsWheel.setTypeface(FontManager.getLight(this));
        final boolean isEnabled = targetManager.isTargetsEnabled();
        binding.targetsContent.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // call setTargetsEnabled or change the start time.
        binding.targetsSwitch.setChecked(isEnabled);
        binding.targetsSwitch.setOnCheckedChangeListener(this);
        // false means the stored rollover/reset flag is only shown on the two switches, not
        // flipped.
        changeSyncState(false);
        binding.targetsSwitchRoll.setOnCheckedChangeListener(this);
        binding.targetsSwitchReset.setOnCheckedChangeListener(this);

        binding.targetsReset.setOnClickListener(this);
        snapshotKeys();

        // Replaces the default back action: the activity is finished only when checkBackupChange
        // invokes the passed callback.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                checkBackupChange(b -> TargetsActivity.this.finish());
            }
        });
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final int id = compoundButton.getId();
        if (id == R.id.targets_switch) {
            // Turning targets on starts a new timing period at the current time, and turning them
            // off calls softReset. The log line then records the completed count after that
            // change.
            targetManager.setTargetsEnabled(b);
            binding.targetsContent.setVisibility(b ? View.VISIBLE : View.GONE);
            if (b) {
                targetManager.setTargetsStartTime(System.currentTimeMillis());
            } else {
                targetManager.softReset();
            }
            Logger.i("Targets state changed. State: %s. Completed: %d", b, targetManager.getTargetsCompletedCount());
        } else if (id == R.id.targets_switch_roll || id == R.id.targets_switch_reset) {
            // Either switch flips the shared flag regardless of b, so the pair always moves
            // together. Example: with the flag false (roll off, reset on), tapping roll sets the
            // flag to true, leaving roll on and reset off.
            changeSyncState(true);
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.targets_reset) {
            // Runs only on OK: it calls deepTargetReset, puts the wheel back to 1 and starts a new
            // target period from now. Cancel just dismisses the dialog.
            final DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
                targetManager.deepTargetReset();
                binding.targetsWheel.setValue(1);
                targetManager.setTargetsStartTime(System.currentTimeMillis());
                dialog.dismiss();
            };
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.reset_))
                    .setMessage(R.string.reset_question)
                    .setPositiveButton(android.R.string.ok, onClickListener)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    /**
     * Keeps the two switches mutually exclusive: roll shows the flag and reset shows its inverse.
     * With isChanged true, the stored flag is inverted and saved first.
     */
    private void changeSyncState(boolean isChanged) {
        boolean isChecked = targetManager.isTargetRolloverOrReset();
        if (isChanged) {
            isChecked = !isChecked;
            targetManager.setTargetRolloverOrReset(isChecked);
        }
        // Remove listeners to reverse the values to bypass listener override
        binding.targetsSwitchRoll.setOnCheckedChangeListener(null);
        binding.targetsSwitchReset.setOnCheckedChangeListener(null);

        // The listeners were removed just before these calls, so these setChecked calls do not
        // call onCheckedChanged again and cause another flip.
        binding.targetsSwitchRoll.setChecked(isChecked);
        binding.targetsSwitchReset.setChecked(!isChecked);

        binding.targetsSwitchRoll.setOnCheckedChangeListener(this);
        binding.targetsSwitchReset.setOnCheckedChangeListener(this);
    }
}

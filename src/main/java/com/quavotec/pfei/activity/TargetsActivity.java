/*
 * Lets the user pick a target count from 1 to 99 on a wheel and switch targets on or off, with all
 * state kept in Preference. Switching on records the current time as the start time. Switching
 * off, or confirming the reset dialog, clears the start time and sessions count and sets the count
 * back to 1. The wheel value is saved only in onPause, and only while targets are on.
 */
package com.quavotec.pfei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.quavotec.pfei.R;
import com.quavotec.pfei.utils.Preference;
import com.quavotec.pfei.wheel.view.AbstractWheel;
import com.quavotec.pfei.wheel.view.OnWheelClickedListener;
import com.quavotec.pfei.wheel.view.adapters.NumericWheelAdapter;

public class TargetsActivity extends BaseActivity {

    private AbstractWheel mTargetsWheel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_targets);
        setColours();

        // A wheel position is the value minus one, so a stored count of 5 selects item 4; onPause
        // adds the one back.
        NumericWheelAdapter targetsAdapter = new NumericWheelAdapter(this, 1, 99, "%01d");
        targetsAdapter.setTextSize(getResources().getDimensionPixelSize(R.dimen.level_picker_ts));
        targetsAdapter.setTextColor(ContextCompat.getColor(this, R.color.white));
        mTargetsWheel = (AbstractWheel) findViewById(R.id.targets_wheel);
        mTargetsWheel.setViewAdapter(targetsAdapter);
        mTargetsWheel.setCurrentItem(Preference.getTargetsCount() - 1);
        OnWheelClickedListener l = new OnWheelClickedListener() {
            @Override
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        mTargetsWheel.addClickingListener(l);
        Switch targetsSwitch = (Switch) findViewById(R.id.targets_switch);
        // Set before the listener is attached, so restoring the state does not record a start time
        // or reset progress.
        targetsSwitch.setChecked(Preference.isTargets());
        targetsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Preference.setTargets(b);
                if (b) {
                    Preference.setTargetsStartTime(System.currentTimeMillis());
                } else {
                    // Switching targets off clears all progress through reset.
                    reset();
                }
            }
        });
        View reset = findViewById(R.id.targets_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TargetsActivity.this);
                builder.setTitle(getString(R.string.reset_)).setMessage(R.string.reset_question)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // reset sets the start time to 0, and it is then replaced with
                                // now, so the dialog restarts tracking without turning targets
                                // off.
                                reset();
                                Preference.setTargetsStartTime(System.currentTimeMillis());
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Clears the stored progress and moves the wheel to item 0 (value 1), so a later onPause
     * cannot write the old wheel value back.
     */
    private void reset() {
        Preference.setTargetsStartTime(0L);
        Preference.setTargetsSessionsCount(0);
        Preference.setTargetsCount(1);
        mTargetsWheel.setCurrentItem(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While targets are off, the wheel position is not saved.
        if (Preference.isTargets()) {
            Preference.setTargetsCount(mTargetsWheel.getCurrentItem() + 1);
        }
    }

}

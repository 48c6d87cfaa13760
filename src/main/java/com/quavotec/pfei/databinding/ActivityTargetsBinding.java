/*
 * Gives typed access to the views of the activity_targets layout: a content panel, a per-day text,
 * a reset button, three switches and a number wheel. inflate builds the tree and hands its root to
 * bind. bind finds each child by id, in order, and either returns a complete binding or throws,
 * naming the first absent id.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledButton;
import com.quavotec.pfei.view.styled.StyledSwitch;
import com.quavotec.pfei.view.styled.StyledTextView;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Activity targets window view binding class (activity_targets)
 */
public final class ActivityTargetsBinding implements ViewBinding {
    /**
     * This is the root returned by getRoot. bind casts it to CoordinatorLayout without a lookup,
     * so a different root type fails with ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout targetsContent;

    @NonNull
    public final StyledTextView targetsPerDay;

    @NonNull
    public final StyledButton targetsReset;

    @NonNull
    public final StyledSwitch targetsSwitch;

    @NonNull
    public final StyledSwitch targetsSwitchReset;

    @NonNull
    public final StyledSwitch targetsSwitchRoll;

    /**
     * This is the NumberPicker from the com.shawnlin.numberpicker library, not
     * android.widget.NumberPicker, so its methods are that library's.
     */
    @NonNull
    public final NumberPicker targetsWheel;

    private ActivityTargetsBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout targetsContent,
            @NonNull StyledTextView targetsPerDay, @NonNull StyledButton targetsReset,
            @NonNull StyledSwitch targetsSwitch, @NonNull StyledSwitch targetsSwitchReset,
            @NonNull StyledSwitch targetsSwitchRoll, @NonNull NumberPicker targetsWheel) {
        this.rootView = rootView;
        this.targetsContent = targetsContent;
        this.targetsPerDay = targetsPerDay;
        this.targetsReset = targetsReset;
        this.targetsSwitch = targetsSwitch;
        this.targetsSwitchReset = targetsSwitchReset;
        this.targetsSwitchRoll = targetsSwitchRoll;
        this.targetsWheel = targetsWheel;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTargetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTargetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the new root rather than the
        // parent. Adding to the parent happens next, and only when asked.
        View root = inflater.inflate(R.layout.activity_targets, parent, false);
        // A true attachToParent with a null parent makes this call throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTargetsBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be named in the error.
        int id;
        // Any failed lookup breaks here to the throw below. Only a run with all seven lookups
        // non-null reaches the return.
        missingId: {
            id = R.id.targets_content;
            LinearLayout targetsContent = ViewBindings.findChildViewById(rootView, id);
            if (targetsContent == null) {
                break missingId;
            }

            id = R.id.targets_per_day;
            StyledTextView targetsPerDay = ViewBindings.findChildViewById(rootView, id);
            if (targetsPerDay == null) {
                break missingId;
            }

            id = R.id.targets_reset;
            StyledButton targetsReset = ViewBindings.findChildViewById(rootView, id);
            if (targetsReset == null) {
                break missingId;
            }

            id = R.id.targets_switch;
            StyledSwitch targetsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (targetsSwitch == null) {
                break missingId;
            }

            id = R.id.targets_switch_reset;
            StyledSwitch targetsSwitchReset = ViewBindings.findChildViewById(rootView, id);
            if (targetsSwitchReset == null) {
                break missingId;
            }

            id = R.id.targets_switch_roll;
            StyledSwitch targetsSwitchRoll = ViewBindings.findChildViewById(rootView, id);
            if (targetsSwitchRoll == null) {
                break missingId;
            }

            // This is the last check. If targets_wheel alone is missing, every earlier lookup
            // succeeds and the error names targets_wheel.
            id = R.id.targets_wheel;
            NumberPicker targetsWheel = ViewBindings.findChildViewById(rootView, id);
            if (targetsWheel == null) {
                break missingId;
            }

            return new ActivityTargetsBinding((CoordinatorLayout) rootView, targetsContent, targetsPerDay,
                    targetsReset, targetsSwitch, targetsSwitchReset, targetsSwitchRoll, targetsWheel);
        }
        // id still holds the lookup that failed. getResourceName maps it to a package:id/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the item_home_card_streaks layout, a CardView with three day StyledTextViews and three
 * matching label StyledTextViews, to typed fields. Either inflate overload inflates the layout and
 * passes the root to bind; callers that already hold a view can call bind directly. bind looks up
 * all three day views first and then all three labels. It builds the holder only when every one of
 * the six is found and otherwise throws a NullPointerException naming the first id not found.
 */
package com.quavotec.pfei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavotec.pfei.R;
import com.quavotec.pfei.view.styled.StyledTextView;

public final class ItemHomeCardStreaksBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    /**
     * Day views are named Streak1Days and so on, while labels are named StreakDays1Label; the ids
     * differ the same way: streak_1_days versus streak_days_1_label.
     */
    @NonNull
    public final StyledTextView itemHomeCardStreak1Days;

    @NonNull
    public final StyledTextView itemHomeCardStreak2Days;

    @NonNull
    public final StyledTextView itemHomeCardStreak3Days;

    @NonNull
    public final StyledTextView itemHomeCardStreakDays1Label;

    @NonNull
    public final StyledTextView itemHomeCardStreakDays2Label;

    @NonNull
    public final StyledTextView itemHomeCardStreakDays3Label;

    /**
     * Only bind calls this, once all six views are known to be non-null.
     */
    private ItemHomeCardStreaksBinding(
            @NonNull CardView rootView,
            @NonNull StyledTextView itemHomeCardStreak1Days,
            @NonNull StyledTextView itemHomeCardStreak2Days,
            @NonNull StyledTextView itemHomeCardStreak3Days,
            @NonNull StyledTextView itemHomeCardStreakDays1Label,
            @NonNull StyledTextView itemHomeCardStreakDays2Label,
            @NonNull StyledTextView itemHomeCardStreakDays3Label
    ) {
        this.rootView = rootView;
        this.itemHomeCardStreak1Days = itemHomeCardStreak1Days;
        this.itemHomeCardStreak2Days = itemHomeCardStreak2Days;
        this.itemHomeCardStreak3Days = itemHomeCardStreak3Days;
        this.itemHomeCardStreakDays1Label = itemHomeCardStreakDays1Label;
        this.itemHomeCardStreakDays2Label = itemHomeCardStreakDays2Label;
        this.itemHomeCardStreakDays3Label = itemHomeCardStreakDays3Label;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardStreaksBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardStreaksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent shapes the root's layout params. With attachToParent set to true it must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.item_home_card_streaks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardStreaksBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception reports the exact id that failed.
        // Example: if streak_1_days and streak_2_days exist but streak_3_days does not, the
        // message names item_home_card_streak_3_days and no label is checked.
        int id = R.id.item_home_card_streak_1_days;
        StyledTextView itemHomeCardStreak1Days = ViewBindings.findChildViewById(rootView, id);
        if (itemHomeCardStreak1Days != null) {
            id = R.id.item_home_card_streak_2_days;
            StyledTextView itemHomeCardStreak2Days = ViewBindings.findChildViewById(rootView, id);
            if (itemHomeCardStreak2Days != null) {
                id = R.id.item_home_card_streak_3_days;
                StyledTextView itemHomeCardStreak3Days = ViewBindings.findChildViewById(rootView, id);
                if (itemHomeCardStreak3Days != null) {
                    // Labels are checked only after all three day views were found.
                    id = R.id.item_home_card_streak_days_1_label;
                    StyledTextView itemHomeCardStreakDays1Label = ViewBindings.findChildViewById(rootView, id);
                    if (itemHomeCardStreakDays1Label != null) {
                        id = R.id.item_home_card_streak_days_2_label;
                        StyledTextView itemHomeCardStreakDays2Label = ViewBindings.findChildViewById(rootView, id);
                        if (itemHomeCardStreakDays2Label != null) {
                            id = R.id.item_home_card_streak_days_3_label;
                            StyledTextView itemHomeCardStreakDays3Label = ViewBindings.findChildViewById(rootView, id);
                            if (itemHomeCardStreakDays3Label != null) {
                                // Throws ClassCastException if the root is not a CardView.
                                return new ItemHomeCardStreaksBinding((CardView) rootView,
                                        itemHomeCardStreak1Days, itemHomeCardStreak2Days,
                                        itemHomeCardStreak3Days, itemHomeCardStreakDays1Label,
                                        itemHomeCardStreakDays2Label, itemHomeCardStreakDays3Label);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the item_home_card_per_day layout, a CardView containing a BarChart from the
 * com.github.mikephil.charting library, to a typed holder. Both inflate overloads end in bind,
 * which throws a NullPointerException naming the chart's id if the chart is absent.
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

import com.github.mikephil.charting.charts.BarChart;
import com.quavotec.pfei.R;

public final class ItemHomeCardPerDayBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    /**
     * Exposed as is; nothing here configures the chart or gives it data.
     */
    @NonNull
    public final BarChart itemHomeCardPerDayChart;

    private ItemHomeCardPerDayBinding(@NonNull CardView rootView, @NonNull BarChart itemHomeCardPerDayChart) {
        this.rootView = rootView;
        this.itemHomeCardPerDayChart = itemHomeCardPerDayChart;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeCardPerDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeCardPerDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params only. attachToParent set to true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_home_card_per_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeCardPerDayBinding bind(@NonNull View rootView) {
        int id = R.id.item_home_card_per_day_chart;
        BarChart itemHomeCardPerDayChart = ViewBindings.findChildViewById(rootView, id);
        // The chart is the only required child, so its absence throws right away.
        if (itemHomeCardPerDayChart == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Requires a CardView root.
        return new ItemHomeCardPerDayBinding((CardView) rootView, itemHomeCardPerDayChart);
    }
}

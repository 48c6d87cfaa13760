/*
 * Shows the six low-income tiers as a horizontal row of text buttons inflated from a merge layout.
 * attachView fills buttons once, at construction. config can then be called again and again to set
 * prices, the selected highlight and the tap listener; each call rebuilds every button's
 * background and rebinds its click handler. TIERS, TIER_COLORS and buttons are parallel arrays in
 * tier order.
 */
package com.quavotec.pfei.view.toggle;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.LayoutLowIncomeBtnsBinding;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Row of the six low-income tier buttons. Each shows its tier's price; the selected one is filled
 * in its tier colour and the others in the unselected colour.
 */
public class LowIncomeToggleView extends LinearLayout {

    /**
     * Index i here must match TIER_COLORS[i] and buttons[i], because config walks all three with
     * the same index.
     */
    private static final ToggleType[] TIERS = {
            ToggleType.LOW_INCOME_TIER_1, ToggleType.LOW_INCOME_TIER_2, ToggleType.LOW_INCOME_TIER_3,
            ToggleType.LOW_INCOME_TIER_4, ToggleType.LOW_INCOME_TIER_5, ToggleType.LOW_INCOME_TIER_6
    };

    private static final int[] TIER_COLORS = {
            R.color.low_income_tier_1, R.color.low_income_tier_2, R.color.low_income_tier_3,
            R.color.low_income_tier_4, R.color.low_income_tier_5, R.color.low_income_tier_6
    };

    private TextView[] buttons;

    public LowIncomeToggleView(Context context) {
        super(context);
        attachView();
    }

    public LowIncomeToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public LowIncomeToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        setOrientation(HORIZONTAL);
        // The buttons are attached into this view (merge layout), in tier order.
        LayoutLowIncomeBtnsBinding binding =
                LayoutLowIncomeBtnsBinding.inflate(LayoutInflater.from(getContext()), this);
        // Built in the same order as TIERS, so buttons[0] is tier 1.
        buttons = new TextView[]{
                binding.lowIncomeBtnTier1, binding.lowIncomeBtnTier2, binding.lowIncomeBtnTier3,
                binding.lowIncomeBtnTier4, binding.lowIncomeBtnTier5, binding.lowIncomeBtnTier6
        };
    }

    /**
     * Can be called again with every new state. A tier without price info keeps its text. A tap
     * only reports the tier to listener; the highlight moves when config is called with it.
     */
    public void config(ToggleType selected, Map<ToggleType, PurchaseInfo> prices,
                       Consumer<ToggleType> listener) {
        final float corners = getResources().getDimension(R.dimen.low_income_btn_corners);
        for (int i = 0; i < TIERS.length; i++) {
            final ToggleType tier = TIERS[i];
            final TextView button = buttons[i];
            // prices must be non-null; a missing key leaves the button's earlier text in place.
            final PurchaseInfo info = prices.get(tier);
            if (info != null) {
                button.setText(info.buildPriceString());
            }
            // Each button gets a fresh drawable on each call, so one button's colour cannot change
            // another button's background.
            final GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(corners);
            // With LOW_INCOME_TIER_3 selected, index 2 gets low_income_tier_3 with white text and
            // the other five get the unselected colour with textColor. A null or non-tier selected
            // leaves all six unselected.
            shape.setColor(ContextCompat.getColor(getContext(),
                    tier == selected ? TIER_COLORS[i] : R.color.low_income_tier_unselected));
            button.setBackground(shape);
            button.setTextColor(ContextCompat.getColor(getContext(),
                    tier == selected ? R.color.whiteTextColor : R.color.textColor));
            // Each call replaces the earlier handler, so only the latest listener hears taps; tier
            // is final per iteration, so each lambda reports its own tier.
            button.setOnClickListener(v -> listener.accept(tier));
        }
    }
}

/*
 * Holds the Pro screen's state in final fields: a UI state, purchase record, end date, a map from
 * purchase type to price info, and the selected toggle. getPurchaseButtons chooses which purchase
 * types feed the buttons from the UI state and toggle. getFullPricesText formats the monthly and
 * annual prices, and getTrialInfo picks the trial offer. The copy constructor keeps everything but
 * the toggle, so switching the toggle builds a new state instead of changing this one.
 */
package com.quavotec.pfei.menu.pro.state;

import android.content.Context;

import com.quavotec.pfei.R;
import com.quavotec.pfei.purchase.PurchaseUtils;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.view.toggle.PurchaseBtnWrapper;
import com.quavotec.pfei.view.toggle.ToggleType;

import java.util.Map;

public class ProState {

    private final ProUIState uiState;
    private final PurchaseModel record;
    private final String endDate;
    private final Map<PurchaseType, PurchaseInfo> infoMap;
    private final ToggleType toggle;


    /**
     * Copies every field of state except toggle, which is replaced; state must be non-null.
     */
    public ProState(ProState state, ToggleType toggle) {
        this(state.uiState, state.record, state.endDate, state.infoMap, toggle);
    }

    public ProState(ProUIState uiState, PurchaseModel record, String endDate,
                    Map<PurchaseType, PurchaseInfo> infoMap, ToggleType toggle) {
        this.uiState = uiState;
        this.record = record;
        this.endDate = endDate;
        this.infoMap = infoMap;
        this.toggle = toggle;
    }

    public ProUIState getUiState() {
        return uiState;
    }

    public PurchaseModel getRecord() {
        return record;
    }

    public String getEndDate() {
        return endDate;
    }

    public ToggleType getToggle() {
        return toggle;
    }

    public PurchaseBtnWrapper getPurchaseButtons() {
        // Only CONCESSION_OFFER switches to concession types; any other UI state uses the regular
        // ones.
        boolean isConcession = uiState == ProUIState.CONCESSION_OFFER;
        // UPFRONT yields three buttons for 2, 3 and 5 years; any other toggle value, or null,
        // falls through to two subscription buttons.
        if (this.toggle == ToggleType.UPFRONT) {
            // A type missing from infoMap gives null, and that null goes into the wrapper as is.
            PurchaseInfo purchaseInfo1 = infoMap.get(isConcession ? PurchaseType.CONCESSION_2_YEARS : PurchaseType.UPFRONT_2_YEARS);
            PurchaseInfo purchaseInfo2 = infoMap.get(isConcession ? PurchaseType.CONCESSION_3_YEARS : PurchaseType.UPFRONT_3_YEARS);
            PurchaseInfo purchaseInfo3 = infoMap.get(isConcession ? PurchaseType.CONCESSION_5_YEARS : PurchaseType.UPFRONT_5_YEARS);
            return new PurchaseBtnWrapper(purchaseInfo1, purchaseInfo2, purchaseInfo3);
        }
        PurchaseInfo purchaseInfo1 = infoMap.get(isConcession ? PurchaseType.CONCESSION_MONTHLY : PurchaseType.MONTHLY_SUBSCRIPTION);
        PurchaseInfo purchaseInfo2 = infoMap.get(isConcession ? PurchaseType.CONCESSION_ANNUAL : PurchaseType.ANNUAL_SUBSCRIPTION);
        return new PurchaseBtnWrapper(purchaseInfo1, purchaseInfo2);
    }

    public String getFullPricesText(Context context) {
        PurchaseInfo monthly = infoMap.get(PurchaseType.MONTHLY_SUBSCRIPTION);
        // The annual price is read from ANNUAL_ON_BOARDING, not from ANNUAL_SUBSCRIPTION as the
        // buttons use.
        PurchaseInfo annual = infoMap.get(PurchaseType.ANNUAL_ON_BOARDING);
        // If either price is missing the result is an empty string, never half filled. Otherwise
        // the month and year lines are joined with an HTML br tag.
        if (monthly != null && annual != null) {
            return context.getString(R.string.a_month_period, monthly.buildPriceString())
                    .concat("<br>")
                    .concat(context.getString(R.string.a_year_period, annual.buildPriceString()));
        } else {
            return "";
        }
    }

    public PurchaseInfo getTrialInfo() {
        // Any toggle other than MONTHLY takes the trial type from PurchaseUtils. A null toggle
        // throws NullPointerException here, since Java cannot switch on null.
        switch (toggle) {
            default:
            case UPFRONT:
                return infoMap.get(PurchaseUtils.getTrialPurchase());
            case MONTHLY:
                return infoMap.get(PurchaseType.MONTHLY_SUBSCRIPTION);
        }
    }
}

/*
 * Holds paywall state in final fields: UI mode, selected toggle, bounce flag, purchase flag and
 * product info keyed by purchase type. The two copy constructors change only purchased or toggle
 * and pass through the full constructor, so the low-income map is rebuilt from the same infoMap
 * every time. Getters pick PurchaseInfo entries out of infoMap by mode and toggle for the purchase
 * buttons, the trial offer and the low-income tier selection.
 */
package com.quavotec.pfei.purchase.paywall.state;

import com.quavotec.pfei.purchase.PurchaseUtils;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.view.toggle.PurchaseBtnWrapper;
import com.quavotec.pfei.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

public class PurchasePaywallState {

    private final PaywallUIState uiState;
    private final ToggleType toggle;
    private final boolean bounceShown;
    private final Map<PurchaseType, PurchaseInfo> infoMap;

    /**
     * Derived from infoMap at construction: each of the six low-income tier toggles maps to its
     * CON_TIER entry, or to null where infoMap lacks that entry.
     */
    private final Map<ToggleType, PurchaseInfo> lowPriceMap;

    private final boolean purchased;

    public PurchasePaywallState(PurchasePaywallState state, boolean purchased) {
        this(state.uiState, state.toggle, state.infoMap, state.bounceShown, purchased);
    }

    public PurchasePaywallState(PurchasePaywallState state, ToggleType toggleType) {
        this(state.uiState, toggleType, state.infoMap, state.bounceShown, state.purchased);
    }

    public PurchasePaywallState(PaywallUIState uiState, ToggleType toggle, Map<PurchaseType, PurchaseInfo> infoMap, boolean bounceShown, boolean purchased) {
        this.uiState = uiState;
        this.toggle = toggle;
        this.infoMap = infoMap;
        this.lowPriceMap = buildLowPriceMap(infoMap);

        this.bounceShown = bounceShown;
        this.purchased = purchased;
    }

    public PaywallUIState getUiState() {
        return uiState;
    }

    public ToggleType getToggle() {
        return toggle;
    }

    public boolean isBounceShown() {
        return bounceShown;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /**
     * Gives three upfront buttons (2, 3 and 5 years) when either the argument or the stored toggle
     * is UPFRONT, and otherwise two buttons. OFFER mode swaps each product for its concession
     * counterpart. For example, OFFER with toggle MONTHLY gives CONCESSION_MONTHLY and
     * CONCESSION_6_MONTH in place of the monthly and annual subscriptions.
     */
    public PurchaseBtnWrapper getPurchaseButtons(ToggleType type) {
        boolean isConcession = uiState == PaywallUIState.OFFER;

        if (type == ToggleType.UPFRONT || this.toggle == ToggleType.UPFRONT) {
            return new PurchaseBtnWrapper(infoMap.get((isConcession ? PurchaseType.CONCESSION_2_YEARS : PurchaseType.UPFRONT_2_YEARS)),
                    infoMap.get((isConcession ? PurchaseType.CONCESSION_3_YEARS : PurchaseType.UPFRONT_3_YEARS)),
                    infoMap.get((isConcession ? PurchaseType.CONCESSION_5_YEARS : PurchaseType.UPFRONT_5_YEARS)));
        }

        return new PurchaseBtnWrapper(infoMap.get((isConcession ? PurchaseType.CONCESSION_MONTHLY : PurchaseType.MONTHLY_SUBSCRIPTION)),
                infoMap.get((isConcession ? PurchaseType.CONCESSION_6_MONTH : PurchaseType.ANNUAL_SUBSCRIPTION)));
    }

    /**
     * The toggle must be non-null, because switching on null throws NullPointerException. MONTHLY
     * uses the monthly subscription, and every other toggle uses the trial type reported by
     * PurchaseUtils.
     */
    public PurchaseInfo getTrialInfo() {
        return switch (toggle) {
            case MONTHLY -> infoMap.get(PurchaseType.MONTHLY_SUBSCRIPTION);
            default -> infoMap.get(PurchaseUtils.getTrialPurchase());
        };
    }

    /**
     * Null when the current toggle is not a low-income tier or when that tier has no info.
     */
    public PurchaseInfo getSelectedLowIncome() {
        return lowPriceMap.get(toggle);
    }

    /**
     * Returns the internal HashMap itself, so changes made by callers show up in this state.
     */
    public Map<ToggleType, PurchaseInfo> getLowPricesMap() {
        return lowPriceMap;
    }

    private Map<ToggleType, PurchaseInfo> buildLowPriceMap(Map<PurchaseType, PurchaseInfo> infoMap) {
        Map<ToggleType, PurchaseInfo> map = new HashMap<>();
        map.put(ToggleType.LOW_INCOME_TIER_1, infoMap.get(PurchaseType.CON_TIER_1));
        map.put(ToggleType.LOW_INCOME_TIER_2, infoMap.get(PurchaseType.CON_TIER_2));
        map.put(ToggleType.LOW_INCOME_TIER_3, infoMap.get(PurchaseType.CON_TIER_3));
        map.put(ToggleType.LOW_INCOME_TIER_4, infoMap.get(PurchaseType.CON_TIER_4));
        map.put(ToggleType.LOW_INCOME_TIER_5, infoMap.get(PurchaseType.CON_TIER_5));
        map.put(ToggleType.LOW_INCOME_TIER_6, infoMap.get(PurchaseType.CON_TIER_6));
        return map;
    }
}

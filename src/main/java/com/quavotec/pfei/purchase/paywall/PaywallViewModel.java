/*
 * Backs the paywall screens with two LiveData streams: the page state the activity follows, and a
 * PurchasePaywallState that holds the offered items and the selected toggle for the fragment to
 * render. connect() starts the base purchase flow with PAYWALL, and onHandleConnect then builds
 * the item map and the first state. Purchase and toggle events replace that state with modified
 * copies rather than changing it in place.
 */
package com.quavotec.pfei.purchase.paywall;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quavotec.pfei.purchase.PurchaseUtils;
import com.quavotec.pfei.purchase.PurchaseViewModel;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.paywall.state.PaywallPageState;
import com.quavotec.pfei.purchase.paywall.state.PaywallUIState;
import com.quavotec.pfei.purchase.paywall.state.PurchasePaywallState;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

public class PaywallViewModel extends PurchaseViewModel {

    private final MutableLiveData<PaywallPageState> paywallPageState = new MutableLiveData<>();
    private final MutableLiveData<PurchasePaywallState> purchasePaywallState = new MutableLiveData<>();

    @Inject
    public PaywallViewModel(@ApplicationContext Context context) {
        super(context);
    }

    public LiveData<PaywallPageState> getPaywallPageState() {
        return paywallPageState;
    }

    public LiveData<PurchasePaywallState> getPurchasePaywallState() {
        return purchasePaywallState;
    }

    public void setPaywallPageState(PaywallPageState pageState) {
        paywallPageState.setValue(pageState);
    }

    public void connect() {
        super.connect(ConnectType.PAYWALL);
    }

    @Override
    protected void onHandleConnect(ConnectType connectType) {
        // Only PAYWALL, the type connect() passes, builds the state; any other type is logged and
        // ignored.
        if (connectType == ConnectType.PAYWALL) {
            preparePaywallState();
        } else {
            Logger.e("Incorrect state provided: %s", connectType == null ? "Null" : connectType);
        }
    }

    @Override
    protected void onHandlePurchase() {
        // postValue rather than setValue lets this run off the main thread. If no state has been
        // prepared yet, the purchase update is dropped.
        final PurchasePaywallState purchasePaywallState = this.purchasePaywallState.getValue();
        if (purchasePaywallState != null) {
            // The fragment's observer checks isPurchased() on each new state and moves the page to
            // PURCHASED.
            this.purchasePaywallState.postValue(new PurchasePaywallState(purchasePaywallState, true));
        }
    }

    /**
     * Maps the type to its PurchaseInfo with buildPurchaseInfo and delegates to the base overload.
     */
    public void makePurchase(Activity activity, PurchaseType purchaseType) {
        super.makePurchase(activity, buildPurchaseInfo(purchaseType));
    }

    public void updateToggle(ToggleType toggle) {
        // setValue must run on the main thread. This does nothing until preparePaywallState has
        // posted the first state, so an earlier toggle choice is lost.
        final PurchasePaywallState purchasePaywallState = this.purchasePaywallState.getValue();
        if (purchasePaywallState != null) {
            this.purchasePaywallState.setValue(new PurchasePaywallState(purchasePaywallState, toggle));
        }
    }

    private void preparePaywallState() {
        // Holds up to eleven entries: the trial, four subscription lengths and six tiers. If the
        // trial type equals one of the later keys, that later put overwrites it.
        Map<PurchaseType, PurchaseInfo> items = new HashMap<>();

        PurchaseType trialPurchase = PurchaseUtils.getTrialPurchase();
        items.put(trialPurchase, buildPurchaseInfo(trialPurchase));

        items.put(PurchaseType.MONTHLY_SUBSCRIPTION, buildPurchaseInfo(PurchaseType.MONTHLY_SUBSCRIPTION));
        items.put(PurchaseType.UPFRONT_2_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_2_YEARS));
        items.put(PurchaseType.UPFRONT_3_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_3_YEARS));
        items.put(PurchaseType.UPFRONT_5_YEARS, buildPurchaseInfo(PurchaseType.UPFRONT_5_YEARS));

        items.put(PurchaseType.CON_TIER_1, buildPurchaseInfo(PurchaseType.CON_TIER_1));
        items.put(PurchaseType.CON_TIER_2, buildPurchaseInfo(PurchaseType.CON_TIER_2));
        items.put(PurchaseType.CON_TIER_3, buildPurchaseInfo(PurchaseType.CON_TIER_3));
        items.put(PurchaseType.CON_TIER_4, buildPurchaseInfo(PurchaseType.CON_TIER_4));
        items.put(PurchaseType.CON_TIER_5, buildPurchaseInfo(PurchaseType.CON_TIER_5));
        items.put(PurchaseType.CON_TIER_6, buildPurchaseInfo(PurchaseType.CON_TIER_6));

        // Reads the page state as it stands now: LOW_INCOME gives LOW_INCOME_TIER_4, and anything
        // else, including a still-null state, gives ANNUAL.
        ToggleType toggle = paywallPageState.getValue() == PaywallPageState.LOW_INCOME ?
                ToggleType.LOW_INCOME_TIER_4 : ToggleType.ANNUAL;
        purchasePaywallState.postValue(new PurchasePaywallState(PaywallUIState.DEFAULT,
                toggle, items, true, false));
        // Clearing loading re-enables the fragment's purchase button and stops its spinner.
        loadingState.postValue(false);
    }

    @Override
    public void onBillingConnected(boolean isSuccessful, int errorCode) {
        Logger.i("Billing API has been connected");
        super.onBillingConnected(isSuccessful, errorCode);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("PaywallViewModel cleared");
    }
}

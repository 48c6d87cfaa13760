package com.quavotec.pfei.menu.pro;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.menu.pro.state.ProState;
import com.quavotec.pfei.menu.pro.state.ProUIState;
import com.quavotec.pfei.purchase.PurchaseUtils;
import com.quavotec.pfei.purchase.PurchaseViewModel;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.view.toggle.ToggleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

/**
 * ViewModel for Pro module
 */
public class ProViewModel extends PurchaseViewModel {

    /**
     * Stays empty until billing has connected at least once, so observers get nothing before then.
     */
    private final MutableLiveData<ProState> proState = new MutableLiveData<>();

    private final LocaleApi localeApi;
    private final ConcessionApi concessionApi;

    @Inject
    public ProViewModel(@ApplicationContext Context context) {
        super(context);
        localeApi = AppServices.get(LocaleApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
    }

    public LiveData<ProState> getProState() {
        return proState;
    }

    /**
     * Perform connection with billing client
     */
    public void connect() {
        super.connect(null);
    }

    /**
     * Make purchase for specified toggle
     *
     * @param activity    Instance of purchase activity
     * @param purchasedId Id of purchase, which should be make
     */
    public void makePurchase(Activity activity,
                             PurchaseType purchasedId) {

        super.makePurchase(activity, buildPurchaseInfo(purchasedId));
    }

    /**
     * Update pro state and set toggle Id to state
     *
     * @param toggleId Id of selected toggle
     */
    public void updateToggle(ToggleType toggleId) {

        // A toggle change that arrives before any state is prepared is dropped, because there is
        // no base state to copy it into.
        ProState currentState = proState.getValue();
        if (currentState == null) {
            return;
        }

        ProState updatedState = new ProState(currentState, toggleId);
        // setValue must run on the main thread and updates observers at once, unlike the postValue
        // used when the state is rebuilt.
        proState.setValue(updatedState);
    }

    @Override
    public void onBillingConnected(boolean isSuccess, int response) {
        super.onBillingConnected(isSuccess, response);

        // The state is rebuilt after every connection attempt, whether or not isSuccess is true.
        prepareProState();
    }

    @Override
    public void onPurchased(boolean isUpdated,
                            int response,
                            PurchaseModel updatedPurchase) {
        super.onPurchased(isUpdated, response, updatedPurchase);

        // Only a changed purchase triggers a rebuild, so other purchase callbacks leave the screen
        // as it is.
        if (isUpdated) {
            prepareProState();
        }
    }

    /**
     * Define current pro state and prepare pro state for observer
     */
    private void prepareProState() {

        // This may be null, and every branch below has to handle a missing purchase.
        PurchaseModel activePurchase = purchaseManager.getActive();

        Logger.i("Active record: %s", (activePurchase != null) ? activePurchase.getProductId() : "None");

        ProUIState proUIState = defineProUI(activePurchase);
        Logger.i("Pro UI state defined: %s", proUIState);

        // The concession offer replaces the normal product set entirely, so none of the regular
        // products are added.
        if (proUIState == ProUIState.CONCESSION_OFFER) {
            prepareOfferState(activePurchase);
            return;
        }

        // Initialize map for store purchase data
        Map<PurchaseType, PurchaseInfo> purchaseData = new HashMap<>();

        // Populate pro state purchase data map by the same way for all Pro UI states
        PurchaseType trialPurchase = PurchaseUtils.getTrialPurchase();
        // The trial product type comes from PurchaseUtils, so this map key may differ between
        // builds.
        purchaseData.put(trialPurchase, buildPurchaseInfo(trialPurchase));

        PurchaseType purchase = PurchaseType.ANNUAL_SUBSCRIPTION;
        purchaseData.put(purchase, buildPurchaseInfo(purchase));

        purchase = PurchaseType.MONTHLY_SUBSCRIPTION;
        purchaseData.put(purchase, buildPurchaseInfo(purchase));

        purchase = PurchaseType.UPFRONT_2_YEARS;
        purchaseData.put(purchase, buildPurchaseInfo(purchase));

        purchase = PurchaseType.UPFRONT_3_YEARS;
        purchaseData.put(purchase, buildPurchaseInfo(purchase));

        purchase = PurchaseType.UPFRONT_5_YEARS;
        purchaseData.put(purchase, buildPurchaseInfo(purchase));

        // Add onboarding purchase as well
        purchase = PurchaseType.ANNUAL_ON_BOARDING;
        purchaseData.put(purchase, buildPurchaseInfo(purchase));

        // Subscriptions toggle is selected by default
        ToggleType selectedToggle = ToggleType.SUBSCRIPTIONS;

        // This stays null for states with no purchase, or with a local or non-expiring one.
        String endDate;

        if (proUIState == ProUIState.WEB) {
            // The WEB state is only chosen when there is no store purchase, so the date comes from
            // web access instead.
            endDate = formatDate(purchaseManager.getWebAccess().expiresAt());
        } else {
            // Format billing renewal date
            endDate = formatEndDate(activePurchase);
        }

        // Trial state selects the annual toggle
        if (proUIState.isTrial()) {
            selectedToggle = ToggleType.ANNUAL;
        }

        ProState newProState = new ProState(
                proUIState,
                activePurchase,
                endDate,
                purchaseData,
                selectedToggle);

        // postValue may be called from any thread. If it is posted several times before the main
        // thread runs, only the last state is delivered.
        proState.postValue(newProState);
    }

    /**
     * Prepare offer pro state and inject concession data
     */
    private void prepareOfferState(PurchaseModel activePurchase) {

        // Initialize map for store purchase data. If user is in concession offer state, we can only display concession
        // products
        Map<PurchaseType, PurchaseInfo> purchaseData = new HashMap<>();

        // Add concession purchases
        purchaseData.put(PurchaseType.CONCESSION_MONTHLY, buildPurchaseInfo(PurchaseType.CONCESSION_MONTHLY));
        purchaseData.put(PurchaseType.CONCESSION_ANNUAL, buildPurchaseInfo(PurchaseType.CONCESSION_ANNUAL));
        purchaseData.put(PurchaseType.CONCESSION_2_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_2_YEARS));
        purchaseData.put(PurchaseType.CONCESSION_3_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_3_YEARS));
        purchaseData.put(PurchaseType.CONCESSION_5_YEARS, buildPurchaseInfo(PurchaseType.CONCESSION_5_YEARS));

        ProState newProState = new ProState(
                ProUIState.CONCESSION_OFFER,
                activePurchase,
                formatEndDate(activePurchase),
                purchaseData,
                ToggleType.SUBSCRIPTIONS);

        proState.postValue(newProState);
    }

    /**
     * Define and return pro UI state related to active purchase
     *
     * @param activePurchase Active purchase
     * @return ProUIState related to active purchase
     */
    private ProUIState defineProUI(PurchaseModel activePurchase) {

        // If App has been unlocked with offer code, we should show free state
        if (concessionApi.isFreeUnlocked()) {
            return ProUIState.FREE;
        }

        // If no purchase, but access is active - that is web access
        if (activePurchase == null && purchaseManager.hasWebAccess()) {
            return ProUIState.WEB;
        }

        // If concession offer can be shown, user is eligible for discounted offer
        if (concessionApi.canShowOffer()) {
            return ProUIState.CONCESSION_OFFER;
        }

        // This must come before PurchaseType.with, which needs the product id of a non-null
        // purchase.
        if (activePurchase == null) {
            return ProUIState.DEFAULT;
        }

        // Get purchase type for active purchase data
        PurchaseType purchaseType = PurchaseType.with(activePurchase.getProductId());

        // If we have an old subscription, or full unlock purchase, we should show all options available
        if (purchaseManager.hasOldPurchase() || purchaseType.isFull()) {
            return ProUIState.ALL;
        }
        // Return upfront state for any upfront purchase
        else if (purchaseType.isUpfront()) {
            return ProUIState.UPFRONT;
        }
        // Return active state for any active subscription
        else if (activePurchase.isAutoRenewing()) {
            return ProUIState.ACTIVE;
        }
        // If no active subscription - this is cancelled state
        else {
            return ProUIState.CANCELLED;
        }
    }

    /**
     * Format provided time by Pro UI date format
     *
     * @param time time value
     * @return formatted date string
     */
    private String formatDate(long time) {
        // The time is in epoch milliseconds. The output is day, short month name in the app
        // locale, then a four-digit year.
        return new SimpleDateFormat("dd MMM yyyy", localeApi.getLocaleSupport().getLocale()).format(new Date(time));
    }

    /**
     * Format end date for provided purchase and return as a string
     *
     * @param purchase Active purchase data
     * @return formatted end date as a string
     */
    private String formatEndDate(PurchaseModel purchase) {

        if (purchase == null) {
            // No purchase means no end date, and ProState receives null.
            return null;
        }

        // Get product id and check if is a upfront purchase
        PurchaseType purchaseType = PurchaseType.with(purchase.getProductId());

        if (purchaseType.isUpfront()) {

            // The upfront end date is not stored but derived, so the timeline must be in
            // milliseconds like the purchase time.
            long upfrontTime = purchase.getPurchaseTime() + purchaseType.getUpfrontTimeline();

            // Format purchase time for upfront purchase and return as a date string
            return new SimpleDateFormat("dd MMM yyyy", localeApi.getLocaleSupport().getLocale())
                    .format(new Date(upfrontTime));
        } else if (!purchase.isBillingLocal() && purchase.getExpireDate() != null) {

            // Return expiration time for not local purchase and return as date string
            return new SimpleDateFormat("dd MMM yyyy", localeApi.getLocaleSupport().getLocale())
                    .format(purchase.getExpireDate());
        } else {

            // For local purchase or missing expiry date no end date is returned
            return null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("ProViewModel cleared");
    }
}

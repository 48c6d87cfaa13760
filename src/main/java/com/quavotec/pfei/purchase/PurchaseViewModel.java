package com.quavotec.pfei.purchase;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.BaseViewModel;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.purchase.billing.BillingApiCallback;
import com.quavotec.pfei.purchase.billing.BillingApiClient;
import com.quavotec.pfei.purchase.billing.BillingApiClientImpl;
import com.quavotec.pfei.purchase.billing.BillingErrorType;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.state.PurchaseErrorState;
import com.quavotec.pfei.utils.Logger;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Base view model for In App Purchases.
 * The class provides logic to resolve and manage purchases made in the app using
 * the Google Play Billing API.
 */
public class PurchaseViewModel extends BaseViewModel implements BillingApiCallback {

    public enum ConnectType {
        ONBOARD, PAYWALL, BOUNCE
    }

    @NonNull protected final BillingApiClient billingApiClient;
    @NonNull protected final PreferenceApi preferenceApi;
    @NonNull protected final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    @NonNull protected final MutableLiveData<PurchaseErrorState> errorState = new MutableLiveData<>();

    @Nullable private ConnectType connectType;

    protected PurchaseManager purchaseManager;

    @Inject
    protected PurchaseViewModel(@NonNull @ApplicationContext Context context) {
        super();

        this.billingApiClient = new BillingApiClientImpl(context);
        this.purchaseManager = PurchaseManager.getInstance();
        this.preferenceApi = AppServices.get(PreferenceApi.class);
    }

    @NonNull
    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    @NonNull
    public LiveData<PurchaseErrorState> getErrorState() {
        return errorState;
    }

    /**
     * Calling this method causes a connection initialization to the billing API
     */
    public void connect(@Nullable ConnectType connectType) {
        // The type is stored before the loading check. A call during a pending connection still
        // changes what runs once it connects.
        this.connectType = connectType;

        if (loadingState.getValue() != null && loadingState.getValue()) {
            return;
        }

        // Connecting while already connected reports an error and leaves loading off.
        if (billingApiClient.isConnected()) {
            Logger.e("Billing is already connected and another connection attempt was made.");
            onError(BillingErrorType.ALREADY_CONNECTED);
            return;
        }

        // Loading is set before connecting, so a repeat call during the attempt returns early.
        loadingState.setValue(true);
        billingApiClient.connect(this);
    }

    /**
     * Asks the billing client to refresh; shows loading when a refresh was started.
     */
    public void refresh() {
        if (billingApiClient.refresh()) {
            loadingState.setValue(true);
        }
    }

    /**
     * Disconnects from the billing API
     */
    public void disconnect() {
        billingApiClient.disconnect();
    }

    /**
     * Launches the purchase flow, whereby the product is purchased.
     *
     * @param activity     an activity instance used to launch the purchase flow
     * @param purchaseInfo an object containing all the necessary details about a product to be purchased
     */
    public void makePurchase(@NonNull Activity activity, @NonNull PurchaseInfo purchaseInfo) {
        PurchaseType type = purchaseInfo.getPurchaseType();

        // Clears any previous error before the new purchase flow starts.
        errorState.setValue(null);
        loadingState.setValue(true);
        billingApiClient.makePurchase(activity, type);
    }

    /**
     * @param purchaseType purchase type defining exactly what product details are to be returned
     * @return basic information about a product taken from the purchase manager
     */
    protected PurchaseInfo buildPurchaseInfo(PurchaseType purchaseType) {
        // Details are looked up by the type's active product.
        ProductDetails details = purchaseManager.getDetail(purchaseType.getActiveProduct());
        String price = purchaseManager.getPrice(purchaseType);

        return new PurchaseInfo(purchaseType, details, price, null);
    }

    @Override
    public void onBillingConnected(boolean succeeded, int responseCode) {
        // Callbacks use postValue, which may be called from any thread; connect and makePurchase
        // use setValue.
        handleConnect();
    }

    private void handleConnect() {
        if (connectType == null) {
            loadingState.postValue(false);
            return;
        }

        // The subclass hook runs before loading is cleared.
        onHandleConnect(connectType);
        loadingState.postValue(false);
    }

    @Override
    public void onPurchased(boolean succeeded, int responseCode, PurchaseModel purchase) {
        loadingState.postValue(false);
        if (succeeded) {
            // Success is broadcast on the event bus before the subclass hook runs. Failed
            // purchases only clear loading.
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.SUCCESS, new PurchaseModel[]{purchase}));
            handlePurchase();
        }
    }

    private void handlePurchase() {
        onHandlePurchase();
    }

    @Override
    public boolean syncDetailsOnly() {
        return true;
    }

    @Override
    public void onBillingCancelled() {
        loadingState.postValue(false);
    }

    @Override
    public void onError(BillingErrorType billingErrorType) {
        // Reached both from connect and from billing callbacks, hence postValue.
        Logger.e("Billing API error occurred. Error: %s", billingErrorType);
        loadingState.postValue(false);
        errorState.postValue(new PurchaseErrorState(billingErrorType));
    }

    /**
     * Called when this view model is no longer used and will be destroyed. The billing client
     * is disconnected.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        Logger.i("Purchase ViewModel cleared [disconnecting...]");
        // The billing connection should not outlive this view model.
        disconnect();
    }

    /**
     * Indicates an action to be taken after the connection has been established
     *
     * @param connectType type of action after connection
     */
    protected void onHandleConnect(ConnectType connectType) {
        // implemented only in derived classes
    }

    /**
     * Defines the action that is undertaken after a purchase is made
     */
    protected void onHandlePurchase() {
        // implemented only in derived classes
    }
}

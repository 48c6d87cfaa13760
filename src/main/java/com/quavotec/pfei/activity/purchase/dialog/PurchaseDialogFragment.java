/*
 * Bottom sheet that lets the user buy a subscription or an upfront multi-year purchase. onCreate
 * builds a BillingApiClient with this fragment as its callback, and onCreateView starts the
 * connection while the purchase block stays dimmed and disabled. When the client reports a
 * connection, populateTabs fills the buttons with prices from PurchaseManager, choosing concession
 * product types whenever ConcessionApi can show an offer. A button click calls makePurchase;
 * onPurchased posts a result event on EventBus and dismisses the sheet, and any dismissal closes
 * the billing connection. The concession button opens ConcessionActivity, and its result code
 * decides how much of the view is refreshed.
 */
package com.quavotec.pfei.activity.purchase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.concession.ConcessionActivity;
import com.quavotec.pfei.activity.purchase.billing.BillingApiClient;
import com.quavotec.pfei.activity.purchase.billing.BillingCallback;
import com.quavotec.pfei.databinding.FragmentPurchaseDialogBinding;
import com.quavotec.pfei.model.type.ErrorType;
import com.quavotec.pfei.model.type.PurchaseEventType;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.concession.ConcessionApi;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.pref.PreferenceApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class PurchaseDialogFragment extends BottomSheetDialogFragment implements BillingCallback {

    /**
     * Set on the first onBillingConnected call so that only that call is deferred; it is never
     * reset.
     */
    private final AtomicBoolean isConfigured = new AtomicBoolean(false);

    private PurchaseManager purchaseManager;
    private BillingApiClient billingApiClient;
    private ConcessionApi concessionApi;
    private PreferenceApi preferenceApi;

    /**
     * Assigned in onCreateView; updateConcessionView, populateTabs and updateViews all require it
     * to be set.
     */
    FragmentPurchaseDialogBinding binding;

    /**
     * Registered at field initialisation because AndroidX requires launchers to be registered
     * before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                int code = result.getResultCode();
                // Result code 44 refreshes the concession button and re-runs populateTabs after
                // 500 ms, which re-evaluates canShowOffer; code 46 only refreshes the button's
                // visibility, and any other code changes nothing.
                if (code == 44) {
                    updateConcessionView();
                    new Handler().postDelayed(this::populateTabs, 500);
                } else if (code == 46){
                    updateConcessionView();
                }
            });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseManager = PurchaseManager.getInstance();
        concessionApi = AppServices.get(ConcessionApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        // The client keeps this fragment as its callback, so every onBillingConnected, onPurchased
        // and onError call below comes from it.
        billingApiClient = new BillingApiClient(requireContext(), this);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPurchaseDialogBinding.inflate(inflater, container, false);
        binding.purchaseOptionsOfferEnds.setVisibility(View.GONE);
        updateConcessionView();

        // Stays at half alpha and disabled until populateTabs enables it and animates it to full
        // opacity.
        binding.purchaseBlock.setAlpha(0.5f);
        binding.purchaseBlock.setEnabled(false);

        binding.purchaseConcession.setOnClickListener(v ->
                activityResultLauncher.launch(new Intent(getContext(), ConcessionActivity.class)));

        // Paired with closeBillingConnection in onDismiss.
        billingApiClient.startBillingConnection();
        return binding.getRoot();
    }

    private void makePurchase(PurchaseType purchaseType) {
        // requireActivity throws if the fragment is no longer attached.
        billingApiClient.makePurchase(requireActivity(), purchaseType);
    }

    private void populateTabs() {

        Logger.i("Purchase tabs populated");

        // This single flag selects the header text, the expiry line and every product type below.
        boolean concessionOffer = concessionApi.canShowOffer();
        binding.purchaseHeader.setText(concessionOffer ? R.string.concessions_application_success : R.string.upgrade);

        if (concessionOffer) {
            binding.purchaseOptionsOfferEnds.setVisibility(View.VISIBLE);
            binding.purchaseOptionsOfferEnds.setText(getString(R.string.concession_offer_expires_in,
                    AppUtils.parseTimeLeftPeriod(requireContext(), concessionApi.offerExpiresTime())));
        } else {
            binding.purchaseOptionsOfferEnds.setVisibility(View.GONE);
        }

        binding.purchaseBlock.setEnabled(true);
        binding.purchaseBlock.animate().alpha(1).start();

        binding.purchaseSubToggle.setOnClickListener(v -> updateViews(UpgradeOption.SUB));
        binding.purchaseUpfrontToggle.setOnClickListener(v -> updateViews(UpgradeOption.UPFRONT));
        // Each population resets the sheet to the subscription pane.
        updateViews(UpgradeOption.SUB);

        // For example, when canShowOffer is true this button sells CONCESSION_2_YEARS, otherwise
        // UPFRONT_2_YEARS, and the listener captures whichever was chosen.
        PurchaseType toType2Years = concessionOffer ? PurchaseType.CONCESSION_2_YEARS : PurchaseType.UPFRONT_2_YEARS;
        // Text is the year label, then four spaces, then the price PurchaseManager returns for the
        // chosen type.
        String price = String.format("%s    %s", getString(R.string.upfront_years, toType2Years.getUpfrontYears()),
                purchaseManager.getPrice(toType2Years));
        binding.purchaseUpfront2Years.setText(price);
        binding.purchaseUpfront2Years.setOnClickListener(v -> makePurchase(toType2Years));

        PurchaseType toType3Years = concessionOffer ? PurchaseType.CONCESSION_3_YEARS : PurchaseType.UPFRONT_3_YEARS;
        price = String.format("%s    %s", getString(R.string.upfront_years, toType3Years.getUpfrontYears()),
                purchaseManager.getPrice(toType3Years));
        binding.purchaseUpfront3Years.setText(price);
        binding.purchaseUpfront3Years.setOnClickListener(v -> makePurchase(toType3Years));

        PurchaseType toType5Years = concessionOffer ? PurchaseType.CONCESSION_5_YEARS : PurchaseType.UPFRONT_5_YEARS;
        price = String.format("%s    %s", getString(R.string.upfront_years, toType5Years.getUpfrontYears()),
                purchaseManager.getPrice(toType5Years));
        binding.purchaseUpfront5Years.setText(price);
        binding.purchaseUpfront5Years.setOnClickListener(v -> makePurchase(toType5Years));

        // Subscription buttons put the price first and then the period label, the reverse of the
        // upfront buttons.
        PurchaseType toTypeMonthly = concessionOffer ? PurchaseType.CONCESSION_MONTHLY : PurchaseType.MONTHLY_SUBSCRIPTION;
        binding.purchaseSubscribeMonth.setText(String.format("%s %s",
                purchaseManager.getPrice(toTypeMonthly), getString(R.string.every_month)));
        binding.purchaseSubscribeMonth.setOnClickListener(v -> makePurchase(toTypeMonthly));

        PurchaseType toTypeSixMonth = concessionOffer ? PurchaseType.CONCESSION_6_MONTH : PurchaseType.MONTH_6;
        binding.purchaseSubscribeSixMonth.setText(String.format("%s %s",
                purchaseManager.getPrice(toTypeSixMonth), getString(R.string.every_6_month)));
        binding.purchaseSubscribeSixMonth.setOnClickListener(v -> makePurchase(toTypeSixMonth));

    }

    private void updateConcessionView() {
        // Shown only while ConcessionApi says the concession entry should appear; runs on creation
        // and after ConcessionActivity returns.
        binding.purchaseConcession.setVisibility(concessionApi.shouldShowConcession() ? View.VISIBLE : View.GONE);
    }

    private void updateViews(UpgradeOption purchaseOption) {
        // Exactly one toggle gets the rounded background and white text, and exactly one of the
        // two panes is visible.
        boolean isSubscription = purchaseOption == UpgradeOption.SUB;
        binding.purchaseSubToggle.setTextColor(ContextCompat.getColor(requireContext(),
                isSubscription ? R.color.whiteTextColor : R.color.textColor));
        binding.purchaseSubToggle.setBackground(isSubscription ?
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_round_btn) : null);
        binding.purchaseUpfrontToggle.setTextColor(ContextCompat.getColor(requireContext(),
                isSubscription ? R.color.textColor : R.color.whiteTextColor));
        binding.purchaseUpfrontToggle.setBackground(!isSubscription ?
                ContextCompat.getDrawable(requireContext(), R.drawable.shape_round_btn) : null);
        binding.purchaseSubView.setVisibility(isSubscription ? View.VISIBLE : View.GONE);
        binding.purchaseUpfrontView.setVisibility(isSubscription ? View.GONE : View.VISIBLE);
        binding.purchaseHint.setText(isSubscription ? R.string.cancel_description : R.string.upfront_payment_info);
    }

    @Override
    public void onBillingConnected(boolean connected, int code) {

        // Also checked on the deferred re-entry, so a fragment detached during the delay does
        // nothing.
        if (!isAdded()) return;

        // getAndSet makes only the first call defer; e.g. the first call flips the flag to true
        // and returns, and 300 ms later the same arguments re-enter and pass through.
        if (!isConfigured.getAndSet(true)) {
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    onBillingConnected(connected, code), 300);
            return;
        }

        Logger.i("onInAppQueryFinished finished. Success: %s. Code: %d", connected, code);
        // populateTabs touches views, so it is forced onto the UI thread.
        requireActivity().runOnUiThread(this::populateTabs);
    }

    @Override
    public void onPurchased(boolean purchased, int code, PurchaseModel purchaseModel) {

        if (!isAdded()) return;

        Logger.i("onInAppPurchaseFinished finished. Purchased: %s. Response: %d. Model: %s",
                purchased, code, purchaseModel);

        // Listeners receive SUCCESS or FAILED; the dismiss that follows also closes the billing
        // connection through onDismiss.
        EventBus.getDefault().post(purchased ?
                PurchaseEventType.SUCCESS : PurchaseEventType.FAILED);
        requireActivity().runOnUiThread(this::dismiss);
    }

    @Override
    public void onError(ErrorType errorType) {
        // The toast appears only while the device has a network connection; errorType does not
        // affect what is shown.
        requireActivity().runOnUiThread(() -> {
            if (AppUtils.isNetworkConnected(requireContext())) {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Posted when the user cancels the sheet, separately from the SUCCESS or FAILED events
        // posted by onPurchased.
        EventBus.getDefault().post(PurchaseEventType.CANCELLED);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether after a purchase or a cancel.
        billingApiClient.closeBillingConnection();
    }

    @Override
    public boolean syncDetailsOnly() {
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Expands the sheet fully instead of leaving it at its peek height; any other dialog type
        // is returned unchanged.
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
            BottomSheetBehavior<View> behavior = sheetDialog.getBehavior();
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    /**
     * Chooses which pane updateViews shows: the subscription buttons or the upfront buttons.
     */
    enum UpgradeOption {
        SUB, UPFRONT
    }

}

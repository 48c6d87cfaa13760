/*
 * Runs one upgrade sheet from opening to dismissal. onCreate builds a billing client for this
 * sheet alone, and onCreateView shows the dimmed loading layout and then connects that client. The
 * client's first answer is replayed once after 300 ms, and the replay lets populate() fill in
 * prices and purchase listeners for either the regular or the concession products. A tap hands the
 * chosen type to the client, whose onPurchased answer posts SUCCESS or FAILED and dismisses the
 * sheet; a cancel posts CANCELLED, and every dismissal posts DISMISSED and disconnects.
 */
package com.quavotec.pfei.purchase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.concession.ConcessionActivity;
import com.quavotec.pfei.databinding.FragmentPurchaseDialogBinding;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.billing.BillingApiCallback;
import com.quavotec.pfei.purchase.billing.BillingApiClient;
import com.quavotec.pfei.purchase.billing.BillingApiClientImpl;
import com.quavotec.pfei.purchase.billing.BillingErrorType;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.toggle.ToggleType;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * The upgrade bottom sheet shown by {@code BaseActivity.openUpgrade()}. It offers the
 * subscriptions and the upfront plans (their concession variants while a concession offer runs)
 * and the "low income options" button to {@link ConcessionActivity}. Its products stay dimmed and
 * without listeners until its own billing connection has answered, and the results go out as
 * {@link PurchaseEvent}s.
 */
public class PurchaseDialogFragment extends BottomSheetDialogFragment implements BillingApiCallback {

    /**
     * The first billing answer only flips this and replays itself 300 ms later.
     */
    private final AtomicBoolean isConfigured = new AtomicBoolean(false);

    /**
     * Source of the price strings populate() writes onto each product button.
     */
    private PurchaseManager purchaseManager;
    /**
     * Decides whether the concession button shows and whether populate() offers the concession
     * variants with an expiry line.
     */
    private ConcessionApi concessionApi;
    private BillingApiClient billingApiClient;

    /**
     * Set in onCreateView; populate() checks it for null before writing, since it also runs from
     * delayed callbacks.
     */
    FragmentPurchaseDialogBinding binding;

    /**
     * An applied concession refreshes the button and, 500 ms later, the products with their
     * concession prices; a free application only refreshes the button.
     */
    private final ActivityResultLauncher<Intent> concessionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // The result can arrive after the sheet has left its activity, and
                // updateConcessionView() writes to the binding.
                if (!isAdded()) {
                    return;
                }
                int code = result.getResultCode();
                if (code == ConcessionActivity.CONCESSION_APP_APPLIED) {
                    updateConcessionView();
                    // populate() checks isAdded() itself, so a run that lands after the sheet is
                    // gone does nothing.
                    new Handler(Looper.getMainLooper()).postDelayed(this::populate, 500);
                } else if (code == ConcessionActivity.CONCESSION_FREE_APPLIED) {
                    updateConcessionView();
                }
            });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseManager = PurchaseManager.getInstance();
        concessionApi = AppServices.get(ConcessionApi.class);
        // Each sheet owns its own billing connection, and onDismiss always disconnects it.
        billingApiClient = new BillingApiClientImpl(requireContext());
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet opens fully expanded instead of at its peek height.
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the dialog fragment places the returned root view
        // itself.
        binding = FragmentPurchaseDialogBinding.inflate(inflater, container, false);
        // Hidden until populate() knows whether a concession offer applies.
        binding.purchaseOptionsOfferEnds.setVisibility(View.GONE);
        updateConcessionView();
        // The loading state: populate() enables the block and fades it in.
        binding.purchaseBlock.setAlpha(0.5f);
        binding.purchaseBlock.setEnabled(false);
        binding.purchaseToggleView.setEnabled(false);
        // Each toggle change swaps between the subscription block and the upfront block;
        // updateViews(false) below starts the sheet on subscriptions.
        binding.purchaseToggleView.config(UiUtils.createToggles().purchases(),
                toggleType -> updateViews(toggleType == ToggleType.UPFRONT));
        updateViews(false);

        // The concession screen's result code comes back to concessionLauncher, not to this
        // listener.
        binding.purchaseConcession.setOnClickListener(v ->
                concessionLauncher.launch(new Intent(requireContext(), ConcessionActivity.class)));

        // Connected last, because its answers write to the binding. syncDetailsOnly() asks for
        // product details only.
        billingApiClient.connect(this);
        return binding.getRoot();
    }

    @Override
    public void onBillingConnected(boolean connected, int code) {
        // Billing answers can arrive after the sheet is dismissed or its state saved, when UI work
        // would fail.
        if (isInactive()) {
            return;
        }
        // getAndSet returns the old value. The first answer finds false, stores true and schedules
        // a replay; the replay finds true and goes on. An answer at time t therefore fills the
        // sheet at about t + 300 ms, and any later answer fills it at once. The flag is never
        // reset on this instance.
        if (!isConfigured.getAndSet(true)) {
            // The replayed call passes through the isInactive() check again, so a sheet closed
            // during the 300 ms is left alone.
            new Handler(Looper.getMainLooper()).postDelayed(() -> onBillingConnected(connected, code), 300);
            return;
        }
        Logger.i("Upgrade sheet billing answered. Success: %s. Code: %d", connected, code);
        // Without a connection the products still show; a tap then meets the client's
        // not-connected error, so nothing is bought.
        requireActivity().runOnUiThread(this::populate);
    }

    @Override
    public void onPurchased(boolean purchased, int code, PurchaseModel purchaseModel) {
        Logger.i("Upgrade sheet purchase finished. Purchased: %s. Response: %d. Model: %s",
                purchased, code, purchaseModel);
        // Posted before the inactive check, so listeners learn the result even if the sheet is gone.
        if (purchased) {
            // A success carries the bought model as a one-element array; a failure carries no
            // model.
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.SUCCESS, new PurchaseModel[]{purchaseModel}));
        } else {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.FAILED));
        }
        if (isInactive()) {
            return;
        }
        // dismiss() does not call onCancel, so a purchase result never also posts CANCELLED.
        requireActivity().runOnUiThread(this::dismiss);
    }

    @Override
    public void onError(BillingErrorType errorType) {
        if (isInactive()) {
            return;
        }
        // The toast is built on the main thread; the network check happens when the runnable runs.
        requireActivity().runOnUiThread(() -> {
            // No toast while offline.
            if (AppUtils.isNetworkConnected(requireContext())) {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean syncDetailsOnly() {
        return true;
    }

    /**
     * Back, a tap outside or a swipe; the framework calls it before onDismiss.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Because onCancel runs first, a back press or swipe posts CANCELLED and then DISMISSED,
        // in that order.
        EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.CANCELLED));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.DISMISSED));
        // Disconnects after DISMISSED is posted, so listeners hear of the dismissal before the
        // connection closes.
        billingApiClient.disconnect();
    }

    /**
     * Every product follows the concession offer: while it runs, each button buys the concession
     * variant.
     */
    private void populate() {
        if (!isAdded() || binding == null) {
            return;
        }
        // One reading of the offer drives the header, the expiry line and every product type
        // chosen below, so they always agree.
        boolean offer = concessionApi.canShowOffer();
        binding.purchaseHeader.setText(offer ? R.string.concessions_application_success : R.string.upgrade);
        if (offer) {
            binding.purchaseOptionsOfferEnds.setVisibility(View.VISIBLE);
            // The remaining time until offerExpiresTime() is formatted into the expiry text.
            binding.purchaseOptionsOfferEnds.setText(getString(R.string.concession_offer_expires_in,
                    AppUtils.parseTimeLeftPeriod(requireContext(), concessionApi.offerExpiresTime())));
        } else {
            binding.purchaseOptionsOfferEnds.setVisibility(View.GONE);
        }

        // Leaves the loading state set in onCreateView; before this point no product has a click
        // listener, so early taps buy nothing.
        binding.purchaseBlock.setEnabled(true);
        binding.purchaseBlock.animate().alpha(1).start();
        binding.purchaseToggleView.setEnabled(true);

        // With the offer, the monthly button reads the CONCESSION_MONTHLY price followed by the
        // every-month text; without it, MONTHLY_SUBSCRIPTION's price.
        PurchaseType monthly = offer ? PurchaseType.CONCESSION_MONTHLY : PurchaseType.MONTHLY_SUBSCRIPTION;
        binding.purchaseSubscribeMonth.setText(String.format("%s %s",
                purchaseManager.getPrice(monthly), getString(R.string.every_month)));
        // The listener captures the type chosen here, so a later populate() call replaces it with
        // a fresh choice.
        binding.purchaseSubscribeMonth.setOnClickListener(v -> makePurchase(monthly));

        PurchaseType sixMonth = offer ? PurchaseType.CONCESSION_6_MONTH : PurchaseType.MONTH_6;
        binding.purchaseSubscribeFewMonth.setText(String.format("%s %s",
                purchaseManager.getPrice(sixMonth), getString(R.string.every_6_month)));
        binding.purchaseSubscribeFewMonth.setOnClickListener(v -> makePurchase(sixMonth));

        // Concession offer or not, each button keeps its year count (2, 3 or 5); only the product
        // and price change.
        setUpfront(binding.purchaseUpfront2Years, offer ? PurchaseType.CONCESSION_2_YEARS : PurchaseType.UPFRONT_2_YEARS);
        setUpfront(binding.purchaseUpfront3Years, offer ? PurchaseType.CONCESSION_3_YEARS : PurchaseType.UPFRONT_3_YEARS);
        setUpfront(binding.purchaseUpfront5Years, offer ? PurchaseType.CONCESSION_5_YEARS : PurchaseType.UPFRONT_5_YEARS);
    }

    /**
     * The label is the years text, four spaces, then the price.
     */
    private void setUpfront(Button button, PurchaseType type) {
        // For UPFRONT_3_YEARS the years text is formatted with 3, then four spaces, then that
        // type's price.
        button.setText(String.format("%s    %s",
                getString(R.string.upfront_years, type.getUpfrontYears()), purchaseManager.getPrice(type)));
        button.setOnClickListener(v -> makePurchase(type));
    }

    private void makePurchase(PurchaseType type) {
        // The outcome arrives in onPurchased, or in onError when the client cannot start the
        // purchase.
        billingApiClient.makePurchase(requireActivity(), type);
    }

    /**
     * Exactly one of the two product blocks is visible, and the hint below matches it.
     */
    private void updateViews(boolean upfront) {
        binding.purchaseSubView.setVisibility(upfront ? View.GONE : View.VISIBLE);
        binding.purchaseUpfrontView.setVisibility(upfront ? View.VISIBLE : View.GONE);
        binding.purchaseHint.setText(upfront ? R.string.upfront_payment_info : R.string.cancel_description);
    }

    private void updateConcessionView() {
        // Called from onCreateView and again after a concession result, since applying one can
        // change whether the button should show.
        binding.purchaseConcession.setVisibility(concessionApi.shouldShowConcession() ? View.VISIBLE : View.GONE);
    }

    /**
     * True once the sheet can no longer take UI changes: not added, removing, detached or its
     * state saved.
     */
    private boolean isInactive() {
        // isStateSaved() is included because dismissing or changing views after the state is saved
        // would throw.
        return !isAdded() || isRemoving() || isDetached() || isStateSaved();
    }
}

/*
 * Shows a special-offer dialog. On view creation it shows a loading spinner, sets up an
 * auto-rotating pager and starts a billing connection. The first connection callback re-delivers
 * itself once after a delay, and the later delivery fills in the price and binds the buy button to
 * the monthly onboarding subscription. A purchase result is posted on the default EventBus as
 * success or failure, and then the dialog closes. Dismissing the dialog closes the billing
 * connection, and destroying the fragment cancels the pending slide.
 */
package com.quavotec.pfei.activity.purchase.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.purchase.adapter.PurchaseOfferPageAdapter;
import com.quavotec.pfei.activity.purchase.billing.BillingApiClient;
import com.quavotec.pfei.activity.purchase.billing.BillingCallback;
import com.quavotec.pfei.databinding.FragmentPurchaseOfferBinding;
import com.quavotec.pfei.model.type.ErrorType;
import com.quavotec.pfei.model.type.PurchaseEventType;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.services.pref.PreferenceApi;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * The dialog for special offer (popup)
 */
public class PurchaseOfferFragment extends DialogFragment implements BillingCallback {

    /**
     * Milliseconds between pager advances, used both for the first post and for every repost.
     */
    private static final long AUTO_SLIDE_DELAY = 3000;

    FragmentPurchaseOfferBinding binding;

    PurchaseManager purchaseManager;

    PreferenceApi preferenceApi;

    BillingApiClient billingApiClient;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * slide steps run on that thread.
     */
    Handler autoSlideHandler = new Handler();

    Runnable autoSlideRunnable;

    /**
     * Set to true by the first billing connection callback, which then defers itself instead of
     * populating the UI.
     */
    AtomicBoolean isConfigured = new AtomicBoolean(false);

    private void populateUi() {
        binding.purchaseOfferLoading.setRefreshing(false);

        // The offer is fixed, so the price text and the purchase button always refer to this one
        // subscription type.
        PurchaseType offer = PurchaseType.MONTHLY_ON_BOARDING_SUB;

        String price = purchaseManager.getPrice(offer);
        binding.purchaseOfferHighlight.setText(getString(R.string.offer_7_days_free, price));
        binding.purchaseOfferBtn.setOnClickListener(view ->
                billingApiClient.makePurchase(requireActivity(), offer));
    }

    private void startAutoSlide() {
        // The runnable reposts itself after each step, so the slide keeps looping until it is
        // removed in onDestroy. It returns without reposting when the binding or the adapter is
        // missing, which ends the loop.
        autoSlideRunnable = () -> {
            if (binding == null) return;

            ViewPager pager = binding.purchaseOfferPager;
            PagerAdapter adapter = pager.getAdapter();
            if (adapter == null) return;

            // Choose next item of the pager
            int currentItem = pager.getCurrentItem();
            int itemCount = adapter.getCount();
            // Wraps to the first page after the last one; with 3 pages the order runs 0, 1, 2, 0.
            currentItem = currentItem == itemCount - 1 ? 0 : currentItem + 1;

            // Set item to the pager
            pager.setCurrentItem(currentItem);

            // Repost the auto-slide
            autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
        };
        autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
    }

    @Override
    public void onBillingConnected(boolean success, int responseCode) {
        // Proceed only if the fragment is added to the activity.
        if (!isAdded()) {
            return;
        }

        // getAndSet returns the previous value. The first call sees false, stores true, schedules
        // itself on the main looper after 300 ms and returns. The retry sees true and goes on,
        // after passing the isAdded check again.
        if (!isConfigured.getAndSet(true)) {
            // On the first call, repeat it once after a short delay
            new Handler(Looper.getMainLooper())
                    .postDelayed(() ->
                            onBillingConnected(success, responseCode), 300);
            return;
        }

        Logger.i("onInAppQueryFinished finished. Success: %s. Code: %d", success, responseCode);

        // populateUi touches views, so it is routed to the UI thread; runOnUiThread runs it at
        // once if the call is already there.
        requireActivity().runOnUiThread(this::populateUi);
    }

    @Override
    public boolean syncDetailsOnly() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KegelTheme);

        purchaseManager = PurchaseManager.getInstance();
        preferenceApi = AppServices.get(PreferenceApi.class);
        // The client is created here so it exists before onCreateView starts the connection and
        // before onDismiss closes it.
        billingApiClient = new BillingApiClient(requireContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPurchaseOfferBinding.inflate(inflater, container, false);

        // Style loading view
        binding.purchaseOfferLoading.setEnabled(false);
        UiUtils.styleRefresh(binding.purchaseOfferLoading);
        binding.purchaseOfferLoading.setRefreshing(true);

        // Configure pager
        binding.purchaseOfferPager.setAdapter(new PurchaseOfferPageAdapter(requireContext()));
        binding.purchaseOfferIndicator.setViewPager(binding.purchaseOfferPager);

        // Close sale
        binding.purchaseOfferClose.setOnClickListener(view -> dismiss());

        // Make pager auto slide
        startAutoSlide();

        // Populate pricing details
        billingApiClient.startBillingConnection();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (autoSlideRunnable != null) {
            // Drops any pending slide step so it does not fire after the fragment is destroyed.
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Close pricing details connection
        billingApiClient.closeBillingConnection();
    }

    @Override
    public void onError(ErrorType type) {
        requireActivity().runOnUiThread(() -> {
            binding.purchaseOfferLoading.setRefreshing(false);

            // Inform the user
            if (AppUtils.isNetworkConnected(requireContext())) {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchased(boolean purchased, int responseCode, @Nullable PurchaseModel model) {
        // Proceed only if the fragment is added to the activity.
        if (!isAdded()) {
            return;
        }

        Logger.i("onInAppPurchaseFinished finished. Purchased: %s. Response: %d. Model: %s",
                purchased, responseCode, model);

        // Any failed or cancelled result, whatever its response code, maps to FAILED.
        PurchaseEventType eventType =
                purchased ? PurchaseEventType.SUCCESS : PurchaseEventType.FAILED;
        // Notify everybody
        EventBus.getDefault().post(eventType);

        // Then close dialog.
        requireActivity().runOnUiThread(this::dismiss);
    }
}

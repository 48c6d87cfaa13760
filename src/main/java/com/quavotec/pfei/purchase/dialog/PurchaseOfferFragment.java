/*
 * Shows a no-title dialog that offers the annual on-boarding subscription. A pager of offer pages
 * advances on its own while a spinner waits for the billing client to connect. Once connected, the
 * price is filled in and the button starts the purchase. Results are posted on the default
 * EventBus as PurchaseEvent, and the dialog then closes. Billing callbacks that touch the UI first
 * check isInactive. Every dismissal posts an ONBOARD HomeEvent, triggers onboarding on the
 * activity-scoped HomeViewModel and disconnects billing.
 */
package com.quavotec.pfei.purchase.dialog;

import android.content.Context;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.databinding.FragmentPurchaseOfferBinding;
import com.quavotec.pfei.home.HomeViewModel;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.adapter.PurchaseOfferPageAdapter;
import com.quavotec.pfei.purchase.billing.BillingApiCallback;
import com.quavotec.pfei.purchase.billing.BillingApiClient;
import com.quavotec.pfei.purchase.billing.BillingApiClientImpl;
import com.quavotec.pfei.purchase.billing.BillingErrorType;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.DebugUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class PurchaseOfferFragment extends DialogFragment implements BillingApiCallback {

    /**
     * Milliseconds between automatic page advances: 3000 means one page every three seconds.
     */
    private static final long AUTO_SLIDE_DELAY = 3000L;

    PurchaseManager purchaseManager;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built the
     * fragment.
     */
    Handler autoSlideHandler;
    /**
     * Set by startAutoSlide; it reposts itself and is removed only in onDestroy.
     */
    Runnable autoSlideRunnable;
    FragmentPurchaseOfferBinding binding;

    BillingApiClient billingApiClient;

    /**
     * Becomes true on the first onBillingConnected call, which only reschedules; the second call
     * fills in the UI.
     */
    AtomicBoolean isConfigured;
    private HomeViewModel viewModel;
    PreferenceApi preferenceApi;

    public PurchaseOfferFragment() {
        autoSlideHandler = new Handler();
        isConfigured = new AtomicBoolean(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);

        // Scoped to the host activity, so the onboarding triggered on dismiss reaches the
        // activity's HomeViewModel rather than a fragment-local one.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        purchaseManager = PurchaseManager.getInstance();
        preferenceApi = AppServices.get(PreferenceApi.class);

        // Created once per fragment; it is connected in onCreateView and disconnected in
        // onDismiss.
        billingApiClient = new BillingApiClientImpl(requireContext());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPurchaseOfferBinding.inflate(inflater, container, false);
        // Disabling the view stops pull-to-refresh, so it acts only as a spinner that stays on
        // until populateUi or onError.
        binding.purchaseOfferLoading.setEnabled(false);

        UiUtils.styleRefresh(binding.purchaseOfferLoading);
        binding.purchaseOfferLoading.setRefreshing(true);

        binding.purchaseOfferPager.setAdapter(new PurchaseOfferPageAdapter(requireContext()));
        binding.purchaseOfferIndicator.setViewPager(binding.purchaseOfferPager);
        binding.purchaseOfferClose.setOnClickListener(v -> dismiss());

        // Auto-sliding starts before billing connects and keeps running while the dialog is open.
        startAutoSlide();
        billingApiClient.connect(this);

        return binding.getRoot();
    }

    @Override
    public void onBillingConnected(boolean isConnectedSuccessfully, int resultCode) {
        if (isInactive()) {
            return;
        }

        // On the first call only, this marks the fragment as configured and re-delivers the same
        // arguments 300 ms later on the main looper. That second call takes the else branch and
        // runs populateUi whatever isConnectedSuccessfully says.
        if (!isConfigured.getAndSet(true)) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The delayed call checks isInactive again, so a dialog that closes within the 300 ms
            // is never populated.
            handler.postDelayed(() -> onBillingConnected(isConnectedSuccessfully, resultCode), 300L);
        } else {
            Logger.i("onInAppQueryFinished finished. Success: %s. Code: %d", isConnectedSuccessfully, resultCode);

            requireActivity().runOnUiThread(this::populateUi);
        }
    }


    private void populateUi() {
        // Covers a fragment that was removed between posting this action and running it.
        if (!isAdded()) {
            return;
        }

        binding.purchaseOfferLoading.setRefreshing(false);

        // The ANNUAL_ON_BOARDING price comes from the PurchaseManager singleton and is formatted
        // into the offer_7_days_free_annual text.
        binding.purchaseOfferHighlight.setText(getString(R.string.offer_7_days_free_annual, purchaseManager.getPrice(PurchaseType.ANNUAL_ON_BOARDING)));

        // No purchase listener exists until billing has connected, so earlier taps start nothing.
        binding.purchaseOfferBtn.setOnClickListener(button -> billingApiClient.makePurchase(requireActivity(), PurchaseType.ANNUAL_ON_BOARDING));
    }

    @Override
    public void onPurchased(boolean isSuccessfull, int responseCode, PurchaseModel purchaseModel) {
        Logger.i("onInAppPurchaseFinished finished. Purchased: %s. Response: %d. Model: %s", isSuccessfull, responseCode, purchaseModel);

        // Events are posted before the isInactive check, so subscribers learn the result even if
        // the dialog is gone. A success wraps its single model in a one-element array.
        if (isSuccessfull) {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.SUCCESS, new PurchaseModel[]{purchaseModel}));
        } else {
            EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.FAILED));
        }

        if (isInactive()) {
            return;
        }

        requireActivity().runOnUiThread(() -> {
            // For purchases that DebugUtils flags from preferences, a toast appears before the
            // dialog closes.
            if (DebugUtils.isDebugPurchase(preferenceApi)) {
                Toast.makeText(requireContext(), "Fake purchase has been processed", Toast.LENGTH_SHORT).show();
            }

            // Dismissing closes the dialog after both success and failure; onDismiss then posts
            // ONBOARD and disconnects billing.
            dismiss();
        });
    }

    @Override
    public void onError(BillingErrorType errorType) {
        if (isInactive()) {
            return;
        }

        requireActivity().runOnUiThread(() -> {
            // Stops the spinner but leaves the dialog open. If the connection never succeeded, the
            // purchase button stays without a listener.
            binding.purchaseOfferLoading.setRefreshing(false);

            final Context context = getContext();
            // getContext can be null by the time this posted action runs. An error toast appears
            // only while a network is connected; offline, the spinner simply stops.
            if (context != null && AppUtils.isNetworkConnected(context)) {
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal: the close button, a finished purchase or a back press.
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.ONBOARD));
        viewModel.triggerOnboard();

        billingApiClient.disconnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the callback ends the self-reposting slide loop.
        if (autoSlideRunnable != null) {
            autoSlideHandler.removeCallbacks(autoSlideRunnable);
        }
    }

    private void startAutoSlide() {
        autoSlideRunnable = () -> {
            // With no binding, the loop ends without reposting.
            if (binding == null) {
                return;
            }

            final ViewPager viewPager = binding.purchaseOfferPager;
            final PagerAdapter adapter = viewPager.getAdapter();

            if (adapter == null) {
                return;
            }

            final int currentItem = viewPager.getCurrentItem();
            // Wraps from the last page back to the first; with 3 pages the order is 0, 1, 2, 0.
            viewPager.setCurrentItem(currentItem == adapter.getCount() - 1 ? 0 : currentItem + 1);

            // Reposting keeps the slide repeating every AUTO_SLIDE_DELAY until onDestroy removes
            // it or a guard above returns first.
            autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
        };

        autoSlideHandler.postDelayed(autoSlideRunnable, AUTO_SLIDE_DELAY);
    }

    private boolean isInactive() {
        // True when the fragment is not added, is being removed, is detached, or has saved its
        // state. After onSaveInstanceState, dismiss and fragment transactions throw
        // IllegalStateException.
        return !isAdded() || isRemoving() || isDetached() || isStateSaved();
    }


    @Override
    public boolean syncDetailsOnly() {
        return true;
    }
}

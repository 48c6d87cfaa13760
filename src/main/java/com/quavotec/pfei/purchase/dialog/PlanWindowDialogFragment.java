/*
 * Shows a bottom sheet that offers the annual subscription while the access window runs or after
 * it ends. present() puts the stage into the arguments, and onCreate reads it back, decides
 * whether the sheet can be cancelled and builds a billing client. onCreateView sets texts and
 * buttons by stage and connects that client with this fragment as its callback. The billing
 * callbacks may arrive off the main thread, so each one checks isInactive, hops to the UI thread
 * and checks again before it touches binding. Buying, going free or going on all end in answer(),
 * and onDestroy disconnects the client.
 */
package com.quavotec.pfei.purchase.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.base.event.PurchaseEvent.Call;
import com.quavotec.pfei.databinding.FragmentPlanWindowBinding;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.billing.BillingApiCallback;
import com.quavotec.pfei.purchase.billing.BillingApiClient;
import com.quavotec.pfei.purchase.billing.BillingApiClientImpl;
import com.quavotec.pfei.purchase.billing.BillingErrorType;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * <h2>PlanWindowDialogFragment</h2>
 * <p>
 * The Access Window sheet, in one of two stages:
 * <ul>
 *     <li><b>COUNTDOWN</b> – the window is running: shows the days left and offers to keep the
 *     plan by buying the annual subscription, or to go on for now.</li>
 *     <li><b>ENDED</b> – the window has expired and the user has to choose: buy, or switch to the
 *     free version. The sheet cannot be cancelled.</li>
 * </ul>
 * A choice (buying, going free, going on) posts {@link Call#PLAN_OFFER_ANSWERED}.
 * </p>
 */
public class PlanWindowDialogFragment extends BottomSheetDialogFragment implements BillingApiCallback {

    /**
     * The dialog tag used for the fragment manager.
     */
    public static final String TAG = "plan.window";

    /**
     * The stage is stored as a Serializable under this key, so it comes back when the fragment is
     * recreated.
     */
    private static final String ARG_STAGE = "plan.window.stage";

    /**
     * The subscription offered to keep the plan.
     */
    private static final PurchaseType OFFER = PurchaseType.ANNUAL_SUBSCRIPTION;

    public enum Stage {
        COUNTDOWN, ENDED
    }

    private AccessApi accessApi;
    private BillingApiClient billingApiClient;
    private FragmentPlanWindowBinding binding;
    private Stage stage;

    /**
     * Present the dialog in the given stage if no plan window sheet is shown yet.
     */
    public static void present(FragmentManager manager, Stage stage) {
        // Showing after the state is saved would make the commit throw IllegalStateException, and
        // the tag check keeps a second sheet from stacking on the first.
        if (!manager.isStateSaved() && manager.findFragmentByTag(TAG) == null) {
            PlanWindowDialogFragment fragment = new PlanWindowDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable(ARG_STAGE, stage);
            fragment.setArguments(arguments);
            fragment.show(manager, TAG);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessApi = AppServices.get(AccessApi.class);
        // With no stage argument this is null, so the sheet stays cancellable and onCreateView
        // lays it out as COUNTDOWN.
        stage = (Stage) requireArguments().getSerializable(ARG_STAGE);
        // After the window the user must answer, so back and outside taps do nothing.
        setCancelable(stage != Stage.ENDED);
        // A new client is made for each fragment instance, and onDestroy releases it.
        billingApiClient = new BillingApiClientImpl(requireContext());
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentPlanWindowBinding.inflate(inflater, container, false);
        boolean ended = stage == Stage.ENDED;
        if (ended) {
            binding.planWindowHeadline.setText(R.string.plan_window_headline_ended);
            binding.planWindowTitle.setText(R.string.plan_window_title_ended);
        } else {
            // Rounded up by the access api; at least one day is shown while the window runs.
            int days = Math.max(1, accessApi.accessWindowDaysRemaining());
            binding.planWindowHeadline.setText(getString(R.string.plan_window_days_remaining,
                    days + " " + getString(days == 1 ? R.string.day_ : R.string.days_)));
            binding.planWindowTitle.setText(R.string.plan_window_title_countdown);
            binding.planWindowBody.setText(R.string.plan_window_body_countdown);
        }
        // Only the countdown stage shows the body text.
        binding.planWindowBody.setVisibility(ended ? View.GONE : View.VISIBLE);
        // ENDED: free, or, buy. COUNTDOWN: buy, or, go on.
        binding.planWindowFree.setVisibility(ended ? View.VISIBLE : View.GONE);
        binding.planWindowOrBeforeBuy.setVisibility(ended ? View.VISIBLE : View.GONE);
        binding.planWindowOrAfterBuy.setVisibility(ended ? View.GONE : View.VISIBLE);
        binding.planWindowContinue.setVisibility(ended ? View.GONE : View.VISIBLE);
        binding.planWindowOrBeforeBuy.setText(R.string.plan_window_or);
        binding.planWindowOrAfterBuy.setText(R.string.plan_window_or);
        binding.planWindowFree.setText(R.string.plan_window_free);
        binding.planWindowContinue.setText(R.string.plan_window_continue);
        binding.planWindowBuy.setText(R.string.plan_window_buy);
        binding.planWindowPriceHint.setText(R.string.plan_window_price_hint);

        // The buy button waits for the price.
        binding.planWindowBuy.setEnabled(false);
        // Buying goes through the activity, and the result comes back in onPurchased.
        binding.planWindowBuy.setOnClickListener(v -> billingApiClient.makePurchase(requireActivity(), OFFER));
        binding.planWindowFree.setOnClickListener(v -> {
            Logger.i("Plan window: the free version was chosen.");
            // The switch to the free version runs before answer(), so listeners of the event see
            // the new access state.
            accessApi.switchToNewFree();
            answer();
        });
        binding.planWindowContinue.setOnClickListener(v -> answer());
        // Connecting starts the price load, which ends in onBillingConnected and enables the buy
        // button.
        billingApiClient.connect(this);
        return binding.getRoot();
    }

    /**
     * Called once product details are there.
     */
    @Override
    public void onBillingConnected(boolean connected, int setupCode) {
        // The fragment can stop being usable between the callback and the UI-thread run, so it is
        // checked both here and inside the posted task.
        if (!connected || isInactive()) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            if (isInactive()) {
                return;
            }
            binding.planWindowPrice.setText(getString(R.string.plan_window_price,
                    PurchaseManager.getInstance().getPrice(OFFER)));
            binding.planWindowBuy.setEnabled(true);
        });
    }

    @Override
    public void onPurchased(boolean purchased, int responseCode, PurchaseModel purchaseModel) {
        Logger.i("Plan window purchase finished. Purchased: %s. Response: %d", purchased, responseCode);
        // A failed purchase leaves the sheet open, so the user can try again or choose another
        // way.
        if (!purchased) {
            EventBus.getDefault().post(new PurchaseEvent<>(Call.FAILED));
            return;
        }
        // The purchase is wrapped in a one-element array because SUCCESS carries an array of
        // models.
        EventBus.getDefault().post(new PurchaseEvent<>(Call.SUCCESS, new PurchaseModel[]{purchaseModel}));
        if (isInactive()) {
            // The sheet cannot be dismissed here, but the answer is still posted so the session
            // does not keep waiting on it.
            EventBus.getDefault().post(new PurchaseEvent<>(Call.PLAN_OFFER_ANSWERED));
            return;
        }
        // The dismiss must run on the UI thread, and it runs only while the fragment is active.
        requireActivity().runOnUiThread(this::answer);
    }

    @Override
    public void onError(BillingErrorType errorCause) {
        if (isInactive()) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            // The error toast shows only when a network is connected; offline errors are silent.
            if (AppUtils.isNetworkConnected(requireContext())) {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean syncDetailsOnly() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the connect in onCreateView, so the client lives no longer than the
        // fragment.
        billingApiClient.disconnect();
    }

    /**
     * Closes the sheet and tells the session the offer was answered.
     */
    private void answer() {
        EventBus.getDefault().post(new PurchaseEvent<>(Call.PLAN_OFFER_ANSWERED));
        // Dismissing while allowing state loss does not throw if the state was saved between the
        // click and this call.
        dismissAllowingStateLoss();
    }

    private boolean isInactive() {
        // binding and requireActivity() are only usable while the fragment is added, not being
        // removed or detached, and its state is not saved, so every callback checks all four.
        return !isAdded() || isRemoving() || isDetached() || isStateSaved();
    }
}

package com.quavotec.pfei.purchase.dialog;

import android.app.Dialog;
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
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.event.PaywallSource;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.base.event.PurchaseEvent.Call;
import com.quavotec.pfei.databinding.FragmentPlanUpgradeBinding;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.PurchaseUtils;
import com.quavotec.pfei.purchase.billing.BillingApiCallback;
import com.quavotec.pfei.purchase.billing.BillingApiClient;
import com.quavotec.pfei.purchase.billing.BillingApiClientImpl;
import com.quavotec.pfei.purchase.billing.BillingErrorType;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.DebugUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * <h2>PlanUpgradeDialogFragment</h2>
 * <p>
 * An upsell bottom sheet offering an annual and a monthly plan. It is shown through the static
 * {@link #present(FragmentManager)} helper, opens expanded, and uses its own
 * {@link BillingApiClient} connection.
 * </p>
 * <p>
 * Two variants are rendered depending on product availability and trial consumption:
 * <ul>
 *     <li><b>Trial-eligible</b> – the trial product has a free-trial offer and the trial was
 *     neither used nor covered by a granted access window. The annual row shows the trial title and
 *     price and the CTA starts the trial.</li>
 *     <li><b>No trial</b> – otherwise. The annual row shows the annual price with its monthly
 *     equivalent.</li>
 * </ul>
 * </p>
 */
public class PlanUpgradeDialogFragment extends BottomSheetDialogFragment
        implements BillingApiCallback {

    /**
     * The dialog tag used for the fragment manager.
     */
    public static final String TAG = "plan.upgrade";

    /**
     * Length of the free trial offer, in days, shown in the trial title.
     */
    private static final int TRIAL_DAYS = 7;

    /**
     * Months-per-year used to derive the monthly equivalent shown under annual plans.
     */
    private static final int MONTHS_PER_YEAR = 12;

    /**
     * The purchase manager instance.
     */
    private PurchaseManager purchaseManager;

    /**
     * The preference API instance.
     */
    private PreferenceApi preferenceApi;

    /**
     * The access API instance - exposes the {@code isFreeTrialUsed} signal that gates trial
     * eligibility.
     */
    private AccessApi accessApi;

    /**
     * Receives the paywall view and dismiss events, both tagged with source.
     */
    private EventApi eventApi;

    /**
     * The source of this sheet (ONBOARDING or PLAN_CREATION), reported with paywall events.
     */
    private PaywallSource source;

    /**
     * Our Google Play billing API client.
     */
    private BillingApiClient billingApiClient;

    /**
     * The view binding.
     */
    private FragmentPlanUpgradeBinding binding;

    /**
     * Whether the trial variant should be rendered for this instance: eligible product and unused
     * trial flag. Shared across headline, annual row and CTA.
     */
    private boolean hasTrial;

    /**
     * Which row is currently selected; defaults to annual.
     */
    private boolean monthlySelected;

    /**
     * Has billing or product configuration completed yet.
     */
    private final AtomicBoolean isConfigured = new AtomicBoolean(false);

    /**
     * Informs us if the user purchased
     */
    private final AtomicBoolean purchased = new AtomicBoolean(false);

    /**
     * Records whether this dialog instance was actually cancelled by the user rather than torn
     * down along with the screen.
     */
    private final AtomicBoolean dismissedByUser = new AtomicBoolean(false);

    /**
     * Present the dialog if it is currently not visible.
     *
     * @param manager The fragment manager used to show the dialog.
     */
    public static void present(FragmentManager manager) {
        // show() after state is saved would throw, and the tag lookup keeps a second sheet from
        // stacking on one already shown.
        if (!manager.isStateSaved() && manager.findFragmentByTag(TAG) == null) {
            new PlanUpgradeDialogFragment().show(manager, TAG);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolve core managers
        purchaseManager = PurchaseManager.getInstance();
        preferenceApi = AppServices.get(PreferenceApi.class);
        accessApi = AppServices.get(AccessApi.class);
        eventApi = AppServices.get(EventApi.class);
        // Tag the source by onboarding completion so analytics distinguishes first-run conversions
        // from returning-user upsell conversions.
        source = preferenceApi.get("com.quavotec.pfei.onboard.new.install", false)
                && !preferenceApi.get("com.quavotec.pfei.onboard.completed", false)
                ? PaywallSource.ONBOARDING : PaywallSource.PLAN_CREATION;
        // The view event is logged only on first creation, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            eventApi.logPaywallView(source);
        }
        // Each sheet owns its own billing connection, and onDismiss always disconnects it.
        billingApiClient = new BillingApiClientImpl(requireContext());
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only a BottomSheetDialog exposes the behavior. Any other dialog keeps its default state.
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    /**
     * The binding must exist before setPurchaseEnabled() and select() touch it. The CTA stays
     * disabled until populate() has prices, so purchases cannot start on empty figures.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout
        binding = FragmentPlanUpgradeBinding.inflate(inflater, container, false);
        // Ship the sheet in its loading state until product details arrive
        setPurchaseEnabled(false);
        // Default selection: annual
        select(false);
        // Wire row selection - tapping a row selects it, the CTA does the buying
        binding.planAnnual.setOnClickListener(v -> select(false));
        binding.planMonthly.setOnClickListener(v -> select(true));
        // Launch billing for the currently selected row
        binding.planPurchase.setOnClickListener(v ->
                billingApiClient.makePurchase(requireActivity(), selectedType()));
        // Connect our client - syncDetailsOnly() asks it for product details only
        billingApiClient.connect(this);
        return binding.getRoot();
    }

    /**
     * The first call only flips isConfigured and re-posts itself after 300 ms. The second call
     * passes through and populates. Every pass re-checks isInactive(), so a sheet closed during
     * the delay does nothing.
     */
    @Override
    public void onBillingConnected(boolean success, int responseCode) {
        if (isInactive()) {
            return;
        }
        // Product configuration
        if (!isConfigured.getAndSet(true)) {
            // Wait a little and try again before populating the UI
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> onBillingConnected(success, responseCode), 300);
            return;
        }
        // Show our purchase panel
        requireActivity().runOnUiThread(this::populate);
    }

    @Override
    public void onPurchased(boolean purchaseSuccessful, int responseCode,
                            PurchaseModel purchaseModel) {
        // Purchase events are posted before the isInactive() check, so listeners learn the result
        // even if the sheet has already gone.
        Logger.i("Plan upgrade purchase finished. Purchased: %s. Response: %d",
                purchaseSuccessful, responseCode);
        // Fire Purchase Event...
        if (purchaseSuccessful) {
            // onDismiss reads this flag to count the paywall as answered.
            purchased.set(true);
            EventBus.getDefault().post(
                    new PurchaseEvent<>(Call.SUCCESS, new PurchaseModel[]{purchaseModel}));
        } else {
            EventBus.getDefault().post(new PurchaseEvent<>(Call.FAILED));
        }
        // If we are detached or on the way out to another screen, we're done with this
        // purchase callback...
        if (isInactive()) {
            return;
        }
        // Process UI changes...
        requireActivity().runOnUiThread(() -> {
            // Show debug message if it was a fake purchase
            if (DebugUtils.isDebugPurchase(preferenceApi)) {
                Toast.makeText(requireContext(), "Fake purchase has been processed",
                        Toast.LENGTH_SHORT).show();
            }
            // Our purchase was a success, we can dismiss this sheet...
            if (purchaseSuccessful) {
                // Only success closes the sheet. After a failure it stays open for another
                // attempt.
                dismiss();
            }
        });
    }

    @Override
    public void onBillingCancelled() {
        // No event is posted here. Backing out of the Play sheet leaves this sheet open and
        // unanswered.
        Logger.i("Plan upgrade purchase cancelled.");
        // No UI action required - the user simply backed out of the Google Play sheet
    }

    @Override
    public void onError(BillingErrorType errorCause) {
        if (isInactive()) {
            return;
        }
        // Process UI changes...
        requireActivity().runOnUiThread(() -> {
            // No toast is shown when offline.
            if (AppUtils.isNetworkConnected(requireContext())) {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs for user cancels such as back, outside tap or swipe, and not for dismiss() calls. The
     * framework calls it before onDismiss, so CANCELLED is posted before DISMISSED.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Mark this instance as dismissed/answered by the user, not torn down with the screen.
        // onDismiss relies on this to decide whether the paywall counts as answered.
        dismissedByUser.set(true);
        EventBus.getDefault().post(new PurchaseEvent<>(Call.CANCELLED));
    }

    /**
     * True makes the client fetch product details only during connect.
     */
    @Override
    public boolean syncDetailsOnly() {
        return true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Log "dismiss" paywall event
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            eventApi.logPaywallDismiss(source);
        }
        // Resolve state before disconnecting or clearing flags.
        boolean alreadyPurchased = purchased.get();
        // Fire dismiss event...
        EventBus.getDefault().post(new PurchaseEvent<>(Call.DISMISSED));
        // Clear billing processes
        billingApiClient.disconnect();
        // Only a purchase or a cancel by the user counts as an answered paywall; a sheet torn
        // down along with the screen does not
        if (alreadyPurchased || dismissedByUser.get()) {
            // Mark that the user ANSWERED the paywall (purchased or cancelled).
            EventBus.getDefault().post(new PurchaseEvent<>(Call.PLAN_OFFER_ANSWERED));
        } else {
            Logger.i("Plan upgrade sheet went away with the screen - nothing was answered.");
        }
    }

    //
    // ----------------------- Helpers -----------------------
    //

    /**
     * Populate the UI with product details and derived copy. Decides between trial / no-trial
     * variants, renders the right row prices, and enables the CTA.
     */
    private void populate() {
        // This can run after the 300 ms delay, and the binding is only usable while the fragment
        // is added.
        if (!isAdded()) {
            return;
        }
        // A trial is only offered if (a) the product actually has a free-trial offer AND
        // (b) the user hasn't already consumed or been granted their trial. Both must hold to show
        // the trial-variant copy; otherwise we fall back to the straight-pay layout.
        boolean productHasTrial = purchaseManager.hasFreeTrial(
                PurchaseUtils.getTrialPurchase().getActiveProduct());
        // A granted access window counts the same as a used trial.
        boolean trialAlreadyUsed = accessApi.isFreeTrialUsed() || accessApi.hasGrantedAccessWindow();
        this.hasTrial = productHasTrial && !trialAlreadyUsed;
        Logger.i("Plan upgrade sheet: %s (offer on product: %s, trial already used: %s)",
                this.hasTrial ? "trial variant" : "no-trial variant",
                productHasTrial, trialAlreadyUsed);
        // Resolve formatted prices through PurchaseManager
        String annualPrice = purchaseManager.getPrice(annualType());
        // annualType() depends on hasTrial, so hasTrial must be set before prices are resolved.
        // Otherwise trial-variant prices would come from the non-trial product.
        String monthlyEquivalent = monthlyEquivalent(annualType());
        String monthlyPrice = purchaseManager.getPrice(monthlyType());
        // select() runs again afterwards so the CTA label follows the newly computed hasTrial.
        if (hasTrial) {
            binding.planAnnualTitle.setText(getString(R.string.plan_trial_title,
                    String.valueOf(TRIAL_DAYS)));
            binding.planAnnualPrice.setText(getString(R.string.plan_trial_price, annualPrice,
                    monthlyEquivalent));
        } else {
            binding.planAnnualTitle.setText(R.string.plan_annual);
            binding.planAnnualPrice.setText(getString(R.string.plan_annual_price, annualPrice,
                    monthlyEquivalent));
        }
        binding.planMonthlyPrice.setText(
                getString(R.string.plan_monthly_price, monthlyPrice));
        // Enable CTA now that we have figures to show
        setPurchaseEnabled(true);
        // Re-render selection styling now that CTA copy can change
        select(monthlySelected);
    }

    /**
     * Toggle the main CTA's enabled/visual state. Used to gate the purchase button until we have
     * prices to display.
     *
     * @param enabled Whether the button should accept taps.
     */
    private void setPurchaseEnabled(boolean enabled) {
        binding.planPurchase.setEnabled(enabled);
        // A dimmed button also shows that the sheet is still loading.
        binding.planPurchase.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Select the annual row (false) or monthly row (true). Updates row backgrounds, tick
     * visibility, and the CTA label.
     *
     * @param selectMonthly Whether to select the monthly row.
     */
    private void select(boolean selectMonthly) {
        // This field also decides which product selectedType() sends to billing.
        monthlySelected = selectMonthly;
        binding.planAnnual.setBackgroundResource(
                selectMonthly ? R.drawable.shape_plan_option : R.drawable.shape_plan_option_selected);
        binding.planMonthly.setBackgroundResource(
                selectMonthly ? R.drawable.shape_plan_option_selected : R.drawable.shape_plan_option);
        binding.planAnnualTick.setVisibility(selectMonthly ? View.GONE : View.VISIBLE);
        binding.planMonthlyTick.setVisibility(selectMonthly ? View.VISIBLE : View.GONE);
        // CTA label reflects what the user is actually committing to
        binding.planPurchase.setText(
                hasTrial && !selectMonthly ? R.string.plan_start_trial : R.string.plan_start);
    }

    /**
     * Returns the PurchaseType currently selected by the user.
     *
     * @return The PurchaseType currently selected by the user.
     */
    private PurchaseType selectedType() {
        return monthlySelected ? monthlyType() : annualType();
    }

    /**
     * Returns the PurchaseType for the annual plan based on if trial or non-trial based.
     *
     * @return The PurchaseType for the annual plan.
     */
    private PurchaseType annualType() {
        // hasTrial is false until populate(), so any earlier call resolves to ANNUAL_SUBSCRIPTION.
        return hasTrial ? PurchaseType.ANNUAL_ON_BOARDING : PurchaseType.ANNUAL_SUBSCRIPTION;
    }

    /**
     * Returns the PurchaseType for the monthly plan.
     *
     * @return The PurchaseType for the monthly plan.
     */
    private PurchaseType monthlyType() {
        return PurchaseType.MONTHLY_SUBSCRIPTION;
    }

    /**
     * Build the per-month equivalent price for an annual plan (price / 12), resolved through the
     * pricing phase returned by {@code PurchaseUtils.pricing}.
     *
     * @param annualType The annual plan purchase type.
     * @return A monthly-equivalent string made of the currency sign and the amount.
     */
    private String monthlyEquivalent(@NonNull PurchaseType annualType) {
        ProductDetails details = purchaseManager.getDetail(annualType.getActiveProduct());
        ProductDetails.PricingPhase pricing = PurchaseUtils.pricing(details);
        // With no pricing phase, this fixed string is returned whatever the product currency.
        if (pricing == null) {
            return "$0.00";
        }
        // Micros are millionths of the currency unit. For example, 59_990_000 micros is 59.99, and
        // 59.99 / 12 = 4.9991…, which formats to 5.00. The default locale may use a comma
        // separator, giving "5,00".
        float monthly = (pricing.getPriceAmountMicros() / 1_000_000f) / MONTHS_PER_YEAR;
        return String.format(Locale.getDefault(), "%s%.2f",
                PurchaseUtils.currencySign(pricing.getPriceCurrencyCode()), monthly);
    }

    /**
     * True when the host is no longer in a state where billing callbacks should mutate our UI - we
     * are not added, are being removed, have been detached, or the state has already been saved.
     * Checked before any {@code requireActivity()} post so a late-arriving billing callback can
     * never crash a navigating-away fragment.
     *
     * @return Whether billing callbacks should be ignored.
     */
    private boolean isInactive() {
        // isStateSaved() is included so no dismiss() or UI change is attempted after state has
        // been saved.
        return !isAdded() || isRemoving() || isDetached() || isStateSaved();
    }
}

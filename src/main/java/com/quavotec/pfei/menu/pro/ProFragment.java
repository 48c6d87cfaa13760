/*
 * Shows the premium page: the user's current plan and, when nothing is bought, purchase options.
 * onCreate gets a fragment-scoped ProViewModel and connects it. configure observes three of its
 * streams. The loading stream disables the purchase controls and shows a spinner. The error stream
 * disables them and shows an error card that tells offline apart from a store error. The pro state
 * stream fills the status and purchase cards through two switches on ProUIState. Purchases,
 * restarts and toggle changes are all passed back to the view model. The state is refreshed when
 * the fragment starts again after being stopped.
 */
package com.quavotec.pfei.menu.pro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.FragmentProBinding;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.pro.state.ProUIState;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.cancel.CancelFeedbackActivity;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.toggle.PurchaseBtnWrapper;
import com.quavotec.pfei.view.toggle.ToggleType;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"FieldCanBeLocal", "ConstantConditions"})
public class ProFragment extends Hilt_ProFragment {

    // Scoped to this fragment through ViewModelProvider(this), so it survives configuration
    // changes while the fragment stays in the back stack.
    ProViewModel proViewModel;
    PurchaseManager purchaseManager;

    // True from onStop until the next onStart, which tells a restart apart from the first start.
    boolean isStopped = false;

    @Override
    public void onStop() {
        super.onStop();

        isStopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (isStopped) {
            // The first start is skipped because connect() in onCreate already loads the state.
            // Later starts, for example after returning from the billing flow or the cancel
            // feedback screen, reload it so purchase changes made elsewhere show up.
            proViewModel.refresh();
        }

        this.isStopped = false;
    }

    FragmentProBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        proViewModel = new ViewModelProvider(this).get(ProViewModel.class);
        // Called once per fragment creation. The observers attached in configure receive whatever
        // it emits.
        proViewModel.connect();

        purchaseManager = PurchaseManager.getInstance();
    }

    @Override
    public View configure(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentProBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.premium));
        UiUtils.styleRefresh(binding.proLoading);
        // Disabled so the user cannot pull to refresh; the view is used only as a spinner through
        // setRefreshing in the loading observer.
        binding.proLoading.setEnabled(false);
        // Built once per view and reused on every state emission, so the toggle always gets the
        // same option sets.
        UiUtils.BackedToggles toggles = UiUtils.createToggles();

        // Observers are tied to the view lifecycle and stop with the view. The loading and error
        // observers write the same buttons and toggle, so whichever emits last decides whether
        // they are enabled.
        proViewModel.getLoadingState().observe(getViewLifecycleOwner(), state -> {
            if (!isAdded()) {
                return;
            }

            // The first argument is true only when not loading; for example, true loading gives
            // false, which disables all three purchase buttons and the toggle.
            UiUtils.changeViewState(!state,
                    binding.proPurchaseCardButton1,
                    binding.proPurchaseCardButton2,
                    binding.proPurchaseCardButton3);
            binding.proPurchaseCardToggle.setEnabled(!state);
            binding.proLoading.setRefreshing(state);
        });

        proViewModel.getErrorState().observe(getViewLifecycleOwner(), errorState -> {
            if (!isAdded()) {
                return;
            }

            UiUtils.changeViewState((errorState == null),
                    binding.proPurchaseCardButton1,
                    binding.proPurchaseCardButton2,
                    binding.proPurchaseCardButton3);
            binding.proPurchaseCardToggle.setEnabled((errorState == null));

            if (errorState == null) {
                binding.proErrorCard.setVisibility(View.GONE);
            } else {
                binding.proErrorCard.setVisibility(View.VISIBLE);

                // Connectivity is checked when the error arrives, so the card shows a network-off
                // icon and message offline, and a store error otherwise.
                boolean isConnected = AppUtils.isNetworkConnected(requireContext());
                binding.proErrorIcon.setImageResource(isConnected ? R.drawable.ic_error : R.drawable.ic_network_off);
                binding.proErrorMessage.setText(isConnected ? R.string.google_play_error : R.string.no_connection);
            }
        });

        proViewModel.getProState().observe(getViewLifecycleOwner(), proState -> {
            if (!isAdded()) {
                return;
            }

            ProUIState proUIState = proState.getUiState();
            PurchaseModel purchase = proState.getRecord();
            // Null when the state has no purchase record, which is the case for the unpurchased
            // states. The UPFRONT, CANCELLED and ACTIVE branches exit early on null.
            PurchaseType type = (purchase != null) ? PurchaseType.with(purchase.getProductId()) : null;
            String endDate = proState.getEndDate();

            // Both backgrounds are made for every emission; grey marks a cancel button that only
            // explains, and red marks one that really starts cancelling.
            Drawable grey = UiUtils.roundFillRect(requireContext(), R.color.cancel_grey);
            Drawable red = UiUtils.roundFillRect(requireContext(), R.color.cancel_red);

            // Clears what earlier states may have set before this state is applied, so, for
            // example, a restart button shown for CANCELLED does not stay visible after the state
            // changes to ACTIVE.
            binding.proCancel.setOnClickListener(null);
            binding.proRestart.setVisibility(View.GONE);
            binding.proPlanReduced.setVisibility(View.GONE);

            switch (proUIState) {
                case DEFAULT_EXPIRED:
                case DEFAULT_TRIAL:
                case CONCESSION_OFFER:
                // Every unpurchased variant shows "no subscription", and the cancel button only
                // shows an info dialog, since there is nothing to cancel.
                case DEFAULT:
                    binding.proPurchaseCardToggle.setEnabled(true);
                    binding.proStatusCard.setVisibility(View.VISIBLE);
                    // Shows "none" or a countdown of remaining access-window days; see
                    // unpurchasedPlanType.
                    binding.proPlanType.setText(unpurchasedPlanType());
                    binding.proPlanStatus.setText(getString(R.string.no_subscription));
                    binding.proPlanInfo.setText(null);
                    binding.proCancel.setBackground(grey);
                    binding.proCancel.setOnClickListener(v -> showInfoDialog(null, getString(R.string.no_active_subscription_to_cancel)));
                    break;

                case FREE:
                    binding.proStatusCard.setVisibility(View.VISIBLE);
                    binding.proPurchaseCard.setVisibility(View.GONE);
                    binding.proPlanType.setText(getString(R.string.free));
                    binding.proPlanStatus.setText(getString(R.string.purchase_active));
                    binding.proPlanInfo.setText(getString(R.string.free_important)
                            .concat("\n\n")
                            .concat(getString(R.string.concession_free_dialog_info, 30)));
                    // For a free plan there is nothing to cancel, so the button is hidden.
                    binding.proCancel.setVisibility(View.GONE);
                    break;

                case ALL:
                    binding.proStatusCard.setVisibility(View.VISIBLE);
                    binding.proPurchaseCard.setVisibility(View.GONE);
                    binding.proPlanType.setText(R.string.lifetime);
                    binding.proPlanStatus.setText(R.string.purchase_active);
                    binding.proPlanInfo.setText(R.string.once_description);
                    binding.proCancel.setVisibility(View.GONE);
                    break;

                case WEB:
                    binding.proStatusCard.setVisibility(View.VISIBLE);
                    binding.proPurchaseCard.setVisibility(View.GONE);
                    binding.proPlanType.setText(R.string.valid_purchase_web);
                    binding.proPlanStatus.setText(R.string.purchase_active);
                    // The expiry line appears only when the state has an end date; otherwise the
                    // info text is cleared.
                    binding.proPlanInfo.setText((endDate != null) ? getString(R.string.upfront_expires, endDate) : null);
                    binding.proCancel.setVisibility(View.GONE);
                    break;

                case UPFRONT:
                    // Returning here leaves the observer before the purchase card title is set, so
                    // the card keeps what the previous state left.
                    if (type == null || endDate == null) {
                        Logger.e("Purchase type was null or end date during upfront pro evaluation.");
                        return;
                    }
                    binding.proStatusCard.setVisibility(View.VISIBLE);
                    binding.proPurchaseCard.setVisibility(View.GONE);
                    // The year count comes from the product id; for example, a two-year product
                    // shows the upfront_years string formatted with 2, both as plan type and at
                    // the top of the info text.
                    int upfrontYears = type.getUpfrontYears();
                    binding.proPlanType.setText(getString(R.string.upfront_years, upfrontYears));
                    binding.proPlanStatus.setText(getString(R.string.purchase_active));
                    binding.proPlanInfo.setText(getString(R.string.upfront_years, upfrontYears).concat("\n\n")
                            .concat(getString(R.string.upfront_expires, proState.getEndDate())));
                    binding.proCancel.setBackground(grey);
                    break;

                case CANCELLED:
                    if (type == null) {
                        Logger.e("Purchase type was null during pro cancelled evaluation.");
                        return;
                    }

                    binding.proStatusCard.setVisibility(View.VISIBLE);
                    binding.proPurchaseCard.setVisibility(View.GONE);
                    binding.proPlanType.setText(getString(R.string.subscription));
                    binding.proPlanStatus.setText(getString(R.string.subscription_cancelled));
                    // The info is the type label, then the expiry line when an end date is known,
                    // then the restart hint.
                    binding.proPlanInfo.setText(type.getType(requireContext())
                            .concat("\n\n")
                            .concat((endDate != null) ? ("\n\n").concat(getString(R.string.upfront_expires, proState.getEndDate())) : "")
                            .concat(getString(R.string.restart_subscription_info)));
                    binding.proRestart.setVisibility(View.VISIBLE);
                    // Restart buys the same product type that was cancelled.
                    binding.proRestart.setOnClickListener(v -> proViewModel.makePurchase(requireActivity(), type));
                    binding.proCancel.setBackground(grey);
                    binding.proCancel.setOnClickListener(v -> showInfoDialog(null, getString(R.string.already_cancelled)));
                    break;

                case ACTIVE:
                    if (type == null) {
                        Logger.e("Purchase type was null during pro evaluation.");
                        return;
                    }

                    binding.proStatusCard.setVisibility(View.VISIBLE);
                    binding.proPurchaseCard.setVisibility(View.GONE);
                    binding.proPlanType.setText(getString(R.string.subscription));
                    binding.proPlanStatus.setText(getString(R.string.purchase_active));
                    binding.proPlanInfo.setText(type.getType(requireContext()));
                    // For a reduced-price plan, the extra line shows the full prices, rendered as
                    // HTML.
                    if (type.isReduced()) {
                        binding.proPlanReduced.setVisibility(View.VISIBLE);
                        binding.proPlanReduced.setText(Html.fromHtml(getString(R.string.pro_reduced_info,
                                proState.getFullPricesText(requireContext())), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.proPlanReduced.setVisibility(View.GONE);
                    }
                    binding.proCancel.setBackground(red);
                    // Only an active subscription gets the red button that opens the cancel
                    // feedback screen; the state is refreshed in onStart when the user returns.
                    binding.proCancel.setOnClickListener(v -> startActivity(new Intent(requireContext(), CancelFeedbackActivity.class)));
                    break;

                default:
                    break;
            }

            // Only CONCESSION_OFFER changes the title; every other state reaching this line gets
            // the default title.
            binding.proPurchaseCardTitle.setText(getPurchaseCardTitle(proUIState));
            switch (proUIState) {
                case DEFAULT_EXPIRED:
                case CONCESSION_OFFER:
                case DEFAULT:
                    binding.proPurchaseCard.setVisibility(View.VISIBLE);
                    // On the subscriptions toggle, the "or" divider shows and the third button
                    // hides, so two options are offered; on any other toggle, the third button
                    // shows and the divider hides.
                    boolean isSubscriptions = (proState.getToggle() == ToggleType.SUBSCRIPTIONS);
                    updateButtons(proState.getPurchaseButtons());
                    binding.proPurchaseCardOr.setVisibility(isSubscriptions ? View.VISIBLE : View.GONE);
                    binding.proPurchaseCardButton3.setVisibility(isSubscriptions ? View.GONE : View.VISIBLE);
                    binding.proPurchaseCardHighlight.setVisibility(View.GONE);
                    // A toggle change is passed to the view model, and the card is rebuilt only
                    // when a new pro state arrives.
                    binding.proPurchaseCardToggle.config(toggles.purchases(), proState.getToggle(), type1 -> proViewModel.updateToggle(type1));
                    break;

                case DEFAULT_TRIAL:
                    binding.proPurchaseCard.setVisibility(View.VISIBLE);
                    // Trial mode offers a single button. On the annual toggle it advertises the
                    // free trial, and otherwise the monthly price; line breaks in the highlight
                    // are replaced by spaces to keep it on one line.
                    PurchaseInfo info = proState.getTrialInfo();
                    boolean isAnnual = proState.getToggle() == ToggleType.ANNUAL;
                    binding.proPurchaseCardOr.setVisibility(View.GONE);
                    binding.proPurchaseCardButton2.setVisibility(View.GONE);
                    binding.proPurchaseCardButton3.setVisibility(View.GONE);
                    binding.proPurchaseCardButton1.setText(isAnnual ? R.string.start_free_trial_now : R.string.start_today);
                    binding.proPurchaseCardHighlight.setText(getString(isAnnual ? R.string.offer_7_days_free : R.string.subscription_per_month, info.getPrice())
                            .replace("\n", " "));
                    binding.proPurchaseCardButton1.setOnClickListener(v -> proViewModel.makePurchase(requireActivity(), info));
                    UiUtils.appear(500L, binding.proPurchaseCardButton1, binding.proPurchaseCardHighlight);
                    binding.proPurchaseCardToggle.config(toggles.subscriptions(), toggleType -> proViewModel.updateToggle(toggleType));
                    break;

                default:
                    break;
            }
        });

        return binding.getRoot();
    }

    // Maps each offer to its button and sets the title and purchase action for each non-null
    // offer. A null offer leaves its button with its previous text and listener. Equal offers
    // share one map key, so only the later button in put order is configured.
    private void updateButtons(PurchaseBtnWrapper buttons) {
        Map<PurchaseInfo, Button> pairs = new HashMap<>();
        pairs.put(buttons.one(), binding.proPurchaseCardButton1);
        pairs.put(buttons.two(), binding.proPurchaseCardButton2);
        pairs.put(buttons.three(), binding.proPurchaseCardButton3);

        for (Map.Entry<PurchaseInfo, Button> entry : pairs.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }

            entry.getValue().setText(UiUtils.getButtonTitle(requireContext(), entry.getKey()));
            // The lambda captures this entry, so each button buys the offer it was paired with.
            entry.getValue().setOnClickListener(v -> proViewModel.makePurchase(requireActivity(), entry.getKey()));
        }
    }

    /**
     * To get type for unpurchased pro.
     *
     * @return type text.
     */
    private String unpurchasedPlanType() {
        // Gives "none" unless the access window is both active and counting down. Otherwise the
        // remaining days are shown, clamped to at least one: 0 remaining shows "1" with the
        // singular unit, and 5 shows "5" with the plural.
        if (!accessApi.isAccessWindowActive()) {
            return getString(R.string.none);
        }

        if (!accessApi.isAccessWindowCountingDown()) {
            return getString(R.string.none);
        }

        int days = Math.max(1, accessApi.accessWindowDaysRemaining());
        return getString(R.string.plan_window_pro_page_type,
                days + " " + getString(days == 1 ? R.string.day_ : R.string.days_));
    }

    /**
     * To get an appropriate title for purchase card.
     *
     * @param state {@link ProUIState}.
     * @return string res.
     */
    private int getPurchaseCardTitle(ProUIState state) {
        // Only CONCESSION_OFFER gets the concession title; every other state falls back to the
        // default join title.
        switch (state) {
            case CONCESSION_OFFER:
                return R.string.concession_rates_applied;
            default:
                return R.string.pro_join_today;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The Settings title is restored only when hosted by MenuActivity; in other hosts the
        // title is left unchanged.
        if (getActivity() instanceof MenuActivity) {
            updateTitle(getString(R.string.settings));
        }
    }
}

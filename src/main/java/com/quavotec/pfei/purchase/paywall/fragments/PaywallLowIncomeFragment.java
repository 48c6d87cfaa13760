/*
 * Low-income paywall page that shares the activity's PaywallViewModel and redraws the tier text,
 * image, price button and toggle from each PurchasePaywallState. Choices flow back as ViewModel
 * calls: the toggle calls updateToggle, whose new state re-runs the observer, and the button
 * starts a purchase. Closing, or reaching a purchased state, sets the page state, which the
 * activity acts on. Loading and error states also gate the purchase button.
 */
package com.quavotec.pfei.purchase.paywall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.FragmentPaywallLowIncomeBinding;
import com.quavotec.pfei.purchase.entities.PurchaseInfo;
import com.quavotec.pfei.purchase.paywall.PaywallViewModel;
import com.quavotec.pfei.purchase.paywall.state.PaywallPageState;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.toggle.ToggleType;

public class PaywallLowIncomeFragment extends Hilt_PaywallLowIncomeFragment {

    FragmentPaywallLowIncomeBinding binding;

    PaywallViewModel paywallViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so this is the same instance PaywallActivity observes.
        paywallViewModel = new ViewModelProvider(requireActivity()).get(PaywallViewModel.class);
    }

    @Override
    public View configure(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = FragmentPaywallLowIncomeBinding.inflate(inflater, container, false);

        // Disabled so the user cannot pull it; it only shows progress through setRefreshing.
        binding.paywallLowLoading.setEnabled(false);

        UiUtils.styleRefresh(binding.paywallLowLoading);
        // Hidden until the first state arrives and configures it.
        binding.paywallLowIncomeToggle.setVisibility(View.INVISIBLE);

        // update pull to refresh state
        paywallViewModel.getLoadingState().observe(getViewLifecycleOwner(), isLoading -> {
            // The loading, error and state observers all set the button's enabled state, so
            // whichever fires last decides it.
            UiUtils.changeViewState(!isLoading, binding.paywallLowPurchaseBtn);
            binding.paywallLowLoading.setRefreshing(isLoading);
        });

        // observe error and network state
        paywallViewModel.getErrorState().observe(getViewLifecycleOwner(), errorState -> {
            UiUtils.changeViewState(errorState == null, binding.paywallLowPurchaseBtn);
            if (errorState == null) {
                return;
            }

            // A connected device gets the Play error message, and an offline one gets the
            // no-connection message.
            boolean isConnected = AppUtils.isNetworkConnected(requireContext());
            Toast.makeText(requireContext(),
                            isConnected ? R.string.google_play_error : R.string.no_connection,
                            Toast.LENGTH_SHORT)
                    .show();
        });

        paywallViewModel.getPurchasePaywallState().observe(getViewLifecycleOwner(), purchasePaywallState -> {
            // Ignores updates while the fragment is not attached to its activity.
            if (!isAdded()) {
                return;
            }

            if (purchasePaywallState.isPurchased()) {
                // The activity's observer then finishes with RESULT_OK.
                paywallViewModel.setPaywallPageState(PaywallPageState.PURCHASED);
                return;
            }

            ToggleType toggle = purchasePaywallState.getToggle();
            // The text and button show only for tier toggles. A null or non-tier toggle hides
            // them, which also keeps null away from getLowIncomeText.
            if (toggle != null && toggle.isTier()) {
                binding.paywallLowText.setText(getLowIncomeText(toggle));
                binding.paywallLowText.setVisibility(View.VISIBLE);
                binding.paywallLowPurchaseBtn.setVisibility(View.VISIBLE);
            } else {
                binding.paywallLowText.setVisibility(View.INVISIBLE);
                binding.paywallLowPurchaseBtn.setVisibility(View.INVISIBLE);
            }
            // Runs for any toggle; null maps to the first image.
            binding.paywallLowImage.setImageResource(getLowIncomeImage(toggle));

            PurchaseInfo lowItem = purchasePaywallState.getSelectedLowIncome();

            // update purchase button
            String price = lowItem != null ? lowItem.buildPriceString() : "$0.00";
            // With no selected item, the label shows $0.00 and the button is disabled and dimmed
            // to 0.4 alpha.
            binding.paywallLowPurchaseBtn.setText(getString(R.string.price_for_months_access, price));
            if (lowItem != null) {
                binding.paywallLowPurchaseBtn.setEnabled(true);
                binding.paywallLowPurchaseBtn.setAlpha(1f);
                // The listener is replaced on every update, so it always buys the item from the
                // latest state.
                binding.paywallLowPurchaseBtn.setOnClickListener(v ->
                        paywallViewModel.makePurchase(requireActivity(), lowItem));
            } else {
                binding.paywallLowPurchaseBtn.setEnabled(false);
                binding.paywallLowPurchaseBtn.setAlpha(0.4f);
            }
            binding.paywallLowIncomeToggle.setVisibility(View.VISIBLE);
            // Choosing a tier calls updateToggle, and the resulting state comes back through this
            // observer.
            binding.paywallLowIncomeToggle.config(toggle, purchasePaywallState.getLowPricesMap(),
                    paywallViewModel::updateToggle);
        });

        // On CLOSE the activity finishes without setting a result.
        binding.paywallLowClose.setOnClickListener(v ->
                paywallViewModel.setPaywallPageState(PaywallPageState.CLOSE));

        // Resets the selection to tier 4 each time the view is built. If the ViewModel has not
        // prepared its state yet, this does nothing.
        paywallViewModel.updateToggle(ToggleType.LOW_INCOME_TIER_4);
        return binding.getRoot();
    }

    /**
     * Text for a tier: TIER_6 and any other value fall to the tier 6 text. The argument must be
     * non-null, because switching on null throws.
     */
    private int getLowIncomeText(ToggleType toggleType) {
        switch (toggleType) {
            case LOW_INCOME_TIER_1:
                return R.string.low_income_tier1_info;
            case LOW_INCOME_TIER_2:
                return R.string.low_income_tier2_info;
            case LOW_INCOME_TIER_3:
                return R.string.low_income_tier3_info;
            case LOW_INCOME_TIER_4:
                return R.string.low_income_tier4_info;
            case LOW_INCOME_TIER_5:
                return R.string.low_income_tier5_info;
            case LOW_INCOME_TIER_6:
            default:
                return R.string.low_income_tier6_info;
        }
    }

    /**
     * Image for a tier: null gives the tier 1 image, and any non-tier value gives the tier 6
     * image.
     */
    private int getLowIncomeImage(ToggleType toggleType) {
        if (toggleType == null) {
            return R.drawable.low_income_1;
        }

        switch (toggleType) {
            case LOW_INCOME_TIER_1:
                return R.drawable.low_income_1;
            case LOW_INCOME_TIER_2:
                return R.drawable.low_income_2;
            case LOW_INCOME_TIER_3:
                return R.drawable.low_income_3;
            case LOW_INCOME_TIER_4:
                return R.drawable.low_income_4;
            case LOW_INCOME_TIER_5:
                return R.drawable.low_income_5;
            case LOW_INCOME_TIER_6:
            default:
                return R.drawable.low_income_6;
        }
    }
}

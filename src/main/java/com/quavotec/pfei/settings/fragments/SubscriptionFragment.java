/*
 * Shows the user's current plan, subscription status, end date or next payment, and the prices of
 * other plans. Each query builds a PurchaseStateData snapshot from PurchaseManager and passes it
 * to updateView for rendering. For states other than PREMIUM and FREE, when billing is local, the
 * snapshot is first synced with the server through an observer, and the manager's data is replaced
 * before a new snapshot is rendered. The isLoading and leftPage flags are shared across the
 * lifecycle callbacks: they prevent overlapping queries and re-query when the user comes back to
 * the screen.
 */
package com.quavotec.pfei.settings.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentSubscriptionBinding;
import com.quavotec.pfei.model.purchase.PriceModel;
import com.quavotec.pfei.model.purchase.PurchaseStateData;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.model.PurchaseViewState;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;

public class SubscriptionFragment extends BaseFragment {

    private FragmentSubscriptionBinding binding;
    /**
     * Set when a query starts and cleared only in updateView, so a query requested while a server
     * sync is pending is dropped.
     */
    private boolean isLoading = false;
    /**
     * Marks that the screen was paused, so onResume re-queries only after the user returns, for
     * example from the manage-subscription link, and not on the first resume after configure.
     */
    private boolean leftPage = false;
    private final PurchaseManager purchaseManager = PurchaseManager.getInstance();

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSubscriptionBinding.inflate(inflater, container, false);

        updateTitle(getString(R.string.upgrade_subscription));

        UiUtils.styleRefresh(binding.purchaseRefresh);

        // Pull-to-refresh is turned off; the widget only serves as a spinner while the server sync
        // runs.
        binding.purchaseRefresh.setEnabled(false);

        queryPurchaseData();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        updateTitle(getString(R.string.settings));
    }

    @Override
    public void onPause() {
        super.onPause();

        leftPage = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (leftPage) {
            leftPage = false;
            queryPurchaseData();
        }
    }

    /**
     * Returns null when the SKU counts as active per PurchaseType, which hides the price list in
     * updateView; otherwise it collects the direct prices of the monthly, annual and one-off
     * upgrade plans.
     */
    private PriceModel buildPriceModel(String activeSku) {
        if (PurchaseType.isActiveSku(activeSku)) {
            return null;

        } else {
            String monthPrice = purchaseManager.getDirectPrice(PurchaseType.MONTHLY_SUBSCRIPTION.getActiveSku());
            String annualPrice = purchaseManager.getDirectPrice(PurchaseType.ANNUAL_SUBSCRIPTION.getActiveSku());
            String oncePrice = purchaseManager.getDirectPrice(PurchaseType.UPGRADE_ALL.getActiveSku());

            return new PriceModel(monthPrice, annualPrice, oncePrice);
        }
    }

    /**
     * Takes a fresh snapshot of PurchaseManager and returns a new object on each call, so flags
     * set on an earlier snapshot do not carry over.
     */
    private PurchaseStateData buildStateData() {
        PurchaseViewState viewState = purchaseManager.getState();
        boolean isCancelled = false;

        // A CANCELLED state is turned into the state of the underlying purchase with isCancelled
        // set, so a cancelled annual plan still renders as annual, with a cancelled status and its
        // end date.
        if (viewState == PurchaseViewState.CANCELLED) {
            isCancelled = true;
            viewState = purchaseManager.stateFromActive();
        }

        String activeSku = purchaseManager.getActiveSku();
        PurchaseType purchaseType = purchaseManager.getActivePurchaseType();
        boolean isBillingLocal = purchaseManager.isBillingLocal();
        boolean isIOSSubscription = purchaseManager.isIOSSubscription();
        String price = purchaseManager.getDirectPrice(activeSku);

        return new PurchaseStateData(viewState, purchaseType, activeSku,
                price, isCancelled,
                purchaseManager.getEndDate(),
                buildPriceModel(activeSku),
                isBillingLocal, isIOSSubscription);
    }

    /**
     * PREMIUM, FREE and UPFRONT get their own labels; every other state, including the NONE
     * states, falls back to the subscription label.
     */
    private String getPlan(PurchaseViewState viewState) {
        if (viewState == PurchaseViewState.PREMIUM) {
            return getString(R.string.purchase_plan_type, getString(R.string.upgrade_purchase_title));

        } else if (viewState == PurchaseViewState.FREE) {
            return getString(R.string.purchase_plan_type, getString(R.string.free_access));

        } else if (viewState == PurchaseViewState.UPFRONT) {
            return getString(R.string.purchase_plan_type, getString(R.string.upfront_payment));

        } else {
            return getString(R.string.purchase_plan_type, getString(R.string.upgrade_subscription));
        }
    }

    /**
     * States not listed here, such as NONE and NONE_TRIAL, fall out of the switch and yield null.
     * Concession states reuse the matching period text and append the concession rates text after
     * a space.
     */
    private String getPlanInfo(PurchaseViewState viewState, PurchaseType purchaseType) {
        switch (viewState) {
            case PREMIUM:
                return getString(R.string.once_description);

            case FREE:
                return getString(R.string.free_important).concat("\n\n").
                        concat(getString(R.string.concession_free_dialog_info, 30));

            case UPFRONT:
                return getString(R.string.upfront_years, purchaseType.getUpfrontYears());

            case SUBSCRIBE_MONTHLY:
                return getString(R.string.monthly_subscription);

            case SUBSCRIBE_6_MONTH:
                return getString(R.string.six_month_subscription);

            case SUBSCRIBE_ANNUAL_TRIAL:
            case SUBSCRIBE_ANNUAL:
                return getString(R.string.annual_subscription);

            case CONCESSION_MONTHLY:
                return getString(R.string.monthly_subscription).concat(" ")
                        .concat(getString(R.string.concession_rates));

            case CONCESSION_6_MONTH:
                return getString(R.string.six_month_subscription).concat(" ")
                        .concat(getString(R.string.concession_rates));

            case CONCESSION_ANNUAL:
                return getString(R.string.annual_subscription).concat(" ")
                        .concat(getString(R.string.concession_rates));
        }

        return null;
    }

    /**
     * An iOS subscription gets its own text and ignores isCancelled.
     */
    private String getSubscriptionStatus(boolean isCancelled, boolean isIOSSubscription) {
        if (isIOSSubscription) {
            return getString(R.string.ios_subscription);

        } else {
            return getString(R.string.subscription_status, isCancelled
                    ? getString(R.string.subscription_cancelled)
                    : getString(R.string.purchase_active));
        }
    }

    private void queryPurchaseData() {
        if (isLoading) {
            return;
        }

        isLoading = true;

        PurchaseStateData purchaseModel = buildStateData();
        PurchaseViewState viewState = purchaseModel.getViewState();

        // PREMIUM, FREE and any non-local billing render straight from the local snapshot; only
        // the other states with local billing are synced with the server.
        boolean noFast = viewState == PurchaseViewState.PREMIUM || viewState == PurchaseViewState.FREE;
        boolean isBillingLocal = purchaseManager.isBillingLocal();

        if (!noFast && isBillingLocal) {
            boolean isConnected = AppUtils.isNetworkConnected(requireContext());

            // When offline, the local snapshot is still shown but flagged as no-network, so a
            // cancelled subscription shows a placeholder instead of its end date.
            if (!isConnected) {
                Toast.makeText(requireContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();

                purchaseModel.makeNoNetwork();

                updateView(purchaseModel);

            } else {
                // The active SKU is passed as the package name argument of the server query.
                String packageName = purchaseModel.getActiveSku();
                binding.purchaseRefresh.setRefreshing(true);
                binding.purchaseInfoCard.setVisibility(View.GONE);

                // The observer may run off the main thread, so the work is posted to the UI
                // thread. The attached check is repeated there because the fragment can detach
                // between posting and running.
                Observer<PurchaseModel> observer = model -> {
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (isAdded() && getActivity() != null) {
                                Logger.i("Purchase sync has been occurred. Model: %s", model == null ? "Null" : model);

                                // A non-null result replaces the manager's purchase data before
                                // the rebuild, so the new snapshot reflects the server answer. A
                                // null result keeps the old data and marks the fresh snapshot as
                                // an error; this must follow the rebuild because buildStateData
                                // returns a new object.
                                if (model != null) {
                                    purchaseManager.replace(model);
                                }

                                PurchaseStateData readyModel = buildStateData();

                                if (model == null) {
                                    readyModel.markError();
                                }

                                updateView(readyModel);
                            }
                        });
                    }
                };

                purchaseManager.queryPurchaseFromServer(packageName, purchaseManager.getActiveToken(),
                        purchaseManager.getActiveType(), purchaseModel.isBillingLocal(), observer);
            }

        } else {
            updateView(purchaseModel);
        }
    }

    /**
     * Every path of queryPurchaseData ends here, which stops the spinner, shows the card and
     * allows the next query.
     */
    public void updateView(PurchaseStateData purchaseStateData) {
        isLoading = false;

        binding.purchaseRefresh.setRefreshing(false);
        binding.purchaseInfoCard.setVisibility(View.VISIBLE);

        PurchaseViewState viewState = purchaseStateData.getViewState();
        PurchaseType purchaseType = purchaseStateData.getPurchaseType();
        Logger.i("Purchase view state: %s. Type: %s", viewState, purchaseType);

        binding.purchaseStatusPlan.setText(getPlan(viewState));
        binding.purchasePlanInfo.setText(getPlanInfo(viewState, purchaseType));

        boolean isIOSSubscription = purchaseStateData.isIOSSubscription();
        boolean isActiveOffer = purchaseStateData.isActiveOffer();
        boolean isCancelled = purchaseStateData.isCancelled();

        // Only the subscription states fill in the status, action link, price list and support
        // notice; plan-less, free and one-off premium states hide those views.
        switch (viewState) {
            case PREMIUM:
            case FREE:
            case NONE:
            case NONE_TRIAL:
                binding.purchaseSubscriptionStatusView.setVisibility(View.GONE);
                binding.purchasePriceModel.setVisibility(View.GONE);
                binding.purchaseSupport.setVisibility(View.GONE);
                break;

            // Upfront access shows an end date and a fixed support text, with no price list.
            case UPFRONT:
                binding.purchaseSubscriptionEnds.setText(
                        getString(R.string.access_end, purchaseStateData.getEndDate()));

                binding.purchasePriceModel.setVisibility(View.GONE);
                binding.purchaseSupport.setText(R.string.upfront_plan_info);
                break;

            case SUBSCRIBE_MONTHLY:
            case SUBSCRIBE_6_MONTH:
            case SUBSCRIBE_ANNUAL:
            case SUBSCRIBE_ANNUAL_TRIAL:
            case CONCESSION_MONTHLY:
            case CONCESSION_ANNUAL:
            case CONCESSION_6_MONTH:
                binding.purchaseSubscriptionStatus.setText(getSubscriptionStatus(isCancelled, isIOSSubscription));
                // The action reads as cancel only for an active, non-iOS subscription; cancelled
                // or iOS subscriptions get a view link instead.
                binding.purchaseSubscriptionAction.setText(getString(!isCancelled && !isIOSSubscription
                        ? R.string.cancel
                        : R.string.subscription_view));

                // OR-ing the underline flag keeps the paint flags already set on the view.
                binding.purchaseSubscriptionAction.setPaintFlags(binding.purchaseSubscriptionAction.getPaintFlags()
                        | Paint.UNDERLINE_TEXT_FLAG);

                binding.purchaseSubscriptionAction.setOnClickListener(v -> {
                    // iOS subscriptions open a fixed store subscriptions address; others open the
                    // manage address from PurchaseManager.
                    String link = isIOSSubscription ? "https://apps.apple.com/account/subscriptions" : purchaseManager.getManage();
                    AppUtils.openLink(requireContext(), link);
                });

                if (isIOSSubscription) {
                    binding.purchaseSubscriptionEnds.setVisibility(View.GONE);
                    binding.purchasePriceModel.setVisibility(View.GONE);
                    // Returning here skips the price list and support notice for iOS
                    // subscriptions, so the support view keeps whatever it showed before.
                    return;

                } else {
                    String endDate;

                    // For a cancelled subscription, a missing network takes priority over an
                    // error. Either one is wrapped in single quotes in place of the date, so a
                    // no-connection text X appears as 'X' inside the access-end message.
                    if (isCancelled) {
                        if (purchaseStateData.isNoNetwork()) {
                            endDate = "'" + getString(R.string.no_connection) + "'";

                        } else if (purchaseStateData.isError()) {
                            endDate = "'" + getString(R.string.error) + "'";

                        } else {
                            endDate = purchaseStateData.getEndDate();
                        }

                        binding.purchaseSubscriptionEnds.setText(getString(R.string.access_end, endDate));
                    } else {
                        // Built as the SKU price, a space, then the plan period, and placed into
                        // the paying notice; an active concession offer puts its cancel notice and
                        // a blank line before it.
                        String price = purchaseStateData.getActiveSkuPrice()
                                .concat(" ")
                                .concat(purchaseType.getPeriod(requireContext()));

                        String notice = "";
                        if (isActiveOffer) {
                            notice = getString(R.string.concession_cancel_notice).concat("\n\n");
                        }

                        notice = notice.concat(getString(R.string.subscription_paying_notice, price));

                        binding.purchaseSubscriptionEnds.setText(notice);
                    }
                }

                // Non-null only when the active SKU is not active per PurchaseType, as decided in
                // buildPriceModel.
                PriceModel priceModel = purchaseStateData.getPriceModel();

                if (priceModel != null) {
                    binding.purchasePriceModel.setVisibility(View.VISIBLE);
                    binding.purchasePriceModel.setText(
                            getString(R.string.purchase_model_price,
                                    priceModel.getMonthPrice(),
                                    priceModel.getAnnualPrice(),
                                    priceModel.getOncePrice()));
                } else {
                    binding.purchasePriceModel.setVisibility(View.GONE);
                }

                // The support notice's clickable span opens a support email.
                setTextViewHTML(binding.purchaseSupport, getString(R.string.google_play_notice),
                        new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                AppUtils.sendSupportEmail(requireContext());
                            }
                        }
                );
                break;
        }
    }
}

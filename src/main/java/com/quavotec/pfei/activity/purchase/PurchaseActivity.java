/*
 * Shows a bottom-sheet purchase screen. It offers either upgrade cards (monthly, six-month,
 * lifetime) or, when a concession offer can be shown, concession tabs with subscription and
 * upfront buttons. onCreate registers with EventBus, binds the layout, sets up the sheet and
 * overlay, marks itself configured and starts the billing connection. When the billing query
 * finishes, populateUi builds one of the two layouts on the UI thread. Each choice passes a
 * PurchaseType to makePurchase. A finished purchase posts a SUCCESS or FAILED event and closes the
 * screen, and the concession button opens ConcessionActivity.
 */
package com.quavotec.pfei.activity.purchase;

import static com.quavotec.pfei.model.type.PurchaseEventType.FAILED;
import static com.quavotec.pfei.model.type.PurchaseEventType.SUCCESS;
import static com.quavotec.pfei.purchase.model.PurchaseType.CONCESSION_2_YEARS;
import static com.quavotec.pfei.purchase.model.PurchaseType.CONCESSION_3_YEARS;
import static com.quavotec.pfei.purchase.model.PurchaseType.CONCESSION_5_YEARS;
import static com.quavotec.pfei.purchase.model.PurchaseType.CONCESSION_6_MONTH;
import static com.quavotec.pfei.purchase.model.PurchaseType.CONCESSION_MONTHLY;
import static com.quavotec.pfei.purchase.model.PurchaseType.UPGRADE_ALL;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quavotec.pfei.R;
import com.quavotec.pfei.activity.base.InAppSyncActivity;
import com.quavotec.pfei.activity.concession.ConcessionActivity;
import com.quavotec.pfei.adapter.UpgradeCardAdapter;
import com.quavotec.pfei.databinding.ActivityPurchaseBinding;
import com.quavotec.pfei.model.purchase.UpgradeCardItem;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.concession.ConcessionApi;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.services.AppServices;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseActivity extends InAppSyncActivity implements View.OnClickListener {

    /**
     * Used two ways: as the result code ConcessionActivity is expected to return, and as the
     * result this screen always sets on close.
     */
    public static final int CONCESSION_APPLIED = 44;
    /**
     * Assigned in the constructor so registration happens before the activity starts, which the
     * activity result API requires.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher;
    private ActivityPurchaseBinding binding;
    /**
     * Milliseconds. From 300: the overlay fade-out runs 150 ms, the card and button fade-ins run
     * 400 ms, and the overlay fade-in starts after 450 ms.
     */
    private final long overlayDuration = 300;
    /**
     * Set true in onCreate just before billing starts; onInAppQueryFinished reads it to decide
     * whether to run now or retry later.
     */
    private final AtomicBoolean isConfigured = new AtomicBoolean(false);
    /**
     * Filled only by showCards and handed to the adapter as the same list instance; populateUi
     * returns early while it is non-empty, so the cards are not added twice.
     */
    private final List<UpgradeCardItem> upgradeCardItems = new LinkedList<>();
    private ConcessionApi concessionApi;
    /**
     * Set in populateUi; showCards and onCardSelected read it to choose offer or normal labels.
     */
    private boolean canShowOffer;

    public PurchaseActivity() {
        activityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Any other result code is ignored, so the concession button's visibility is
                    // refreshed only after a concession was applied.
                    if (result.getResultCode() == CONCESSION_APPLIED) {
                        updateConcessionView();
                    }
                });
    }

    private void close() {
        // The result is set before the finishing check, so the caller gets CONCESSION_APPLIED
        // whichever path closes the screen.
        setResult(CONCESSION_APPLIED);
        // A second close, for example from the sheet being hidden and a purchase finishing, does
        // not start another fade or finish.
        if (isFinishing()) {
            return;
        }
        // The activity finishes only when the 150 ms overlay fade-out ends, not immediately.
        YoYo.with(Techniques.FadeOut).onEnd(animator -> finish()).duration(overlayDuration / 2)
                .playOn(binding.purchaseOverlay);
    }

    private void initBottomSheetBehavior(View view) {
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With collapsing skipped, dragging the expanded sheet down goes straight to hidden, and
        // the callback below turns that into close().
        behavior.setSkipCollapsed(true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    close();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void populateUi() {
        if (!upgradeCardItems.isEmpty()) {
            return;
        }
        // Decides which layout is built and which header, title and subtitle strings are shown.
        canShowOffer = AppServices.get(ConcessionApi.class).canShowOffer();
        binding.purchaseHeader.setText(canShowOffer ? R.string.concessions_application_success :
                R.string.upgrade_to_pro);
        // With an offer, the title shows how long is left before the offer expires, using the time
        // from concessionApi formatted by AppUtils.
        binding.purchaseOptionsTitle.setText(canShowOffer ?
                getString(R.string.concession_offer_expires_in,
                        AppUtils.parseTimeLeftPeriod(this, concessionApi.offerExpiresTime()))
                : getString(R.string.upgrade_options_info));
        binding.purchaseOptionsSubTitle.setText(canShowOffer ? getString(R.string.upgrade_options_info)
                : getString(R.string.upgrade_options));
        if (canShowOffer) {
            showConcessionTabs();
        } else {
            showCards();
        }
        updateConcessionView();
        binding.purchaseConcession.setOnClickListener(view -> {
            activityResultLauncher.launch(new Intent(PurchaseActivity.this, ConcessionActivity.class));
        });
    }

    /**
     * Builds three cards. The monthly and six-month purchase types come from PurchaseManager
     * according to canShowOffer, and those two cards get a discount label only with an offer. The
     * lifetime card is always UPGRADE_ALL, with no period or discount label.
     */
    private void showCards() {
        binding.purchaseCardsRecycle.setVisibility(View.VISIBLE);
        binding.purchaseConcessionLayout.setVisibility(View.GONE);
        binding.purchaseButton.setVisibility(View.VISIBLE);
        final RecyclerView purchaseCardsRecycle = binding.purchaseCardsRecycle;
        purchaseCardsRecycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        final PurchaseManager manager = PurchaseManager.getInstance();
        final PurchaseType sub = manager.getMonthly(canShowOffer);
        final UpgradeCardItem monthlyUpgradeCard = new UpgradeCardItem(sub,
                getString(R.string.monthly), manager.getPrice(sub),
                getString(R.string.per_month_period),
                canShowOffer ? getString(R.string.concession_off) : null);
        upgradeCardItems.add(monthlyUpgradeCard);
        final PurchaseType sixMonth = manager.getSixMonth(canShowOffer);
        final UpgradeCardItem sixMonthUpgradeCard = new UpgradeCardItem(sixMonth,
                getString(R.string.six_month), manager.getPrice(sixMonth),
                getString(R.string.per_6_month_period),
                canShowOffer ? getString(R.string.concession_off) : null);
        upgradeCardItems.add(sixMonthUpgradeCard);
        final PurchaseType upgradeAll = UPGRADE_ALL;
        final UpgradeCardItem lifetimeUpgradeCard = new UpgradeCardItem(upgradeAll,
                getString(R.string.lifetime), manager.getPrice(upgradeAll), null, null);
        upgradeCardItems.add(lifetimeUpgradeCard);
        purchaseCardsRecycle.setAdapter(new UpgradeCardAdapter(upgradeCardItems));
        YoYo.with(Techniques.FadeIn).duration(overlayDuration + 100).playOn(purchaseCardsRecycle);
        // Called directly, not through EventBus, so the monthly card starts selected and the hint
        // and purchase button are filled in.
        onCardSelected(monthlyUpgradeCard);
    }

    /**
     * Hides the cards and the shared purchase button; here each concession button starts its own
     * purchase through onClick.
     */
    private void showConcessionTabs() {
        binding.purchaseCardsRecycle.setVisibility(View.GONE);
        binding.purchaseConcessionLayout.setVisibility(View.VISIBLE);
        binding.purchaseButton.setVisibility(View.GONE);
        binding.concessionSubToggle.setOnClickListener((btnView) -> updateViews(Option.SUB));
        binding.concessionUpfrontToggle.setOnClickListener((btnView) -> updateViews(Option.UPFRONT));
        // The subscription tab is the default when the tabs first appear.
        updateViews(Option.SUB);

        binding.concessionUpfront2Years.setOnClickListener(this);
        // Label format is the upfront-years text, four spaces, then the price from
        // PurchaseManager.
        binding.concessionUpfront2Years.setText(String.format("%s    %s",
                getString(R.string.upfront_years, CONCESSION_2_YEARS.getUpfrontYears()),
                PurchaseManager.getInstance().getPrice(CONCESSION_2_YEARS)));

        binding.concessionUpfront3Years.setOnClickListener(this);
        binding.concessionUpfront3Years.setText(String.format("%s    %s",
                getString(R.string.upfront_years, CONCESSION_3_YEARS.getUpfrontYears()),
                PurchaseManager.getInstance().getPrice(CONCESSION_3_YEARS)));

        binding.concessionUpfront5Years.setOnClickListener(this);
        binding.concessionUpfront5Years.setText(String.format("%s    %s",
                getString(R.string.upfront_years, CONCESSION_5_YEARS.getUpfrontYears()),
                PurchaseManager.getInstance().getPrice(CONCESSION_5_YEARS)));

        binding.concessionSubscribeMonth.setOnClickListener(this);
        // Subscription labels put the price first, for example "<price> <every month text>".
        binding.concessionSubscribeMonth.setText(String.format("%s %s",
                PurchaseManager.getInstance().getPrice(CONCESSION_MONTHLY),
                getString(R.string.every_month)));

        binding.concessionSubscribeSixMonth.setOnClickListener(this);
        binding.concessionSubscribeSixMonth.setText(String.format("%s %s",
                PurchaseManager.getInstance().getPrice(CONCESSION_6_MONTH),
                getString(R.string.every_6_month)));
    }

    private void updateConcessionView() {
        // Re-evaluated on populate and after ConcessionActivity returns CONCESSION_APPLIED.
        binding.purchaseConcession.setVisibility(concessionApi.shouldShowConcession() ?
                View.VISIBLE : View.GONE);
    }

    /**
     * The selected toggle gets white text and the rounded background; the other toggle gets normal
     * text and no background. Only the matching option group stays visible.
     */
    private void updateViews(Option option) {
        boolean isSub = option == Option.SUB;
        binding.concessionSubToggle.setTextColor(ContextCompat.getColor(this, isSub ?
                R.color.whiteTextColor : R.color.textColor));
        binding.concessionSubToggle.setBackground(isSub ?
                ContextCompat.getDrawable(this, R.drawable.shape_round_btn) : null);
        binding.concessionUpfrontToggle.setTextColor(ContextCompat.getColor(this, isSub ?
                R.color.textColor : R.color.whiteTextColor));
        binding.concessionUpfrontToggle.setBackground(!isSub ?
                ContextCompat.getDrawable(this, R.drawable.shape_round_btn) : null);
        binding.concessionSubscriptions.setVisibility(isSub ? View.VISIBLE : View.GONE);
        binding.concessionUpfront.setVisibility(isSub ? View.GONE : View.VISIBLE);
        binding.purchaseHint.setText(isSub ? R.string.cancel_description : R.string.upfront_payment_info);
    }

    @Override
    public void onBackPressed() {
        // Back goes through close so the result is set and the fade-out plays instead of finishing
        // at once.
        close();
    }

    /**
     * Also receives UpgradeCardItem events posted on EventBus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardSelected(UpgradeCardItem itemCard) {
        for (final UpgradeCardItem card : upgradeCardItems) {
            // Selection is matched by purchase type, so the cards whose type equals the chosen one
            // are marked selected and all others are cleared.
            card.setSelected(card.getPurchaseType() == itemCard.getPurchaseType());
        }
        final RecyclerView.Adapter<?> adapter = binding.purchaseCardsRecycle.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        final PurchaseType buyType = itemCard.getPurchaseType();
        // Hint and button text follow the type. isAll means lifetime, then six-month, and anything
        // else is treated as monthly. With an offer, the subscription hints get the
        // concession-rates text appended after a space.
        if (buyType.isAll()) {
            binding.purchaseHint.setText(canShowOffer ? R.string.concession_lifetime : R.string.once_description);
            binding.purchaseButton.setText(R.string.buy_now);
        } else {
            if (buyType.isSixMonth()) {
                binding.purchaseHint.setText(getString(R.string.six_month_subscription) +
                        (canShowOffer ? " " + getString(R.string.concession_rates) : ""));
                binding.purchaseButton.setText(R.string.subscribe);
            } else {
                binding.purchaseHint.setText(getString(R.string.monthly_subscription) +
                        (canShowOffer ? " " + getString(R.string.concession_rates) : ""));
                binding.purchaseButton.setText(R.string.subscribe);
            }
        }

        // The listener is replaced on every selection, so the button always buys the most recently
        // selected type.
        binding.purchaseButton.setOnClickListener(view -> makePurchase(buyType));
        binding.purchaseButton.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.FadeIn).duration(overlayDuration + 100).playOn(binding.purchaseButton);
        YoYo.with(Techniques.FadeIn).duration(overlayDuration + 100).playOn(binding.purchaseHint);
    }

    @Override
    public void onClick(View view) {
        // View ids map to the fixed concession types; a click from any other view does nothing.
        if (view.getId() == R.id.concession_upfront_2_years) {
            makePurchase(CONCESSION_2_YEARS);
        } else if (view.getId() == R.id.concession_upfront_3_years) {
            makePurchase(CONCESSION_3_YEARS);
        } else if (view.getId() == R.id.concession_upfront_5_years) {
            makePurchase(CONCESSION_5_YEARS);
        } else if (view.getId() == R.id.concession_subscribe_month) {
            makePurchase(CONCESSION_MONTHLY);
        } else if (view.getId() == R.id.concession_subscribe_six_month) {
            makePurchase(CONCESSION_6_MONTH);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so card events can arrive; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Resolved before billing starts because populateUi and updateConcessionView dereference
        // it.
        concessionApi = AppServices.get(ConcessionApi.class);
        binding = ActivityPurchaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initBottomSheetBehavior(binding.purchaseCard);
        // Setting a null listener still makes these views clickable, so taps inside the sheet are
        // consumed and do not reach the overlay, whose click closes the screen.
        binding.purchaseCard.setOnClickListener(null);
        binding.purchaseContent.setOnClickListener(null);
        binding.purchaseOverlay.setOnClickListener(view -> close());
        // The overlay stays hidden until its fade-in starts, 450 ms (300 × 1.5) after creation.
        new Handler().postDelayed(() -> {
            YoYo.with(Techniques.FadeIn)
                    .onStart(animator -> binding.purchaseOverlay.setVisibility(View.VISIBLE))
                    .duration(overlayDuration).playOn(binding.purchaseOverlay);
        }, (long) (overlayDuration * 1.5f));
        // Set before startBillingConnection, so a query result arriving later is handled
        // immediately.
        isConfigured.set(true);
        startBillingConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onInAppPurchaseFinished(boolean purchased, int theResponse, PurchaseModel model) {
        Logger.i("onInAppPurchaseFinished finished. Purchased: %s. Response: %d. Model: %s",
                purchased, theResponse, model);
        // Other subscribers learn the outcome from the posted event type; the screen closes either
        // way.
        EventBus.getDefault().post(purchased ? SUCCESS : FAILED);
        // close touches views, so it is posted to the UI thread whatever thread delivered this
        // callback.
        runOnUiThread(this::close);
    }

    @Override
    protected void onInAppQueryFinished(boolean success, int theResponseCode) {
        // If the flag was still false, getAndSet marks it true and the same call is retried 300 ms
        // later. On the retry the flag reads true and processing continues.
        if (!isConfigured.getAndSet(true)) {
            new Handler().postDelayed(() -> onInAppQueryFinished(success, theResponseCode), overlayDuration);
            return;
        }
        Logger.i("onInAppQueryFinished finished. Success: %s. Code: %d", success, theResponseCode);
        // populateUi runs on the UI thread; its empty-list guard keeps repeated query results from
        // adding the cards again.
        runOnUiThread(this::populateUi);
    }

    @Override
    protected boolean syncAll() {
        return false;
    }

    /**
     * Which concession tab is active: recurring subscriptions or upfront multi-year payments.
     */
    enum Option {SUB, UPFRONT}
}

/*
 * Hosts the home dashboard and routes everything the user or the view model asks for to other
 * screens and dialogs. onCreate wires the buttons, attaches every LiveData observer and only then
 * calls configure, so the view model's states drive all later UI. A billing connection leads to
 * syncPurchases, the sync states lead to verification and then finishValidation, and HomeTrigger
 * values open onboarding, dialogs or settings. EventBus events from other screens refresh the
 * cards for as long as the activity exists. Results from the session and onboarding screens are
 * handed back to the view model.
 */
package com.quavotec.pfei.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.account.AccountActivity;
import com.quavotec.pfei.api.concession.ConcessionApiImpl;
import com.quavotec.pfei.base.BaseActivity;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.concession.ConcessionActivity;
import com.quavotec.pfei.databinding.ActivityHomeBinding;
import com.quavotec.pfei.databinding.DialogConcessionFreeBinding;
import com.quavotec.pfei.databinding.DialogConcessionReapplyBinding;
import com.quavotec.pfei.home.adapter.HomeCardAdapter;
import com.quavotec.pfei.home.entity.HomeCard;
import com.quavotec.pfei.home.state.HomeState;
import com.quavotec.pfei.home.state.HomeSyncState;
import com.quavotec.pfei.home.state.HomeTrigger;
import com.quavotec.pfei.menu.MenuActivity;
import com.quavotec.pfei.menu.entities.MenuType;
import com.quavotec.pfei.onboard.OnboardActivity;
import com.quavotec.pfei.purchase.dialog.PlanWindowDialogFragment;
import com.quavotec.pfei.results.AchievementsActivity;
import com.quavotec.pfei.results.CalendarActivity;
import com.quavotec.pfei.results.CompletedActivity;
import com.quavotec.pfei.results.DailyTotalsActivity;
import com.quavotec.pfei.results.StatisticActivity;
import com.quavotec.pfei.results.streaks.StreaksActivity;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.settings.TargetsActivity;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.Severity;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.whatsnew.WhatsNewManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The launcher: the dashboard of cards built by {@link HomeViewModel}, the start button and the
 * menu. On creation it runs the launch pipeline: configure() paints the cards and starts the
 * validation, a connected billing client syncs the purchases, and the end of their verification
 * finishes the validation.
 */
@AndroidEntryPoint
public class HomeActivity extends Hilt_HomeActivity implements HomeCardAdapter.OnHomeCardSelected {

    /**
     * Both are set in onCreate and used by every observer, click handler and result callback,
     * which only run after onCreate has assigned them.
     */
    private ActivityHomeBinding binding;
    private HomeViewModel viewModel;

    /**
     * A cancelled session may owe the feedback dialog; the other prompts are read in onResume.
     */
    private final ActivityResultLauncher<Intent> sessionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only SESSION_CANCELLED passes the returned intent on; any other code, including
                // a normal finish, leaves the view model untouched here.
                if (result.getResultCode() == SessionActivity.SESSION_CANCELLED) {
                    viewModel.consumeSessionCancellation(this, result.getData());
                }
            });

    /**
     * Registered in a field initializer like sessionLauncher, which the Activity Result API allows
     * because it happens before the activity is started. Any result code, even a cancel, makes the
     * view model re-read the onboarding outcome.
     */
    private final ActivityResultLauncher<Intent> onboardLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> viewModel.refreshOnboardResult(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initSnackBar(binding.homeFrame);
        configChannel(this, getString(R.string.reminder_channel));

        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        binding.homeCardsList.setLayoutManager(new LinearLayoutManager(this));
        UiUtils.styleRefresh(binding.homeLoading);
        // Pulling down refreshes the cards. The spinner itself follows getLoadingState rather than
        // being cleared here.
        binding.homeLoading.setOnRefreshListener(() -> viewModel.refreshHome(this));
        binding.homeStart.setOnClickListener(v -> viewModel.triggerStartSession());
        binding.homeMenu.setOnClickListener(v -> startActivity(new Intent(this, MenuActivity.class)));
        binding.homeWhatsNew.setOnClickListener(v -> showWhatsNew());

        // Observers are attached before configure so every state the launch pipeline sets reaches
        // this screen.
        observe();
        viewModel.configure(this);
        // Registered for the whole life of the screen: the menu's screens post their refresh
        // while Home is stopped underneath them.
        EventBus.getDefault().register(this);
    }

    private void observe() {
        // Boolean.TRUE.equals treats null as false, so an unset state hides the spinner and shows
        // no error.
        viewModel.getLoadingState().observe(this, loading -> binding.homeLoading.setRefreshing(Boolean.TRUE.equals(loading)));
        viewModel.getHomeState().observe(this, this::showHome);
        // Three cases: true starts the session, and false asks for the gender first, stores it
        // through applyGender and then starts. null does nothing.
        viewModel.getStartSessionTrigger().observe(this, hasGender -> {
            if (Boolean.TRUE.equals(hasGender)) {
                startSession();
            } else if (Boolean.FALSE.equals(hasGender)) {
                showGenderDialog(gender -> {
                    viewModel.applyGender(gender);
                    startSession();
                });
            }
        });
        viewModel.getHomeTrigger().observe(this, this::onTrigger);
        viewModel.getErrorState().observe(this, error -> {
            if (Boolean.TRUE.equals(error)) {
                showSnackBar(Severity.ERROR, getString(R.string.error));
            }
        });
        viewModel.getBillingState().observe(this, connected -> {
            if (Boolean.TRUE.equals(connected)) {
                viewModel.syncPurchases(this);
            }
        });
        viewModel.getPurchaseSyncState().observe(this, this::onSyncState);
        // Any non-null value shows the create-account prompt; the value itself is not read, and
        // the skip button passes no action.
        viewModel.getTriggerPostAccount().observe(this, secondRound -> {
            if (secondRound != null) {
                showConfirmDialog(getString(R.string.account_create_title), getString(R.string.account_unsaved_notice),
                        getString(R.string.account_create), getString(R.string.skip),
                        () -> startActivity(new Intent(this, AccountActivity.class)), null);
            }
        });
        viewModel.getAppUpgradeState().observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                showAppUpgrade();
            }
        });
        // After showing the slides, the state is marked shown and the button is made visible so
        // they can be reopened.
        viewModel.getWhatsNewState().observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                showWhatsNew();
                viewModel.markWhatsNewShown();
                binding.homeWhatsNew.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showHome(HomeState state) {
        if (state == null) {
            return;
        }
        binding.homeKegelTitle.setVisibility(state.isDiscreetMinimal() ? View.GONE : View.VISIBLE);
        // The button reopens the slides for some days after they were shown.
        binding.homeWhatsNew.setVisibility(WhatsNewManager.getInstance().isButtonVisible() ? View.VISIBLE : View.GONE);
        // The adapter is rebuilt for every state, so the cards depend only on the latest state and
        // the access flag it carries.
        binding.homeCardsList.setAdapter(new HomeCardAdapter(state.getCards(), this,
                state.getLocaleApi(), state.getStreakApi(), state.hasAccess()));
    }

    /**
     * Restored purchases are verified against the server, and a finished verification finishes
     * the launch validation.
     */
    private void onSyncState(HomeSyncState state) {
        if (state == null) {
            return;
        }
        Logger.i("Home purchase sync: %s", state);
        // The sync runs in steps. A finished restore starts verification, and an empty or offline
        // restore goes straight to verifying what is stored. The end of verification, with or
        // without purchases, finishes the validation. Other states are only logged.
        switch (state) {
            case RESTORE_DONE -> viewModel.startVerify(this);
            case RESTORE_EMPTY, RESTORE_NETWORK -> viewModel.verifyPurchases(this);
            case VERIFY_END, VERIFY_EMPTY -> viewModel.finishValidation(this);
            default -> {
            }
        }
    }

    private void onTrigger(HomeTrigger trigger) {
        if (trigger == null) {
            return;
        }
        // Each trigger maps to one action. The onboarding one goes through onboardLauncher so its
        // result comes back to the view model.
        switch (trigger) {
            case ONBOARD -> onboardLauncher.launch(new Intent(this, OnboardActivity.class));
            case FREE_POPUP -> showFreeDialog();
            case REAPPLY_POPUP -> showReapplyDialog();
            case CONCESSION_OFFER -> openOffer();
            case WINDOW_END -> PlanWindowDialogFragment.present(getSupportFragmentManager(), PlanWindowDialogFragment.Stage.ENDED);
            case NOTIFICATION_PERMISSION -> requestNotifications();
            case REMINDER_EXACT_ALLOWED -> AppUtils.openExactSettings(this);
        }
    }

    private void startSession() {
        sessionLauncher.launch(new Intent(this, SessionActivity.class));
    }

    /**
     * Tells that the free access was granted; review opens the store page.
     */
    private void showFreeDialog() {
        DialogConcessionFreeBinding dialogBinding = DialogConcessionFreeBinding.inflate(getLayoutInflater());
        // Not cancellable, so only the review and skip buttons close it; review dismisses first
        // and then opens the store page.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setView(dialogBinding.getRoot()).create();
        // Two strings joined by a blank line; the first takes FREE_COMPLETE_SHOW_TO_USER_DAYS as
        // its format argument.
        dialogBinding.concessionDialogFreeInfo.setText(String.format("%s\n\n%s",
                getString(R.string.concession_free_dialog_info, ConcessionApiImpl.FREE_COMPLETE_SHOW_TO_USER_DAYS),
                getString(R.string.concession_free_support)));
        dialogBinding.concessionDialogFreeReview.setOnClickListener(v -> {
            dialog.dismiss();
            AppUtils.openOnStore(this);
        });
        dialogBinding.concessionDialogFreeSkip.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Offers to apply for the concession again.
     */
    private void showReapplyDialog() {
        DialogConcessionReapplyBinding dialogBinding = DialogConcessionReapplyBinding.inflate(getLayoutInflater());
        // Not cancellable: continue dismisses the dialog and then opens the concession screen,
        // while skip only dismisses.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setView(dialogBinding.getRoot()).create();
        dialogBinding.concessionReapplyInfo.setText(R.string.reapply_info);
        dialogBinding.concessionReapplyContinue.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, ConcessionActivity.class));
        });
        dialogBinding.concessionDialogFreeSkip.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onSelected(HomeCard<?> card) {
        // Every card type opens its own screen. GET_PRO starts the purchase through the same path
        // as the adapter's onGetPro.
        switch (card.type()) {
            case WORKOUT -> MenuActivity.startWithConfigurations(this, MenuType.PROGRESS);
            case TARGET -> TargetsActivity.open(this);
            case STREAK -> StreaksActivity.open(this);
            case PER_DAY -> CalendarActivity.open(this);
            case WEEK_TOTALS -> StatisticActivity.openTotals(this);
            case LAST_COMPLETED -> CompletedActivity.open(this);
            case ACHIEVEMENT -> AchievementsActivity.open(this);
            case AVERAGE -> StatisticActivity.openAverages(this);
            case DAILY_TOTALS -> DailyTotalsActivity.open(this);
            case GET_PRO -> onGetPro();
        }
    }

    @Override
    public void onPro() {
        // onPro opens the upgrade screen, while onGetPro below asks the view model to buy
        // directly.
        openUpgrade();
    }

    @Override
    public void onGetPro() {
        viewModel.purchaseProDirectly(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a session, so a pending prompt is
        // checked whenever Home comes back to the front.
        viewModel.consumeSessionPrompt(this);
    }

    @Override
    protected void onDestroy() {
        // EventBus holds every registered subscriber until it is unregistered, so this pairs with
        // the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN mode delivers on the main thread, so the view model can be called and views touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent<?> event) {
        switch (event.getCall()) {
            case REFRESH -> viewModel.refreshHome(this);
            case ONBOARD -> viewModel.triggerOnboard();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseEvent(PurchaseEvent<?> event) {
        // Only a completed purchase or restore refreshes the cards; other purchase calls are
        // ignored here.
        if (event.getCall() == PurchaseEvent.Call.SUCCESS || event.getCall() == PurchaseEvent.Call.SUCCESS_RESTORE) {
            viewModel.refreshHome(this);
        }
    }
}

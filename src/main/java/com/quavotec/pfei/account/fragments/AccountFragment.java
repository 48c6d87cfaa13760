/*
 * Account screen that shows either an email-verification prompt or, once the email is verified,
 * the signed-in view with valid purchases, sync settings and account deletion. onCreate picks the
 * starting state from the account's verification flag, and updateUi switches the view groups to
 * match. Restoring purchases runs the restore callbacks, then the verify callbacks, which end by
 * reloading the valid purchase list and posting a PurchaseEvent. Syncing first checks web access,
 * then pushes email and purchases, pulls the backup, refreshes concession and free-trial status,
 * and records the sync time. Deleting checks for a recent login, clears user data, then deletes
 * the user, stopping at the first failure.
 */
package com.quavotec.pfei.account.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavotec.pfei.R;
import com.quavotec.pfei.account.adapter.ValidPurchasesAdapter;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.accout.RequestStatus;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.backup.job.BackupRestriction;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.job.JobApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.newsletter.NewsletterApi;
import com.quavotec.pfei.api.webaccess.WebAccessApi;
import com.quavotec.pfei.api.webaccess.WebAccessResult;
import com.quavotec.pfei.api.webaccess.WebAccessTrigger;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.databinding.FragmentAccountBinding;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.service.InAppSyncApi;
import com.quavotec.pfei.purchase.service.InAppSyncImpl;
import com.quavotec.pfei.purchase.service.job.InAppQueryValidJob;
import com.quavotec.pfei.purchase.service.model.ValidPurchase;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.view.styled.StyledSwitch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own click listener, RequestStatus observer and restore/verify callback
 * target, so replies from the account and purchase services all come back here; callbacks that may
 * arrive off the main thread are re-posted with runOnUiThread.
 */
public class AccountFragment extends AccountBaseFragment implements View.OnClickListener,
        Observer<RequestStatus>, InAppSyncImpl.RestoreCallback, InAppSyncImpl.VerifyCallback {

    /**
     * The two visible modes: SINGED shows status, purchases, sync and delete sections, while
     * PENDING_VERIFICATION shows only the verification section.
     */
    private enum UiState {
        PENDING_VERIFICATION,
        SINGED;
    }

    /**
     * Passed in through the fragment arguments; of the three values, only SIGN_IN makes configure
     * start a sync immediately.
     */
    public enum OpenFrom implements Serializable {
        SIGN_IN,
        CREATE,
        NONE
    }

    /**
     * Stays null when the fragment was created without the argument, for example directly rather
     * than through instance.
     */
    private OpenFrom openFrom;
    /**
     * Set once in onCreate; updateUi after a successful verification does not reassign it, so
     * onChanged keeps comparing against the starting state.
     */
    private UiState uiState;

    // api
    private AccountApi accountApi;
    private BackupApi backupApi;
    private InAppSyncApi inAppSyncApi;
    private NewsletterApi newsletterApi;
    private ConcessionApi concessionApi;
    private WebAccessApi webAccessApi;

    private PurchaseManager purchaseManager;

    /**
     * Subscription of the web-access check in flight; each new check disposes the previous one,
     * and onDestroyView disposes the last.
     */
    private Disposable webAccessCheck;

    /**
     * Backing list handed to the adapter by reference; updateValidList clears and refills it in
     * place and then notifies the adapter, so the list object must never be replaced.
     */
    private final List<ValidPurchase> validPurchases = new ArrayList<>();

    /**
     * Assigned in configure; every method that touches views relies on configure having run first.
     */
    FragmentAccountBinding binding;

    /**
     * Stores openFrom under the enum's canonical class name, the same key onCreate reads back.
     */
    public static AccountFragment instance(OpenFrom openFrom) {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OpenFrom.class.getCanonicalName(), openFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String argKey = OpenFrom.class.getCanonicalName();
        Bundle args = getArguments();
        // Without the key, openFrom stays null and no automatic sync happens on sign-in.
        if (args != null && args.containsKey(argKey)) {
            openFrom = (OpenFrom) args.getSerializable(argKey);
        }
        accountApi = AppServices.get(AccountApi.class);
        backupApi = AppServices.get(BackupApi.class);
        inAppSyncApi = AppServices.get(InAppSyncApi.class);
        purchaseManager = PurchaseManager.getInstance();
        newsletterApi = AppServices.get(NewsletterApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        webAccessApi = AppServices.get(WebAccessApi.class);
        // The starting state comes from the locally known verification flag; a fresh check happens
        // only when the user taps continue.
        uiState = accountApi.isEmailVerified() ? UiState.SINGED : UiState.PENDING_VERIFICATION;
        // Sets the hosting activity's result code right away, so that code is returned whenever
        // the activity finishes from this screen.
        requireActivity().setResult(512);
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountBinding.inflate(inflater, container, false);
        binding.accountEmailLabel.setText(getString(R.string.email_hint)
                + ":");
        binding.accountEmailData.setText(accountApi.getEmail());
        binding.accountContinueVerification.setOnClickListener(this);
        // Tapping the resend link shows progress and asks for a new verification email; this
        // fragment receives the RequestStatus in onChanged, which hides the progress again.
        setTextViewHTML(binding.accountResendVerificationLink, getString(R.string.account_resend),
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        AccountFragment.this.showProgress(true);
                        accountApi.sendVerifyEmailLetter(AccountFragment.this);
                    }
                });
        // settings valid purchases list
        binding.accountValidPurchasesList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.accountValidPurchasesList.setAdapter(new ValidPurchasesAdapter(validPurchases));
        binding.purchasesRestore.setOnClickListener(AccountFragment.this);
        binding.accountDelete.setOnClickListener(AccountFragment.this);
        updateUi(uiState);

        // Coming straight from sign-in triggers a sync so local purchases and the remote backup
        // meet at once.
        if (openFrom != null && openFrom == OpenFrom.SIGN_IN) {
            syncUpWithRemote(WebAccessTrigger.SIGN_IN);
        }
        return binding.getRoot();
    }

    @Override
    public void onChanged(RequestStatus requestStatus) {
        showProgress(false);
        if (!requestStatus.isSuccess()) {
            showErrorDialog(requestStatus.getErrorMsg());
            return;
        }
        if (uiState == UiState.PENDING_VERIFICATION) {
            Toast.makeText(getContext(), R.string.account_email_sent, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Continue reloads the account from the server before checking the flag, because the
        // verification link is opened outside the app.
        if (view.getId() == R.id.account_continue_verification) {
            if (!AppUtils.isNetworkConnected(getContext())) {
                showErrorDialog(getString(R.string.no_connection));
                return;
            }
            showProgress(true);
            accountApi.reload((success) -> {
                // The reload reply can arrive after the fragment has left its activity; it is
                // dropped then.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    showProgress(false);
                    if (!accountApi.isEmailVerified()) {
                        showErrorDialog(getString(R.string.account_not_verified_notice));
                        return;
                    }
                    // Sync is started before switching to the signed-in layout, so the progress
                    // shown by syncUpWithRemote covers the new view.
                    syncUpWithRemote(WebAccessTrigger.VERIFIED);
                    updateUi(UiState.SINGED);
                });
            });
        } else if (view.getId() == R.id.purchases_restore) {
            // Restore and a web-access check with trigger RESTORE start together; the check has no
            // follow-up action, only a possible list refresh.
            inAppSyncApi.restore(getActivity(), this);
            checkWebAccess(WebAccessTrigger.RESTORE, null);
        } else if (view.getId() == R.id.account_delete) {
            if (!AppUtils.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            // The delete dialog runs attemptDeleteUser only when the user confirms; without a
            // connection the user gets a toast instead of the dialog.
            showDeleteDialog(this::attemptDeleteUser);
        }
    }

    @Override
    public void onRestoreNetwork() {
        if (!isAdded()) {
            return;
        }
        Logger.i("Restore: No network");
        Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRestoreStart() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Logger.i("Restore: Start");
        getActivity().runOnUiThread(() -> showRestoreProgress(true));
    }

    @Override
    public void onRestoreEmpty() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Logger.i("Restore: Empty");
        getActivity().runOnUiThread(() -> showRestoreProgress(false));
    }

    @Override
    public void onRestoreDone() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Logger.i("Restore: Done. Start sync.");
        // Restore finished, so verification starts next on the main thread; its progress and
        // result come back through the onVerify callbacks.
        getActivity().runOnUiThread(() -> inAppSyncApi.verify(getActivity(), this, true));
    }

    @Override
    public void onVerifyStart() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Logger.i("Verify: Start");
        getActivity().runOnUiThread(() -> showRestoreProgress(true));
    }

    @Override
    public void onVerifyEmpty() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Logger.i("Verify: Empty");
        getActivity().runOnUiThread(() -> showRestoreProgress(false));
    }

    @Override
    public void onVerifyEnd() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Logger.i("Verify: End");
        getActivity().runOnUiThread(() -> {
            showRestoreProgress(false);
            updateValidList();
            EventBus.getDefault().post(
                    new PurchaseEvent<>(purchaseManager.isPremium()
                            ? PurchaseEvent.Call.SUCCESS_RESTORE
                            : PurchaseEvent.Call.FAILED));
        });
    }

    /**
     * The pending branch leaves the purchases section untouched, while the signed-in branch
     * reloads purchases, sets up multi-device sync, and then shows the sync row with its date and
     * button.
     */
    private void updateUi(UiState uiState) {
        UiUtils.hideKeyboard(getActivity());
        switch (uiState) {
            case PENDING_VERIFICATION:
                binding.accountStatusView.setVisibility(View.GONE);
                binding.accountVerificationView.setVisibility(View.VISIBLE);
                binding.accountDeleteView.setVisibility(View.GONE);
                binding.accountSyncView.setVisibility(View.GONE);
                break;
            case SINGED:
                binding.accountStatusView.setVisibility(View.VISIBLE);
                binding.accountVerificationView.setVisibility(View.GONE);
                binding.accountDeleteView.setVisibility(View.VISIBLE);
                binding.accountPurchasesView.setVisibility(View.VISIBLE);
                updateValidList();

                updateMultiSyncView();
                binding.accountSyncView.setVisibility(View.VISIBLE);
                updateSyncView();
                break;
        }
    }

    /**
     * Example: a show call swaps the restore button for the progress view at once, and a later
     * hide call swaps them back one second after it is posted.
     */
    private void showRestoreProgress(boolean progress) {
        // hiding the progress is delayed, showing it is immediate
        final int DELAY = 1000;
        // Posting on the restore view runs the swap on the main thread whichever thread called
        // this.
        binding.accountRestoreView.postDelayed(() -> {
            binding.accountRestoreView.setVisibility(progress ? View.GONE : View.VISIBLE);
            binding.restoreProgressView.setVisibility(progress ? View.VISIBLE : View.GONE);
            showProgress(progress);
        }, progress ? 0 : DELAY);
    }

    /**
     * Runs only while the fragment is attached; the valid purchases are queried through a
     * background job, not read synchronously.
     */
    private void updateValidList() {
        if (!isAdded() || isDetached()) {
            return;
        }
        // setup valid list
        AppServices.get(JobApi.class).postJob(new InAppQueryValidJob(
                getContext(),
                purchases -> {
                    // The shared list is refilled before the UI step, so the adapter sees the new
                    // items when it is notified.
                    validPurchases.clear();
                    validPurchases.addAll(purchases);
                    // If the activity is gone, the list is still updated but no view is touched.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            // An empty result hides the whole valid purchases section rather than
                            // showing an empty list.
                            binding.accountValidPurchasesView.setVisibility(
                                    validPurchases.isEmpty()
                                            ? View.GONE
                                            : View.VISIBLE);
                            if (binding.accountValidPurchasesList.getAdapter() != null) {
                                binding.accountValidPurchasesList.getAdapter()
                                        .notifyDataSetChanged();
                            }
                        });
                    }
                }));
    }

    private void updateSyncView() {
        // A value of 0 means no sync has been recorded and is shown as a dash.
        long lastSync = accountApi.getLastAccountSyncTime();
        binding.accountLastSyncDate.setText(
                lastSync == 0
                        ? "-"
                        : Constants.SYNC_DATE_FORMAT.format(new Date(lastSync)));
        // manual sync is offered only if the last one was more than a minute ago
        boolean isSyncButtonVisible = Math.abs(System.currentTimeMillis() - lastSync)
                > 60000L;
        // Example: with lastSync at 0, the difference equals the current epoch time, so an account
        // that never synced always gets the button; Math.abs means a last-sync time more than a
        // minute ahead of the clock also shows it.
        binding.accountSyncBtn.setVisibility(isSyncButtonVisible ? View.VISIBLE : View.GONE);
        // Manual sync reuses the SIGN_IN trigger, so it runs exactly the same chain as the sync
        // after signing in.
        binding.accountSyncBtn.setOnClickListener(view -> syncUpWithRemote(WebAccessTrigger.SIGN_IN));
    }

    private void updateMultiSyncView() {
        BackupRestriction restriction = backupApi.getSyncRestriction();
        // Only RESTRICTION_A hides the multi-device option; every other value, including null,
        // counts as allowed.
        boolean isAllowed = restriction != BackupRestriction.RESTRICTION_A;
        binding.accountMultiSync.setVisibility(isAllowed ? View.VISIBLE : View.GONE);
        if (!isAllowed) {
            Logger.i("Multi sync option is not allowed for restriction: %s", restriction.name());
            return;
        }
        // Read once before the listener is attached, so the visibility choices below reflect the
        // stored setting, not the switch.
        final boolean isForceSyncEnabled = backupApi.isForceSyncEnabled();

        StyledSwitch forcedSyncSwitch =
                binding.accountMultiSync.findViewById(R.id.multi_device_sync_switch);
        forcedSyncSwitch.setChecked(isForceSyncEnabled);
        // Turning the switch on needs confirmation in a warning dialog; turning it off stores the
        // change at once. Both stored changes call this method again to redraw the last and next
        // sync lines.
        forcedSyncSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.account_warning)
                        .setMessage(R.string.account_multi_sync_warn)
                        .setPositiveButton(R.string._continue, (dialogInterface, id) -> {
                            backupApi.setForceSyncEnabled(true);
                            dialogInterface.dismiss();
                            updateMultiSyncView();
                        })
                        .setNegativeButton(android.R.string.cancel, (dialogInterface, id) -> {
                            // Cancel, or dismissing the dialog, puts the switch back to off so it
                            // matches the unchanged stored setting.
                            button.setChecked(false);
                            dialogInterface.dismiss();
                        }).setOnCancelListener(dialogInterface -> button.setChecked(false));
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                backupApi.setForceSyncEnabled(false);
                updateMultiSyncView();
            }
        });

        // Read from the backup service, not the account, so it can differ from the date in the
        // account sync row.
        long lastSyncTime = backupApi.getLastSyncedTime();
        if (lastSyncTime <= 0) {
            // in case if sync was not done
            Logger.i("Last sync time is not valid: %d", lastSyncTime);
            return;
        }
        TextView lastSync = binding.accountMultiSync.findViewById(R.id.account_last_sync);
        // Both lines are hidden while forced sync is on and both shown while it is off.
        lastSync.setVisibility(isForceSyncEnabled ? View.GONE : View.VISIBLE);
        TextView nextSync = binding.accountMultiSync.findViewById(R.id.account_next_sync);
        nextSync.setVisibility(!isForceSyncEnabled ? View.VISIBLE : View.GONE);

        if (isForceSyncEnabled) {
            return;
        }

        Locale locale = AppServices.get(LocaleApi.class).getLocaleInstance();
        // Dates follow the app's chosen locale rather than the device default.
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm", locale);
        Spanned text = Html.fromHtml(
                "<b>" + getString(R.string.account_last_sync) + "</b> "
                        + format.format(new Date(lastSyncTime)),
                Html.FROM_HTML_MODE_LEGACY);
        lastSync.setText(text);
        // Example: lastSyncTime 1,000,000 ms and a restriction delay of 3,600,000 ms give a next
        // sync at 4,600,000 ms, one hour after the last.
        long nextSyncTime = lastSyncTime + restriction.getDelaySyncTime();
        Date date = new Date(nextSyncTime);
        text = Html.fromHtml(
                "<b>" + getString(R.string.account_next_sync) + "</b> "
                        + format.format(date),
                Html.FROM_HTML_MODE_LEGACY);
        nextSync.setText(text);
    }

    private void syncUpWithRemote(WebAccessTrigger trigger) {
        // Progress is hidden only at the end of the chain in syncWithAccount.
        showProgress(true);
        checkWebAccess(trigger, this::syncWithAccount);
    }

    /**
     * The web-access result arrives on the main thread; ACTIVE or NONE reload the valid purchases,
     * and runAfter runs after both success and error, so a failed check never blocks the sync.
     */
    private void checkWebAccess(WebAccessTrigger trigger, Runnable runAfter) {
        if (webAccessCheck != null) {
            webAccessCheck.dispose();
        }
        webAccessCheck = webAccessApi.check(trigger)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.i("Account: web access check (%s): %s", trigger, result);
                    if (result == WebAccessResult.ACTIVE
                            || result == WebAccessResult.NONE) {
                        updateValidList();
                    }
                    if (runAfter != null && isAdded()) {
                        runAfter.run();
                    }
                }, e -> {
                    Logger.e("Account: web access check failed: %s", e.getMessage());
                    if (runAfter != null && isAdded()) {
                        runAfter.run();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a pending check from touching views after they are destroyed.
        super.onDestroyView();
        if (webAccessCheck != null) {
            webAccessCheck.dispose();
        }
    }

    /**
     * Email is pushed only once verified; purchases are pushed before the pull, so the pull works
     * on data that already includes this device's purchases.
     */
    private void syncWithAccount() {
        if (accountApi.isEmailVerified()) {
            backupApi.pushEmail(accountApi.getEmail());
        }
        backupApi.push(purchaseManager.purchasesArray());
        backupApi.pull(true, response -> {
            // The pull reply can arrive after the fragment left; stopping here also skips the
            // concession and free-trial steps.
            if (!isAdded()) {
                // fragment is no longer attached
                return;
            }
            Logger.i("Overall pull: %s", response);
            concessionApi.refreshStatus(requireContext(), response2 -> {
                purchaseManager.update();
                // Free-trial sync is the last step, and only its reply posts the home refresh,
                // hides progress and stamps the sync time, so the manual sync button then stays
                // hidden for one minute.
                accessApi.syncFreeTrialWithAccount(success -> {
                    if (!isAdded()) {
                        return;
                    }
                    EventBus.getDefault().post(
                            new HomeEvent<>(HomeEvent.Call.REFRESH));
                    showProgress(false);
                    accountApi.setLastAccountSyncTime(System.currentTimeMillis());
                    updateSyncView();
                });
            });
        }, notify -> {
            // The second callback asks for notification permission on the main thread only when
            // the pull requests it and the fragment is still attached.
            if (isAdded() && getActivity() != null && notify) {
                getActivity().runOnUiThread(() -> requestNotifications());
            }
        });
    }

    /**
     * Each step starts only after the previous one succeeds, so user data is cleared before the
     * account itself is deleted; any failure hides progress and shows an error dialog.
     */
    private void attemptDeleteUser() {
        showProgress(true);
        accountApi.hasRecentLogin(status -> {
            if (!status.isSuccess()) {
                showProgress(false);
                showErrorDialog(status.getErrorMsg());
                return;
            }
            backupApi.clearUserData((cleared) -> {
                if (!cleared) {
                    showProgress(false);
                    showErrorDialog(getString(R.string.account_error));
                    return;
                }
                accountApi.deleteUser((deleted) -> {
                    showProgress(false);
                    if (!deleted) {
                        showErrorDialog(getString(R.string.account_error));
                        Logger.i("Account was not deleted.");
                        return;
                    }
                    // Newsletter removal is not awaited; its status is only logged and does not
                    // change the outcome.
                    newsletterApi.delete((status1) -> Logger.i("Mailchimp deleted: %s", status1));
                    Logger.i("Account was successfully deleted.");
                    boolean isSubscriptionActive = purchaseManager
                            .getActiveSubscription() != null;
                    // The first action also opens the purchase manager's redirect link before
                    // closing the activity; both actions close it.
                    showDeleteCompleteDialog(isSubscriptionActive, () -> {
                        AppUtils.openLink(requireContext(), purchaseManager.getRedirectUrl());
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }, () -> {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    });
                });
            });
        });
    }

}

/*
 * Drives the home screen: configure() loads workout data, queries stored results, checks for
 * enabled custom sessions and builds a HomeState of cards, which showHome() publishes through
 * LiveData. After the first paint it runs account checks and opens a billing connection, and the
 * purchase sync and verify callbacks report progress back through purchaseSyncState.
 * finishValidation() then runs the account, web access, migration or backup-pull and entitlement
 * steps, and onValidated() posts a REFRESH event only when pulled settings or a changed tier or
 * price alter what home shows. The fields setupStart, pulledSettings and shownBasis carry state
 * between these asynchronous stages, so showHome() must run before onValidated() compares against
 * shownBasis.
 */
package com.quavotec.pfei.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.access.type.AccessTier;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.backup.BackupApi;
import com.quavotec.pfei.api.backup.job.BackupSyncResponse;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.config.model.FeedbackExtras;
import com.quavotec.pfei.api.event.EventApi;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.pref.PreferenceApi;
import com.quavotec.pfei.api.review.ReviewApi;
import com.quavotec.pfei.api.review.SessionPromptResolver;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.api.streak.model.StreakResponse;
import com.quavotec.pfei.api.webaccess.WebAccessApi;
import com.quavotec.pfei.api.webaccess.WebAccessResult;
import com.quavotec.pfei.api.webaccess.WebAccessTrigger;
import com.quavotec.pfei.base.BaseObserver;
import com.quavotec.pfei.base.BaseViewModel;
import com.quavotec.pfei.base.event.HomeEvent;
import com.quavotec.pfei.base.event.PurchaseEvent;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.migrate.VariantMigration;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.home.entity.HomeCard;
import com.quavotec.pfei.home.entity.HomeCardType;
import com.quavotec.pfei.home.entity.data.HomeAchieveData;
import com.quavotec.pfei.home.entity.data.HomeAverageData;
import com.quavotec.pfei.home.entity.data.HomeDailyData;
import com.quavotec.pfei.home.entity.data.HomeLastCompletedData;
import com.quavotec.pfei.home.entity.data.HomePerDayData;
import com.quavotec.pfei.home.entity.data.HomeStreaksData;
import com.quavotec.pfei.home.entity.data.HomeTargetData;
import com.quavotec.pfei.home.entity.data.HomeWeekTotalData;
import com.quavotec.pfei.home.entity.data.HomeWorkoutData;
import com.quavotec.pfei.home.state.HomeState;
import com.quavotec.pfei.home.state.HomeSyncState;
import com.quavotec.pfei.home.state.HomeTrigger;
import com.quavotec.pfei.manager.ResultsManager;
import com.quavotec.pfei.manager.settings.SettingsManager;
import com.quavotec.pfei.manager.settings.TargetManager;
import com.quavotec.pfei.model.session.WorkoutMetadata;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.purchase.PurchaseManager;
import com.quavotec.pfei.purchase.billing.BillingApiCallback;
import com.quavotec.pfei.purchase.billing.BillingApiClient;
import com.quavotec.pfei.purchase.billing.BillingApiClientImpl;
import com.quavotec.pfei.purchase.billing.BillingCheck;
import com.quavotec.pfei.purchase.billing.BillingErrorType;
import com.quavotec.pfei.purchase.model.PurchaseModel;
import com.quavotec.pfei.purchase.model.PurchaseType;
import com.quavotec.pfei.purchase.renewal.RenewalReporter;
import com.quavotec.pfei.purchase.service.InAppSyncApi;
import com.quavotec.pfei.purchase.service.InAppSyncImpl;
import com.quavotec.pfei.purchase.service.job.InAppVerifyJob;
import com.quavotec.pfei.repository.ResultsRepository;
import com.quavotec.pfei.repository.entities.DailyTotalsData;
import com.quavotec.pfei.repository.entities.ResultAchieve;
import com.quavotec.pfei.repository.type.DailyTotalsType;
import com.quavotec.pfei.repository.type.StatType;
import com.quavotec.pfei.results.sort.DateTimeSort;
import com.quavotec.pfei.session.ads.HouseAdsManager;
import com.quavotec.pfei.session.download.AudioDownloadManager;
import com.quavotec.pfei.session.manager.CustomSessionManager;
import com.quavotec.pfei.session.manager.state.SessionActiveState;
import com.quavotec.pfei.session.manager.state.SessionStateManager;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.ResultsUtils;
import com.quavotec.pfei.view.calendar.CalendarDay;
import com.quavotec.pfei.whatsnew.WhatsNewManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the InAppSync restore and verify callbacks and serves as the BillingApiCallback for the
 * launch billing connection. The Get Pro purchase uses its own anonymous callback instead.
 */
@SuppressWarnings("NullableProblems")
public class HomeViewModel extends BaseViewModel implements
        InAppSyncImpl.RestoreCallback,
        InAppSyncImpl.VerifyCallback,
        BillingApiCallback {

    /**
     * Cap on how many times canShowBoardingOffer() may return true. The seen counter grows by one
     * only when the offer is actually allowed, and the debug "always offer" flag bypasses the cap.
     */
    private static final int PURCHASE_OFFER_SEEN_MAX = 1000;

    /**
     * Factory that startBillingConnect() uses to create the launch billing client; it is public
     * and static so it can be replaced. purchaseProDirectly() builds a BillingApiClientImpl
     * directly and does not go through this factory.
     */
    public static Function<Context, BillingApiClient> billingClientFactory = BillingApiClientImpl::new;

    @NonNull
    private final StreakApi streakApi;

    @NonNull
    private final ResultsRepository resultsRepository;

    // dependencies
    private final DatabaseApi databaseApi;
    /**
     * Everything from here to settingsManager is looked up from AppServices or a singleton in the
     * constructor rather than injected.
     */
    private final ConcessionApi concessionApi;
    private final PreferenceApi preferenceApi;
    private final InAppSyncApi inAppSyncApi;
    private final AccountApi accountApi;
    private final BackupApi backupApi;
    private final OnboardApi onboardApi;
    private final ReviewApi reviewApi;
    private final ConfigApi configApi;
    private final LocaleApi localeApi;
    private final EventApi eventApi;
    private final PurchaseManager purchaseManager;
    private final AccessApi accessApi;
    private final SettingsManager settingsManager;

    /**
     * True while configure() or refreshHome() builds the home state, and reset to false on both
     * success and error.
     */
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<HomeState> homeState = new MutableLiveData<>();
    /**
     * Single channel for one-off popups such as FREE_POPUP, ONBOARD or WINDOW_END. Several calls
     * can set it in a row, and an observer that is not active at that moment receives only the
     * last value.
     */
    private final MutableLiveData<HomeTrigger> homeTrigger = new MutableLiveData<>();
    private final MutableLiveData<Boolean> startSessionTrigger = new MutableLiveData<>();
    private final MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> billingState = new MutableLiveData<>();
    /**
     * Mirrors each restore and verify callback. The callbacks use postValue, so they may arrive on
     * any thread.
     */
    private final MutableLiveData<HomeSyncState> purchaseSyncState = new MutableLiveData<>();
    /**
     * Holds the secondRound flag of the call to triggerPostAccount() that passed its checks;
     * clearTriggers() resets it to null.
     */
    private final MutableLiveData<Boolean> triggerPostAccount = new MutableLiveData<>();
    private final MutableLiveData<Boolean> appUpgradeState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> whatsNewState = new MutableLiveData<>();
    /**
     * Launch billing connection. startBillingConnect() creates it and onDetailsObtained() reads
     * its cached purchase models; it stays null until account checks finish.
     */
    private BillingApiClient billingApiClient;
    /**
     * Non-null only while a Get Pro purchase is in flight. It blocks a second purchase, and
     * releaseGetProClient() disconnects and clears it on every outcome and in onCleared().
     */
    private BillingApiClient getProClient;
    /**
     * Start time of configure(), used by the timeline logs in configure() and onValidated().
     * refreshHome() shadows it with a local so a refresh does not move it.
     */
    private long setupStart;
    /**
     * Volatile because finishValidation() writes it inside the Rx chain on the io scheduler while
     * onValidated() reads it on the main thread. It is true only when the backup pull returned
     * SUCCESS, and onValidated() clears it once a refresh is posted.
     */
    private volatile boolean pulledSettings;
    /**
     * homeBasis() as captured when a home state was last shown. It stays null if configure()
     * failed before showing anything.
     */
    private String shownBasis;

    /**
     * Only the streak API and results repository are injected. The other dependencies come from
     * AppServices and singletons, so those must be registered before this view model is created.
     */
    @Inject
    public HomeViewModel(@NonNull StreakApi streakApi,
                         @NonNull ResultsRepository resultsRepository) {
        this.streakApi = streakApi;
        this.resultsRepository = resultsRepository;
        this.databaseApi = AppServices.get(DatabaseApi.class);
        this.concessionApi = AppServices.get(ConcessionApi.class);
        this.preferenceApi = AppServices.get(PreferenceApi.class);
        this.inAppSyncApi = AppServices.get(InAppSyncApi.class);
        this.accountApi = AppServices.get(AccountApi.class);
        this.backupApi = AppServices.get(BackupApi.class);
        this.onboardApi = AppServices.get(OnboardApi.class);
        this.reviewApi = AppServices.get(ReviewApi.class);
        this.configApi = AppServices.get(ConfigApi.class);
        this.localeApi = AppServices.get(LocaleApi.class);
        this.eventApi = AppServices.get(EventApi.class);
        this.purchaseManager = PurchaseManager.getInstance();
        this.accessApi = AppServices.get(AccessApi.class);
        this.settingsManager = SettingsManager.getInstance();
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<HomeState> getHomeState() {
        return homeState;
    }

    public LiveData<Boolean> getStartSessionTrigger() {
        return startSessionTrigger;
    }

    public LiveData<HomeTrigger> getHomeTrigger() {
        return homeTrigger;
    }

    public LiveData<Boolean> getErrorState() {
        return errorState;
    }

    public LiveData<Boolean> getBillingState() {
        return billingState;
    }

    public LiveData<HomeSyncState> getPurchaseSyncState() {
        return purchaseSyncState;
    }

    public LiveData<Boolean> getTriggerPostAccount() {
        return triggerPostAccount;
    }

    public LiveData<Boolean> getAppUpgradeState() {
        return appUpgradeState;
    }

    public LiveData<Boolean> getWhatsNewState() {
        return whatsNewState;
    }

    public void configure(Context context) {
        Logger.i("Start initial configure...");
        // Recorded before any async work so the logged timelines cover database load, query and
        // card build.
        setupStart = System.currentTimeMillis();
        loadingState.setValue(true);
        // Paired with endValidation() in onCleared().
        purchaseManager.beginValidation();
        HouseAdsManager.getInstance().preloadAds(context);
        settingsManager.applyNewInstallElevatorStyle(configApi.isFirstInstall());

        // Database load, results query, custom-session check and card build run strictly in
        // sequence, each stage starting from the previous one's emission.
        loadDatabase(context)
                .flatMap(b -> {
                    Logger.i("Database data loaded: %s", b);
                    AudioDownloadManager.getInstance().ensureSelectedAudio(context);
                    InAppVerifyJob.populateVerified();
                    // next -> query results and build the list of all home data cards
                    return queryResults();
                })
                .flatMap(list -> hasAnyCustom().flatMap(b -> buildHomeState(context, list, b)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeState>() {
                    // Prompts, popups and the onboarding trigger are set before showHome(), and
                    // validation starts only after showHome() has recorded shownBasis for
                    // onValidated() to compare against.
                    @Override
                    public void onNext(HomeState state) {
                        Logger.i("Home state has been prepared. Timeline: %d (ms)", System.currentTimeMillis() - setupStart);
                        loadingState.setValue(false);
                        resolveUpdatePrompts(context);
                        triggerPopups();
                        triggerOnboard();
                        showHome(state);
                        // validation starts once the home content is shown
                        startValidation(context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Error loading: %s", e.getMessage());
                        loadingState.setValue(false);
                        errorState.setValue(true);
                        startValidation(context);
                    }
                });
    }

    /**
     * Refreshes the concession status, then syncs the free-trial flag with the account, then
     * connects billing. Billing connects whether these checks succeed or fail.
     */
    private void startValidation(Context context) {
        fetchConcession(context)
                .flatMap(b -> fetchFreeTrialUsed())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean completed) {
                        Logger.i("Account checks have been completed: %s", completed);
                        startBillingConnect(context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Error checking the account: %s", e.getMessage());
                        startBillingConnect(context);
                    }
                });
    }

    /**
     * When local purchases need restoring, they are sent to the server through restore() and the
     * restore callbacks follow. Otherwise the flow goes straight to verifyPurchases().
     */
    public void syncPurchases(Context context) {
        inAppSyncApi.shouldRestoreLocalPurchases(context, b -> {
            Logger.i("Restore local status: %s", b);
            if (b) {
                // send locally saved purchases to server
                inAppSyncApi.restore(context, HomeViewModel.this);
            } else {
                verifyPurchases(context);
            }
        });
    }

    /**
     * Passes the tokens reported by the latest Play check, or null when the check is missing or
     * unanswered, with the flag set to false. startVerify() passes true and no token set.
     */
    public void verifyPurchases(Context context) {
        inAppSyncApi.verify(context, HomeViewModel.this, false, reportedByPlay(BillingCheck.last()));
    }

    // tokens reported by Play, or null when the check has not been answered
    public static Set<String> reportedByPlay(BillingCheck check) {
        return check == null || !check.isAnswered() ? null : check.getReportedTokens();
    }

    public void startVerify(Context context) {
        // verify premium account
        inAppSyncApi.verify(context, this, true);
    }

    /**
     * Runs account-deletion verification, the launch web access check, DB-row migration or backup
     * pull, then the entitlement drop. onValidated() runs on both success and error.
     */
    public void finishValidation(Context context) {
        verifyAccDeletion()
                .flatMap(b -> checkWebAccess())
                .flatMap(result -> {
                    // Both branches end in a backup pull, because migrateDBRow() chains
                    // backupPull() after pushing settings, so the next step always receives a
                    // BackupSyncResponse.
                    if (isDBRowMigrationRequired()) {
                        return migrateDBRow();
                    } else {
                        // fill the database with settings from cloud
                        return backupPull();
                    }
                })
                .flatMap(response -> {
                    // Any response other than SUCCESS leaves the flag false.
                    pulledSettings = response == BackupSyncResponse.SUCCESS;
                    return dropPremium();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean completed) {
                        onValidated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Error finishing validation: %s", e.getMessage());
                        onValidated();
                    }
                });
    }

    /**
     * Re-runs the popup and offer triggers now that account and entitlement state are settled,
     * then decides whether home must be rebuilt. Example: home painted as "NEW_FREE <price>", and
     * the tier later becomes another value, so the basis turns into that tier's name and a REFRESH
     * is posted. If shownBasis is null because the first load failed, equals() is false and a
     * refresh is always posted.
     */
    private void onValidated() {
        Logger.i("Validation is over. Timeline: %d (ms)", System.currentTimeMillis() - setupStart);
        triggerPopups();
        triggerOffer();
        if (!pulledSettings && homeBasis().equals(shownBasis)) {
            return; // nothing beyond the initial paint shaped what home shows
        }
        Logger.i("Validation changed what home shows: %s -> %s. Pulled settings: %s.",
                shownBasis, homeBasis(), pulledSettings);
        // Cleared before posting so a later validation without a new pull does not refresh again.
        pulledSettings = false;
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.REFRESH));
    }

    /**
     * Publishing and recording the basis together keeps shownBasis matched to exactly what the
     * view received. refreshHome() also goes through here.
     */
    private void showHome(HomeState state) {
        homeState.setValue(state);
        shownBasis = homeBasis();
    }

    /**
     * The price is included only for NEW_FREE because buildHomeState() adds the price-bearing
     * GET_PRO card only for that tier, so a price change matters only then.
     */
    private String homeBasis() {
        AccessTier tier = accessApi.getTier();
        return tier == AccessTier.NEW_FREE
                ? tier + " " + purchaseManager.getPrice(PurchaseType.ANNUAL_SUBSCRIPTION)
                : tier.name();
    }

    /**
     * WINDOW_END takes priority. The concession offer is considered only when onboarding is not
     * allowed, so it never competes with the ONBOARD trigger.
     */
    public void triggerOffer() {
        if (accessApi.mustChooseAfterWindow()) {
            homeTrigger.setValue(HomeTrigger.WINDOW_END);
        } else if (!onboardApi.isOnboardAllowed() && concessionApi.canShowOffer()) {
            homeTrigger.setValue(HomeTrigger.CONCESSION_OFFER);
        }
    }

    /**
     * Does nothing until the database is loaded, which is why onValidated() calls it a second
     * time.
     */
    public void triggerPopups() {
        if (databaseApi.isLoaded()) {
            boolean shouldShowFreePopup = preferenceApi.get("com.quavotec.pfei.concession.first.free.offer.key", false);

            // One-shot flag: the preference is set back to false right after the popup is
            // triggered, so it fires once.
            if (shouldShowFreePopup) {
                homeTrigger.setValue(HomeTrigger.FREE_POPUP);
                preferenceApi.put("com.quavotec.pfei.concession.first.free.offer.key", false);
            }

            // consumeReapply() is called on every pass, and when true the REAPPLY_POPUP value
            // replaces any FREE_POPUP set just above.
            if (concessionApi.consumeReapply()) {
                homeTrigger.setValue(HomeTrigger.REAPPLY_POPUP);
            }
        }
    }

    public void triggerStartSession() {
        GenderType value = configApi.getGender();
        // false when no gender type has been selected yet
        startSessionTrigger.setValue(value != null ? true : false);
    }

    public void triggerOnboard() {
        // onboarding is not allowed
        if (!onboardApi.isOnboardAllowed()) {
            return;
        }
        homeTrigger.setValue(HomeTrigger.ONBOARD);
    }

    public void refreshOnboardResult(Context context) {
        // reload home screen again to reflect the onboarding changes
        refreshHome(context);
    }

    /**
     * Shows the create-account notice only to a user with no account, a tier other than
     * ACCESS_WINDOW, and a purchase worth backing up. Example: signed out, tier NEW_FREE, purchase
     * present, notice never shown, giving mustShow 1; the notice is marked shown and false is
     * published. A second round skips the "already shown" check.
     */
    public void triggerPostAccount(boolean secondRound) {
        boolean alreadyShown = preferenceApi.get("com.quavotec.pfei.account.create.notice.key", false);
        boolean hasAccount = accountApi.isSingedIn();
        boolean hasBackup = purchaseManager.hasPurchaseForBackup();
        int hasAccess = accessApi.getTier() == AccessTier.ACCESS_WINDOW ? 1 : 0;
        int mustShow = !hasAccount && hasAccess == 0 && hasBackup && (!alreadyShown || secondRound) ? 1 : 0;

        Logger.i("Account notice? Has account: %s, backup: %s, shown: %s",
                hasAccount, hasBackup, alreadyShown);

        if (mustShow == 0) {
            return;
        }

        preferenceApi.put("com.quavotec.pfei.account.create.notice.key", true);
        triggerPostAccount.setValue(secondRound);
    }

    /**
     * Needs FeedbackExtras in the result intent; without them nothing is shown.
     */
    public void consumeSessionCancellation(Context context, @Nullable Intent data) {
        boolean alwaysShow = preferenceApi.get("com.quavotec.pfei.debug.show.cancel.feedback", false);
        int sessionsCount = preferenceApi.get("com.quavotec.pfei.feedback.sessions.count", 0);
        String key = FeedbackExtras.class.getCanonicalName();
        FeedbackExtras extras = data != null && data.hasExtra(key) ? (FeedbackExtras) data.getParcelableExtra(key) : null;

        if (extras == null) {
            Logger.e("Session feedback won't be presented. Lack of extras.");
            return;
        }

        // Unless the debug flag is set, feedback appears only when the feedback session count is 0
        // and configApi still reports the first session; logFirstSession() then records it.
        if (!alwaysShow && !(sessionsCount == 0 && configApi.isFirstSession())) {
            return;
        }

        configApi.logFirstSession();
        reviewApi.showFeedbackDialog(context, extras);
    }

    /**
     * Consumes a prompt stored as a pending preference when a session ended. An empty value means
     * nothing is pending.
     */
    public void consumeSessionPrompt(Context context) {
        String type = preferenceApi.get("com.quavotec.pfei.pending.session.prompt", "");

        if (type.isEmpty()) {
            return;
        }

        String extras = preferenceApi.get("com.quavotec.pfei.pending.session.extras", "");

        // Both keys are cleared before parsing, so an unknown or malformed prompt is dropped
        // rather than retried on every visit.
        preferenceApi.put("com.quavotec.pfei.pending.session.prompt", "");
        preferenceApi.put("com.quavotec.pfei.pending.session.extras", "");

        SessionPromptResolver.Prompt prompt;

        try {
            prompt = SessionPromptResolver.Prompt.valueOf(type);
        } catch (IllegalArgumentException e) {
            Logger.e("Unknown session prompt: %s", type);
            return;
        }

        Logger.i("Session finished owing: %s", prompt);

        // RATE passes the parsed extras, REVIEW opens the review dialog with false, and NONE falls
        // back to the create-account notice. Any other prompt value does nothing.
        switch (prompt) {
            case RATE:
                reviewApi.showRateDialog(context, parseExtras(extras));
                break;
            case REVIEW:
                reviewApi.showReviewDialog(context, false);
                break;
            case NONE:
                triggerPostAccount(false);
                break;
        }
    }

    @Nullable
    private FeedbackExtras parseExtras(@Nullable String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }

        try {
            return new Gson().fromJson(json, FeedbackExtras.class);
        } catch (Exception e) {
            Logger.e("Could not read the session's feedback extras: %s", e.getMessage());
            return null;
        }
    }

    /**
     * Rebuilds the cards from freshly queried results without reloading the database or re-running
     * prompts and validation; showHome() also updates shownBasis.
     */
    public void refreshHome(Context context) {
        loadingState.setValue(true);

        // Local value that shadows the field so the refresh timeline is measured on its own.
        long setupStart = System.currentTimeMillis();

        queryResults()
                .flatMap((r) -> hasAnyCustom().flatMap(b -> buildHomeState(context, r, b)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeState>() {
                    @Override
                    public void onNext(HomeState state) {
                        Logger.i("Home state has been refreshed. Timeline: %d (ms)", System.currentTimeMillis() - setupStart);
                        loadingState.setValue(false);
                        showHome(state);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("Error refreshing home: %s", e.getMessage());
                        loadingState.setValue(false);
                        errorState.setValue(true);
                    }
                });
    }

    public void applyGender(GenderType genderType) {
        configApi.setGender(genderType);
        eventApi.setGender(genderType);
    }

    /**
     * Resets the one-shot states to null so a re-attached observer does not replay an old notice
     * or error.
     */
    public void clearTriggers() {
        triggerPostAccount.setValue(null);
        errorState.setValue(null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        purchaseManager.endValidation();
        releaseGetProClient();
    }

    /**
     * Connects a dedicated client and, once connected, starts the annual subscription purchase on
     * the UI thread. The outcome is broadcast as a PurchaseEvent on EventBus, and the client is
     * released on every path.
     */
    public void purchaseProDirectly(Activity activity) {
        // Get Pro card: start the annual subscription purchase directly
        if (getProClient != null) {
            Logger.i("Get Pro purchase already in flight.");
            return;
        }

        BillingApiClient client = new BillingApiClientImpl(activity);

        getProClient = client;
        client.connect(new BillingApiCallback() {
            @Override
            public void onBillingConnected(boolean success, int code) {
                // The activity may have finished while billing connected; the client is released
                // instead of starting a purchase on a dead activity.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    releaseGetProClient();
                    return;
                }

                eventApi.logContinuePlan();
                activity.runOnUiThread(() -> client.makePurchase(activity, PurchaseType.ANNUAL_SUBSCRIPTION));
            }

            @Override
            public void onPurchased(boolean purchased, int code, PurchaseModel model) {
                Logger.i("Get Pro card purchase finished. Purchased: %s", purchased);
                EventBus.getDefault().post(purchased
                        ? new PurchaseEvent<>(PurchaseEvent.Call.SUCCESS, new PurchaseModel[]{model})
                        : new PurchaseEvent<>(PurchaseEvent.Call.FAILED));
                releaseGetProClient();
            }

            @Override
            public boolean syncDetailsOnly() {
                // True here, unlike the launch connection's callback, which returns false.
                return true;
            }

            @Override
            public void onBillingCancelled() {
                Logger.i("Get Pro card purchase cancelled.");
                releaseGetProClient();
            }

            @Override
            public void onError(BillingErrorType type) {
                Logger.e("Get Pro card billing error: %s", type);
                releaseGetProClient();
            }
        });
    }

    /**
     * Safe to call repeatedly because it returns early once the client is already cleared.
     */
    private void releaseGetProClient() {
        if (getProClient == null) {
            return;
        }

        getProClient.disconnect();
        getProClient = null;
    }

    /**
     * Example: when both "what's new" and the upgrade offer are pending, appUpgradeState gets
     * false and whatsNewState gets true. If onboarding is allowed in that case, neither is shown
     * on this launch.
     */
    private void resolveUpdatePrompts(Context context) {
        boolean showWhatsNew = WhatsNewManager.getInstance().shouldShowOnUpdate(context);
        boolean showUpgrade = configApi.showAppUpgrade();

        // never both: a pending "what's new" suppresses the upgrade offer
        appUpgradeState.setValue(showUpgrade && !showWhatsNew);

        if (showWhatsNew && !onboardApi.isOnboardAllowed()) {
            whatsNewState.setValue(true);
        }
    }

    public void markWhatsNewShown() {
        WhatsNewManager.getInstance().markShown();
    }

    /**
     * Emits whether the loaded workout data is valid. VariantMigration runs only on valid data,
     * before the flag is emitted.
     */
    private Observable<Boolean> loadDatabase(Context context) {
        return Observable.create(emitter -> {
            databaseApi.loadWorkoutData(context, b -> {
                boolean loaded = b != null && b.isValid();

                Logger.i("V2 data loaded: %s", loaded);

                if (loaded) {
                    new VariantMigration().run();
                }

                emitter.onNext(loaded);
            });
        });
    }

    private Observable<Boolean> fetchConcession(Context context) {
        return Observable.create(emitter -> {
            concessionApi.refreshStatus(context, emitter::onNext);
        });
    }

    /**
     * Always emits true whatever the sync callback reports, so the chain in startValidation()
     * always continues.
     */
    private Observable<Boolean> fetchFreeTrialUsed() {
        return Observable.create(emitter -> {
            accessApi.syncFreeTrialWithAccount(b -> emitter.onNext(true));
        });
    }

    /**
     * Uses the replaceable factory and registers this view model as the callback, so
     * onBillingConnected() and onDetailsObtained() below receive the events.
     */
    private void startBillingConnect(Context context) {
        billingApiClient = billingClientFactory.apply(context);
        billingApiClient.connect(this);
    }

    /**
     * Logs the launch check result and converts it to an Observable so it can join the
     * finishValidation() chain.
     */
    private Observable<WebAccessResult> checkWebAccess() {
        return AppServices.get(WebAccessApi.class)
                .check(WebAccessTrigger.LAUNCH)
                .doOnSuccess(result -> Logger.i("Launch web access check: %s", result))
                .toObservable();
    }

    private Observable<Boolean> verifyAccDeletion() {
        return Observable.create(emitter -> {
            accountApi.verifyDeletion(emitter::onNext);
        });
    }

    /**
     * The second callback may ask for notification permission; postValue is used because this runs
     * inside the io-subscribed chain.
     */
    private Observable<BackupSyncResponse> backupPull() {
        return Observable.create(emitter -> {
            backupApi.pull(false,
                    response -> {
                        // update the data (text values etc.) after possible migration/data download
                        Logger.i("Update UI after migration and pull (if happened). Pull settings state: %s", response);
                        emitter.onNext(response);
                    },
                    shouldShow -> {
                        if (shouldShow) {
                            homeTrigger.postValue(HomeTrigger.NOTIFICATION_PERMISSION);
                        }
                    }
            );
        });
    }

    /**
     * Sorts in place by Result's natural ordering before emitting, so every card builder receives
     * this order first.
     */
    private Observable<List<Result>> queryResults() {
        return Observable.create(emitter -> {
            ResultsManager.getInstance().queryResults(list -> {
                Logger.i("Results obtained. Count: %d", list.size());
                Collections.sort(list);
                emitter.onNext(list);
            });
        });
    }

    /**
     * Marks the entitlement as verified, then releases pro state only when accessApi says it
     * should.
     */
    private Observable<Boolean> dropPremium() {
        return Observable.create(emitter -> {
            accessApi.onEntitlementVerified();

            if (accessApi.shouldReleaseProState()) {
                accessApi.releaseProState();
            }

            emitter.onNext(true);
        });
    }

    private Observable<Boolean> hasAnyCustom() {
        return Observable.create(emitter -> {
            CustomSessionManager.getInstance().hasAnyCustomEnabled(emitter::onNext);
        });
    }

    /**
     * Asserts it runs on the main thread, so the stages upstream must emit there. A GET_PRO card
     * carrying the annual price always comes first for NEW_FREE; the remaining cards follow
     * getHomeCardsOrder(). An index that withIndex() cannot resolve still adds a card, with a null
     * type and null data.
     */
    private Observable<HomeState> buildHomeState(Context context, List<Result> results, Boolean hasAnyCustom) {
        return Observable.create(emitter -> {
            AppUtils.assertMainThread("buildHomeState");

            Logger.i("Start building home state...");

            String[] types = configApi.getHomeCardsOrder();

            List<HomeCard> cards = new LinkedList<>();

            if (accessApi.getTier() == AccessTier.NEW_FREE) {
                String price = PurchaseManager.getInstance().getPrice(PurchaseType.ANNUAL_SUBSCRIPTION);

                cards.add(new HomeCard(HomeCardType.GET_PRO, price));
            }

            for (String index : types) {
                HomeCardType type = HomeCardType.withIndex(index);
                Object data = buildCardData(context, type, results, hasAnyCustom);

                cards.add(new HomeCard(type, data));
            }

            Logger.i("End building home state.");
            emitter.onNext(new HomeState(cards, localeApi, streakApi, accessApi.hasProFeatures(), settingsManager.hasDiscreetMinimalMode()));
        });
    }

    /**
     * Pushes local settings first and marks the migration complete only when the push succeeds.
     * Either way it continues into backupPull(), so finishValidation() gets a pull response from
     * both branches.
     */
    private Observable<BackupSyncResponse> migrateDBRow() {
        return Observable.create(emitter -> {
            backupApi.pushSettings(b -> {
                if (b) {
                    configApi.completeDBRowMigration();
                    Logger.i("Database Row Migration has been completed.");
                }

                emitter.onNext(true);
            });
        }).flatMap(o -> backupPull());
    }

    @Override
    public void onDetailsObtained() {
        if (billingApiClient == null) {
            return;
        }

        new RenewalReporter(preferenceApi, purchaseManager, eventApi)
                .report(billingApiClient.getCachedPurchaseModels());
    }

    @Override
    public void onBillingConnected(boolean success, int resultCode) {
        Logger.i("onBillingConnected. Success: %s. Code: %d.", success, resultCode);
        billingState.postValue(true);
    }

    @Override
    public void onError(BillingErrorType type) {
        Logger.w("Billing check failed: %s", type);
    }

    @Override
    public void onPurchased(boolean purchased, int resultCode, PurchaseModel model) {

    }

    @Override
    public boolean syncDetailsOnly() {
        // we do not care about purchased model here
        return false;
    }

    /**
     * Each restore and verify callback maps one to one onto a HomeSyncState; postValue lets them
     * be called from any thread.
     */
    @Override
    public void onRestoreNetwork() {
        purchaseSyncState.postValue(HomeSyncState.RESTORE_NETWORK);
    }

    @Override
    public void onRestoreStart() {
        purchaseSyncState.postValue(HomeSyncState.RESTORE_START);
    }

    @Override
    public void onRestoreEmpty() {
        purchaseSyncState.postValue(HomeSyncState.RESTORE_EMPTY);
    }

    @Override
    public void onRestoreDone() {
        purchaseSyncState.postValue(HomeSyncState.RESTORE_DONE);
    }

    @Override
    public void onVerifyEmpty() {
        settleEntitlement();
        purchaseSyncState.postValue(HomeSyncState.VERIFY_EMPTY);
    }

    @Override
    public void onVerifyStart() {
        purchaseSyncState.postValue(HomeSyncState.VERIFY_START);
    }

    @Override
    public void onVerifyEnd() {
        settleEntitlement();
        accessApi.onEntitlementVerified();
        purchaseSyncState.postValue(HomeSyncState.VERIFY_END);
    }

    /**
     * Combines whether the last Play check was answered with whether purchase sync rows are still
     * queued offline. The settle() call sits inside the log arguments, so removing that log line
     * would also stop the entitlement from settling. The tier is reported only after settling, so
     * it reflects the settled result.
     */
    private void settleEntitlement() {
        BillingCheck check = BillingCheck.last();
        boolean answered = check != null && check.isAnswered();
        // purchase sync rows still waiting for the server
        boolean pending = !databaseApi.purchaseSyncDao().queryOffline().isEmpty();

        Logger.i("Entitlement settled: %s. Play: %s. Server pending: %s.",
                purchaseManager.settle(answered, pending), check != null ? check.outcome() : "no check", pending);

        eventApi.setAccessStatus(accessApi.getTier());
    }


    /**
     * Raises the exact-alarm trigger only when exact alarms are not already allowed.
     */
    private void triggerReminderPermission(Context context) {
        if (AppUtils.hasExactAllowed(context)) {
            return;
        }

        homeTrigger.setValue(HomeTrigger.REMINDER_EXACT_ALLOWED);
    }

    /**
     * Example: seen count 999 and no subscription taken, so the offer is shown and 1000 is stored;
     * the next call is refused by the cap. The debug flag skips the cap and the subscription check
     * but not the full-access check.
     */
    private boolean canShowBoardingOffer() {
        if (accessApi.hasProFeatures()) {
            Logger.i("Purchase offer won't be presented since user has full access");
            return false;
        }

        boolean alwaysOffer = preferenceApi.get("com.quavotec.pfei.debug.show.boarding.offer", false);
        int offerSeenTimes = preferenceApi.get("com.quavotec.pfei.purchase.offer.seen.times", 0);

        // offer will be displayed only a limited number of times
        if (!alwaysOffer && offerSeenTimes >= PURCHASE_OFFER_SEEN_MAX) {
            Logger.i("Purchase offer won't be presented. Seen: %d", offerSeenTimes);
            return false;
        }

        // user completed purchase of any subscription
        String anySubscriptionTaken = purchaseManager.findAnySubscriptionTaken();

        if (!alwaysOffer && anySubscriptionTaken != null) {
            Logger.i("Purchase offer won't since user already take a subscription: %s", anySubscriptionTaken);
            return false;
        }

        preferenceApi.put("com.quavotec.pfei.purchase.offer.seen.times", offerSeenTimes + 1);
        Logger.i("Present offer. Seen times: %d", offerSeenTimes);

        return true;
    }

    /**
     * Has a side effect: with no backup, the migration is marked complete, so this returns false
     * on every later call.
     */
    private boolean isDBRowMigrationRequired() {
        boolean hasBackup = backupApi.hasBackup();

        // no backup to drive the migration: nothing to migrate
        if (!hasBackup) {
            configApi.completeDBRowMigration();
            return false;
        }

        return configApi.shouldMigrateDBRow();
    }

    /**
     * Example: with maintenance on and name "X", the result is the maintenance string, a colon and
     * a line break, then "X". Intro or discreet mode returns null, so no header is shown.
     */
    private String nextWorkoutHeader(Context context, boolean isIntro,
                                     boolean isMaintenance, boolean hasDiscreetMode, String name) {
        // prevent from showing for intro and discreet mode
        if (isIntro || hasDiscreetMode) {
            return null;
        } else if (isMaintenance) {
            return context.getString(R.string.maintenance) + ": \n" + name;
        } else {
            return name;
        }
    }

    /**
     * Every card receives the same results list, and LAST_COMPLETED and AVERAGE sort it in place,
     * so the configured card order decides the order that later cards such as PER_DAY and
     * ACHIEVEMENT see. Null is returned for a null type and for any type not handled below.
     */
    private Object buildCardData(Context context, HomeCardType type, List<Result> list, boolean isCustom) {
        if (type == null) {
            return null;
        }

        switch (type) {
            case WORKOUT: {
                CustomSessionManager customManager = CustomSessionManager.getInstance();
                // custom session enabled - do not show default
                if (isCustom) {
                    int modeKey = customManager.isAdvancedSessionsEnabled()
                            ? R.string.advanced : R.string.basic;
                    String mode = context.getString(modeKey);
                    String title = context.getString(R.string.custom);
                    return new HomeWorkoutData(title, mode);
                }

                SessionStateManager stateManager = SessionStateManager.getInstance();
                SessionActiveState state = stateManager.getSessionActiveState();

                // With no metadata for the active master and variant, the card gets null data.
                WorkoutMetadata metadata = databaseApi.getMetadata(state.masterId(), state.variantId());

                if (metadata == null) {
                    return null;
                }


                // Positions are zero-based. Example: levelPosition 4, sessionPosition 1 and
                // maintenanceLevel 5 give level 5 and session 2; since 5 >= 5, this is
                // maintenance, and the primary text becomes the maintenance label followed by
                // level 5, session 2.
                int level = state.levelPosition() + 1;
                int sessions = state.sessionPosition() + 1;
                int maintenance = metadata.maintenanceLevel();

                boolean isIntro = metadata.planRole().isIntro();
                boolean isMaintenance = level >= maintenance;

                StringBuilder builder = new StringBuilder();
                String presetName = stateManager.getPlanTitle(context);
                String workoutName = presetName == null ? metadata.name() : presetName;
                // Discreet means either minimal or book mode, and in either case the secondary
                // header is suppressed.
                String secondaryInfo = nextWorkoutHeader(context, isIntro, isMaintenance, settingsManager.hasDiscreetMinimalMode() || settingsManager.hasDiscreetBookMode(), workoutName);

                // The intro check comes first, so an intro plan never gets the maintenance prefix
                // even at or beyond the maintenance level.
                if (metadata.planRole().isIntro()) {
                    builder.append(context.getString(R.string.introduction)).append(":\n");
                } else if (level >= maintenance) {
                    builder.append(context.getString(R.string.maintenance)).append(":\n");
                }

                builder.append(context.getString(R.string.level)).append(" ").append(level);

                builder.append(" ").append(context.getString(R.string.session))
                        .append(" ").append(sessions);

                String primaryInfo = builder.toString();
                return new HomeWorkoutData(secondaryInfo, primaryInfo);
            }

            case ACHIEVEMENT: {
                List<ResultAchieve> achievements = resultsRepository.prepareAchievements(list);
                ResultAchieve selected = null;

                // Keeps the last completed achievement in the repository's order, or null when
                // none is completed.
                for (ResultAchieve achieve : achievements) {
                    if (achieve.completed()) {
                        selected = achieve;
                    }
                }

                return new HomeAchieveData(selected);
            }

            case STREAK: {
                Map<String, CalendarDay> daysMap = streakApi.createDaysMap(list);
                List<StreakResponse> responses = streakApi.parseCurrent(daysMap);

                int one = 0;
                int two = 0;
                int three = 0;

                // Streak types that are missing from the responses stay at 0 days.
                for (StreakResponse response : responses) {
                    switch (response.getStreakType()) {
                        case ONE_SESSION:
                            one = response.getDays();
                            break;
                        case TWO_SESSIONS:
                            two = response.getDays();
                            break;
                        case THREE_SESSIONS:
                            three = response.getDays();
                            break;
                    }
                }

                streakApi.schedule(context);

                return new HomeStreaksData(one, two, three);
            }

            case TARGET: {
                // The midnight reset check runs before the counts are read, so they reflect the
                // current day.
                boolean midnightResetStatus = TargetManager.getInstance().checkTargetReset();

                Logger.i("Targets midnight reset state: %s", midnightResetStatus);

                boolean isEnabled = TargetManager.getInstance().isTargetsEnabled();
                int totalSessions = TargetManager.getInstance().getTargetsCount();

                int deltaTotal = isEnabled ? TargetManager.getInstance().countTargets() : 0;
                // Example: 3 targets and delta -2 give overall 1 and the "behind" plural for 2. A
                // delta of +1 gives min(4, 3) = 3 and the "ahead" plural for 1. When targets are
                // disabled, overall is 0.
                int overallTotal = Math.min(isEnabled ? totalSessions + deltaTotal : 0, totalSessions);

                String info;

                if (!isEnabled) {
                    info = context.getString(R.string.target_not_set);
                    Logger.i("Targets home state updated. Disabled.");
                } else {
                    if (deltaTotal == 0) {
                        info = context.getString(R.string.targets_completed);
                        Logger.i("Targets home state updated. Today's met.");
                    } else {
                        int total = Math.abs(deltaTotal);
                        int key = deltaTotal < 0 ? R.plurals.targets_behind_pl : R.plurals.targets_ahead_pl;
                        String string = context.getResources().getQuantityString(key, total);

                        info = String.format(string, total);
                        Logger.i("Targets home state updated. To go: %d", total);
                    }
                }

                return new HomeTargetData(info, totalSessions, overallTotal);
            }

            case LAST_COMPLETED: {
                // Reorders the shared list in place, then takes its first element; an empty list
                // yields null for prepare().
                list.sort(new DateTimeSort(false));

                Result completed = !list.isEmpty() ? list.get(0) : null;
                return new HomeLastCompletedData(resultsRepository.prepare(completed));
            }

            case AVERAGE: {
                // Sorted by time before averaging, which also leaves the shared list in that order
                // for cards built after this one.
                list.sort(Comparator.comparingLong(Result::getTime));

                // week, 30 days and one day in milliseconds
                double averageWeek = ResultsUtils.handleAverage(StatType.WORKOUTS, list, 604800000L, streakApi);
                double averageMonth = ResultsUtils.handleAverage(StatType.WORKOUTS, list, 2592000000L, streakApi);
                double averageDay = ResultsUtils.handleAverage(StatType.WORKOUTS, list, 86400000L, streakApi);

                return new HomeAverageData(averageWeek, averageMonth, averageDay);
            }

            case WEEK_TOTALS: {
                int workouts = ResultsUtils.handleResult(StatType.WORKOUTS, list, 604800000L, streakApi);
                int seconds = ResultsUtils.handleResult(StatType.TIME, list, 604800000L, streakApi);
                // Converted from seconds to milliseconds as a long, so large totals do not
                // overflow int. Example: 3600 seconds become 3,600,000.
                return new HomeWeekTotalData(workouts, seconds * 1000L);
            }


            case PER_DAY:
                // Receives the list in whatever order earlier cards left it.
                return new HomePerDayData(list);

            case DAILY_TOTALS: {
                DailyTotalsData data = resultsRepository.prepareDailyTotals(list, DailyTotalsType.ALL_TIME);

                return new HomeDailyData(data.one(), data.two(), data.three());
            }
        }

        return null;
    }

}

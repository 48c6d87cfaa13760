package com.quavotec.pfei.menu.support;

import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.access.AccessApi;
import com.quavotec.pfei.api.accout.AccountApi;
import com.quavotec.pfei.api.concession.ConcessionApi;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.config.model.SupportData;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.log.LogCollector;
import com.quavotec.pfei.base.BaseObserver;
import com.quavotec.pfei.base.BaseViewModel;
import com.quavotec.pfei.menu.support.state.SupportEmailErrorState;
import com.quavotec.pfei.menu.support.state.SupportState;
import com.quavotec.pfei.menu.support.state.SupportView;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * ViewModel for support module
 */
public class SupportViewModel extends BaseViewModel {

    /**
     * Empty until start(), so setViewState and provideAnswer do nothing before it.
     */
    private final MutableLiveData<SupportState> supportState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> quitState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> submitState = new MutableLiveData<>();
    private final MutableLiveData<SupportEmailErrorState> supportEmailErrorState = new MutableLiveData<>();

    // Config api for submit support data
    private final ConfigApi configApi;
    // Access api for retrieve access data
    private final AccessApi accessApi;
    // Locale api for retrieve app Locale
    private final LocaleApi localeApi;
    // Account api for retrieve user data
    private final AccountApi accountApi;
    // Concession api for retrieve information about concession offers
    private final ConcessionApi concessionApi;

    @Inject
    public SupportViewModel(ConfigApi configApi,
                            LocaleApi localeApi,
                            AccountApi accountApi,
                            ConcessionApi concessionApi) {

        this.configApi = configApi;
        this.localeApi = localeApi;
        this.accountApi = accountApi;
        this.concessionApi = concessionApi;
        this.accessApi = AppServices.get(AccessApi.class);
    }

    public LiveData<SupportState> getSupportState() {
        return supportState;
    }

    public LiveData<SupportEmailErrorState> getSupportEmailErrorState() {
        return supportEmailErrorState;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getQuitState() {
        return quitState;
    }

    public LiveData<Boolean> getSubmitState() {
        return submitState;
    }

    /**
     * Start support module flow. Move support module to first state
     */
    public void start() {
        // Starting again discards any question and answer from an earlier run.
        supportState.setValue(new SupportState(SupportView.QUESTIONARY));
    }

    /**
     * Set new state for support module, that will change current UI state
     *
     * @param supportView SupportView value for requested state
     */
    public void setViewState(SupportView supportView) {

        SupportState currentState = supportState.getValue();
        if (currentState == null) {
            return;
        }

        SupportState requestedState = new SupportState(currentState, supportView);

        supportState.setValue(requestedState);
    }

    /**
     * Set new question for support module state
     *
     * @param supportView SupportView value for requested state
     */
    public void setQuestion(SupportView supportView, String question) {
        Logger.i("Set support type: %s", question);

        // Unlike setViewState, this needs no existing state. It replaces the whole state and
        // clears any answer.
        supportState.setValue(new SupportState(supportView,
                question,
                null,
                null));
    }

    /**
     * Set answer for support question. Command will move support to email state
     */
    public void provideAnswer(String answer) {

        SupportState currentState = supportState.getValue();
        if (currentState == null) {
            return;
        }

        // Clear error state fields
        supportEmailErrorState.setValue(new SupportEmailErrorState(false, false, false));

        // Only the question is carried over from the current state.
        supportState.setValue(new SupportState(SupportView.EMAIL, currentState.getQuestion(), answer, null));
    }

    /**
     * Submit support request details to server. If all details is valid, support details will be submitted
     * and when callback received, result state will be shown to user. Also loading state sets to true until callback
     * received
     *
     * @param email     email provided by user
     * @param secondary email repeated by user
     */
    public void submit(String email, String secondary) {

        SupportState currentState = supportState.getValue();
        if (currentState == null) {
            return;
        }

        // All three checks always run, so every invalid field is flagged at once rather than only
        // the first.
        boolean errorOnFirstField = !AppUtils.isValidEmail(email);
        boolean errorOnSecondaryField = !AppUtils.isValidEmail(secondary);
        // Only the match check trims, so surrounding spaces don't count as a mismatch.
        boolean errorOnMatchField = !email.trim().equals(secondary.trim());

        if (errorOnFirstField || errorOnSecondaryField || errorOnMatchField) {
            // No request is made, and loading and view state stay unchanged.
            supportEmailErrorState.setValue(new SupportEmailErrorState(errorOnFirstField, errorOnSecondaryField, errorOnMatchField));
            return;
        }

        String tier;
        if (concessionApi.isFreeUnlocked()) {
            // A free unlock overrides the access tier in the report.
            tier = "FREE_OFFER";
        } else {
            tier = accessApi.getTier().getReportName();
        }

        // Model and brand are joined directly, with nothing between them.
        String deviceModel = Build.MODEL.concat(Build.BRAND);
        String androidVersion = Build.VERSION.RELEASE;
        String appVersion = "11.1.5 (236)";

        // Prepare support data for request. In case user is not signed in - add null to request user id
        SupportData supportData = new SupportData(
                currentState.getQuestion(),
                currentState.getAnswer(),
                email,
                localeApi.getLocale(),
                deviceModel,
                androidVersion,
                appVersion,
                tier,
                accountApi.isSingedIn() ? accountApi.getUserId() : "null",
                accountApi.getEmail(),
                LogCollector.getInstance().getInternalLogFile()
        );

        // Set before subscribing and cleared in both onNext and onError. Until then triggerQuit is
        // ignored.
        loadingState.setValue(true);

        configApi.submitSupport(supportData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request with the base view model's active operations.
                        addActiveOperation(d);
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        Logger.i("Support request submitted.");
                        // Loading is cleared before switching to the final view, in both outcomes.
                        loadingState.setValue(false);
                        supportState.setValue(new SupportState(SupportView.FINAL, true));
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.e("Error submitting support request: %s", error.getMessage());
                        loadingState.setValue(false);
                        supportState.setValue(new SupportState(SupportView.FINAL, false));
                    }
                });
    }

    /**
     * Trigger the quit process for support module.
     * <p>
     * Process can be triggered only if loader state is not true. In other case support will not be closed.
     */
    public void triggerQuit() {

        // A null value, meaning nothing was ever submitted, counts as not loading, so quitting is
        // allowed.
        if (loadingState.getValue() != null && loadingState.getValue()) {
            return;
        }

        quitState.setValue(true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("Support ViewModel has been cleared");
    }
}

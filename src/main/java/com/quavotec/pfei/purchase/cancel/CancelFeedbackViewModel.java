/*
 * Holds the cancel-feedback screen's state as three LiveData streams and sends the feedback text
 * through ConfigApi. submitCancelFeedback sets loading, runs the request on the IO scheduler, and
 * on the main thread clears loading and publishes the outcome, with false on error. The
 * subscription is handed to the base class through addActiveOperation. triggerQuit reads the
 * loading state so that a quit request is ignored while a submission is in flight.
 */
package com.quavotec.pfei.purchase.cancel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.base.BaseObserver;
import com.quavotec.pfei.base.BaseViewModel;
import com.quavotec.pfei.utils.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

public class CancelFeedbackViewModel extends BaseViewModel {

    /**
     * Null before any submission, true from submitCancelFeedback until the first result or error,
     * then false.
     */
    private final MutableLiveData<Boolean> loadingState;
    private final MutableLiveData<Boolean> quitState;

    private final MutableLiveData<Boolean> cancelSubmittedState;

    private final ConfigApi configApi;

    @Inject
    public CancelFeedbackViewModel(ConfigApi configApi) {
        loadingState = new MutableLiveData<>();
        quitState = new MutableLiveData<>();
        cancelSubmittedState = new MutableLiveData<>();

        this.configApi = configApi;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getQuitState() {
        return quitState;
    }

    public LiveData<Boolean> getCancelSubmittedState() {
        return cancelSubmittedState;
    }

    public void submitCancelFeedback(String feedback) {
        // setValue must run on the main thread, so this method must be called from it.
        loadingState.setValue(true);

        configApi.submitCancelFeedback(feedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addActiveOperation(d);
                    }

                    @Override
                    public void onNext(Boolean status) {
                        // Each result clears loading and forwards the server's Boolean unchanged,
                        // so a false status looks the same to observers as a failed request.
                        loadingState.setValue(false);
                        cancelSubmittedState.setValue(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingState.setValue(false);
                        // Failures reach observers as false, the same value as a rejected
                        // submission; the message is only logged.
                        cancelSubmittedState.setValue(false);
                        Logger.e("Error submitting [%s]", e.getMessage());
                    }
                });
    }

    public void triggerQuit() {
        // Null means no submission has started, so only an explicit true blocks quitting. For
        // example, a back press between submitCancelFeedback and its response is dropped.
        if (loadingState.getValue() != null && loadingState.getValue()) {
            return;
        }
        quitState.setValue(true);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        Logger.i("CancelFeedback ViewModel has been cleared");
    }


}

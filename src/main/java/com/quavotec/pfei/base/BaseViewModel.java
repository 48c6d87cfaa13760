/*
 * Collects disposables in one CompositeDisposable and disposes them all in onCleared; anything
 * added after that is disposed at once, as a disposed CompositeDisposable does.
 */
package com.quavotec.pfei.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Keeps the view model's running Rx operations and disposes them when the view model is cleared.
 */
public abstract class BaseViewModel extends ViewModel {

    private final CompositeDisposable activeOperations = new CompositeDisposable();

    protected void addActiveOperation(Disposable disposable) {
        activeOperations.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        activeOperations.dispose();
    }
}

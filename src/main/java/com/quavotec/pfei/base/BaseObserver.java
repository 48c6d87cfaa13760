/*
 * Lets Rx subscribers override only what they use. Errors are logged by message only, and the
 * Disposable from onSubscribe is not kept, so a subclass that needs to cancel must store it.
 */
package com.quavotec.pfei.base;

import androidx.annotation.NonNull;

import com.quavotec.pfei.utils.Logger;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Rx observer whose callbacks do nothing but log; subclasses override the ones they need.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger.e("Observer error: %s", e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}

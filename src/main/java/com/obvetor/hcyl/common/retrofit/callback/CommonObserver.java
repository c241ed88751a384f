/*
 * Reduces BaseObserver to two hooks: onSuccess for each item and onError for the mapped message.
 */
package com.obvetor.hcyl.common.retrofit.callback;

import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> extends BaseObserver<T> {

    @Override
    public void doOnError(String error) {
        onError(error);
    }

    @Override
    public void doOnNext(T t) {
        onSuccess(t);
    }

    /**
     * Completion and subscription are ignored, so the Disposable is never stored here.
     */
    @Override
    public void doOnCompleted() {

    }

    @Override
    public void doOnSubscribe(Disposable d) {

    }

    protected abstract void onError(String msg);

    protected abstract void onSuccess(T t);
}

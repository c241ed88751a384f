/*
 * Adapts RxJava Observer events to ISubscriber callbacks and turns every failure into a plain
 * message string.
 */
package com.obvetor.hcyl.common.retrofit.callback;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.hcyl.common.retrofit.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T>, ISubscriber<T>{

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The raw throwable is printed and logged first. ApiException.handleException then turns
        // it into a message, and only that string reaches doOnError.
        e.printStackTrace();
        FLog.e(e.getMessage());
        String error = ApiException.handleException(e).getMessage();
        setError(error);
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }

    private void setError(String error) {
        doOnError(error);
    }
}

/*
 * Callbacks that BaseObserver forwards to, with errors already reduced to strings.
 */
package com.obvetor.hcyl.common.retrofit.callback;

import io.reactivex.disposables.Disposable;

public interface ISubscriber<T> {
	void doOnSubscribe(Disposable d);
	void doOnNext(T t);
	void doOnError(String error);
	void doOnCompleted();
}

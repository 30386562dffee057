/*
 * Base RxJava Subscriber that hands each item to _onNext and, on error, prints the stack trace
 * before calling _onError without the throwable; completion is ignored.
 */
package com.solnodor.bgms_phone.rx;

import rx.Subscriber;

/**
 * Describe : 自定义Subscriber，统一处理发生Error的情况
 */

public abstract class RxSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        _onError();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError();
}

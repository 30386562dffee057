/*
 * Gives every request the same threading: subscription work runs on the io scheduler and results
 * arrive on the Android main thread.
 */
package com.solnodor.bgms_phone.rx;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe : 统一订阅：io线程请求，主线程回调
 */
public class RxManager {

    private static class SingletonHolder {
        private static final RxManager INSTANCE = new RxManager();
    }

    public static RxManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The returned Subscription lets callers unsubscribe, for example when a screen is destroyed.
     * observeOn keeps subscriber callbacks on the main thread wherever the source emits.
     */
    public <T> Subscription doSubscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

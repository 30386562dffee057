/*
 * Reads the skill list from SkillConfig on an IO scheduler thread, then delivers it to the
 * callback on the Android main thread.
 */
package com.solnodor.bgms_phone.model.provider;

import com.solnodor.bgms_phone.constant.SkillConfig;
import com.solnodor.bgms_phone.model.bean.SkillData;
import com.solnodor.bgms_phone.model.callback.GetSkillCallback;
import com.solnodor.bgms_phone.rx.RxSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SkillProvider {

    public static void getSkills(final GetSkillCallback callback) {

        // unsafeCreate skips RxJava's safe-subscriber wrapping, and this source emits a single
        // list without calling onCompleted afterward.
        Observable.unsafeCreate(new Observable.OnSubscribe<List<SkillData>>() {
            @Override
            public void call(Subscriber<? super List<SkillData>> subscriber) {
                // SkillConfig.getSkills runs on the IO thread, so any work it does stays off the
                // UI thread.
                subscriber.onNext(SkillConfig.getSkills());
            }
        })
                .subscribeOn(Schedulers.io())                    // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())       // 指定 Subscriber 的回调发生在主线程
                .subscribe(new RxSubscriber<List<SkillData>>() {
                    @Override
                    protected void _onNext(List<SkillData> skillDataList) {
                        // Runs on the main thread, so the callback may update views directly.
                        callback.onNext(skillDataList);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();
                    }
                });
    }
}

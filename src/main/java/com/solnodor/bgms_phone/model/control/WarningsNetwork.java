/*
 * Fetches alarm notifications for a token from WarningsService. It passes the WarningsResponse, or
 * a failure with no cause, to a WarningsCallback.
 */
package com.solnodor.bgms_phone.model.control;

import com.solnodor.bgms_phone.model.callback.WarningsCallback;
import com.solnodor.bgms_phone.model.response.WarningsResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.WarningsService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

/**
 * <pre>
 *     desc    : 关于警告相关的接口
 * </pre>
 */
public class WarningsNetwork {


    /**
     * 获取报警通知
     *
     * @param token token值
     */
    public void getWarnings(String token, final WarningsCallback callback) {
        // The request is built fresh from ApiService on each call and handed to RxManager with the
        // subscriber. The token is the only input sent.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(WarningsService.class).getWarnings(token), new RxSubscriber<WarningsResponse>() {
            @Override
            protected void _onNext(WarningsResponse warningsResponse) {
                callback.onNext(warningsResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });
    }

}

/*
 * Requests the play status for a token from PlayControlService. It passes the PlayStatusResponse,
 * or an error with no cause, to a PlayStatusCallback.
 */
package com.solnodor.bgms_phone.model.control;

import com.solnodor.bgms_phone.model.callback.PlayStatusCallback;
import com.solnodor.bgms_phone.model.response.PlayStatusResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.PlayControlService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

/**
 * <pre>
 *     desc    : 播放节目控制
 * </pre>
 */
public class PlayControlNetwork {


    /**
     * 获取设备对应的播放状态
     * @param token token
     *
     */
    public void getDevicePlayStatus(String token, final PlayStatusCallback callback) {

        // The service proxy comes from ApiService.initService on every call, and the subscription
        // is left to RxManager. This class keeps no reference to either.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(PlayControlService.class).getPlayStatus(token), new RxSubscriber<PlayStatusResponse>() {
            @Override
            protected void _onNext(PlayStatusResponse playStatusResponse) {
                callback.onNext(playStatusResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });

    }




}

/*
 * Sends an on-demand audio request to DemandService through RxManager and passes the outcome to a
 * CommonCallback. A CommonResponse goes to onNext, and any failure goes to onError with no cause
 * attached.
 */
package com.solnodor.bgms_phone.model.control;

import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.DemandService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

/**
 * <pre>
 *     desc    : 点播相关接口
 * </pre>
 */
public class DemandNetwork {


    public void audio(String deviceUuid, String albumId, String trackId, String albumName, String trackName, final CommonCallback callback) {

        // The five identifiers go to DemandService.audio unchanged and in this order. The service
        // proxy is fetched again from ApiService on every call.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(DemandService.class).audio(deviceUuid, albumId, trackId, albumName, trackName), new RxSubscriber<CommonResponse>() {
            @Override
            protected void _onNext(CommonResponse commonResponse) {
                callback.onNext(commonResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });

    }


}

/*
 * Wraps three token-keyed device requests to DeviceService: online status, upgrade and leaving a
 * family. Each request is handed to RxManager with an RxSubscriber that passes the reply to the
 * matching callback. The class holds no state, so the methods can be called in any order. A
 * failure reaches the callback as onError with no cause attached.
 */
package com.solnodor.bgms_phone.model.control;

import com.solnodor.bgms_phone.model.callback.DeviceExitCallback;
import com.solnodor.bgms_phone.model.callback.DeviceOnlineCallback;
import com.solnodor.bgms_phone.model.callback.DeviceUpdateCallback;
import com.solnodor.bgms_phone.model.response.DeviceExitResponse;
import com.solnodor.bgms_phone.model.response.DeviceOnlineResponse;
import com.solnodor.bgms_phone.model.response.GetMembersResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.DeviceService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

/**
 * <pre>
 *     desc    : 关于设备请求
 * </pre>
 */
public class DeviceNetwork {

    /**
     * 设备在线状态
     *
     * @param token token值
     */
    public void getDeviceOnline(String token, final DeviceOnlineCallback callback) {
        // The anonymous subscriber captures the callback, so the callback must be non-null when
        // the reply or error arrives, not only at call time.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(DeviceService.class).getDeviceOnline(token), new RxSubscriber<DeviceOnlineResponse>() {

            @Override
            protected void _onNext(DeviceOnlineResponse deviceOnlineResponse) {
                callback.onNext(deviceOnlineResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });

    }

    /**
     * 设备升级
     *
     * @param token token值
     */
    public void getDeviceUpdate(String token, final DeviceUpdateCallback callback) {
        // The upgrade reply is typed GetMembersResponse and is handed as such to
        // DeviceUpdateCallback.onNext.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(DeviceService.class).getDeviceUpdate(token), new RxSubscriber<GetMembersResponse>() {

            @Override
            protected void _onNext(GetMembersResponse getMembersResponse) {
                callback.onNext(getMembersResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });
    }

    /**
     * 退出某家庭
     *
     * @param token token值
     */
    public void getDeviceEixt(String token, final DeviceExitCallback callback) {
        // Leaving uses the same token-only request shape as the other two calls, and the
        // DeviceExitResponse is passed through unchanged.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(DeviceService.class).getDeviceExit(token), new RxSubscriber<DeviceExitResponse>() {
            @Override
            protected void _onNext(DeviceExitResponse deviceExitResponse) {
                callback.onNext(deviceExitResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });
    }

}

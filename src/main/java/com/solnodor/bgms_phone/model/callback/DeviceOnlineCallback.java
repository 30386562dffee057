/*
 * Reports a device-online result as a DeviceOnlineResponse in onNext, and failures through
 * onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.DeviceOnlineResponse;

/**
 * 功能描述：设备在线的回调函数
 */
public interface DeviceOnlineCallback extends Callback {
    void onNext(DeviceOnlineResponse deviceOnlineResponse);

}

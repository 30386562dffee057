/*
 * Reports a device-offline result as a DeviceExitResponse in onNext, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.DeviceExitResponse;

/**
 * 功能描述：设备离线的回调函数
 */
public interface DeviceExitCallback extends Callback {
    void onNext(DeviceExitResponse deviceExitResponse);

}

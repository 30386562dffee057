/*
 * Reports smart home device changes with a SmarthomeDeviceListResponse, the same type the list
 * callback receives.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.SmarthomeDeviceListResponse;

/**
 * 功能描述：智能家居设备变更的回调函数
 */
public interface SmarthomeDeviceChangeCallback extends Callback {
    void onNext(SmarthomeDeviceListResponse smarthomeDeviceListResponse);
}

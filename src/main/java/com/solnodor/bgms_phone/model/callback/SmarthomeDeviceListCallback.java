/*
 * Delivers the fetched smart home device list as a SmarthomeDeviceListResponse, and failures
 * through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.SmarthomeDeviceListResponse;

/**
 * 功能描述：获取智能家居设备列表的回调函数
 */
public interface SmarthomeDeviceListCallback extends Callback {

    void onNext(SmarthomeDeviceListResponse smarthomeDeviceListResponse);
}

/*
 * Reports a device update with a GetMembersResponse, the same type that GetMembersCallback
 * receives.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.GetMembersResponse;

/**
 * 功能描述：设备更新的回调函数
 */
public interface DeviceUpdateCallback extends Callback {
    void onNext(GetMembersResponse getMembersResponse);

}

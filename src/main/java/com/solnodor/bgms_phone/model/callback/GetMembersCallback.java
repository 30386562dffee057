/*
 * Delivers the members fetched for a device as a GetMembersResponse, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.GetMembersResponse;

/**
 * 功能描述：获取设备的成员的回调函数
 */
public interface GetMembersCallback extends Callback {
    void onNext(GetMembersResponse getMembersResponse);
}

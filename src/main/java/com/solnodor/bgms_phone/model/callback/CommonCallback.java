/*
 * Delivers a general CommonResponse through onNext; failures arrive through the inherited onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.CommonResponse;

/**
 * 功能描述：通用回调函数
 */
public interface CommonCallback extends Callback {
    void onNext(CommonResponse commonResponse);
}

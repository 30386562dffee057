/*
 * Delivers a registration result as a RegisterResponse in onNext, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.RegisterResponse;

/**
 * 功能描述：注册回调函数
 */
public interface RegisterCallback extends Callback{
    void onNext(RegisterResponse registerResponse);

}

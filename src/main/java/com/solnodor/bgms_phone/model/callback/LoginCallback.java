/*
 * Delivers a login result as a LoginResponse in onNext, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.LoginResponse;

/**
 * 功能描述：登录回调函数
 */
public interface LoginCallback extends Callback {

    void onNext(LoginResponse loginResponse);
}

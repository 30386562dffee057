/*
 * Delivers the result of a verification-code request as a VerifyResponse, and failures through
 * onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.VerifyResponse;

/**
 * 功能描述：获取验证码回调函数
 */
public interface VerifyCallback extends Callback  {
    void onNext(VerifyResponse verifyResponse);

}

/*
 * Delivers the fault list as a WarningsResponse in onNext, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.WarningsResponse;

/**
 * 功能描述：故障列表的回调函数
 */
public interface WarningsCallback extends Callback  {
    void onNext(WarningsResponse warningsResponse);
}

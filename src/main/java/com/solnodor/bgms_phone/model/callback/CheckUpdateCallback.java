/*
 * Receives an update-check result through onNext, or a failure through the inherited onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.CheckUpdateResponse;

/**
 * 功能描述：检查更新回调函数
 */
public interface CheckUpdateCallback extends Callback {
    void onNext(CheckUpdateResponse checkUpdateResponse);
}

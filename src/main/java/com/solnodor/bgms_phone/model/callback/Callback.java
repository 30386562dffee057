/*
 * Base interface; onError reports a failed request without any result data.
 */
package com.solnodor.bgms_phone.model.callback;

/**
 * 功能描述：model层的顶级接口
 */
public interface Callback {
    void onError();
}

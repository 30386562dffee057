/*
 * Delivers the current playback state as a PlayStatusResponse, and failures through the inherited
 * onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.PlayStatusResponse;

/**
 * 功能描述：播放状态的回调函数
 */
public interface PlayStatusCallback extends Callback {
    void onNext(PlayStatusResponse playStatusResponse);
}

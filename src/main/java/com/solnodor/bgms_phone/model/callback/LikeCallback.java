/*
 * Delivers the result of liking or unliking as a LikeResponse, and errors through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.LikeResponse;

/**
 * 功能描述：喜欢或取消喜欢的回调函数
 */
public interface LikeCallback extends Callback {
    void onNext(LikeResponse likeResponse);
}

/*
 * Delivers a recommendation result as a GetRecommendResponse in onNext, and errors through
 * onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.GetRecommendResponse;

/**
 * 功能描述：获取推荐的回调函数
 */
public interface GetRecommendCallback extends Callback{
    void onNext(GetRecommendResponse getRecommendResponse);

}

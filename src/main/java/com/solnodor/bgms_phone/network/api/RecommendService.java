/*
 * Declares a POST call with no parameters that fetches home recommendation data as a
 * GetRecommendResponse.
 */
package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.GetRecommendResponse;

import retrofit2.http.POST;

import rx.Observable;

/**
 * 首页Recommend
 */
public interface RecommendService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * Because there are no parameters, the request carries neither a query string nor form fields.
     */
    @POST(Api.USER_GET_RECOMMEND)
    Observable<GetRecommendResponse> getRecommend();
}

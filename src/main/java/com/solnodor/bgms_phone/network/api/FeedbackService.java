package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.CommonResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户反馈相关的api
 */
public interface FeedbackService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 用户反馈
     * @param accountUuid 当前账号UUID
     * @param contact 联系方式
     * @param content 反馈内容
     * @return CommonResponse
     */
    @POST(Api.USER_FEEDBACK)
    Observable<CommonResponse> feedback(@Query("accountUuid") String accountUuid,
                                        @Query("contact") String contact,
                                        @Query("content") String content);

}

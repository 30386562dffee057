package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.VerifyResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 验证码相关的api
 */
public interface VerifyService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 获取注册所需验证码
     *
     * @param phoneNumber 手机号
     * @return VerifyResponse
     */
    @POST(Api.VERIFY_CODE_REGISTER)
    Observable<VerifyResponse> sendRegisterVerifyCode(@Query("phoneNumber") String phoneNumber);

    /**
     * 获取重置密码所需验证码
     *
     * @param phoneNumber 手机号
     * @return VerifyResponse
     */
    @POST(Api.VERIFY_CODE_FIND_PASSWORD)
    Observable<VerifyResponse> sendFindPasswordVerifyCode(@Query("phoneNumber") String phoneNumber);
}

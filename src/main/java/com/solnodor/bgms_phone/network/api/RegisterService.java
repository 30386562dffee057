package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.RegisterResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 注册及账号相关的api
 */
public interface RegisterService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 注册接口
     *
     * @param name 手机号
     * @param password 密码
     * @param code 验证码
     * @return RegisterResponse
     */
    @POST(Api.USER_REGISTER)
    @FormUrlEncoded
    Observable<RegisterResponse> register(@Query("name") String name,
                                          @Field("password") String password,
                                          @Field("code") String code);

    /**
     * 检查账号是否已存在
     *
     * @param name 手机号
     * @return CommonResponse
     */
    @POST(Api.USER_EXISTED)
    Observable<CommonResponse> hasExist(@Query("name") String name);

    /**
     * 重置密码
     *
     * @param name 手机号
     * @param password 密码
     * @param code 验证码
     * @return CommonResponse
     */
    @POST(Api.USER_UPDATE)
    @FormUrlEncoded
    Observable<CommonResponse> update(@Query("name") String name,
                                          @Field("password") String password,
                                          @Field("code") String code);
}

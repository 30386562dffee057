package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.LoginResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 登录相关的Service
 */

public interface LoginService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 登录接口
     * @return LoginResponse
     */
    @POST(Api.USER_LOGIN)
    @FormUrlEncoded
    Observable<LoginResponse> login(@Query("name") String name,
                                    @Field("password") String password,
                                    @Query("phoneUDID") String phoneUDID,
                                    @Query("phoneModel") String phoneModel);

}

package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.CheckUpdateResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * App升级相关的api
 */
public interface UpdateService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 刷新App更新信息
     * @param appVersion 当前app版本信息
     * @return CheckUpdateResponse
     */
    @POST(Api.USER_UPDATE_CHECK)
    Observable<CheckUpdateResponse> check(@Query("appVersion") String appVersion);

}

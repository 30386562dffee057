package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.WarningsResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 警告相关的api
 */
public interface WarningsService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 获取警告信息
     * @param accountUuid 当前账号uuid
     * @return WarningsResponse
     */
    @POST(Api.USER_GET_WARNINGS)
    Observable<WarningsResponse> getWarnings(@Query("accountUuid") String accountUuid);

}

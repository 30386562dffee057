package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.QueryResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 仅提供轮询
 * 服务轮询接口
 */
public interface QueryService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 轮询请求
     *
     * @param accountUuid 当前账号UUID
     * @param phoneUDID   当前账号phoneUUID
     * @return QueryResponse
     */
    @POST(Api.USER_QUERY)// Method为POST，后面必须加Url路径
    Observable<QueryResponse> query(@Query("accountUuid") String accountUuid,
                                    @Query("phoneUDID") String phoneUDID);
}

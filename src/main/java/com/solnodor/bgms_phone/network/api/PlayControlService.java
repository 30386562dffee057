package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.PlayStatusResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 播放状态接口
 */
public interface PlayControlService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 获取播放状态
     * @param accountUuid 当前账号UUID
     * @return PlayStatusResponse
     */
    @POST(Api.USER_PLAY_GET_PLAY_STATUS)
    Observable<PlayStatusResponse> getPlayStatus(@Query("accountUuid") String accountUuid);
}

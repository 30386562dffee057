/*
 * Declares one POST to the audio-demand endpoint, whose result is delivered as an rx Observable of
 * CommonResponse.
 */
package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.CommonResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The UUID list, album and voice go in the URL query, while the two display names go in the
 * form-encoded body.
 */
public interface DemandService {
    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * @param deviceUuidList 绑定设备Uuid
     * @param album 专辑
     * @param voice 声音
     */
    @POST(Api.USER_DEMAND_AUDIO)
    @FormUrlEncoded
    Observable<CommonResponse> audio(@Query("deviceUuidList") String deviceUuidList,
                                     @Query("album") String album,
                                     @Query("voice") String voice,
                                     @Field("albumName") String albumName,
                                     @Field("voiceName") String voiceName);
}

/*
 * Declares the smart-home calls: switching a device, listing and activating modes, listing devices
 * along with their changes, deletions and switch states, and deleting or upserting a device inside
 * a mode. Identifiers travel as URL query parameters. Only the control value of the two control
 * calls goes in a form-encoded body, which is why just those two carry @FormUrlEncoded. Every call
 * returns an rx Observable, so nothing is sent until it is subscribed.
 */
package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.SmarthomeDeviceListResponse;
import com.solnodor.bgms_phone.model.response.SmarthomeGenreModeResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 智能家居相关的api
 */
public interface SmarthomeService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 智能家居--开关
     * @param accountUuid 当前账号UUID
     * @param deviceUuid 设备UUID
     * @param control 设备动作
     * @return CommonResponse
     */
    @POST(Api.USER_CONTROL_SMARTHOME)
    @FormUrlEncoded
    Observable<CommonResponse> controlSmarthome(@Query("accountUuid") String accountUuid,
                                                @Query("deviceUuid") String deviceUuid,
                                                @Field("control") String control);

    /**
    * 智能家居--模式列表获取
     * @param groupUuid 当前群组Uuid
     * @return SmarthomeGenreModeResponse
     */
    @POST(Api.USER_GET_SMARTHOME_GENRE_LIST)
    Observable<SmarthomeGenreModeResponse> getSmarthomeGenreList(@Query("groupUuid") String groupUuid);

    /**
     * 智能家居--开启模式
     * @param accountUuid 当前账号UUID
     * @param control 模式动作
     * @return CommonResponse
     */
    @POST(Api.USER_OPEN_GENRE_MODE)
    @FormUrlEncoded
    Observable<CommonResponse> openSmarthomeGenreMode(@Query("accountUuid") String accountUuid,
                                                      @Field("control") String control);

    /**
     * 智能家居--家居设备列表
     * @param groupUuid 当前群组Uuid
     * @return SmarthomeDeviceListResponse
     */
    @POST(Api.USER_GET_SMARTHOME_DEVICE_LIST)
    Observable<SmarthomeDeviceListResponse> getSmarthomeDeviceList(@Query("groupUuid") String groupUuid);


    /**
     * 智能家居--家居设备变更列表
     * @return SmarthomeDeviceListResponse
     */
    @POST(Api.USER_GET_SMARTHOME_DEVICE_CHANGE_LIST)
    Observable<SmarthomeDeviceListResponse> getSmarthomeDeviceChangeList(@Query("accountUuid") String accountUuid);

    /**
     * Takes the same accountUuid-only query as the change list and is parsed into the same
     * SmarthomeDeviceListResponse, so callers tell deletions from changes by the method they
     * called, not by the response type.
     */
    @POST(Api.USER_GET_SMARTHOME_DEVICE_DELETE_LIST)
    Observable<SmarthomeDeviceListResponse> getSmarthomeDeviceDeleteList(@Query("accountUuid") String accountUuid);


    /**
     * All four values are query parameters. groupPatternId is an int, so Retrofit sends its
     * decimal text, and addrId travels under the lowercase key addrid, which must match the
     * server's name exactly.
     */
    @POST(Api.USER_DELETE_GENRE_MODE_DEVICE)
    Observable<CommonResponse> deleteSmarthomeGenreModeDevice(@Query("deviceUuid") String deviceUuid,
                                                              @Query("groupPatternId") int groupPatternId,
                                                              @Query("addrid") String addrId,
                                                              @Query("switchNumber") String switchNumber);

    /**
     * Identifies the switch by the same deviceUuid, addrid and switchNumber keys as the delete
     * call and adds patternName, alias and control. Here control goes in the query string, not in
     * a form body as in controlSmarthome.
     */
    @POST(Api.USER_INSERT_OR_UPDATE_GENRE_MODE_DEVICE)
    Observable<CommonResponse> insertOrUpdateSmarthomeGenreModeDevice(@Query("patternName") String patternName,
                                                                      @Query("groupPatternId") int groupPatternId,
                                                                      @Query("deviceUuid") String deviceUuid,
                                                                      @Query("addrid") String addrId,
                                                                      @Query("switchNumber") String switchNumber,
                                                                      @Query("alias") String alias,
                                                                      @Query("control") String control);

    /**
     * Fetches switch states for the account and reuses SmarthomeDeviceListResponse, the same type
     * as the device list calls.
     */
    @POST(Api.USER_GET_SMARTHOME_SWITCH_STATE)
    Observable<SmarthomeDeviceListResponse> getSmarthomeSwtichState(@Query("accountUuid") String accountUuid);

}

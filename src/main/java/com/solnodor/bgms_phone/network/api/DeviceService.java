/*
 * Declares three POST calls that each send only accountUuid as a query parameter and fetch device
 * updates, deletions or online status as rx Observables.
 */
package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.DeviceExitResponse;
import com.solnodor.bgms_phone.model.response.DeviceOnlineResponse;
import com.solnodor.bgms_phone.model.response.GetMembersResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 设备更新相关的api
 */
public interface DeviceService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 更新设备
     * @param accountUuid 当前账号UUID
     * @return GetMembersResponse
     */
    @POST(Api.USER_GET_DEVICE_UPDATE)
    Observable<GetMembersResponse> getDeviceUpdate(@Query("accountUuid") String accountUuid);


    /**
     * Takes the same parameter as getDeviceUpdate but parses the reply into DeviceExitResponse.
     */
    @POST(Api.USER_GET_DEVICE_EXIT)
    Observable<DeviceExitResponse> getDeviceExit(@Query("accountUuid") String accountUuid);

    /**
     * Reads members' online status into a DeviceOnlineResponse.
     */
    @POST(Api.USER_GET_DEVICE_ONLINE)
    Observable<DeviceOnlineResponse> getDeviceOnline(@Query("accountUuid") String accountUuid);
}

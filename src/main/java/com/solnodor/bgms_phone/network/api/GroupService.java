package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.GetMembersResponse;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 群组相关的api
 */
public interface GroupService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 退出群聊
     * @param accountUuid 当前账号UUID
     * @param groupUuid 群组uuid
     * @return CommonResponse
     */
    @POST(Api.USER_EXIT_GROUP)
    Observable<CommonResponse> exit(@Query("accountUuid") String accountUuid,
                                       @Query("groupUuid") String groupUuid);

    /**
     * 加入群聊
     * @param accountUuid 当前账号UUID
     * @param groupUuid 群组uuid
     * @return GroupJoinResponse
     */
    @POST(Api.USER_JOIN_GROUP)
    Observable<GroupJoinResponse> join(@Query("accountUuid") String accountUuid,
                                       @Query("groupUuid") String groupUuid);

    /**
     * 获得群聊成员列表
     * @param groupUuid 群组uuid
     * @return GetMembersResponse
     */
    @POST(Api.USER_GET_GROUP_MEMBERS)
    Observable<GetMembersResponse> getMembers(@Query("groupUuid") String groupUuid);

    /**
     * 修改群聊昵称
     * @param accountUuid 关联UUID
     * @param groupUuid 群组uuid
     * @param nickname 昵称
     * @return CommonResponse
     */
    @POST(Api.USER_UPDATE_NICKNAME)
    Observable<CommonResponse> updateNickname(@Query("relevanceUuid") String accountUuid,
                                              @Query("groupUuid") String groupUuid,
                                              @Query("nickname") String nickname);
}

package com.solnodor.bgms_phone.network.api;

import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.LikeResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 收藏相关的api
 */
public interface LikeService {

    //BaseURL
    String BASE_URL = Api.BASE_URL;

    /**
     * 获取赞
     * @param accountUuid 当前账号UUID
     * @return LikeResponse
     */
    @POST(Api.USER_LIKE_GET)
    Observable<LikeResponse> getLike(@Query("accountUuid") String accountUuid);

    /**
     * 添加赞
     * @param accountUuid 当前账号UUID
     * @param contentType 分类
     * @param contentName 名称
     * @return CommonResponse
     */
    @POST(Api.USER_LIKE_ADD)
    @FormUrlEncoded
    Observable<CommonResponse> addLike(@Query("accountUuid") String accountUuid,
                                  @Field("contentType") String contentType,
                                  @Field("programName") String contentName,
                                       @Query("resourceId") String resourceId,
                                       @Field("album") String album,
                                       @Query("albumId") String albumId,
                                       @Field("artist") String artist,
                                       @Field("source") String source);

    /**
     * 取消赞
     * @param accountUuid 当前账号UUID
     * @param collectId 赞Id
     * @return CommonResponse
     */
    @POST(Api.USER_LIKE_REMOVE)
    Observable<CommonResponse> removeLike(@Query("accountUuid") String accountUuid,
                                          @Query("id") int collectId);

}

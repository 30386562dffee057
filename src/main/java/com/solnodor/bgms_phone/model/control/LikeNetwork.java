/*
 * Adds, removes and lists the user's liked programs through LikeService. Each request goes to
 * RxManager with an RxSubscriber that forwards the reply, or a bare error, to the caller's
 * callback. Add and remove report a CommonResponse to a CommonCallback, while the listing returns
 * a LikeResponse to a LikeCallback. No state is kept between calls.
 */
package com.solnodor.bgms_phone.model.control;

import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.callback.LikeCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.LikeResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.LikeService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

/**
 * <pre>
 *     desc    : 设置节目喜好设置
 * </pre>
 */
public class LikeNetwork {



    /**
     * 添加喜欢
     * @param token token
     */
    public void addLike(String token, LikeProgram like, final CommonCallback callback) {

        // The LikeProgram is unpacked into seven fields read at call time, in this order: content
        // type, program name, resource id, album, album id, artist, source. If like is null, this
        // line throws before any request is made.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(LikeService.class).addLike(token, like.getContentType(),
                like.getProgramName(), like.getResourceId(), like.getAlbum(),like.getAlbumId(),like.getArtist(),like.getSource()), new RxSubscriber<CommonResponse>() {
            @Override
            protected void _onNext(CommonResponse commonResponse) {
                callback.onNext(commonResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });
    }


    /**
     * Removal is keyed only by collectId, the record id from LikeProgram.getId(), not by the
     * resourceId that addLike sends.
     */
    public void removeLike(String token, int collectId, final CommonCallback callback) {
        // collectId is a primitive int, so a missing id cannot be passed as null.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(LikeService.class).removeLike(token,collectId), new RxSubscriber<CommonResponse>() {

            @Override
            protected void _onNext(CommonResponse commonResponse) {
                callback.onNext(commonResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });

    }


    /**
     * 获取喜好
     *
     * @param token token值
     */
    public void getLike(String token, final LikeCallback callback) {

        // The token alone selects whose likes are returned.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(LikeService.class).getLike(token), new RxSubscriber<LikeResponse>() {
            @Override
            protected void _onNext(LikeResponse likeResponse) {
                callback.onNext(likeResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });

    }


}

/*
 * Delivers Ximalaya albums as a list of SDK Album objects, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * 功能描述：获取Album的相关回调函数
 */
public interface XmlyGetAlbumsCallback extends Callback{
    void onNext(List<Album> albumList);
}

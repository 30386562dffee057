/*
 * Delivers a single Ximalaya album id as a plain String.
 */
package com.solnodor.bgms_phone.model.callback;

/**
 * 功能描述：喜马拉雅获取专辑ID的回调函数
 */
public interface XmlyGetAlbumIdCallback extends Callback{
    void onNext(String albumId);
}

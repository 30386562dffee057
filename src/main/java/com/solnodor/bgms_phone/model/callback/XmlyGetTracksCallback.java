/*
 * Delivers Ximalaya tracks as a list of SDK Track objects, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * 功能描述：获取Track的相关回调函数
 */
public interface XmlyGetTracksCallback extends Callback{
    void onNext(List<Track> trackList);
}

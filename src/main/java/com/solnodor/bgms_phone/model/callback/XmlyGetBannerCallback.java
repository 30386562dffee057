/*
 * Delivers Ximalaya banners as a list of SDK BannerV2 objects, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;

import java.util.List;

/**
 * 功能描述：获取Banner的相关回调函数
 */
public interface XmlyGetBannerCallback extends Callback{

    void onNext(List<BannerV2> bannerList);
}

/*
 * Callback delivering BannerV2 banner lists, plus an error callback with no data.
 */
package com.solnodor.bgms_phone.ui.views;

import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;

import java.util.List;

public interface IXmlyGetBannerView extends IBaseView {
    void onXmlyGetBanners(List<BannerV2> banners);
    void onError();
}

// Stand-in for the content-platform SDK class BannerV2List (the banners of a category).
package com.ximalaya.ting.android.opensdk.model.banner;

import java.util.ArrayList;
import java.util.List;

public class BannerV2List {
    private List<BannerV2> bannerV2s = new ArrayList<>();

    public BannerV2List(List<BannerV2> bannerV2s) {
        this.bannerV2s = bannerV2s;
    }

    public List<BannerV2> getBannerV2s() {
        return bannerV2s;
    }
}

/*
 * Loads the banner list from the Model's operation layer and passes it to the banner view
 * unchanged, logging the failure and calling the view's generic onError when the request fails.
 */
package com.solnodor.bgms_phone.presenter.demand;

import com.solnodor.bgms_phone.model.callback.XmlyGetBannerCallback;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IXmlyGetBannerView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;

import java.util.List;

public class XmlyGetBannersPresenter extends BasePresenter<IXmlyGetBannerView> {
    private static final String TAG="XmlyGetBannersPresenter";

    public XmlyGetBannersPresenter(IXmlyGetBannerView view) {
        super(view);
    }

    /**
     * Takes no arguments; each call issues a fresh request and the view receives the whole list in
     * one callback.
     */
    public void getBanners(){
        mModel.xmlyOperation().getBannersV2(new XmlyGetBannerCallback() {
            @Override
            public void onNext(List<BannerV2> list) {
                mView.onXmlyGetBanners(list);
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"getBanners onError");
                mView.onError();
            }
        });
    }
}

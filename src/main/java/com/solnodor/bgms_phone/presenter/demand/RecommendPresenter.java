/*
 * Fetches a recommendation from the Model's operation layer and hands its data to the view only
 * when the response succeeded and that data is enabled.
 */
package com.solnodor.bgms_phone.presenter.demand;

import com.solnodor.bgms_phone.model.callback.GetRecommendCallback;
import com.solnodor.bgms_phone.model.response.GetRecommendResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IRecommendView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class RecommendPresenter extends BasePresenter<IRecommendView> {
    private static final String TAG="RecommendP";

    public RecommendPresenter(IRecommendView view) {
        super(view);
    }

    public void getRecommend(){
        mModel.xmlyOperation().getRecommend(new GetRecommendCallback() {
            @Override
            public void onNext(GetRecommendResponse response) {
                LogUtil.e(TAG,"getRecommend "+new Gson().toJson(response));
                // Both conditions must hold; an unsuccessful or disabled result, like a failed
                // call, produces no view callback at all, so the view keeps whatever it already
                // shows.
                if (response.successful()&&response.getData().isEnable()){
                    mView.onRecommend(response.getData());
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"getRecommend onError");
            }
        });
    }
}

/*
 * Sends an on-demand audio command for one device through the Model's network layer and reports
 * the outcome to the demand view as a success or an error.
 */
package com.solnodor.bgms_phone.presenter.demand;

import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IDemandView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

/**
 *    发送点播指令
 */

public class DemandCtrlPresenter extends BasePresenter<IDemandView> {
    public DemandCtrlPresenter(IDemandView view) {
        super(view);
    }


    /**
     * All five identifiers are passed through unchanged; the view gets onDemandError both when the
     * response is unsuccessful and when the call itself fails, so the two cases look the same to
     * it.
     */
    public void ctriAudio(String deviceUuid,String albumId,String trackId,String albumName,String trackName) {
        mModel.network().ctrlAudio(deviceUuid, albumId, trackId, albumName, trackName, new CommonCallback() {
            @Override
            public void onNext(CommonResponse commonResponse) {
                LogUtil.e("ctriAudio",new Gson().toJson(commonResponse));
                if (commonResponse.successful()) {
                    mView.onDemandSuccess();
                } else {
                    mView.onDemandError();
                }
            }

            @Override
            public void onError() {
                mView.onDemandError();
            }
        });
    }
}

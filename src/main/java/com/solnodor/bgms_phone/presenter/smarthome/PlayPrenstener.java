/*
 * Fetches the current play status for the account. On a successful response, the data is converted
 * by JsonUtil.getPlayStatus and stored through MainApplication.setPlayStatus before being passed
 * to onPlayStatusChanged, so the stored value is already current when the view runs. A failed
 * response or a network error leaves the stored status unchanged and gives the view no call, and
 * no pre-callback is sent before the request.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.model.callback.PlayStatusCallback;
import com.solnodor.bgms_phone.model.response.PlayStatusResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IPlayStatusView;
import com.solnodor.bgms_phone.utils.JsonUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class PlayPrenstener extends BasePresenter<IPlayStatusView> {
    private static final String TAG = PlayPrenstener.class.getSimpleName();

    public PlayPrenstener(IPlayStatusView view) {
        super(view);
    }

    public void getPlayStatus() {

        mModel.network().getPlayStatus(MainApplication.getmAccountUuid(), new PlayStatusCallback() {
            @Override
            public void onNext(PlayStatusResponse playStatusResponse) {
                LogUtil.e(TAG, "getPlayStatus " + new Gson().toJson(playStatusResponse));

                if (playStatusResponse.successful()) {
                    PlayStatus playStatus = JsonUtil.getPlayStatus(playStatusResponse.getData());
                    MainApplication.setPlayStatus(playStatus);
                    mView.onPlayStatusChanged(playStatus);
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG, "getPlayStatus onError");
            }
        });
    }
}

/*
 * checkUpdate sends the given version string. When the response is successful, its data goes to
 * onNewAppVersion; when it is not, onNewAppVersion gets null, so each delivered response produces
 * exactly one view call. A transport error is only logged and the view hears nothing. update
 * forwards a url to the network layer's updateApp.
 */
package com.solnodor.bgms_phone.presenter.main;

import com.solnodor.bgms_phone.model.callback.CheckUpdateCallback;
import com.solnodor.bgms_phone.model.response.CheckUpdateResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.ICheckUpdateView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class UpdatePresenter extends BasePresenter<ICheckUpdateView>{
    private static final String TAG = UpdatePresenter.class.getSimpleName();

    public UpdatePresenter(ICheckUpdateView view) {
        super(view);
    }

    public void checkUpdate(String version) {
        mModel.network().checkAppUpdate(version, new CheckUpdateCallback() {
            @Override
            public void onNext(CheckUpdateResponse response) {
                LogUtil.e(TAG, new Gson().toJson(response));
                if (response.successful()) {
                    mView.onNewAppVersion(response.getData());
                } else {
                    mView.onNewAppVersion(null);
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG, "checkUpdate onError");
            }
        });
    }


    /**
     * Hands the url to the network layer. No callback is passed, so the view gets no result
     * from this call.
     */
    public void update(String url) {
        mModel.network().updateApp(url);
    }
}

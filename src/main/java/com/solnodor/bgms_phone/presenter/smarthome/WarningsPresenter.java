/*
 * Loads warnings for the current account and hands them to the view after JsonUtil.getWarnings
 * converts the response data.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.callback.WarningsCallback;
import com.solnodor.bgms_phone.model.response.WarningsResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IGetWarningsView;
import com.solnodor.bgms_phone.utils.JsonUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class WarningsPresenter extends BasePresenter<IGetWarningsView> {
    /**
     * The tag comes from the class name, whereas the other presenters use fixed strings.
     */
    private static final String TAG = WarningsPresenter.class.getSimpleName();
    public WarningsPresenter(IGetWarningsView view) {
        super(view);
    }

    public void getWarnings() {
        mModel.network().getWarnings(MainApplication.getmAccountUuid(), new WarningsCallback() {
            @Override
            public void onNext(WarningsResponse response) {
                LogUtil.e(TAG, "getWarnings "+ new Gson().toJson(response));
                // An unsuccessful response is logged but never reaches the view, and a failed
                // request is only logged too, so in either case the view gets no callback.
                if (response.successful()){
                    mView.onGetWarnings(JsonUtil.getWarnings(response.getData()));
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG, "getWarnings onError");
            }
        });
    }
}

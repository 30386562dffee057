/*
 * Sends one smart-device control command for the current account and member. It reports the
 * outcome through the common view's callbacks: onCommonPre before the request, then
 * onCommonSuccess or onCommonError.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class SmarthomeControlPresenter extends BasePresenter<ICommonView> {
    private static final String TAG = "SmartControlPre";

    public SmarthomeControlPresenter(ICommonView view) {
        super(view);
    }


    //智能设备控制
    public void controlSmarthome(String command) {
        // Called before the request is issued; the command string is passed on unchanged together
        // with the account and member uuids.
        mView.onCommonPre();
        mModel.network().controlSmarthome(MainApplication.getmAccountUuid(), MainApplication.getCurrentMemberUuid(),
                command, new CommonCallback() {
                    @Override
                    public void onNext(CommonResponse response) {
                        LogUtil.e(TAG, new Gson().toJson(response));
                        // A reply that arrives but is not successful goes to the same
                        // onCommonError as a failed request, so the view cannot tell the two
                        // apart.
                        if (response.successful()) {
                            mView.onCommonSuccess();
                        } else {
                            mView.onCommonError();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.onCommonError();
                    }
                });
    }
}

/*
 * Changes the current member's nickname in the current group: it reads the account uuid and group
 * id from MainApplication, signals the view, sends the update, and reports status 0 as success and
 * any other status or a failed call as an error.
 */
package com.solnodor.bgms_phone.presenter.login;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class SetNickPresenter extends BasePresenter<ICommonView> {
    private static final String TAG="SetNickPresenter";

    public SetNickPresenter(ICommonView view) {
        super(view);
    }

    public void updateNick(String nickName){
        LogUtil.e(TAG,"updateNick "+nickName);
        mView.onCommonPre();
        // getGroupInfo() is dereferenced directly, so a group must already be stored in
        // MainApplication before updateNick is called.
        mModel.network().updateNickName(MainApplication.getmAccountUuid(), MainApplication.getGroupInfo().getId(), nickName, new CommonCallback() {
            @Override
            public void onNext(CommonResponse commonResponse) {
                LogUtil.e(TAG,"updateNickName "+new Gson().toJson(commonResponse));
                if (commonResponse.getStatus() == SUCCESS) {
                    mView.onCommonSuccess();
                } else {
                    mView.onCommonError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"updateNickName onError");
                mView.onCommonError();
            }
        });
    }
}

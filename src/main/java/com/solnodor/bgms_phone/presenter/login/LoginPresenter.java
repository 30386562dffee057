/*
 * Logs in with a username and password through the Model's network layer, signalling the view
 * before the request and then passing it the full response or a login error.
 */
package com.solnodor.bgms_phone.presenter.login;

import com.solnodor.bgms_phone.model.callback.LoginCallback;
import com.solnodor.bgms_phone.model.response.LoginResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.ILoginView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class LoginPresenter extends BasePresenter<ILoginView> {
    private static final String TAG="LoginPresenter";
    public LoginPresenter(ILoginView view) {
        super(view);
    }

    public void login(String username,String password){
        mView.onPreLogin();
        mModel.network().login(username, password, new LoginCallback() {
            @Override
            public void onNext(LoginResponse response) {
                Gson gson=new Gson();
                gson.toJson(response);
                LogUtil.e(TAG,gson.toJson(response));
                // The response is forwarded without a status check, so the view must inspect it to
                // tell an accepted login from a rejected one.
                mView.onLoginCompleted(response);
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"login onError");
                mView.onLoginError();
            }
        });
    }

}

/*
 * Drives account registration and password reset through the Model's network layer. Registration
 * runs as a chain: hasExist checks the username and, on status 0, continues into
 * sendRegisterVerifyCode, whose code is handed to the view; register then submits username,
 * password and code. update resets a password and, on status 1002, falls back to register with the
 * same inputs. Unexpected statuses and failed calls end in onRegisterError, and the methods that
 * check for a null response send that there too.
 */
package com.solnodor.bgms_phone.presenter.login;

import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.callback.RegisterCallback;
import com.solnodor.bgms_phone.model.callback.VerifyCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.RegisterResponse;
import com.solnodor.bgms_phone.model.response.VerifyResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IRegisterView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    private static final String TAG="RegisterPresenter";

    public RegisterPresenter(IRegisterView view) {
        super(view);
    }


    /**
     * onPreRegister is sent once here; the verify-code step that follows does not send it again.
     * Status 0 continues the chain, status 1002 reports onUserExisted, and any other status is an
     * error.
     */
    public void hasExist(final String username){
        mView.onPreRegister();
        mModel.network().hasExist(username, new CommonCallback() {
            @Override
            public void onNext(CommonResponse commonResponse) {
                Gson gson=new Gson();
                gson.toJson(commonResponse);
                LogUtil.e(TAG,gson.toJson(commonResponse));
                if (commonResponse.getStatus()==SUCCESS){
                    // username is declared final so this anonymous callback can read it to request
                    // the code.
                    sendRegisterVerifyCode(username);
                }else if (commonResponse.getStatus()==1002){
                    mView.onUserExisted();
                }else {
                    mView.onRegisterError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"hasExist onError");
                mView.onRegisterError();
            }
        });
    }


    /**
     * Can also be called on its own, and then no onPreRegister is sent. The null check on the
     * response comes before any field is read.
     */
    public void sendRegisterVerifyCode(String username){
        mModel.network().sendRegisterVerifyCode(username, new VerifyCallback() {
            @Override
            public void onNext(VerifyResponse verifyResponse) {
                if (verifyResponse!=null){
                    Gson gson=new Gson();
                    gson.toJson(verifyResponse);
                    // the response carries the verification code, so only the status is logged
                    LogUtil.e(TAG,"status "+verifyResponse.getStatus());
                    if (verifyResponse.getStatus()==SUCCESS){
                        // Only status 0 reads getData(); the code inside it is passed to the view
                        // as it is.
                        mView.onVerifyCodeSend(verifyResponse.getData().getCode());
                    }else {
                        mView.onRegisterError();
                    }
                }else {
                    LogUtil.e(TAG,"sendRegisterVerifyCode--response null");
                    mView.onRegisterError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"sendRegisterVerifyCode onError");
                mView.onRegisterError();
            }
        });
    }

    /**
     * Same flow as sendRegisterVerifyCode against the password-recovery request, with the same
     * success and error callbacks, so the callbacks alone do not show which flow sent the code.
     */
    public void sendFindPasswordVerifyCode(String username){
        mModel.network().sendFindPasswordVerifyCode(username, new VerifyCallback() {
            @Override
            public void onNext(VerifyResponse verifyResponse) {
                if (verifyResponse!=null){
                    Gson gson=new Gson();
                    gson.toJson(verifyResponse);
                    // the response carries the verification code, so only the status is logged
                    LogUtil.e(TAG,"status "+verifyResponse.getStatus());
                    if (verifyResponse.getStatus()==SUCCESS){
                        mView.onVerifyCodeSend(verifyResponse.getData().getCode());
                    }else {
                        mView.onRegisterError();
                    }
                }else {
                    LogUtil.e(TAG,"sendRegisterVerifyCode--response null");
                    mView.onRegisterError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"sendRegisterVerifyCode onError");
                mView.onRegisterError();
            }
        });
    }

    /**
     * On status 0 the view receives the new account uuid from the response data; a null response,
     * any other status or a failed call gives onRegisterError.
     */
    public void register(final String username, final String password, String code){
        mView.onPreRegister();
        mModel.network().register(username, password, code, new RegisterCallback() {
            @Override
            public void onNext(RegisterResponse registerResponse) {
                if (registerResponse!=null){
                    Gson gson=new Gson();
                    gson.toJson(registerResponse);
                    LogUtil.e(TAG,gson.toJson(registerResponse));
                    if (registerResponse.getStatus()==SUCCESS){
                        mView.onRegisterSuccess(registerResponse.getData().getAccountUuid());
                    }else {
                        mView.onRegisterError();
                    }
                }else {
                    LogUtil.e(TAG,"registerResponse null");
                    mView.onRegisterError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"register onError");
                mView.onRegisterError();
            }
        });
    }

    /**
     * All three arguments are final because the 1002 branch passes them on to register.
     */
    public void update(final String username, final String password, final String code){
        mView.onPreRegister();
        mModel.network().update(username, password, code, new CommonCallback() {
            @Override
            public void onNext(CommonResponse commonResponse) {
                if (commonResponse!=null){
                    Gson gson=new Gson();
                    gson.toJson(commonResponse);
                    LogUtil.e(TAG,gson.toJson(commonResponse));
                    if (commonResponse.getStatus()==SUCCESS){
                        mView.onUpdatePasswordSuccess();
                    }else if (commonResponse.getStatus()==1002){
                        // This fallback calls register, which sends onPreRegister a second time
                        // before its own request, so one update can give the view two pre
                        // callbacks.
                        register(username,password,code);
                    } else {
                        mView.onRegisterError();
                    }
                }else {
                    mView.onRegisterError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"update onError");
                mView.onRegisterError();
            }
        });
    }

}

/*
 * Wraps the registration requests: account-existence check, the two verification-code sends,
 * registration and the update that takes a verification code. Each method builds its service proxy
 * through ApiService, subscribes through RxManager and forwards the outcome to a callback. The
 * code sends go through VerifyService; the other calls go through RegisterService. The class keeps
 * no state between calls, so any ordering, such as sending a code before register, is left to the
 * caller.
 */
package com.solnodor.bgms_phone.model.login;

import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.callback.RegisterCallback;
import com.solnodor.bgms_phone.model.callback.VerifyCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.RegisterResponse;
import com.solnodor.bgms_phone.model.response.VerifyResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.RegisterService;
import com.solnodor.bgms_phone.network.api.VerifyService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

public class RegisterNetwork {

    private static final String TAG = "RegisterNetwork";

    /**
     * Only the existence check treats an empty response as a failure; the other methods here
     * forward whatever arrives.
     */
    public void hasExist(String account, final CommonCallback callback) {
        RxManager.getInstance().doSubscribe(
                ApiService.getInstance().initService(RegisterService.class).hasExist(account),
                new RxSubscriber<CommonResponse>() {
                    @Override
                    protected void _onNext(CommonResponse commonResponse) {
                        // A null CommonResponse is routed to onError, so callers never receive
                        // null through onNext from this method.
                        if (commonResponse != null) {
                            callback.onNext(commonResponse);
                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    protected void _onError() {
                        // Transport or subscription errors end up in the same onError as a null
                        // body, so the two cases look the same to the caller.
                        callback.onError();
                    }
                });
    }


    /**
     * Asks VerifyService to send a code for registration; register later expects that code as its
     * verifyCode argument.
     */
    public void sendRegisterVerifyCode(String phone, final VerifyCallback callback) {

        RxManager.getInstance().doSubscribe(
                ApiService.getInstance().initService(VerifyService.class).sendRegisterVerifyCode(phone),
                new RxSubscriber<VerifyResponse>() {
                    @Override
                    protected void _onNext(VerifyResponse verifyResponse) {
                        callback.onNext(verifyResponse);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();
                    }
                });
    }

    /**
     * Uses the same VerifyService and callback type as the registration code, but calls a separate
     * endpoint, so the two codes are requested independently.
     */
    public void sendFindPasswordVerifyCode(String phone, final VerifyCallback callback) {

        RxManager.getInstance().doSubscribe(
                ApiService.getInstance().initService(VerifyService.class).sendFindPasswordVerifyCode(phone),
                new RxSubscriber<VerifyResponse>() {
                    @Override
                    protected void _onNext(VerifyResponse verifyResponse) {
                        callback.onNext(verifyResponse);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();
                    }
                });
    }


    /**
     * Phone, password and verification code are sent as given; this method checks none of them.
     */
    public void register(String phone, String password, String verifyCode, final RegisterCallback callback) {
        RxManager.getInstance().doSubscribe(
                ApiService.getInstance().initService(RegisterService.class).register(phone, password, verifyCode),
                new RxSubscriber<RegisterResponse>() {
                    @Override
                    protected void _onNext(RegisterResponse registerResponse) {
                        callback.onNext(registerResponse);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();
                    }
                });
    }

    /**
     * Takes the same three arguments as register but reports through CommonCallback, so the result
     * carries only the common response fields.
     */
    public void update(String phone, String password, String verifyCode, final CommonCallback callback) {

        RxManager.getInstance().doSubscribe(
                ApiService.getInstance().initService(RegisterService.class).update(phone, password, verifyCode),
                new RxSubscriber<CommonResponse>() {
                    @Override
                    protected void _onNext(CommonResponse commonResponse) {
                        callback.onNext(commonResponse);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();
                    }
                });

    }
}

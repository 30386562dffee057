/*
 * Sends the login request and passes its single response or failure to a LoginCallback. The device
 * serial and model are sent along with the credentials.
 */
package com.solnodor.bgms_phone.model.login;

import com.solnodor.bgms_phone.model.callback.LoginCallback;
import com.solnodor.bgms_phone.model.response.LoginResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.LoginService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;
import com.solnodor.bgms_phone.utils.SystemInfoUtil;

public class LoginNetwork {

    public void login(final String account, String password, final LoginCallback callback) {
        // SystemInfoUtil is read on each call, so every login attempt carries the device's current
        // serial and model next to the account and password.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(LoginService.class).login(account, password, SystemInfoUtil.getSerial(), SystemInfoUtil.getModel()),
                new RxSubscriber<LoginResponse>() {

                    @Override
                    protected void _onNext(LoginResponse loginResponse) {
                        callback.onNext(loginResponse);
                    }

                    @Override
                    protected void _onError() {
                        // The failure reaches the callback with no detail about its cause.
                        callback.onError();
                    }
                });

    }
}

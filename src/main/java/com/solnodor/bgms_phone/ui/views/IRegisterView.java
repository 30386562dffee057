/*
 * Registration callbacks: before start, verify code sent, success with account UUID, existing
 * user, password updated, and error.
 */
package com.solnodor.bgms_phone.ui.views;

public interface IRegisterView extends IBaseView {
    void onPreRegister();
    void onVerifyCodeSend(String data);
    void onRegisterSuccess(String accountUuid);
    void onUserExisted();
    void onUpdatePasswordSuccess();
    void onRegisterError();
}

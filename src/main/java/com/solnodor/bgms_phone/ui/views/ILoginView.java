/*
 * Login callbacks in three stages: before the request, completion with a LoginResponse, or error.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.response.LoginResponse;

public interface ILoginView extends IBaseView{
    void onPreLogin();
    void onLoginCompleted(LoginResponse response);
    void onLoginError();
}

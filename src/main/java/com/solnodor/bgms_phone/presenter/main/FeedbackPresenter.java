/*
 * Sends one feedback entry, the contact and content strings, under the current account uuid and
 * reports through the common view callbacks. onCommonPre runs first. Any response that reaches
 * onNext counts as success because its contents are not inspected, and a network failure calls
 * onCommonError.
 */
package com.solnodor.bgms_phone.presenter.main;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.ICommonView;

public class FeedbackPresenter extends BasePresenter<ICommonView> {

    public FeedbackPresenter(ICommonView view) {
        super(view);
    }


    public void feedback(String contact, String content) {
        mView.onCommonPre();

        mModel.network().feedback(MainApplication.getmAccountUuid(), contact, content, new CommonCallback() {
            @Override
            public void onNext(CommonResponse response) {
                mView.onCommonSuccess();
            }

            @Override
            public void onError() {
                mView.onCommonError();
            }
        });
    }
}

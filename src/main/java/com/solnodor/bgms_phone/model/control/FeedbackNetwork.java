package com.solnodor.bgms_phone.model.control;

import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.FeedbackService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

/**
 * <pre>
 *     desc    : 反馈
 * </pre>
 */
public class FeedbackNetwork {


    /**
     * The contact and content are sent to FeedbackService.feedback unchanged, with no format or
     * length check on this side. The callback must not be null.
     */
    public void feedback(String token, String contact, String content, final CommonCallback callback) {

        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(FeedbackService.class).feedback(token, contact, content), new RxSubscriber<CommonResponse>() {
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

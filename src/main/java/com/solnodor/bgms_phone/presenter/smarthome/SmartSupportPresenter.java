/*
 * Fetches the list of smart devices the platform supports and passes it straight to the view, with
 * no conversion or sorting. It sends no account or group argument, and when the request fails
 * onError does nothing, so the view gets no callback.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.model.bean.SmartHomeSupport;
import com.solnodor.bgms_phone.model.callback.SmarthomeSupportDeviceListCallback;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.ISmartSupportView;

import java.util.List;

public class SmartSupportPresenter extends BasePresenter<ISmartSupportView> {

    public SmartSupportPresenter(ISmartSupportView view) {
        super(view);
    }

    //获取支持的智能设备列表
    public void getSupportDeviceList() {
        mModel.network().getSmarthomeSupportDeviceList(new SmarthomeSupportDeviceListCallback() {
            @Override
            public void onNext(List<SmartHomeSupport> supports) {
                mView.onGetSmartSupportList(supports);
            }

            @Override
            public void onError() {

            }
        });
    }
}

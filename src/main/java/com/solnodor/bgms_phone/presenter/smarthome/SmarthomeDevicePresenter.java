/*
 * Fetches device changes for the current account and hands them to the view as inserted, updated
 * or deleted devices. Insert and update both call getSmarthomeDeviceInsertOrUpdate and differ only
 * in the view method that gets the data and in the log prefix. Delete uses its own request but the
 * same callback and response types. In all three, the response data goes to the view as returned,
 * and onError does nothing.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.callback.SmarthomeDeviceChangeCallback;
import com.solnodor.bgms_phone.model.response.SmarthomeDeviceListResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.ISmartHomeDeviceChangedView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class SmarthomeDevicePresenter extends BasePresenter<ISmartHomeDeviceChangedView> {
    public SmarthomeDevicePresenter(ISmartHomeDeviceChangedView view) {
        super(view);
    }

    //设备插入
    public void getSmarthomeDeviceInsert() {
        // Same request as getSmarthomeDeviceUpdate; which method the caller picks decides which
        // view method receives the result.
        mModel.network().getSmarthomeDeviceInsertOrUpdate(MainApplication.getmAccountUuid(), new SmarthomeDeviceChangeCallback() {
            @Override
            public void onNext(SmarthomeDeviceListResponse response) {
                // Logged with an empty tag, so these entries can be told apart only by the message
                // prefix.
                LogUtil.e("", "getSmarthomeDeviceInsert " + new Gson().toJson(response));
                mView.onDeviceInsert(response.getData());
            }

            @Override
            public void onError() {

            }
        });
    }

    //设备更新
    public void getSmarthomeDeviceUpdate() {
        mModel.network().getSmarthomeDeviceInsertOrUpdate(MainApplication.getmAccountUuid(), new SmarthomeDeviceChangeCallback() {
            @Override
            public void onNext(SmarthomeDeviceListResponse response) {
                LogUtil.e("", "getSmarthomeDeviceUpdate " + new Gson().toJson(response));
                mView.onDeviceUpdate(response.getData());
            }

            @Override
            public void onError() {

            }
        });
    }

    //设备删除
    public void getSmarthomeDeviceDelete() {
        // Only this method uses the delete request, yet its reply arrives in the same
        // SmarthomeDeviceListResponse and is passed on through getData().
        mModel.network().getSmarthomeDeviceDelete(MainApplication.getmAccountUuid(), new SmarthomeDeviceChangeCallback() {
            @Override
            public void onNext(SmarthomeDeviceListResponse response) {
                LogUtil.e("", "getSmarthomeDeviceDelete " + new Gson().toJson(response));
                mView.onDeviceDelete(response.getData());
            }

            @Override
            public void onError() {

            }
        });
    }


}

/*
 * Runs scene (genre) mode actions for the view: executing a mode, removing a linked device from a
 * mode, and adding or changing a device in a mode. Each method follows one pattern: a view "pre"
 * callback first, then a network request whose CommonResponse decides whether the matching success
 * callback runs. Both an unsuccessful reply and a failed request go to the single shared onError.
 * Execution is keyed by the account uuid, deletion by the current member uuid, and insert or
 * update sends neither.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IGenreCtrlView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

public class SmarthomeGenreControlPresenter extends BasePresenter<IGenreCtrlView> {
    private static final String TAG = "GenreControlPre";

    public SmarthomeGenreControlPresenter(IGenreCtrlView view) {
        super(view);
    }


    //执行情景模式流程
    public void openSmarthomeGenreMode(String control) {
        mView.onExecPre();
        mModel.network().openSmarthomeGenreMode(MainApplication.getmAccountUuid(), control, new CommonCallback() {
            @Override
            public void onNext(CommonResponse response) {
                LogUtil.e(TAG, new Gson().toJson(response));
                if (response.successful()) {
                    mView.onExecSuccess();
                } else {
                    // onError is shared by all three operations and takes no argument, so it does
                    // not say which operation failed.
                    mView.onError();
                }
            }

            @Override
            public void onError() {
                mView.onError();
            }
        });
    }

    //删除情景联动中的联动设备
    public void deleteSmarthomeGenreModeDevice(int modeId, String addrid, String switchNumber) {
        mView.onDeletePre();
        // The int modeId and the string addrid and switchNumber are forwarded unchanged, along
        // with the current member uuid rather than the account uuid.
        mModel.network().deleteSmarthomeGenreModeDevice(MainApplication.getCurrentMemberUuid(), modeId, addrid, switchNumber, new CommonCallback() {
            @Override
            public void onNext(CommonResponse response) {
                LogUtil.e(TAG, new Gson().toJson(response));
                if (response.successful()) {
                    mView.onDeleteSuccess();
                } else {
                    mView.onError();
                }
            }

            @Override
            public void onError() {
                mView.onError();
            }
        });
    }

    /**
     * 增加或者修改DEVICE（情景表中）
     */
    public void insertOrUpdateGenreModeDevice(String modeName, int modeId, String deviceUuid, String addrid, String switchNumber, String alias, String control) {
        mView.onInsertOrUpdatePre();
        // The mode is identified by modeName and modeId, and the device by deviceUuid, addrid and
        // switchNumber.
        mModel.network().insertOrUpdateGenreModeDevice(modeName, modeId, deviceUuid, addrid, switchNumber, alias, control, new CommonCallback() {
            @Override
            public void onNext(CommonResponse response) {
                LogUtil.e(TAG, new Gson().toJson(response));
                if (response.successful()) {
                    // One success callback covers both insert and update, so the view is not told
                    // which of the two took place.
                    mView.onInsertOrUpdateSuccess();
                } else {
                    mView.onError();
                }
            }

            @Override
            public void onError() {
                mView.onError();
            }
        });
    }
}

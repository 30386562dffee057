/*
 * Issues smart-home requests to SmarthomeService: device lists, scene-mode lists, device changes,
 * switch states, device control and scene-mode device edits. Most go through RxManager with an
 * RxSubscriber that forwards the reply to a typed callback and a failure to an onError with no
 * cause. The exception is the supported-device list, which is read from SmartHomeConfig instead of
 * the network and scheduled directly with RxJava. Insert-or-update, delete and switch-state all
 * deliver a SmarthomeDeviceListResponse to the same SmarthomeDeviceChangeCallback type, so one
 * callback implementation can serve all three. No fields are kept, so the methods need no call
 * order.
 */
package com.solnodor.bgms_phone.model.control;

import com.solnodor.bgms_phone.constant.SmartHomeConfig;
import com.solnodor.bgms_phone.model.bean.SmartHomeSupport;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeDeviceChangeCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeDeviceListCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeGenreListCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeSupportDeviceListCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.SmarthomeDeviceListResponse;
import com.solnodor.bgms_phone.model.response.SmarthomeGenreModeResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.SmarthomeService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc    : Smarthome的网络请求接口
 * </pre>
 */
public class SmarthomeNetwork {


    /**
     * 获取智能家居的设备列表
     *
     * @param groupId 群组id
     */
    public void getSmarthomeDeviceList(String groupId, final SmarthomeDeviceListCallback callback) {
        // This request and the genre list are keyed by the group id. The switch-state, control and
        // genre-mode calls are keyed by an account or device uuid instead.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).getSmarthomeDeviceList(groupId), new RxSubscriber<SmarthomeDeviceListResponse>() {
            @Override
            protected void _onNext(SmarthomeDeviceListResponse smarthomeDeviceListResponse) {
                // The whole response object is passed on, and any unpacking of the device list is
                // left to the callback.
                callback.onNext(smarthomeDeviceListResponse);
            }

            @Override
            protected void _onError() {
                // Only the fact of failure reaches the callback, since _onError here takes no
                // exception.
                callback.onError();
            }
        });
    }


    /**
     * 获取智能家居的情景模式列表
     *
     * @param groupId 群组id
     */
    public void getSmarthomeGenreList(String groupId, final SmarthomeGenreListCallback callback) {
        // The group id is sent unchanged. The mode list arrives as a
        // SmarthomeGenreModeResponse.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).getSmarthomeGenreList(groupId), new RxSubscriber<SmarthomeGenreModeResponse>() {
            // This has the same shape as the device-list request and differs only in the service
            // method and the response type.
            @Override
            protected void _onNext(SmarthomeGenreModeResponse smarthomeGenreResponse) {
                callback.onNext(smarthomeGenreResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });
    }


    /**
     * 获取智能设备支持列表
     */
    public void getSmarthomeSupportDeviceList( SmarthomeSupportDeviceListCallback callback) {


        // Builds a local Observable instead of calling ApiService. The OnSubscribe emits
        // SmartHomeConfig's supported-device list as a single onNext, which runs on an RxJava io
        // thread and is delivered on the Android main thread by the chained schedulers.
        Observable.unsafeCreate(new Observable.OnSubscribe<List<SmartHomeSupport>>() {
            @Override
            public void call(Subscriber<? super List<SmartHomeSupport>> subscriber) {
                // The list is read when the subscription runs on the io scheduler, not when this
                // method is entered.
                subscriber.onNext(SmartHomeConfig.getSupportDeviceList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<List<SmartHomeSupport>>() {
            // Unlike the other requests in this class, this subscriber is not registered through
            // RxManager.
            @Override
            protected void _onNext(List<SmartHomeSupport> smartHomeSupports) {
                // The list is handed to the callback as received from SmartHomeConfig.
                callback.onNext(smartHomeSupports);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });







    }


    /**
     * 智能家居设备插入或更新
     */
    public void getSmarthomeDeviceInsertOrUpdate(String accountUuid, final SmarthomeDeviceChangeCallback callback) {
        // Sends only the account uuid. The returned SmarthomeDeviceListResponse goes to a
        // SmarthomeDeviceChangeCallback, the same callback type used by delete and switch-state.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).getSmarthomeDeviceChangeList(accountUuid), new RxSubscriber<SmarthomeDeviceListResponse>() {
            // This has the same account-uuid-only request shape as delete and switch-state, so the
            // three differ only in the SmarthomeService method called.
            @Override
            protected void _onNext(SmarthomeDeviceListResponse smarthomeDeviceListResponse) {
                callback.onNext(smarthomeDeviceListResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });
    }


    /**
     * 智能家居设备删除
     */
    public void getSmarthomeDeviceDelete(String accountUuid, final SmarthomeDeviceChangeCallback callback) {
        // Deletion is keyed by accountUuid alone. The reply has the same response type as insert or
        // update.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).getSmarthomeDeviceDeleteList(accountUuid), new RxSubscriber<SmarthomeDeviceListResponse>() {
            @Override
            protected void _onNext(SmarthomeDeviceListResponse smarthomeDeviceDeleteResponse) {
                // The parameter name says delete, but the type is the same list response that the
                // insert path delivers.
                callback.onNext(smarthomeDeviceDeleteResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });

    }


    /**
     * 获取智能家居的所有设备开关状态
     *
     * @param accountUuid 当前账号UUID
     */
    public void getSmarthomeSwitchState(String accountUuid, final SmarthomeDeviceChangeCallback callback) {
        // The switch states come back as a SmarthomeDeviceListResponse, not a dedicated switch
        // type, and are passed to onNext whole.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).getSmarthomeSwtichState(accountUuid), new RxSubscriber<SmarthomeDeviceListResponse>() {
            @Override
            protected void _onNext(SmarthomeDeviceListResponse smarthomeSwitchResponse) {
                callback.onNext(smarthomeSwitchResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });

    }

    /**
     * 智能家居控制
     *
     * @param accountUuid 当前账号UUID
     */
    public void controlSmarthome(String accountUuid, String deviceUuid, String command, final CommonCallback callback) {
        // accountUuid, deviceUuid and command are sent unchanged; this class does not check them.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).controlSmarthome(accountUuid, deviceUuid, command), new RxSubscriber<CommonResponse>() {
            @Override
            protected void _onNext(CommonResponse commonResponse) {
                callback.onNext(commonResponse);
            }

            @Override
            protected void _onError() {
                // A failed control call is reported only as onError, and the command is not
                // retried here.
                callback.onError();
            }
        });

    }


    /**
     * 智能家居情景模式操作
     */
    public void openSmarthomeGenreMode(String accountUuid, String control, final CommonCallback callback) {
        // Only accountUuid and control are sent. Unlike controlSmarthome, this request carries no
        // device uuid.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).openSmarthomeGenreMode(accountUuid, control), new RxSubscriber<CommonResponse>() {
            @Override
            protected void _onNext(CommonResponse commonResponse) {
                callback.onNext(commonResponse);
            }

            @Override
            protected void _onError() {
                // A failed scene-mode operation gives the callback no detail, only the onError
                // call.
                callback.onError();
            }
        });

    }


    /**
     * 智能家居情景模式设备删除
     */
    public void deleteSmarthomeGenreModeDevice(String deviceUuid, int modeId, String addrid, String switchNumber, final CommonCallback callback) {
        // A scene-mode device is identified by four values together: deviceUuid, the int modeId,
        // addrid and switchNumber, forwarded in that order.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).deleteSmarthomeGenreModeDevice(deviceUuid, modeId, addrid, switchNumber), new RxSubscriber<CommonResponse>() {
            @Override
            protected void _onNext(CommonResponse commonResponse) {
                // Success is whatever CommonResponse arrives, and this method does not inspect it
                // before calling onNext.
                callback.onNext(commonResponse);
            }

            @Override
            protected void _onError() {
                callback.onError();
            }
        });

    }


    /**
     * 智能家居情景模式设备插入或更新
     */
    public void insertOrUpdateSmarthomeGenreModeDevice(String modeName, int modeId, String deviceUuid, String addrid, String switchNumber, String alias, String control, final CommonCallback callback) {
        // alias and control are forwarded as opaque strings; this method does not parse or validate
        // them.
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(SmarthomeService.class).insertOrUpdateSmarthomeGenreModeDevice(modeName, modeId, deviceUuid, addrid, switchNumber, alias, control), new RxSubscriber<CommonResponse>() {
            // Seven values go to the service in parameter order. modeName comes first here,
            // whereas delete starts with deviceUuid, so each method's argument order must be kept.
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

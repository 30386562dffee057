/*
 * Supplies the smart-home screen with two sorted lists: houses and scene (genre) modes. Each
 * getter first checks MainApplication.getGroupInfo(). With no group, it builds the list from
 * JsonUtil's defaults and gives it to the view at once. Otherwise it asks the model's network
 * layer for that group's data and gives it to the view from the callback. Both paths sort the
 * converted list in place with a comparator held in a field before calling the view.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.callback.SmarthomeDeviceListCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeGenreListCallback;
import com.solnodor.bgms_phone.model.response.SmarthomeDeviceListResponse;
import com.solnodor.bgms_phone.model.response.SmarthomeGenreModeResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.presenter.smarthome.comparator.GenreComparator;
import com.solnodor.bgms_phone.presenter.smarthome.comparator.HouseComparator;
import com.solnodor.bgms_phone.ui.views.ISmartHomeView;
import com.solnodor.bgms_phone.utils.JsonUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SmartHomePresenter extends BasePresenter<ISmartHomeView> {
    private static final String TAG = "SmartHomeP";

    /**
     * Built once in the constructor and reused by every sort, so these two comparators alone
     * decide the order of houses and of genre modes.
     */
    private final HouseComparator mHouseComparator;
    private final GenreComparator mGenreComparator;

    public SmartHomePresenter(ISmartHomeView view) {
        super(view);
        this.mHouseComparator = new HouseComparator();
        this.mGenreComparator = new GenreComparator();
    }


    public void getSmartDeviceList() {
        // With no group info there is no group id to query, so the default list is used and the
        // view is called synchronously, inside this call.
        if (MainApplication.getGroupInfo() == null) {
            List list = JsonUtil.getHousesDefault();
            Collections.sort(list, mHouseComparator);
            mView.onGetSmarthomeHouseList(list);
        } else {
            mModel.network().getSmartHomeDeviceList(MainApplication.getGroupInfo().getId(), new SmarthomeDeviceListCallback() {
                @Override
                public void onNext(SmarthomeDeviceListResponse response) {
                    // The raw list from the response goes through JsonUtil.getHouses, and only the
                    // converted list reaches the view.
                    ArrayList smartHomeDeviceList = response.getData();
                    LogUtil.e(TAG, "getSmartDeviceList " + new Gson().toJson(smartHomeDeviceList));
                    List list = JsonUtil.getHouses(smartHomeDeviceList);
                    Collections.sort(list, mHouseComparator);
                    mView.onGetSmarthomeHouseList(list);
                }

                @Override
                public void onError() {
                    LogUtil.e(TAG, "getSmartDeviceList onError");
                    // A failed house request is reported to the view, while a failed genre request
                    // below is only logged.
                    mView.onGetSmarthomeHouseListError();
                }
            });
        }
    }


    public void getSmartGenreList() {
        if (MainApplication.getGroupInfo() == null) {
            List list = JsonUtil.getGenreModesDefault();
            Collections.sort(list, mGenreComparator);
            mView.onGetSmarthomeGenreList(list);
        } else {
            mModel.network().getSmartHomeGenreList(MainApplication.getGroupInfo().getId(), new SmarthomeGenreListCallback() {
                @Override
                public void onNext(SmarthomeGenreModeResponse response) {
                    LogUtil.e(TAG, "getSmartGenreList " + new Gson().toJson(response));
                    List list = JsonUtil.getGenreModes(response.getData());
                    Collections.sort(list, mGenreComparator);
                    mView.onGetSmarthomeGenreList(list);
                }

                @Override
                public void onError() {
                    LogUtil.e(TAG, "getSmartGenreList onError");
                }
            });
        }
    }
}

/*
 * Smart-home callbacks: a house list with its own error callback, and a genre mode list, which has
 * no error callback.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.GenreMode;
import com.solnodor.bgms_phone.model.bean.House;

import java.util.List;

public interface ISmartHomeView extends IBaseView {
    void onGetSmarthomeHouseList(List<House> houses);
    void onGetSmarthomeHouseListError();
    void onGetSmarthomeGenreList(List<GenreMode> genreModes);
}

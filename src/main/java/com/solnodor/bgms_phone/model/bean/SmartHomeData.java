/*
 * Aggregates the data returned by login and by the device-list request: house groupings, scene
 * modes, a single device member and a banner resource id, each stored by reference through a plain
 * setter.
 */
package com.solnodor.bgms_phone.model.bean;

import java.util.List;

/**
 * 功能描述：登录，获取智能家居设备列表返回所有的数据，包含banner,分组(情景模式),智能家居列表
 */
public class SmartHomeData {
    /**
     * Null until setHouseList runs; unlike GenreMode's device list, no default list is created
     * here.
     */
    private List<House> houseList;  //分类组数据
    private DeviceMember deviceMember;
    /**
     * An int resource id that stays 0 if it is never set.
     */
    private int bannerResId;
    private List<GenreMode> genreModeList;

    public List<House> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<House> houseList) {
        this.houseList = houseList;
    }

    public List<GenreMode> getGenreModeList() {
        return genreModeList;
    }

    public void setGenreModeList(List<GenreMode> genreModeList) {
        this.genreModeList = genreModeList;
    }

    public int getBannerResId() {
        return bannerResId;
    }

    public void setBannerResId(int bannerResId) {
        this.bannerResId = bannerResId;
    }

    public DeviceMember getDeviceMember() {
        return deviceMember;
    }

    public void setDeviceMember(DeviceMember deviceMember) {
        this.deviceMember = deviceMember;
    }
}

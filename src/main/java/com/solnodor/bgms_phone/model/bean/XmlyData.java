/*
 * Collects the Ximalaya home page data in one object: banners, albums and top albums, using the
 * SDK's BannerV2 and Album types. Each list is stored by reference and stays null until it is set.
 */
package com.solnodor.bgms_phone.model.bean;

import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;

import java.util.List;

/**
 * 功能描述：喜马拉雅主页数据，一块请求完成存入bean类中
 */
public class XmlyData {
    private List<BannerV2> bannerList;   //轮播图数据
    private List<Album> albumList;   //专辑数据
    private List<Album> topAlbumList;   //置顶专辑数据

    public XmlyData() {
    }

    /**
     * Fills only the banner list; albumList and topAlbumList stay null until their setters run.
     */
    public XmlyData(List<BannerV2> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerV2> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerV2> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Album> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<Album> albumList) {
        this.albumList = albumList;
    }

    public List<Album> getTopAlbumList() {
        return topAlbumList;
    }

    public void setTopAlbumList(List<Album> topAlbumList) {
        this.topAlbumList = topAlbumList;
    }
}

// Stand-in for the content-platform SDK class BannerV2 (one banner of a category).
package com.ximalaya.ting.android.opensdk.model.banner;

public class BannerV2 {
    private String bannerUrl;
    /** 2 = an album (albumId set), 3 = a track (trackId set); the app skips every other type. */
    private int bannerContentType;
    /** 0 when absent. */
    private int albumId;
    /** 0 when absent. */
    private int trackId;

    public BannerV2() {
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getBannerContentType() {
        return bannerContentType;
    }

    public void setBannerContentType(int bannerContentType) {
        this.bannerContentType = bannerContentType;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }
}

// Stand-in for the content-platform SDK class Track (one episode of an album).
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

/**
 * Unlike the SDK's Track, which is Parcelable, this stub is a plain class, so it cannot be put
 * into an Intent or a Bundle.
 */
public class Track {
    private long dataId;
    private String trackTitle;
    private long playCount;
    /** Length in seconds. */
    private int duration;
    /** Last update, in ms since the epoch. */
    private long updatedAt;
    private SubordinatedAlbum album;

    public Track() {
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    public void setAlbum(SubordinatedAlbum album) {
        this.album = album;
    }
}

// Stand-in for the content-platform SDK class SubordinatedAlbum (the album a track belongs to).
package com.ximalaya.ting.android.opensdk.model.album;

public class SubordinatedAlbum {
    private long albumId;
    private String albumTitle;

    public SubordinatedAlbum() {
    }

    public SubordinatedAlbum(long albumId, String albumTitle) {
        this.albumId = albumId;
        this.albumTitle = albumTitle;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }
}

// Stand-in for the content-platform SDK class SubordinatedAlbum (the album a track belongs to).
package com.ximalaya.ting.android.opensdk.model.album;

public class SubordinatedAlbum {
    private long albumId;
    private String albumTitle;

    public SubordinatedAlbum(long albumId, String albumTitle) {
        this.albumId = albumId;
        this.albumTitle = albumTitle;
    }

    public long getAlbumId() {
        return albumId;
    }
}

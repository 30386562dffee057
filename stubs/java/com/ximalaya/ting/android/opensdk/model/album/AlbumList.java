// Stand-in for the content-platform SDK class AlbumList: an album list page (CommonRequest.getAlbumList).
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.ArrayList;
import java.util.List;

public class AlbumList {
    private List<Album> albums = new ArrayList<>();

    public AlbumList(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}

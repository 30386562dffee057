// Stand-in for the content-platform SDK class BatchAlbumList: albums looked up by id (CommonRequest.getBatch).
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.ArrayList;
import java.util.List;

public class BatchAlbumList {
    private List<Album> albums = new ArrayList<>();

    public BatchAlbumList(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbums() {
        return albums;
    }
}

/*
 * Album callbacks: an album list, a top album list, a single album id as a string, and one shared
 * error hook.
 */
package com.solnodor.bgms_phone.ui.views;

import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public interface IXmlyGetAlbumsView extends IBaseView {
    void onXmlyGetAlbums(List<Album> albums);
    void onXmlyGetTopAlbums(List<Album> albums);
    void onXmlyGetAlbumId(String albumId);
    void onGetAlbumsError();
}

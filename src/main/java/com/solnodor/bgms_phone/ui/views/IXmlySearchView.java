/*
 * Search callbacks: a before-start hook, the matching Album list, or an error with no data.
 */
package com.solnodor.bgms_phone.ui.views;

import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public interface IXmlySearchView extends IBaseView {
    void onSearchPre();
    void onXmlySearchAlbums(List<Album> albums);
    void onError();
}

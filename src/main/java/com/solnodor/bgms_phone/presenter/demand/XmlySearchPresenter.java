/*
 * Runs an album search for one word, telling the view first that a search has begun and then
 * delivering the matching albums or an error.
 */
package com.solnodor.bgms_phone.presenter.demand;

import com.solnodor.bgms_phone.model.callback.XmlySearchCallback;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IXmlySearchView;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class XmlySearchPresenter extends BasePresenter<IXmlySearchView> {
    public XmlySearchPresenter(IXmlySearchView view) {
        super(view);
    }

    public void getSearchAlbum(String word){
        // Called before the request is issued, so the view is notified ahead of either result
        // callback.
        mView.onSearchPre();
        mModel.xmlyOperation().getSearchAlbum(word, new XmlySearchCallback() {
            @Override
            public void onNext(List<Album> albums) {
                mView.onXmlySearchAlbums(albums);
            }

            @Override
            public void onError() {
                mView.onError();
            }
        });
    }
}

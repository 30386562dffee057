/*
 * Requests album data from the Model's operation layer and forwards each result to the albums
 * view, with every failure going to the same onGetAlbumsError callback. Paged album lists, top
 * album lists, a single album by id and the album id of a track are separate requests, each with
 * its own success callback.
 */
package com.solnodor.bgms_phone.presenter.demand;

import com.solnodor.bgms_phone.model.callback.XmlyGetAlbumIdCallback;
import com.solnodor.bgms_phone.model.callback.XmlyGetAlbumsCallback;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IXmlyGetAlbumsView;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class XmlyGetAlbumsPresenter extends BasePresenter<IXmlyGetAlbumsView> {
    private static final String TAG="XmlyGetAlbumsPresenter";

    public XmlyGetAlbumsPresenter(IXmlyGetAlbumsView view) {
        super(view);
    }


    public void getAlbumList(int categoryId,int page,int count){
        mModel.xmlyOperation().getAlbumList(categoryId, page, count, new XmlyGetAlbumsCallback() {
            @Override
            public void onNext(List<Album> list) {
                mView.onXmlyGetAlbums(list);
            }

            @Override
            public void onError() {
                mView.onGetAlbumsError();
            }
        });
    }

    /**
     * Issues the same getAlbumList request with the same arguments as getAlbumList; only the
     * success callback differs, so the view receives this page through onXmlyGetTopAlbums rather
     * than onXmlyGetAlbums.
     */
    public void getTopAlbumList(int categoryId,int page,int count){
        mModel.xmlyOperation().getAlbumList(categoryId, page, count, new XmlyGetAlbumsCallback() {
            @Override
            public void onNext(List<Album> list) {
                mView.onXmlyGetTopAlbums(list);
            }

            @Override
            public void onError() {
                mView.onGetAlbumsError();
            }
        });
    }

    /**
     * A single album lookup still arrives as a list and goes to onXmlyGetAlbums, the same callback
     * as a paged list, so the view handles both results through one path.
     */
    public void getAlbum(String albumId){
        mModel.xmlyOperation().getAlbum(albumId, new XmlyGetAlbumsCallback() {
            @Override
            public void onNext(List<Album> list) {
                mView.onXmlyGetAlbums(list);
            }

            @Override
            public void onError() {
                mView.onGetAlbumsError();
            }
        });
    }

    /**
     * Resolves a track id to its album id as a string; a failure here also ends in
     * onGetAlbumsError.
     */
    public void getAlbumId(String trackId){
        mModel.xmlyOperation().getAlbumId(trackId, new XmlyGetAlbumIdCallback() {
            @Override
            public void onNext(String albumId) {
                mView.onXmlyGetAlbumId(albumId);
            }

            @Override
            public void onError() {
                mView.onGetAlbumsError();
            }
        });
    }
}

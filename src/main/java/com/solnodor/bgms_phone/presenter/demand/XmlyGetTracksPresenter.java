/*
 * Requests one page of tracks for a category and album from the Model's operation layer, sending
 * the list to the tracks view or signalling onGetTracksError on failure.
 */
package com.solnodor.bgms_phone.presenter.demand;

import com.solnodor.bgms_phone.model.callback.XmlyGetTracksCallback;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IXmlyGetTracksView;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class XmlyGetTracksPresenter extends BasePresenter<IXmlyGetTracksView> {
    private static final String TAG="XmlyGetTracksPresenter";

    public XmlyGetTracksPresenter(IXmlyGetTracksView view) {
        super(view);
    }


    /**
     * The page number and sort string are passed through unchanged, so paging and ordering are
     * decided by the caller and the operation layer.
     */
    public void getTracks(int categoryId,long albumId,int page,String sort){
        mModel.xmlyOperation().getTracks(categoryId,albumId,page,sort, new XmlyGetTracksCallback() {
            @Override
            public void onNext(List<Track> list) {
                mView.onXmlyGetTracks(list);
            }

            @Override
            public void onError() {
                mView.onGetTracksError();
            }
        });
    }
}

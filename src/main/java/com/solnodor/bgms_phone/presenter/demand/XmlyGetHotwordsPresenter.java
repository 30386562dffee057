/*
 * Requests the list of hot search words from the Model's operation layer and forwards it as
 * strings to the hotwords view, or calls the view's onError if the request fails.
 */
package com.solnodor.bgms_phone.presenter.demand;

import com.solnodor.bgms_phone.model.callback.XmlyGetHotwordsCallback;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IXmlyGetHotwordsView;

import java.util.List;

public class XmlyGetHotwordsPresenter extends BasePresenter<IXmlyGetHotwordsView> {
    private static final String TAG="XmlyGetHotwordsPresenter";

    public XmlyGetHotwordsPresenter(IXmlyGetHotwordsView view) {
        super(view);
    }


    /**
     * Takes no query; a failure is reported to the view but not logged here.
     */
    public void getHotwords(){
        mModel.xmlyOperation().getHotwords(new XmlyGetHotwordsCallback() {
            @Override
            public void onNext(List<String> hotwords) {
                mView.onXmlyGetHotwords(hotwords);
            }

            @Override
            public void onError() {
                mView.onError();
            }
        });
    }
}

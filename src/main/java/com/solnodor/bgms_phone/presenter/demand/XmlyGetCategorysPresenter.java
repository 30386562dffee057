/*
 * Passes the category list to the view synchronously: getCategories returns its result directly,
 * so the view callback runs inside getCategorys, with no error path.
 */
package com.solnodor.bgms_phone.presenter.demand;

import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IXmlyGetCategoryView;

public class XmlyGetCategorysPresenter extends BasePresenter<IXmlyGetCategoryView> {
    private static final String TAG="XmlyGetCategorysPresenter";

    public XmlyGetCategorysPresenter(IXmlyGetCategoryView view) {
        super(view);
    }

    public void getCategorys(){
        mView.onXmlyGetCategoryCompleted(mModel.xmlyOperation().getCategories());
    }
}

/*
 * Category callbacks: a before-start hook, completion with the XmlyCategory list, or an error.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.XmlyCategory;

import java.util.List;

public interface IXmlyGetCategoryView extends IBaseView {
    void onPre();
    void onXmlyGetCategoryCompleted(List<XmlyCategory> xmlyCategories);
    void onError();
}

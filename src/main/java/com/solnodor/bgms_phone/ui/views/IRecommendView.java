/*
 * Callback delivering a single Recommend object to the view.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.Recommend;

public interface IRecommendView extends IBaseView {
    void onRecommend(Recommend recommend);
}

/*
 * Like-list callbacks sharing one before-start hook and one general error. A fetch returns a flat
 * list, or lists grouped by content type in SortModel. An existence check returns a boolean. Add
 * and remove report success, and remove also has its own error.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.SortModel;

import java.util.List;

public interface ILikeView extends IBaseView {
    void onLikePre();
    void onLikeGetSuccess(List<LikeProgram> likeList);
    void onLikeGetByContentTypeSuccess(List<SortModel<LikeProgram>> likeList);
    void onLikeExist(boolean isExist);
    void onLikeAddSuccess();
    void onLikeRemoveSuccess();
    void onLikeRemoveError();
    void onLikeError();
}

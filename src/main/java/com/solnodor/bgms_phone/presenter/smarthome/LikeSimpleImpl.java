/*
 * Implements the ILikeView callbacks with empty bodies, so LikePrenstener can be driven by a view
 * that ignores all results, or by a subclass that overrides only the callbacks it needs. No method
 * here holds state or does any work.
 */
package com.solnodor.bgms_phone.presenter.smarthome;

import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.SortModel;
import com.solnodor.bgms_phone.ui.views.ILikeView;

import java.util.List;

public class LikeSimpleImpl implements ILikeView {
    @Override
    public void onLikePre() {

    }

    @Override
    public void onLikeGetSuccess(List<LikeProgram> successData) {

    }

    @Override
    public void onLikeGetByContentTypeSuccess(List<SortModel<LikeProgram>> likeCollections) {

    }

    @Override
    public void onLikeExist(boolean isExist) {

    }

    @Override
    public void onLikeAddSuccess() {

    }

    @Override
    public void onLikeRemoveSuccess() {

    }

    @Override
    public void onLikeError() {

    }

    @Override
    public void onLikeRemoveError() {

    }
}

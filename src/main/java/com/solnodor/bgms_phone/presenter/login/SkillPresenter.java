/*
 * Loads the skill list through the network layer and reports it to the view. getSkills calls onPre
 * first, then passes the returned list unchanged to onGetSkillSuccess, or calls onGetSkillError
 * when the request fails.
 */
package com.solnodor.bgms_phone.presenter.login;

import com.solnodor.bgms_phone.model.bean.SkillData;
import com.solnodor.bgms_phone.model.callback.GetSkillCallback;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.ISkillView;

import java.util.List;

public class SkillPresenter extends BasePresenter<ISkillView> {

    public SkillPresenter(ISkillView view) {
        super(view);
    }

    public void getSkills() {
        mView.onPre();

        mModel.network().getSkills(new GetSkillCallback() {
            @Override
            public void onNext(List<SkillData> skillData) {
                mView.onGetSkillSuccess(skillData);
            }

            @Override
            public void onError() {
                mView.onGetSkillError();
            }
        });
    }
}

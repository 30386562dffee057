/*
 * Skill callbacks: a before-start hook, the fetched SkillData list, or an error.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.SkillData;

import java.util.List;

public interface ISkillView extends IBaseView {
    void onPre();
    void onGetSkillSuccess(List<SkillData> skills);
    void onGetSkillError();
}

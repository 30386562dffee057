/*
 * Delivers skills as an unpacked list of SkillData rather than a response object.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.bean.SkillData;

import java.util.List;

/**
 * 功能描述：获取技能的回调
 */
public interface GetSkillCallback extends Callback{

    void onNext(List<SkillData> skillList);
}

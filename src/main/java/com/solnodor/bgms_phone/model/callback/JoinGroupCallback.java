/*
 * Delivers the outcome of joining a group as a GroupJoinResponse, and errors through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.GroupJoinResponse;

/**
 * 功能描述：加入分组的回调函数
 */
public interface JoinGroupCallback extends Callback {
    void onNext(GroupJoinResponse groupJoinResponse);

}

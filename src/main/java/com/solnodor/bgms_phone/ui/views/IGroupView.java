/*
 * Group callbacks. Join has before-start, completed-with-response and error stages. The member
 * fetch returns a Member list, and exit reports success as a boolean.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;

import java.util.List;

public interface IGroupView extends IBaseView {
    void onPreJoin();
    void onJoinCompleted(GroupJoinResponse response);
    void onJoinError();
    void onGetMembersCompleted(List<Member> members);
    void onExitGroup(boolean isExitSuccess);
}

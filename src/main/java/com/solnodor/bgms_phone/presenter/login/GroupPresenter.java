/*
 * Handles group membership over the Model's network layer: joining a group, loading its members,
 * leaving it and reading group id usage. Member loading stores the parsed list in MainApplication
 * before notifying the view, so code reading that shared state sees the same members. Leaving
 * reads the current account uuid and group from MainApplication, so a group must already be stored
 * there. Member-loading failures reuse onJoinError.
 */
package com.solnodor.bgms_phone.presenter.login;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.callback.GetMembersCallback;
import com.solnodor.bgms_phone.model.callback.JoinGroupCallback;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.GetMembersResponse;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.ui.views.IGroupView;
import com.solnodor.bgms_phone.utils.JsonUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

public class GroupPresenter extends BasePresenter<IGroupView> {
    private static final String TAG="GroupPresenter";

    public GroupPresenter(IGroupView view) {
        super(view);
    }

    /**
     * The raw join response goes to the view without a status check, so the view decides what
     * counts as success; only a failed call goes to onJoinError.
     */
    public void join(String accountUuid,String groupId){
        mView.onPreJoin();
        mModel.network().join(accountUuid, groupId, new JoinGroupCallback() {
            @Override
            public void onNext(GroupJoinResponse response) {
                Gson gson =new Gson();
                gson.toJson(response);
                LogUtil.e(TAG,gson.toJson(response));
                mView.onJoinCompleted(response);
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"join _onError");
                mView.onJoinError();
            }
        });
    }


    public void getMembers(String groupId){
        mModel.network().getMembers(groupId, new GetMembersCallback() {
            @Override
            public void onNext(GetMembersResponse response) {
                Gson gson=new Gson();
                LogUtil.e(TAG,"getMembers "+gson.toJson(response));
                // Only status SUCCESS (0) parses the members; any other status is reported through
                // onJoinError, the same callback as a join failure.
                if (response.getStatus()==SUCCESS){
                    List<Member> members= JsonUtil.getMembers(response);
                    // The shared member list is replaced before the view is told, so the view
                    // already finds the new list there.
                    MainApplication.setMembers(members);
                    mView.onGetMembersCompleted(members);
                } else {
                    mView.onJoinError();
                }
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"getMembers _onError");
                mView.onJoinError();
            }
        });
    }

    public void exit(){
        mModel.network().exit(MainApplication.getmAccountUuid(), MainApplication.getGroupInfo().getId(), new CommonCallback() {
            @Override
            public void onNext(CommonResponse response) {
                Gson gson=new Gson();
                LogUtil.e(TAG,"exit "+gson.toJson(response));
                // Status 0 and status 1002 both count as a successful exit; any other status, or a
                // failed call, passes false.
                mView.onExitGroup(response.getStatus()==SUCCESS||response.getStatus()==1002);
            }

            @Override
            public void onError() {
                LogUtil.e(TAG,"exit _onError");
                mView.onExitGroup(false);
            }
        });
    }

    /**
     * Returns the network layer's result synchronously, with no callback.
     */
    public List<String> getGroupIdUsage(){
        return mModel.network().getGroupIdUsage();
    }

}

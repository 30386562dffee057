/*
 * Sends the group requests to the server: join, member list, exit and nickname change. Each one
 * builds a GroupService proxy through ApiService and hands that request to RxManager.doSubscribe.
 * It then passes the single result or failure to the caller's callback. The class holds no state,
 * so calls are independent and can run in any order. getGroupIdUsage is the one method that makes
 * no request; it returns locally built help text from GroupProvider.
 */
package com.solnodor.bgms_phone.model.login;

import com.solnodor.bgms_phone.model.callback.CommonCallback;
import com.solnodor.bgms_phone.model.callback.GetMembersCallback;
import com.solnodor.bgms_phone.model.callback.JoinGroupCallback;
import com.solnodor.bgms_phone.model.provider.GroupProvider;
import com.solnodor.bgms_phone.model.response.CommonResponse;
import com.solnodor.bgms_phone.model.response.GetMembersResponse;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.GroupService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;

import java.util.List;

public class GroupNetwork {

    /**
     * Sends both the account and the group ID; the callback receives the GroupJoinResponse as
     * delivered, without checking its contents.
     */
    public void join(String accountUuid, String groupId, final JoinGroupCallback callback) {
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(GroupService.class).join(accountUuid, groupId),
                new RxSubscriber<GroupJoinResponse>() {
                    @Override
                    protected void _onNext(GroupJoinResponse groupJoinResponse) {
                        callback.onNext(groupJoinResponse);
                    }

                    @Override
                    protected void _onError() {
                        // _onError receives no throwable, so callers learn only that the request
                        // failed, never the reason.
                        callback.onError();
                    }
                });
    }

    /**
     * Needs only the group ID, with no account; the response object goes to the callback
     * unchanged.
     */
    public void getMembers(String groupId, final GetMembersCallback callback) {
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(GroupService.class).getMembers(groupId),
                new RxSubscriber<GetMembersResponse>() {
                    @Override
                    protected void _onNext(GetMembersResponse getMembersResponse) {
                        callback.onNext(getMembersResponse);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();
                    }
                });
    }

    /**
     * Reports through the generic CommonCallback, so callers must read the CommonResponse
     * themselves to tell success from a server-side refusal.
     */
    public void exit(String accountUuid, String groupId, final CommonCallback callback) {
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(GroupService.class).exit(accountUuid, groupId),
                new RxSubscriber<CommonResponse>() {
                    @Override
                    protected void _onNext(CommonResponse commonResponse) {
                        callback.onNext(commonResponse);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();
                    }
                });
    }

    /**
     * Runs synchronously on the calling thread and builds a new list on every call.
     */
    public List<String> getGroupIdUsage() {
        return GroupProvider.getGroupIdUsage();
    }

    /**
     * The nickname is passed through exactly as given; no trimming, length check or null check
     * happens before the request.
     */
    public void updateNickName(String accountUuid, String groupId, String nickname, final CommonCallback callback) {
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(GroupService.class).updateNickname(accountUuid, groupId, nickname),
                new RxSubscriber<CommonResponse>() {
                    @Override
                    protected void _onNext(CommonResponse commonResponse) {
                        callback.onNext(commonResponse);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();
                    }
                });
    }
}

/*
 * Polls a query endpoint about once a second, using the account uuid and the device serial, and
 * turns the flags in each answer into follow-up requests and view callbacks. start schedules a
 * TimerTask that fires at once and then every 1000 ms; the task skips a tick while isQuerying
 * shows an earlier request is still open. doQuery reads the flags and either calls the view
 * directly or fetches online status, joins, exits or switch states. Online, join and exit results
 * edit the member list held in MainApplication before the view is told. stop cancels the timer and
 * task and detaches; a later start builds a fresh pair.
 */
package com.solnodor.bgms_phone.presenter.main;

import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.callback.DeviceExitCallback;
import com.solnodor.bgms_phone.model.callback.DeviceOnlineCallback;
import com.solnodor.bgms_phone.model.callback.DeviceUpdateCallback;
import com.solnodor.bgms_phone.model.callback.SmarthomeDeviceChangeCallback;
import com.solnodor.bgms_phone.model.response.DeviceExitResponse;
import com.solnodor.bgms_phone.model.response.DeviceOnlineResponse;
import com.solnodor.bgms_phone.model.response.GetMembersResponse;
import com.solnodor.bgms_phone.model.response.QueryResponse;
import com.solnodor.bgms_phone.model.response.SmarthomeDeviceListResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.QueryService;
import com.solnodor.bgms_phone.presenter.BasePresenter;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;
import com.solnodor.bgms_phone.ui.views.IDeviceView;
import com.solnodor.bgms_phone.utils.JsonUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.solnodor.bgms_phone.utils.SystemInfoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DevicePresenter extends BasePresenter<IDeviceView> {
    private static final String TAG = DevicePresenter.class.getSimpleName();
    /**
     * Set to null by stop so that start rebuilds it, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True from the moment query sends its request until either callback runs. The timer task
     * reads it so that a reply slower than the 1000 ms period does not stack extra requests.
     */
    private boolean isQuerying;

    public DevicePresenter(IDeviceView view) {
        super(view);
        initQuery();
    }

    /**
     * Builds a new Timer and task pair, from the constructor and again from start after stop has
     * cleared them. The task runs on the Timer's own background thread.
     */
    private void initQuery() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isQuerying) {
                    query();
                }
            }
        };
    }


    /**
     * Sends one query. isQuerying is set before subscribing and cleared in both callbacks, so
     * after either outcome the next tick may poll again.
     */
    private void query() {
        isQuerying = true;

        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(QueryService.class)
                .query(MainApplication.getmAccountUuid(), SystemInfoUtil.getSerial()), new RxSubscriber<QueryResponse>() {
            @Override
            protected void _onNext(QueryResponse queryResponse) {
                isQuerying = false;

                doQuery(queryResponse);
            }

            @Override
            protected void _onError() {
                LogUtil.e(TAG, "_onError");

                isQuerying = false;
            }
        });
    }


    /**
     * A delay of 0 and a period of 1000 send the first query immediately and then one per second.
     * For example, a reply that takes 2.5 s makes the two ticks in between skip.
     */
    public void start() {
        if (timer == null) {
            initQuery();
        }
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancelling the Timer discards its queued runs, and both fields are nulled so that start
     * takes the initQuery path. detach runs last, after polling has stopped.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        detach();
    }


    /**
     * When the response fails, only the force-offline case reaches the view, with the phone model
     * and drop time; other failures are dropped. When it succeeds, each flag is checked on its
     * own, so one answer can trigger several requests and callbacks in the order below. For
     * example, isDeviceStatus 1 fetches updates, 2 fetches exits, and any other value fetches
     * neither.
     */
    private void doQuery(QueryResponse response) {
        if (!response.successful()) {
            if (response.forceOffline()) {
                mView.onAccountForceOnline(response.getData().getPhoneModel(), response.getData().getDropTime());
            }
            return;
        }

        LogUtil.e(TAG, "query " + new Gson().toJson(response));

        if (response.getData().getIsDeviceStatus() == 1) {
            getDeviceUpdate();
        }

        if (response.getData().getIsDeviceStatus() == 2) {
            getDeviceExit();
        }

        if (response.getData().getDeviceOnline() == 1) {
            getOnline();
        }

        if (response.getData().getIsShowProgram() == 1) {
            mView.onDevicePlayStatusChanged();
        }

        // The values 1, 2 and 3 are passed through to the view; any other value sends nothing.
        if (response.getData().getIsHouseDeviceStatus() == 1 || response.getData().getIsHouseDeviceStatus() == 2 || response.getData().getIsHouseDeviceStatus() == 3) {
            mView.onDeviceSmartDeviceChanged(response.getData().getIsHouseDeviceStatus());
        }

        if (response.getData().getIsPattern() == 1) {
            mView.onDeviceSmartGenreChanged();
        }

        if (response.getData().getIsSwitchStatus() == 1) {
            getSmarthomeSwitchState();
        }

        if (response.getData().getIsWarning() == 1) {
            mView.onDeviceWarningsChanged();
        }

    }


    //更新成员在线状态
    private void getOnline() {
        // Copies each returned status onto every cached member with the same uuid. Members missing
        // from the answer keep their old status, and unknown uuids are ignored. The view is told
        // even when nothing matched, but not when no member list is cached.
        mModel.network().getDeviceOnline(MainApplication.getmAccountUuid(), new DeviceOnlineCallback() {
            @Override
            public void onNext(DeviceOnlineResponse response) {
                LogUtil.e("", "getDeviceOnline " + new Gson().toJson(response));

                ArrayList<DeviceOnlineResponse.data> onlineData = response.getData();
                List<Member> members = MainApplication.getMembers();

                if (members == null) {
                    return;
                }

                for (DeviceOnlineResponse.data onlineDatum : onlineData) {
                    for (Member member : members) {
                        if (onlineDatum.getMemberUuid().equals(member.getUuid())) {
                            member.setOnline(onlineDatum.getOnlineStatus());
                        }
                    }
                }

                mView.onDeviceOnlineChanged();
            }

            @Override
            public void onError() {
                LogUtil.e("", "getDeviceOnline onError");
            }
        });
    }

    //第一次加入和更改备注
    private void getDeviceUpdate() {
        // With no cached list, the whole answer is converted by JsonUtil.getMembers and stored,
        // followed by a single onDeviceJoin. With a cached list, each kept bean is merged on its
        // own, so three speakers in the answer produce three callbacks. Errors are ignored.
        mModel.network().getDeviceUpdate(MainApplication.getmAccountUuid(), new DeviceUpdateCallback() {
            @Override
            public void onNext(GetMembersResponse response) {
                LogUtil.e("", "getDeviceUpdate " + new Gson().toJson(response));

                ArrayList<GetMembersResponse.Bean> beans = response.getData();
                List<Member> members = MainApplication.getMembers();

                if (members == null) {
                    MainApplication.setMembers(JsonUtil.getMembers(response));
                    mView.onDeviceJoin();
                } else {
                    // exists becomes true when the bean matches an existing member. In that case
                    // the member is updated in place. Otherwise the bean is added as a new member.
                    boolean exists = false;
                    for (GetMembersResponse.Bean bean : beans) {
                        if (bean.getRelevanceType() != 2) continue; // only speakers, as in JsonUtil.getMembers
                        // Reset for each bean, so a match for an earlier bean does not mark a
                        // later one as existing.
                        exists = false;
                        for (Member member : members) {
                            if (bean.getRelevanceUuid().equals(member.getUuid())) {
                                member.setOnline(bean.getOnline());
                                member.setName(bean.getNickname());
                                exists = true;
                            }
                        }
                        if (!exists) {
                            members.add(new Member(bean.getRelevanceUuid(), bean.getNickname(), bean.getOnline()));
                            mView.onDeviceJoin();
                        } else {
                            mView.onDeviceUpdate();
                        }
                    }
                }

            }

            @Override
            public void onError() {
            }
        });
    }


    //解绑
    private void getDeviceExit() {
        // Only the first uuid in the answer is used, and an empty list changes nothing. Example:
        // members A and B, current member A, answer [A]. A is removed and B becomes current. Had A
        // been the only member, current becomes null and the list itself is set to null.
        mModel.network().getDeviceExit(MainApplication.getmAccountUuid(), new DeviceExitCallback() {
            @Override
            public void onNext(DeviceExitResponse response) {
                LogUtil.e(TAG, "getDeviceExit " + new Gson().toJson(response));

                List<Member> members = MainApplication.getMembers();
                if (members == null) {
                    return;
                }

                ArrayList<String> uuids = response.getData();
                if (uuids.size() > 0) {
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i).getUuid().equals(uuids.get(0))) {
                            members.remove(i);
                            break;
                        }
                    }
                    // Runs after the removal, so the new current member is taken from the members
                    // that remain.
                    if (uuids.get(0).equals(MainApplication.getCurrentMemberUuid())) {
                        if (members.size() > 0) {
                            MainApplication.setCurrentMemberUuid(members.get(0).getUuid());
                        } else {
                            MainApplication.setCurrentMemberUuid(null);
                        }
                    }

                    if (members.size() == 0) {
                        MainApplication.setMembers(null);
                    }

                    mView.onDeviceExit();

                }

            }

            @Override
            public void onError() {
            }
        });
    }


    //查询智能家居开关状态
    private void getSmarthomeSwitchState() {
        // The switch states go to the view unchanged; nothing is cached and errors are ignored.
        mModel.network().getSmarthomeSwitchState(MainApplication.getmAccountUuid(), new SmarthomeDeviceChangeCallback() {
            @Override
            public void onNext(SmarthomeDeviceListResponse response) {
                LogUtil.e(TAG, "getSmarthomeSwitchState " + new Gson().toJson(response));

                mView.onDeviceSmartSwitchStateChanged(response.getData());
            }

            @Override
            public void onError() {
            }
        });
    }
}

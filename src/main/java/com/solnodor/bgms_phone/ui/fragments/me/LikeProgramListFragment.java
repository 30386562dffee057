/*
 * Shows the liked programs of one content type as a swipeable list inside a tab. Loading is lazy.
 * The first time the tab is both visible and has its views, a loading dialog appears and a delayed
 * handler message calls loadData. loadData either filters the cached like list or refreshes it
 * first. The like presenter's callbacks fill or shrink mDatas and switch between the list and the
 * empty-state text. Tapping a row runs canPlay and then sends a play command through the control
 * presenter. Swiping a row asks the server to remove that like and drops the row once that
 * succeeds.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.SortModel;
import com.solnodor.bgms_phone.presenter.smarthome.LikePrenstener;
import com.solnodor.bgms_phone.presenter.smarthome.LikeSimpleImpl;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeControlPresenter;
import com.solnodor.bgms_phone.ui.adapter.LikeProgramListAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.listener.OnItemClickListener;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.ui.widget.SwipeItemLayout;
import com.solnodor.bgms_phone.ui.widget.itemdecoration.TitleItemDecoration;
import com.solnodor.bgms_phone.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class LikeProgramListFragment extends BaseFragment implements OnItemClickListener, LikeProgramListAdapter.OnItemSwipeRemoveListener, ICommonView {
    private RecyclerView mRv;
    private TextView mTvNoLike;

    private LikeProgramListAdapter mAdapter;
    /**
     * The same list instance is given to the adapter and to TitleItemDecoration in initData, and
     * every update here clears, refills or removes from it in place rather than assigning a new
     * list.
     */
    private List<SortModel<LikeProgram>> mDatas = new ArrayList<>();

    /**
     * Read from the "contentType" argument in initData; it selects which likes are fetched and
     * which play command a tapped row builds.
     */
    private String mContentType;
    private static final String CONTENT_MUSIC = "音乐";
    private static final String CONTENT_XMLY = "有声内容";
    private LikePrenstener mLikePrenstener;

    private SmarthomeControlPresenter mControlPresenter;

    /**
     * Position of the last swiped row, kept until onLikeRemoveSuccess removes that row from
     * mDatas.
     */
    private int mRemovePosition;

    /**
     * Set once findView has looked up the views; together with isVisibleToUser and isFirst it
     * gates the one-time load.
     */
    private boolean viewCreated;

    private boolean isVisibleToUser;

    /**
     * Passes the content type through the fragment arguments under "contentType", which initData
     * reads back.
     */
    public static LikeProgramListFragment getInstance(String contentType) {
        LikeProgramListFragment fragment = new LikeProgramListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentType", contentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static String TAG() {
        return LikeProgramListFragment.class.getSimpleName();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mylike_programlist;
    }

    @Override
    protected void initView() {
        findView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Same gate as at the end of initData: whichever path first sees the tab visible with
        // views ready starts the load, and clearing isFirst keeps the other from starting it
        // again. The load runs 500 ms later, when mBaseHandler's message reaches handleMessage.
        if (isVisibleToUser && viewCreated && isFirst) {
            isFirst = false;
            loadingDialog(R.layout.dialog_loading);
            mBaseHandler.sendEmptyMessageDelayed(0, 500);
        }
    }


    private void findView() {
        mRv = mRootView.findViewById(R.id.recylerview);
        mTvNoLike = mRootView.findViewById(R.id.tv_no_like);
        viewCreated = true;
    }


    @Override
    protected void initData() {
        mContentType = mArguments.getString("contentType");
        mControlPresenter = new SmarthomeControlPresenter(this);
        // Every request path closes the loading dialog except onLikeGetSuccess, which instead
        // chains to the content-type fetch whose success or error callback closes it.
        mLikePrenstener = new LikePrenstener(new LikeSimpleImpl() {
            @Override
            public void onLikePre() {
                loadingDialog(R.layout.dialog_loading);
            }

            @Override
            public void onLikeGetSuccess(List<LikeProgram> programs) {
                mLikePrenstener.getLike(mContentType);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onLikeGetByContentTypeSuccess(List<SortModel<LikeProgram>> likes) {
                cancelLoadingDialog();
                // A null list leaves the current rows untouched, while an empty list switches to
                // the no-likes text.
                if (likes != null) {
                    mDatas.clear();
                    mDatas.addAll(likes);
                    if (mDatas.size() > 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mRv.setVisibility(View.INVISIBLE);
                        mTvNoLike.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onLikeError() {
                cancelLoadingDialog();
                toast("获取收藏列表失败,请检查网络");
            }

            @Override
            public void onLikeRemoveError() {
                cancelLoadingDialog();
                toast("删除失败,再试一次吧");
            }

            @Override
            public void onLikeRemoveSuccess() {
                cancelLoadingDialog();
                // The removal is skipped when the list no longer has a row at the remembered
                // position.
                if (mRemovePosition < mDatas.size()) {
                    mDatas.remove(mRemovePosition);
                    mAdapter.notifyDataSetChanged();
                    if (mDatas.size() == 0) {
                        mRv.setVisibility(View.INVISIBLE);
                        mTvNoLike.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Uses mRv from findView, so the views must be looked up before this runs.
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LikeProgramListAdapter(mActivity, mDatas);
        mAdapter.setContentType(mContentType);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemSwipeRemoveListener(this);
        TitleItemDecoration decoration = new TitleItemDecoration(mActivity, mDatas);
        mRv.addItemDecoration(decoration);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        mRv.addItemDecoration(dividerItemDecoration);
        mRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));
        mRv.setAdapter(mAdapter);
        if (isVisibleToUser && viewCreated && isFirst) {
            isFirst = false;
            loadingDialog(R.layout.dialog_loading);
            mBaseHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        loadData();

    }

    private boolean isFirst = true;

    /**
     * When the application already holds a like list, only the content-type filter is requested;
     * otherwise the local list is refreshed first, and onLikeGetSuccess then requests the filter.
     */
    private void loadData() {

        if (MainApplication.getLikeProgramList() != null) {
            mLikePrenstener.getLike(mContentType);
        } else {
            mLikePrenstener.updateLocalLike();
        }


    }


    @Override
    public void onItemClick(View view, int position) {
        // canPlay has already shown the matching toast when it returns false.
        if (!canPlay()) return;
        LikeProgram likeProgram = mDatas.get(position).getData();
        // Any content type other than CONTENT_MUSIC, CONTENT_XMLY included, is played with the
        // second builder.
        if (CONTENT_MUSIC.equals(mContentType)) {//音乐
            mControlPresenter.controlSmarthome(JsonUtil.buildBgmsPlayLikeMusic(likeProgram));
        } else {
            mControlPresenter.controlSmarthome(JsonUtil.buildBgmsPlayLikeXmly(likeProgram));
        }

    }

    @Override
    public void onItemSwipeRemoved(int position) {
        // Only the server removal starts here. The row stays until onLikeRemoveSuccess, and on
        // failure it is kept and a toast is shown.
        mLikePrenstener.removeLike(mDatas.get(position).getData().getId());
        this.mRemovePosition = position;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLikePrenstener.detach();
        mControlPresenter.detach();
    }

    /**
     * These three callbacks answer mControlPresenter's play requests sent from onItemClick.
     */
    @Override
    public void onCommonPre() {
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onCommonSuccess() {
        cancelLoadingDialog();
    }

    @Override
    public void onCommonError() {
        cancelLoadingDialog();
        toast("点播失败,请检查网络");
    }

    /**
     * 是否能执行播放功能
     * 1 加入群组
     * 2 存在主机
     * 3 主机在线
     */
    public boolean canPlay() {
        // The checks run in order: group, then host member, then online state. The first one that
        // fails shows its own toast and stops.
        if (MainApplication.getGroupInfo() == null) {//没有加入群组
            toast("请先前往'我的页面'加入群组");
            return false;
        }
        Member currentMember = MainApplication.getCurrentMember();
        if (currentMember == null) {//当前没有背景音乐主机
            toast("当前没有背景音乐主机！");
            return false;
        } else {
            if (!currentMember.online()) {//不在线
                toast("您的背景音乐主机已离线!");
                return false;
            }
        }
        return true;
    }
}

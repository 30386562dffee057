/*
 * Shows the tracks of the album held by AlbumDetailFragment as a paged, numbered list, and plays a
 * tapped track on the group's current member. Each request is described by the pending pair
 * temSort/tempPage and sent through XmlyGetTracksPresenter. The answer arrives in onXmlyGetTracks
 * or onGetTracksError, and only a successful answer copies the pending pair into mSort/mPage.
 * Scrolling to the end loads the next page after a handler delay, while pull-to-refresh and
 * changeSort start again at page 1.
 */
package com.solnodor.bgms_phone.ui.fragments.demand;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.XmlyTrack;
import com.solnodor.bgms_phone.presenter.demand.DemandCtrlPresenter;
import com.solnodor.bgms_phone.presenter.demand.XmlyGetTracksPresenter;
import com.solnodor.bgms_phone.ui.adapter.TrackAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.listener.OnItemClickListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.IDemandView;
import com.solnodor.bgms_phone.ui.views.IXmlyGetTracksView;
import com.solnodor.bgms_phone.ui.widget.RvScrollListener;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackFragment extends BaseFragment implements IXmlyGetTracksView, IDemandView, OnItemClickListener {

    private static final String SORT_ASC = "asc";
    private static final String SORT_DESC = "desc";

    private XmlyGetTracksPresenter mTracksPresenter;
    private DemandCtrlPresenter mDemandCtrlPresenter;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRv;
    private TrackAdapter mTrackAdapter;
    /**
     * Backing list shared with mTrackAdapter; onItemClick indexes it by adapter position, so it
     * must stay in the order shown.
     */
    private List<XmlyTrack> mTrackList = new ArrayList<>();

    private Album mAlbum;
    private String mSort = SORT_ASC;
    private int mPage;
    private static final int PAGE_SIZE = 20;
    /**
     * Pending sort and page of the request in flight; they become mSort and mPage only when
     * onXmlyGetTracks runs, so a failed request leaves the committed values untouched.
     */
    private String temSort = mSort;
    private int tempPage;

    /**
     * Display number given to the next appended track: it counts up from 1 in ascending order and
     * down from the album's track count in descending order.
     */
    private int mOrder = 1;

    public static TrackFragment getInstance() {
        return new TrackFragment();
    }

    public static String TAG() {
        return TrackFragment.class.getSimpleName();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_demand_album_track;
    }

    private AlbumDetailFragment albumDetailFragment;

    @Override
    protected void initView() {
        findView();
    }

    private void findView() {
        mRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red1),
                getResources().getColor(R.color.red2),
                getResources().getColor(R.color.red3),
                getResources().getColor(R.color.red4),
                getResources().getColor(R.color.red5),
                getResources().getColor(R.color.red6),
                getResources().getColor(R.color.red7)
        );

        mRv = mRootView.findViewById(R.id.recylerview);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mTrackAdapter = new TrackAdapter(mActivity, mTrackList);
        mTrackAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mTrackAdapter);

        addRvScrollListener();
    }

    private void addRvScrollListener() {
        mRv.addOnScrollListener(new RvScrollListener() {
            @Override
            public void onLoadMore() {
                footerLoadMore();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void initData() {
        mTracksPresenter = new XmlyGetTracksPresenter(this);
        mDemandCtrlPresenter = new DemandCtrlPresenter(this);

        // The album comes from the AlbumDetailFragment found by tag, and without it nothing is
        // loaded; load() dereferences mAlbum, so refresh or scrolling must not reach it while
        // mAlbum is null.
        albumDetailFragment = (AlbumDetailFragment) FragmentsManger.findFragmentByTag(AlbumDetailFragment.TAG());
        if (albumDetailFragment != null) {
            mAlbum = albumDetailFragment.getmAlbum();
            if (mAlbum != null) {
                footerLoadMore();
            }
        }
    }

    /**
     * Asks for the page after the last committed one, e.g. mPage 2 gives tempPage 3; handleMessage
     * sends the request about 500 ms later, using whatever pending values hold then.
     */
    private void footerLoadMore() {
        temSort = mSort;
        tempPage = mPage + 1;
        mTrackAdapter.setLoadState(TrackAdapter.STATE_LOADING);
        mBaseHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Pull-to-refresh reloads page 1 in the committed sort at once, without the handler delay.
     */
    private void refresh() {
        temSort = mSort;
        tempPage = 1;
        load();
    }

    /**
     * Requests page 1 in the opposite of the committed sort and shows a loading dialog that the
     * track callbacks cancel; mSort itself flips only when the answer arrives.
     */
    public void changeSort() {
        loadingDialog(R.layout.dialog_loading, true);
        mBaseHandler.sendEmptyMessageDelayed(0, 500);
        if (SORT_ASC.equals(mSort)) {
            temSort = SORT_DESC;
        } else {
            temSort = SORT_ASC;
        }
        tempPage = 1;
        load();
    }

    /**
     * Both arguments come from the pending pair, so callers set temSort and tempPage first.
     */
    private void load() {
        mTracksPresenter.getTracks(mAlbum.getCategoryId(), mAlbum.getId(), tempPage, temSort);
    }

    /**
     * Every message on mBaseHandler, whatever its what value, triggers a load.
     */
    @Override
    protected void handleMessage(Message message) {
        load();
    }

    @Override
    public void onXmlyGetTracks(List<Track> list) {
        cancelLoadingDialog();
        mRefreshLayout.setRefreshing(false);
        // A first page replaces the list and restarts numbering, then tells the listener which
        // order is now shown.
        if (tempPage == 1) {
            mTrackList.clear();
            if (SORT_ASC.equals(temSort)) {
                mOrder = 1;
            } else {
                // Descending numbering starts at the album's track count: for 45 tracks and a
                // first answer of 20 items, they are numbered 45 down to 26, and the next answer
                // continues at 25.
                mOrder = (int) mAlbum.getIncludeTrackCount();
            }
            if (onSortChangeListener != null) {
                onSortChangeListener.onSortChanged(SORT_DESC.equals(temSort));
            }
        }
        // An empty answer marks the end of the list in the adapter; mPage and mSort are still
        // committed below.
        if (list.size() > 0) {

            if (SORT_ASC.equals(temSort)) {
                for (Track track : list) {
                    mTrackList.add(new XmlyTrack(track, mOrder++));
                }
            } else if (SORT_DESC.equals(temSort)) {
                for (Track track : list) {
                    mTrackList.add(new XmlyTrack(track, mOrder--));
                }
            }
            mTrackAdapter.setLoadState(TrackAdapter.STATE_LOAD_COMPLETED);
        } else {
            mTrackAdapter.setLoadState(TrackAdapter.STATE_LOAD_BOTTOM);
        }
        mPage = tempPage;
        mSort = temSort;
    }

    /**
     * The pending pair is not committed here, so the next scroll to the end asks for the same page
     * again.
     */
    @Override
    public void onGetTracksError() {
        cancelLoadingDialog();
        mRefreshLayout.setRefreshing(false);
        mTrackAdapter.setLoadState(TrackAdapter.STATE_LOAD_COMPLETED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging so a re-created view starts again from page 1 with numbering at 1.
        mPage = 0;
        tempPage = mPage;
        mOrder = 1;
        mTracksPresenter.detach();
    }

    @Override
    public void onDemandSuccess() {
        cancelLoadingDialog();
        toast("点播成功!");
    }

    @Override
    public void onDemandError() {
        cancelLoadingDialog();
    }

    @Override
    public void onItemClick(View v, int position) {
        // A track is only played when a group is joined and its current member exists and is
        // online; each failed check shows a message and stops.
        if (MainApplication.getGroupInfo() == null) {
            toast("请先前往'我的页面'加入群组");
            return;
        }

        Member member = MainApplication.getCurrentMember();
        if (member == null) {
            toast("当前没有背景音乐主机！");
            return;
        }
        if (!member.online()) {
            toast("您的背景音乐主机已离线!");
            return;
        }

        loadingDialog(R.layout.dialog_loading, true);
        // Sends the member uuid, the album id and track data id as strings, and both titles;
        // onDemandSuccess or onDemandError cancels the dialog opened above.
        Track track = mTrackList.get(position).getTrack();
        mDemandCtrlPresenter.ctriAudio(MainApplication.getCurrentMemberUuid(),
                mAlbum.getId() + "",
                track.getDataId() + "",
                mAlbum.getAlbumTitle(),
                track.getTrackTitle()
        );
    }

    private OnSortChangeListener onSortChangeListener;

    public void setOnSortChangeListener(OnSortChangeListener onSortChangeListener) {
        this.onSortChangeListener = onSortChangeListener;
    }

    public interface OnSortChangeListener {
        void onSortChanged(boolean desc);
    }
}

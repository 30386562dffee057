/*
 * Shows the details of one album: cover, announcer, play count, update time, track count, category
 * and tabs of child pages. It can start from a full Album, an album id or a track id, each placed
 * in the arguments by a factory method. initData shows a loading dialog and posts a message half a
 * second later; that message reaches updateUI, which either fills the views or asks
 * XmlyGetAlbumsPresenter for the missing data. The presenter answers through the
 * IXmlyGetAlbumsView callbacks, which store the result and call updateUI again, so a track id
 * becomes an album id and then an album over two round trips.
 */
package com.solnodor.bgms_phone.ui.fragments.demand;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.constant.XmlyConfig;
import com.solnodor.bgms_phone.presenter.demand.XmlyGetAlbumsPresenter;
import com.solnodor.bgms_phone.ui.adapter.AlbumDetailFragmentAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;
import com.solnodor.bgms_phone.ui.views.IXmlyGetAlbumsView;
import com.solnodor.bgms_phone.utils.DateUtil;
import com.solnodor.bgms_phone.utils.NumberUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class AlbumDetailFragment extends BaseFragment implements IXmlyGetAlbumsView, View.OnClickListener {


    private ImageView mImgAlbum;
    private TextView mTvAlbum;
    private ImageView mImgArtist;
    private TextView mTvArtist;
    private TextView mTvPlayCount;
    private TextView mTvUpdateTime;
    private TextView mTvAlbumTotal;
    private TextView mTvCategory;
    private TabLayout mTabLayout;
    private ViewPager mVp;

    /**
     * A factory sets one of mAlbum, mAlbumId and mtrackId, and the callbacks fill mAlbumId and
     * mAlbum later; updateUI checks them in that order.
     */
    private Album mAlbum;
    private String mAlbumId;
    private String mtrackId;
    private TextView mEg1;
    private TextView mEg2;

    private XmlyGetAlbumsPresenter mAlbumsPresenter;
    private Typeface mTypeface;
    private ImageView imgSort;
    private AlbumDetailFragmentAdapter albumDetailFragmentAdapter;


    /**
     * Each factory puts a single key in the arguments bundle; the other two keys read back as null
     * in initData, which decides the branch updateUI takes.
     */
    public static AlbumDetailFragment getInstance(Album album) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("album", album);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AlbumDetailFragment getInstance(String albumId) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("albumId", albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AlbumDetailFragment getInstanceV2(String trackId) {
        AlbumDetailFragment fragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("trackId", trackId);
        fragment.setArguments(bundle);
        return fragment;
    }

    //----------------

    public static String TAG() {
        return AlbumDetailFragment.class.getSimpleName();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_demand_album_detail;
    }

    @Override
    protected void initView() {
        // Pushes layout_root below the status bar before the views are looked up.
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);

        mTabLayout = mRootView.findViewById(R.id.tablayout);
        mVp = mRootView.findViewById(R.id.viewpager);
        mTvAlbum = mRootView.findViewById(R.id.tv_album_name);
        mTvArtist = mRootView.findViewById(R.id.tv_artist);
        mTvPlayCount = mRootView.findViewById(R.id.tv_play_count);
        mTvAlbumTotal = mRootView.findViewById(R.id.tv_album_total);
        mTvUpdateTime = mRootView.findViewById(R.id.tv_update_time);
        mTvCategory = mRootView.findViewById(R.id.tv_category);
        mImgArtist = mRootView.findViewById(R.id.img_artist);
        mImgAlbum = mRootView.findViewById(R.id.img_album);
        mEg1 = mRootView.findViewById(R.id.tv_exmpale1);
        mEg2 = mRootView.findViewById(R.id.tv_exmpale2);
        imgSort = mRootView.findViewById(R.id.img_change_sort);
        // updateUI makes this button visible after the tab adapter is created, and doChangeSort
        // uses that adapter.
        imgSort.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mAlbumsPresenter = new XmlyGetAlbumsPresenter(this);
        // The font is loaded from assets once here and applied in updateUI to the two quoted
        // example lines.
        mTypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/kaiti.ttf");
        mAlbum = mArguments.getParcelable("album");
        mAlbumId = mArguments.getString("albumId");
        mtrackId=mArguments.getString("trackId");
        // Uses the one-argument overload, so the user can cancel the dialog by touching outside it
        // or pressing back.
        loadingDialog(R.layout.dialog_loading);
        // The base handler delivers this message after 500 ms to handleMessage, which ignores its
        // what value and runs updateUI.
        mBaseHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void handleMessage(Message message) {
        updateUI();
    }

    @SuppressLint("SetTextI18n")
    private void updateUI() {
        // A known album wins, then an album id is looked up, then a track id; if none is set, no
        // branch runs and the loading dialog stays until the user cancels it.
        if (mAlbum != null) {
            cancelLoadingDialog();

            // 加载图片
            ImageLoader.load(mActivity, mAlbum.getCoverUrlLarge(), mImgAlbum);
            ImageLoader.loadCircle(mActivity, mAlbum.getAnnouncer().getAvatarUrl(), mImgArtist);

            mTvAlbum.setText(mAlbum.getAlbumTitle());
                mTvArtist.setText("演播：" + mAlbum.getAnnouncer().getNickname());
            mTvUpdateTime.setText(DateUtil.updateTimeLongToString(mAlbum.getUpdatedAt()));
            mTvPlayCount.setText(NumberUtil.longToString(mAlbum.getPlayCount()));
            mTvAlbumTotal.setText(mAlbum.getIncludeTrackCount() + "集");
            mTvCategory.setText(XmlyConfig.getCategory(mAlbum.getCategoryId()));

            mEg1.setTypeface(mTypeface);
            mEg2.setTypeface(mTypeface);
            // With an album titled X, the two lines read "我想听X" and "播放X", each wrapped in
            // quotation marks.
            mEg1.setText("\"我想听" + mAlbum.getAlbumTitle() + "\"");
            mEg2.setText("\"播放" + mAlbum.getAlbumTitle() + "\"");

            // A new adapter is created on each pass through this branch, and the sort button can
            // reach the TrackFragment only once it exists.
            albumDetailFragmentAdapter = new AlbumDetailFragmentAdapter(getChildFragmentManager());
            mVp.setAdapter(albumDetailFragmentAdapter);
            mTabLayout.setupWithViewPager(mVp);

            setbackgroundTransparent();
            // Registered after the adapter is set, so the sort icon follows the order that
            // TrackFragment reports.
            addChangeSortListener();
            imgSort.setVisibility(View.VISIBLE);
        } else if (mAlbumId != null) {
            // The answer arrives in onXmlyGetAlbums, which sets mAlbum and returns here to fill
            // the views.
            mAlbumsPresenter.getAlbum(mAlbumId);
        } else if (mtrackId!=null) {
            // The answer arrives in onXmlyGetAlbumId, which sets mAlbumId; the next pass then
            // takes the album-id branch.
            mAlbumsPresenter.getAlbumId(mtrackId);
        }
    }

    private void setbackgroundTransparent() {
        mTvAlbum.setBackgroundColor(Color.TRANSPARENT);
        mTvArtist.setBackgroundColor(Color.TRANSPARENT);
        mTvUpdateTime.setBackgroundColor(Color.TRANSPARENT);
        mEg1.setBackgroundColor(Color.TRANSPARENT);
        mEg2.setBackgroundColor(Color.TRANSPARENT);
    }

    public Album getmAlbum() {
        return mAlbum;
    }

    //----------------

    @Override
    public void onXmlyGetAlbums(List<Album> albums) {
        // Takes the first album; an empty list closes the loading dialog through onGetAlbumsError
        // and leaves the views unfilled.
        if (albums.size() > 0) {
            mAlbum = albums.get(0);
            updateUI();
        } else {
            onGetAlbumsError();
        }
    }

    @Override
    public void onXmlyGetAlbumId(String albumId) {
        // Stores the id and re-enters updateUI, which, with mAlbum still null, requests the album
        // by this id.
        mAlbumId=albumId;
        updateUI();
    }

    @Override
    public void onXmlyGetTopAlbums(List<Album> albums) {

    }

    @Override
    public void onGetAlbumsError() {
        // Closes the loading dialog without showing a message, and leaves the fields as they were.
        cancelLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_change_sort:  // Sort
                doChangeSort();
                break;
            case R.id.rl_back:
                // Back is handled by FragmentsManger.pop.
                FragmentsManger.pop();
                break;
        }
    }

    /**
     * 切换排序
     */
    private void doChangeSort() {
        // Looks up the TrackFragment tab by its tag; when the adapter returns none, the click does
        // nothing.
        TrackFragment fragment = (TrackFragment) albumDetailFragmentAdapter.getFragment(TrackFragment.TAG());
        if (fragment != null) {
            fragment.changeSort();
        }
    }

    /**
     * 设置排序按钮方向显示，与当前排序顺序一致
     */
    private void addChangeSortListener() {
        TrackFragment fragment = (TrackFragment) albumDetailFragmentAdapter.getFragment(TrackFragment.TAG());
        if (fragment != null) {
            fragment.setOnSortChangeListener(new TrackFragment.OnSortChangeListener() {
                @Override
                public void onSortChanged(boolean desc) {
                    // desc true shows the sort_up icon and false shows sort_down, so the icon
                    // matches the order TrackFragment reports.
                    if (desc) {
                        imgSort.setBackgroundResource(R.mipmap.sort_up);
                    } else {
                        imgSort.setBackgroundResource(R.mipmap.sort_down);
                    }
                }
            });
        }
    }

}

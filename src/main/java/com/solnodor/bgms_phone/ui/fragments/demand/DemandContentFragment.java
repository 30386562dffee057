/*
 * Shows one category page of an album catalogue as a single list whose rows are fixed slots filled
 * by network callbacks. initData builds the slots and the adapter. The first load waits until the
 * page is both created and visible, and then runs as a delayed handler message. Pull-down refresh,
 * the per-row change-batch clicks and pulling the list up past its bottom each re-request part of
 * the data. The presenters call back into the view methods here, which write into mDatas by fixed
 * index and notify only that row. The category name "推荐" switches to a wider layout with a banner
 * and three fixed category rows.
 */
package com.solnodor.bgms_phone.ui.fragments.demand;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.constant.XmlyConfig;
import com.solnodor.bgms_phone.model.bean.XmlyCategory;
import com.solnodor.bgms_phone.model.bean.XmlyData;
import com.solnodor.bgms_phone.presenter.demand.XmlyGetAlbumsPresenter;
import com.solnodor.bgms_phone.presenter.demand.XmlyGetBannersPresenter;
import com.solnodor.bgms_phone.ui.adapter.DemandRvAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.views.IXmlyGetAlbumsView;
import com.solnodor.bgms_phone.ui.views.IXmlyGetBannerView;
import com.solnodor.bgms_phone.ui.widget.RvFooterView;
import com.solnodor.bgms_phone.ui.widget.RvTouchListener;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;

import java.util.ArrayList;
import java.util.List;

public class DemandContentFragment extends BaseFragment implements IXmlyGetBannerView, IXmlyGetAlbumsView, DemandRvAdapter.OnChangeLayoutClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = TAG();    //  日志打印

    private RecyclerView mRv;   // 主要Rv

    private XmlyCategory xmlyCategory; // 传入的分类

    private XmlyGetBannersPresenter mBannersPresenter;  // 获取Banner的Presenter

    private XmlyGetAlbumsPresenter mAlbumsPresenter;    //  获取专辑的Presenter

    private DemandRvAdapter mDmandRvAdapter;    //  Rv Adapter

    private List<XmlyData> mDatas;  //   数据源

    /**
     * Change-batch page counters start at 1 here but are overwritten with random values in
     * initRvItemData before any request uses them.
     */
    private int voicebookPage = 1;  //  听书页面 换一换目前页数,初始化为1

    private int entertainmentPage = 1;  //  娱乐页面 换一换目前页数,初始化为1

    private int childPage = 1;  //  儿童页面 换一换目前页数,初始化为1

    private int recommendPageCount = 6; //   听书,娱乐,儿童 换一换返回Count

    /**
     * Top-album page: reset to 1 by onRefresh and pre-incremented for each load-more in
     * handleMessage.
     */
    private int albumPage = 1;  //  专辑的页数,初始为1

    private int albumPageCount = 10;    // PAGESIZE 页面显示的Album个数

    private int commonRecommendPage = 1;    //  非推荐页面换一换当前页数

    private int commonRecommendPageCount = 6;   //  非推荐页面换一换返回个数

    private static final long MILS_FIRST_PAGE_LOAD = 1500;  //  首次进入隔1.5秒在加载

    private static final long MILS_LOAD_MORE = 500; //  加载更多隔0.5 秒加载

    private static final int MSG_WHAT_DELAY_LOAD_MORE = 0;  //  上拉加载PAGEWHAT

    private RvFooterView mFooterView;   //  底部的试图

    private boolean isVisibleToUser;    //  记录Fragment是否可见

    private boolean viewCreated;    //  记录界面是否加载

    /**
     * Guards the first load so it is scheduled only once per created view; onDestroyView sets it
     * back to true.
     */
    private boolean isFirst = true; //  是否是第一次

    private SwipeRefreshLayout mRefreshLayout;  //  下拉刷新布局

    private static final int MSG_WHAT_DELAY_LOAD = 1;   //  延时加载的What

    private static final long MILS_LOAD = 500;  // 延时的毫秒数

    /**
     * Set by onRefresh so that the next top-album response replaces the list instead of appending
     * to it; cleared when that response arrives.
     */
    private boolean isOnReFresh;    // 是否是刷新状态

    /**
     * The category travels in the arguments as a Serializable and is read back in initData, where
     * its name is used unguarded, so it must not be null.
     */
    public static DemandContentFragment getInstance(XmlyCategory category){
        DemandContentFragment fragment = new DemandContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category",category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_demand_content;
    }

    @Override
    protected void initView() {
        findView();
    }

    private void findView() {
        mRv = mRootView.findViewById(R.id.recylerview);
        mRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red1)
                ,getResources().getColor(R.color.red2)
                ,getResources().getColor(R.color.red3)
                ,getResources().getColor(R.color.red4)
                ,getResources().getColor(R.color.red5)
                ,getResources().getColor(R.color.red6)
                ,getResources().getColor(R.color.red7));
        mRefreshLayout.setOnRefreshListener(this);
        // Marks that the views exist, so a later visibility change can start the first load.
        viewCreated = true;
    }

    /**
     *  判断Fragment是否对用户可见,
     *  用于实现指定页面才进行页面加载,网络加载,否则不加载
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Covers a page that becomes visible after its views exist. If it was visible earlier,
        // initData schedules the load instead, and isFirst stops the other path from loading a
        // second time.
        if (isVisibleToUser && viewCreated && isFirst){
            isFirst = false;
            mBaseHandler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_LOAD,MILS_LOAD);
        }
    }

    @Override
    protected void initData() {
        // The category must be read before initRvItemData, because the number of slots depends on
        // its name.
        xmlyCategory = (XmlyCategory) mArguments.getSerializable("category");
        initRvItemData();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        mRv.setLayoutManager(manager);
        mDmandRvAdapter = new DemandRvAdapter(mActivity,mDatas);
        mFooterView = new RvFooterView(mActivity);
        mDmandRvAdapter.setFooterView(mFooterView);
        mDmandRvAdapter.setCurrentCategory(xmlyCategory.getName());
        mRv.setAdapter(mDmandRvAdapter);
        mDmandRvAdapter.setOnChangeLayoutClickListener(this);
        //  添加底部上滑监听
        addRvTouchListener();
        mBannersPresenter = new XmlyGetBannersPresenter(this);
        mAlbumsPresenter = new XmlyGetAlbumsPresenter(this);
        // The page is already visible when its data is set up, so the load starts after the longer
        // first-page delay (1.5 s instead of 0.5 s).
        if (isVisibleToUser){
            isFirst = false;
            mBaseHandler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_LOAD,MILS_FIRST_PAGE_LOAD);
        }
    }

    /**
     *  对Rv item 项的不同数据进行初始化
     */
    private void initRvItemData() {

        /*
            用于换一换的页数初始化, 这样每次进来的显示就不一样了
         */
        voicebookPage = (int)(10*Math.random()+1);
        entertainmentPage = (int)(10*Math.random()+1);
        childPage = (int)(10*Math.random()+1);
        commonRecommendPage = (int)(10*Math.random()+1);

        mDatas = new ArrayList<>();
        // On the recommend page, slot 0 holds the banner, slots 1 to 3 the voice-book,
        // entertainment and child rows, and slot 4 the top albums. Elsewhere, slot 0 is the
        // change-batch row and slot 1 holds the top albums. The last slot is never written in this
        // class.
        int slotCount = "推荐".equals(xmlyCategory.getName())? 6:3;
        for (int i = 0;i < slotCount;i++){
            mDatas.add(new XmlyData());
        }
    }

    /**
     *  执行网络请求
     */
    private void load() {
        // Each request is asynchronous, so results reach the callbacks below in any order; each
        // result is routed to its own slot.
        if ("推荐".equals(xmlyCategory.getName())){
            mBannersPresenter.getBanners();
            mAlbumsPresenter.getAlbumList(XmlyConfig.CategoryId.VOICE_BOOK,voicebookPage, recommendPageCount);
            mAlbumsPresenter.getAlbumList(XmlyConfig.CategoryId.ENTERTAINMENT,entertainmentPage, recommendPageCount);
            mAlbumsPresenter.getAlbumList(XmlyConfig.CategoryId.CHILD,childPage, recommendPageCount);
            mAlbumsPresenter.getTopAlbumList(XmlyConfig.CategoryId.RECOMMEND,albumPage,albumPageCount);
        }else {
            mAlbumsPresenter.getAlbumList(xmlyCategory.getId(),commonRecommendPage, commonRecommendPageCount);
            mAlbumsPresenter.getTopAlbumList(xmlyCategory.getId(),albumPage,albumPageCount);
        }
    }

    /**
     *  网络请求结果回调,Banner
     * @param bannerList Banner 集合
     */
    @Override
    public void onXmlyGetBanners(List<BannerV2> bannerList) {
        // Any banner result ends the refresh spinner.
        mRefreshLayout.setRefreshing(false);
        mDatas.get(0).setBannerList(bannerList);
        mDmandRvAdapter.notifyItemChanged(0);
    }

    /**
     *  网络请求结果回调,Album
     * @param albumList Album 集合
     */
    @Override
    public void onXmlyGetAlbums(List<Album> albumList) {
        mRefreshLayout.setRefreshing(false);
        // An empty result is dropped, and the row keeps the albums it had.
        if (albumList.size() > 0){
            if ("推荐".equals(xmlyCategory.getName())){
                // The three category requests share this callback, so the row is picked by the
                // category id of the first album. Any id other than entertainment or child goes to
                // the voice-book row at index 1.
                int typeId = albumList.get(0).getCategoryId();
                if (typeId == XmlyConfig.CategoryId.ENTERTAINMENT){   //  娱乐
                    mDatas.get(2).setAlbumList(albumList);
                    mDmandRvAdapter.notifyItemChanged(2);
                }else if (typeId == XmlyConfig.CategoryId.CHILD){ //  儿童
                    mDatas.get(3).setAlbumList(albumList);
                    mDmandRvAdapter.notifyItemChanged(3);
                }else {     //  听书
                    mDatas.get(1).setAlbumList(albumList);
                    mDmandRvAdapter.notifyItemChanged(1);
                }
            }else {
                mDatas.get(0).setAlbumList(albumList);
                mDmandRvAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     *  网络请求结果回调,TopAlbums(最火，最热...)
     * @param albumList Album集合
     */
    @Override
    public void onXmlyGetTopAlbums(List<Album> albumList) {
        mFooterView.reset();;   //  移除底部View
        // Index size-2 is the top-album slot: 4 on the recommend page, 1 elsewhere. A first
        // result, or the first result after a refresh, replaces the list; any later result is a
        // load-more page and is appended through the adapter.
        if (mDatas.get(mDatas.size() - 2).getTopAlbumList() == null || isOnReFresh){
            isOnReFresh = false;
            mDatas.get(mDatas.size() - 2).setTopAlbumList(albumList);
            mDmandRvAdapter.notifyItemChanged(mDatas.size() - 2);
        }else {
            mDmandRvAdapter.notifyAlbumList(albumList);
        }

    }

    /**
     *  Album网络请求失败回调（顶部专辑列表）
     */
    @Override
    public void onGetAlbumsError() {
        // Only the footer is reset. albumPage has already been incremented in handleMessage, so
        // the next load-more asks for the page after this one.
        mFooterView.reset();;   //  移除底部View
    }

    /**
     *  请求出错回调
     */
    @Override
    public void onError() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     *  获取Album id
     * @param id
     */
    @Override
    public void onXmlyGetAlbumId(String id) {

    }

    /**
     *  加载界面销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if the view is destroyed before initData has run.
        if (mDmandRvAdapter != null){
            mDmandRvAdapter.destroy();
        }
        // Lets a recreated view schedule its first load again.
        isFirst = true;
    }

    /**
     *  换一换事件, 换一换是指推荐和其他不同的页面,类似标题旁边的换一换
     * @param categoryId 哪一个标签的换一换, 包含 听书,娱乐, 儿童
     */
    @Override
    public void onChangeLayoutClick(int categoryId) {
        // Each click moves that row's page on by one and requests it again. Recommend rows wrap
        // after page 20 back to 1 and other categories after page 10; for example, page 20 becomes
        // 21, which resets to 1.
        if ("推荐".equals(xmlyCategory.getName())) {
            if (categoryId == XmlyConfig.CategoryId.ENTERTAINMENT) {
                entertainmentPage++;
                if (entertainmentPage > 20){
                    entertainmentPage = 1;
                }
                mAlbumsPresenter.getAlbumList(XmlyConfig.CategoryId.ENTERTAINMENT, entertainmentPage, recommendPageCount);
            } else if (categoryId == XmlyConfig.CategoryId.CHILD) {
                childPage++;
                if (childPage > 20){
                    childPage = 1;
                }
                mAlbumsPresenter.getAlbumList(XmlyConfig.CategoryId.CHILD, childPage, recommendPageCount);
            } else {
                voicebookPage++;
                if (voicebookPage > 20){
                    voicebookPage = 1;
                }
                mAlbumsPresenter.getAlbumList(XmlyConfig.CategoryId.VOICE_BOOK, voicebookPage, recommendPageCount);
            }
        } else {
            commonRecommendPage++;
            if (commonRecommendPage > 10) {
                commonRecommendPage = 1;
            }
            mAlbumsPresenter.getAlbumList(xmlyCategory.getId(), commonRecommendPage, commonRecommendPageCount);
        }
    }

    /**
     *  对Rv进行Touch监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addRvTouchListener() {
        mRv.setOnTouchListener(new RvTouchListener(mRv) {
            @Override
            public void pullUp(int scroll, boolean isRelease) {
                doPullUpLoad(scroll, isRelease);
            }
        });
    }

    /**
     *  上拉加载事件
     * @param scroll 上拉距离
     * @param isRelease 是否松手
     */
    private void doPullUpLoad(int scroll, boolean isRelease) {
        // While the finger is down, the footer height follows the pull. On release, the footer
        // starts loading if canLoadMore allows it, and otherwise collapses to zero.
        if (isRelease){
            if(mFooterView.canLoadMore()){
                mFooterView.load();
                footerLoadMore();
            }else {
                mFooterView.setFooterHeight(0);
            }
        }else{
            mFooterView.setFooterHeight(scroll);
        }
    }

    /**
     *  加载更多,延时发送加载消息
     */
    private void footerLoadMore() {
        mBaseHandler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_LOAD_MORE,MILS_LOAD_MORE);
    }

    /**
     *  消息处理
     * @param message
     */
    @Override
    protected void handleMessage(Message message) {
        // Load-more uses the page's own category id and the next albumPage; any other message is
        // the first load.
        if (message.what == MSG_WHAT_DELAY_LOAD_MORE){  //  上滑加载更多
            mAlbumsPresenter.getTopAlbumList(xmlyCategory.getId(),++albumPage,albumPageCount);
        }else {
            load(); //  首次加载
        }
    }

    /**
     *  下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh restarts top-album paging at page 1 and reloads every slot; the change-batch
        // counters keep their current pages.
        isOnReFresh = true;
        albumPage = 1;
        load();
    }

    /**
     * Static, so that the TAG field initializer can call it.
     */
    public static String TAG(){
        return DemandContentFragment.class.getSimpleName();
    }
}

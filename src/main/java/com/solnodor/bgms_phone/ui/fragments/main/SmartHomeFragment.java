/*
 * Builds the smart-home tab as a RecyclerView with five fixed slots: header, banner, BGMS player,
 * houses and genres. Each slot is backed by one SmartHomeData in mDatas, which the loaders fill
 * before refreshing that position. The first time the tab is visible after its view exists, it
 * registers itself with MainFragment for device-state, play-status and BGMS-change callbacks. It
 * then posts a delayed message that loads the banner, BGMS play status, smart-home devices and
 * genres, and liked programs. Presenter results come back through the ISmartHomeView and
 * IPlayStatusView callbacks, which write into the matching slot and notify the adapter. A
 * pull-down gesture drives the header view and reloads data on release; play-status and genre
 * updates are also forwarded to optional listeners.
 */
package com.solnodor.bgms_phone.ui.fragments.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.DeviceMember;
import com.solnodor.bgms_phone.model.bean.GenreMode;
import com.solnodor.bgms_phone.model.bean.House;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.model.bean.SmartHomeData;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.presenter.smarthome.LikePrenstener;
import com.solnodor.bgms_phone.presenter.smarthome.LikeSimpleImpl;
import com.solnodor.bgms_phone.presenter.smarthome.PlayPrenstener;
import com.solnodor.bgms_phone.presenter.smarthome.SmartHomePresenter;
import com.solnodor.bgms_phone.ui.activitys.PlayActivity;
import com.solnodor.bgms_phone.ui.adapter.SmartHomeRvAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.listener.OnDevicePlayStatusListener;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeGenreChangeListener;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeStateChangeListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.IPlayStatusView;
import com.solnodor.bgms_phone.ui.views.ISmartHomeView;
import com.solnodor.bgms_phone.ui.widget.RvHeaderView;
import com.solnodor.bgms_phone.ui.widget.RvTouchListener;
import com.solnodor.bgms_phone.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 智能家居Fragment
 */
public class SmartHomeFragment extends BaseFragment implements ISmartHomeView , OnSmarthomeStateChangeListener, OnDevicePlayStatusListener, IPlayStatusView, SmartHomeRvAdapter.OnBgmsItemClickListener, MainFragment.OnBgmsDeviceChangeListener {

    //items item来源
    public static final int ITEM_HEADER=0;
    /**
     * Each ITEM_ value is both an index into mDatas and the adapter position given to
     * notifyItemChanged, so all must stay within 0..ITEMS-1.
     */
    public static final int ITEM_BANNER=1;
    public static final int ITEM_BGMS=2;
    public static final int ITEM_HOUSE=3;
    public static final int ITEM_GENRE=4;

    /**
     * Number of empty SmartHomeData placeholders initData adds, one per ITEM_ slot.
     */
    private static final int ITEMS=5;
    private static final int MSG_DELAY_LOAD_MILS = 2000;
    /**
     * handleMessage loads data only for this code; any other what value falls through to resetting
     * the header.
     */
    private static final int MSG_DELAY_LOAD = 0;
    private RecyclerView mRv;
    private SmartHomeRvAdapter mRvAdapter;
    /**
     * Handed to the adapter in findView, so changing an element and then calling notifyItemChanged
     * is enough to update the list.
     */
    private List<SmartHomeData> mDatas=new ArrayList<>();
    private LinearLayoutManager mRvLayoutManager;
    private RvHeaderView mHeaderView;

    //智能家居Presenter
    private SmartHomePresenter mPresenter;
    //喜欢的节目的Presenter
    private LikePrenstener mLikePresenter;
    //播放的Presenter
    private PlayPrenstener mPlayPresenter;

    //是否加载好了视图(找到了所有的资源)
    private boolean viewCreated;
    //当前用户是否可见当前Fragment
    private boolean isVisibleToUser;
    //是第一次加载?
    private boolean isFirst=true;

    /**
     * Optional; when set, it receives every genre list after the genre slot is updated.
     */
    private OnSmarthomeGenreChangeListener mOnSmarthomeGenreChangeListener;

    /**
     * Lets another component follow the BGMS play status each time updateBgmsPlayStatus runs.
     */
    public interface OnPlayStatusListener{
        void onPlayStatusChanged(PlayStatus playStatus);
    }
    private OnPlayStatusListener mOnPlayStatusListener;

    public static SmartHomeFragment getInstance() {
        return new SmartHomeFragment();
    }

    public static String TAG() {
        return SmartHomeFragment.class.getSimpleName();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser=isVisibleToUser;
        // Registers with MainFragment before the first load, then delays the load by 500 ms; later
        // visibility changes only update isVisibleToUser.
        if (isVisibleToUser && viewCreated&&isFirst){
            isFirst=false;
            addSmartHomeListener();
            //延时加载数据
            mBaseHandler.sendEmptyMessageDelayed(MSG_DELAY_LOAD,500);

        }
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    /**
     * 初始化View
     */
    private void findView() {
        mRv=mRootView.findViewById(R.id.recylerview);
        mRvLayoutManager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false);
        // The adapter gets mDatas while it is still empty; initData adds the placeholders before
        // attaching the adapter to mRv.
        mRvAdapter= new SmartHomeRvAdapter(mActivity,mDatas);
        mRv.setLayoutManager(mRvLayoutManager);
        mHeaderView = new RvHeaderView(mActivity);
        mRvAdapter.setHeaderView(mHeaderView);

        // Must be set before setUserVisibleHint can trigger the first load, which uses mRvAdapter
        // and mHeaderView.
        viewCreated=true;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Uses mRvAdapter and mRv, so it needs findView to have run; mLikePresenter is created
        // only later, in loadUserLikePrograms.
        mPresenter=new SmartHomePresenter(this);
        mPlayPresenter=new PlayPrenstener(this);
        // Fills all five slots so the get(ITEM_...) calls elsewhere never go out of range.
        for (int i = 0; i <ITEMS ; i++) {
            mDatas.add(new SmartHomeData());
        }
        mRvAdapter.setOnBgmsItemClickListener(this);
        mRv.setAdapter(mRvAdapter);
        addRvTouchListener();
    }

    /**
     * 加载Banner数据
     */
    private void loadBanner() {
        // The banner is a local image, so it is set directly rather than fetched.
        mDatas.get(ITEM_BANNER).setBannerResId(R.mipmap.banner);
        mRvAdapter.notifyItemChanged(ITEM_BANNER);
    }

    /**
     * 加载BGMS播放状态
     */
    private void loadBgms() {
        // Logs whether a BGMS member is bound before asking for the play status.
        LogUtil.e(TAG(),"loadBgms "+ (MainApplication.getCurrentMember()!=null));

        mPlayPresenter.getPlayStatus();
    }

    /**
     * 加载Smarthome数据
     */
    private void loadSmartHome() {
        mPresenter.getSmartDeviceList();
        mPresenter.getSmartGenreList();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Codes other than MSG_DELAY_LOAD, such as the one posted in onGetSmarthomeHouseList, only
        // reset the header view.
        if (msg.what==MSG_DELAY_LOAD){
            loadBanner();
            loadBgms();
            loadSmartHome();

            loadUserLikePrograms();
        }else {
            mHeaderView.reset();
        }

    }

    @Override
    public void onPlayStatusChanged(PlayStatus playStatus) {
        updateBgmsPlayStatus( playStatus);
    }

    private void updateBgmsPlayStatus(PlayStatus playStatus) {
        // Builds a new DeviceMember from the current member each time, so a change of bound device
        // also shows up here.
        mDatas.get(ITEM_BGMS).setDeviceMember(new DeviceMember(R.mipmap.bgms_device,MainApplication.getCurrentMember(),playStatus));
        mRvAdapter.notifyItemChanged(ITEM_BGMS);
        // Forwards after the list is updated, for any listener set through
        // setOnPlayStatusListener.
        if (mOnPlayStatusListener!=null){
            mOnPlayStatusListener.onPlayStatusChanged(playStatus);
        }
    }

    @Override
    public void onGetSmarthomeHouseList(List<House> smarthomeHouseList) {
        mDatas.get(ITEM_HOUSE).setHouseList(smarthomeHouseList);
        mRvAdapter.notifyItemChanged(ITEM_HOUSE);

        // Posts what = ITEM_BANNER (1), which is not MSG_DELAY_LOAD, so 500 ms later handleMessage
        // takes the reset branch for the header view.
        mBaseHandler.sendEmptyMessageDelayed(ITEM_BANNER,500);
    }

    @Override
    public void onGetSmarthomeGenreList(List<GenreMode> genreModeList) {
        mDatas.get(ITEM_GENRE).setGenreModeList(genreModeList);
        mRvAdapter.notifyItemChanged(ITEM_GENRE);

        // Forwards the same list the genre slot now holds.
        if (mOnSmarthomeGenreChangeListener !=null){
            mOnSmarthomeGenreChangeListener.onSmarthomeGenreChanged(genreModeList);
        }
    }

    /**
     * 获取智能家居失败
     */
    @Override
    public void onGetSmarthomeHouseListError() {
        // Resets the header here as well, so a failed pull-to-refresh does not leave it in its
        // loading state.
        mHeaderView.reset();
        toast("获取智能家居失败,请检查您的网络");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addRvTouchListener() {
        // RvTouchListener reports the pull-down offset and whether the finger was lifted;
        // doPullDownRefresh decides what happens.
        mRv.setOnTouchListener(new RvTouchListener(mRv) {
            @Override
            public void pullDown(int offSet, boolean isRelease) {
                doPullDownRefresh(offSet, isRelease);
            }
        });
    }

    /**
     * RecyclerView下拉 重新加载数据
     * @param offSet RecyclerView总偏移量
     * @param isRelease 是否是手指抬起(手指放开/手指移动)下拉
     */
    private void doPullDownRefresh(int offSet, boolean isRelease) {
        // For example, while the finger drags, the header height follows offSet; on release it
        // loads and reloads BGMS and smart-home data if canLoadMore is true, and otherwise snaps
        // back to 0.
        if (isRelease){//如果手指抬起时的操作
            if (mHeaderView.canLoadMore()){
                mHeaderView.load();
                loadBgms();

                loadSmartHome();
            }else {
                //复位
                mHeaderView.setFooterHeight(0);
            }
        }else {//手指下拉的操作
            mHeaderView.setFooterHeight(offSet);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mLikePresenter exists only when loadUserLikePrograms found no cached likes, hence the
        // null check.
        mPresenter.detach();
        if (mLikePresenter!=null){
            mLikePresenter.detach();
        }
    }

    public void updateSmartDeviceList() {
        mPresenter.getSmartDeviceList();
    }
    public void updateSmartGenreList() {

        mPresenter.getSmartGenreList();
    }
    /**
     * 更新智能家居
     */
    public void updateSmartHome() {
        loadSmartHome();
        loadBgms();
    }

    /**
     * 检查智能家居是否需要更新
     */
    public void checkNeedUpdate() {
        LogUtil.e(TAG(),"checkNeedUpdate");
        // Only the first device of the first house is checked: reload if that house has no devices
        // or its first device's uuid differs from the current member's; with no houses loaded,
        // nothing happens.
        List<House> houseList = mDatas.get(ITEM_HOUSE).getHouseList();
        if (houseList!=null&&houseList.size()>0){
            List<SmarthomeDevice> oldDeviceList = houseList.get(0).getSmarthomeDeviceList();
            if (oldDeviceList.size()==0||
                    (!oldDeviceList.get(0).getDeviceUuid().equals( MainApplication.getCurrentMemberUuid()))){
                updateSmartHome();
            }
        }
    }

    public void setOnSmarthomeGenreChangeListener(OnSmarthomeGenreChangeListener onSmarthomeGenreChangeListener) {
        this.mOnSmarthomeGenreChangeListener = onSmarthomeGenreChangeListener;
    }

    private void addSmartHomeListener() {
        // Registration happens only if MainFragment is found under its tag; otherwise this
        // fragment receives none of those callbacks.
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (mainFragment!=null){
            mainFragment.setOnSmarthomeStateChanged(this);
            mainFragment.setOnDevicePlayStatusListener(this);
            mainFragment.setOnBgmsDeviceChangeListener(this);
        }
    }

    /**
     * 智能家居状态监听
     */
    @Override
    public void onSmarthomeStateChanged(List<SmarthomeDevice> smartDeviceList) {
        // Updates are ignored until a house list has loaded, since there is nothing to match
        // against.
        List<House> houseList = mDatas.get(ITEM_HOUSE).getHouseList();
        if (houseList==null||houseList.size()==0){
            return;
        }

        boolean needNotify =false;
        boolean stop=false;
        for (SmarthomeDevice newDevice : smartDeviceList) {//遍历新的智能家居DeviceList
            // Only new devices whose uuid matches the current member's are applied; others are
            // skipped.
            boolean modifyFlag = newDevice.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid());//判断修改的是否是当前用户的设备
            //如果device_uuid相等需要修改状态
            if (modifyFlag){
                //遍历出是哪个设备修改了
                for (House oldHouse : houseList) {
                    List<SmarthomeDevice> smarthomeDeviceList = oldHouse.getSmarthomeDeviceList();
                    if (smarthomeDeviceList==null||smarthomeDeviceList.size()==0){
                        continue;
                    }
                    for (SmarthomeDevice oldDevice : smarthomeDeviceList) {//遍历列表
                        // Devices are matched on both addrid and switchNumber; the first match
                        // across all houses takes the new status, and the search for that device
                        // stops.
                        stop= oldDevice.getAddrid().equals(newDevice.getAddrid())&&
                                oldDevice.getSwitchNumber().equals(newDevice.getSwitchNumber());//判断是否是同一个设备
                        if (stop){//如果找到了相同的设备
                            LogUtil.e(TAG(),oldDevice.getAlias()+" setStatusInfo "+newDevice.getInfo());
                            //修改状态
                            oldDevice.setStatusInfo(newDevice.getInfo());
                            needNotify=true;
                            break;//退出循环
                        }
                    }
                    if (stop){
                        break;
                    }
                }
            }
        }
        // Notifies the house slot once, after all changes, instead of once per device.
        if (needNotify){//更新房屋设备状态
            mRvAdapter.notifyItemChanged(ITEM_HOUSE);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Reloads BGMS status and smart-home data but not the banner or liked programs.
        loadBgms();
        loadSmartHome();
    }

    /**
     * 设备播放状态改变
     */
    @Override
    public void onDevicePlayStatusChanged() {
        //更新BGMS设备状态
        loadBgms();
    }

    /**
     * BGMS状态改变
     */
    @Override
    public void onBgmsDeviceChanged() {
        //更新BGMS设备状态
        updateBgmsPlayStatus(MainApplication.getPlayStatus());
    }

    @Override
    public void onBgmsItemClick() {
        // Opens the player screen with an enter-from-below animation and no exit animation (0).
        mActivity.startActivity(new Intent(mActivity, PlayActivity.class));
        mActivity.overridePendingTransition(R.anim.enter_from_down_no_alpha,0);
    }

    public void setOnPlayStatusListener(OnPlayStatusListener onPlayStatusListener) {
        this.mOnPlayStatusListener = onPlayStatusListener;
    }

    /**
     * 加载用户的收藏的节目
     */
    private void loadUserLikePrograms() {
        // Fetches likes only when none are cached in MainApplication; this is the only place
        // mLikePresenter is assigned.
        if (MainApplication.getLikeProgramList()==null){
            mLikePresenter=new LikePrenstener(new LikeSimpleImpl());
            mLikePresenter.updateLocalLike();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_smarthome;
    }
}

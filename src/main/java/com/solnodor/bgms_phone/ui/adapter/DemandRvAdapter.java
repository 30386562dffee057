/*
 * Builds the demand page as a list of rows from XmlyData. For the 推荐 category, row 0 is an
 * auto-scrolling banner, the middle rows are three-column recommend grids, the second-to-last row
 * is a vertical album list and the last row is the footer; other categories have no banner.
 * getItemViewType, setItemLayoutId and onBindVH all read mCurrentCategory, so setCurrentCategory
 * must run before the list is laid out. A Handler advances the banner every 3.5 seconds until
 * destroy is called, and notifyAlbumList appends pages of albums to the bottom list.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.constant.XmlyConfig;
import com.solnodor.bgms_phone.model.bean.XmlyData;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;

import java.util.List;

/**
 * 功能:点播页面的任意分类的内容（就是那个RecylerView）
 *
 * @see XmlyData 数据的来源基本上都是XmlyData
 */
public class DemandRvAdapter extends BaseRvAdapter<XmlyData> {

    /**
     * The single message code used by the banner timer; both posting and removing use it.
     */
    private static final int MSG_WHAT_DELAY = 0;

    //条目类型：banner，recommend，album，footer
    public enum ViewType {

        /**
         * The ordinals are the view type values, and FOOTER's ordinal 3 is what BaseRvAdapter
         * checks to use the footer view, so reordering changes which rows get it.
         */
        BANNER, RECOMMEND, ALBUM, FOOTER
    }

    //顶部Banner轮播需要
    private ViewPager mBannerVp;
    private LinearLayout mLlBannerDots;
    //轮播时间延迟3.5秒
    private static final long DELAY_3_5_SECONDS = 3500;

    private AlbumAdapter mAlbumAdapter;
    private List<Album> topAlbumList;//保存请求回来的热门专辑数据，以便分页加载时追加
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the adapter. Each message advances the banner by one page and queues the next, so the chain
     * keeps running until destroy removes it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //因为我们这是无限轮播，所以我们只要让当前显示的页面，加1就可以了。
            mBannerVp.setCurrentItem(mBannerVp.getCurrentItem() + 1, true);
            //然后采用Handler延迟发送用来消息，实现定时器
            handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY, DELAY_3_5_SECONDS);
        }
    };
    /**
     * Category name chosen by the caller; comparing it with 推荐 decides whether a banner row
     * exists.
     */
    private String mCurrentCategory;

    public DemandRvAdapter(Context context, List<XmlyData> datas) {
        super(context, datas);
    }


    @Override
    public int getItemViewType(int position) {

        // Example with 5 items in 推荐: 0 banner, 1–2 recommend, 3 album, 4 footer. With 4 items in
        // another category: 0–1 recommend, 2 album, 3 footer.
        if (mCurrentCategory.equals("推荐")) {
            if (position == ViewType.BANNER.ordinal()/*因为上面枚举设置的顺序是BANNER, RECOMMEND, ALBUM, FOOTER*/) {
                return ViewType.BANNER.ordinal();
            } else if (position == getItemCount() - 1/*0开始，所以这样写*/) {
                return ViewType.FOOTER.ordinal();
            } else if (position == getItemCount() - 2) {
                return ViewType.ALBUM.ordinal();
            } else {
                return ViewType.RECOMMEND.ordinal();
            }
        } else {
            if (position == getItemCount() - 1) {
                return ViewType.FOOTER.ordinal();
            } else if (position == getItemCount() - 2) {
                return ViewType.ALBUM.ordinal();
            } else {
                return ViewType.RECOMMEND.ordinal();
            }
        }


    }

    @Override
    protected int setItemLayoutId(int viewType) {

        if (mCurrentCategory.equals("推荐")) {
            if (viewType == ViewType.BANNER.ordinal()) {
                return R.layout.fragment_demand_content_banner;
            } else if (viewType == ViewType.ALBUM.ordinal()) {
                return R.layout.fragment_demand_content_album;
            } else {
                return R.layout.fragment_demand_content_recommend;
            }
        } else {
            // Footer rows never reach this method because BaseRvAdapter serves them first, so any
            // type other than RECOMMEND here is the album row.
            if (viewType == ViewType.RECOMMEND.ordinal()) {
                return R.layout.fragment_demand_content_recommend;
            } else {
                return R.layout.fragment_demand_content_album;
            }
        }

    }

    @Override
    public void onBindVH(BaseRvAdapter.VH holder, int position) {

        // The last row is not bound here, since it is the footer view supplied from outside.
        if (mCurrentCategory.equals("推荐")) {
            if (position == 0) {
                doBanner(holder, position);
            } else if (position < getItemCount() - 2/*因为从第0 item开始*/) {
                doRecommend(holder, position);
            } else if (position == getItemCount() - 2) {
                doTopAlbum(holder, position);
            }
        } else {
            if (position < getItemCount() - 2) {
                doRecommend(holder, position);
            }
            if (position == getItemCount() - 2) {
                doTopAlbum(holder, position);
            }

        }


    }

    //最后的专辑列表，分页进行，后续数据通过notifyAlbumList追加
    private void doTopAlbum(BaseRvAdapter.VH holder, int position) {
        // The row's list becomes topAlbumList, and the new AlbumAdapter keeps the same reference,
        // so later appends in notifyAlbumList land in the list it shows. A fresh adapter is made
        // on every bind.
        topAlbumList = mDatas.get(position).getTopAlbumList();
        RecyclerView recyclerView = holder.getView(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAlbumAdapter = new AlbumAdapter(mContext, topAlbumList);
        recyclerView.setAdapter(mAlbumAdapter);
        recyclerView.setFocusable(false);


    }

    private void doRecommend(BaseRvAdapter.VH holder, int position) {

        final List<Album> albumList = mDatas.get(position).getAlbumList();
        TextView tv_title = holder.getView(R.id.tv_title);

        if ("推荐".equals(mCurrentCategory)) {
            //获取上方显示标题分类
            if (albumList != null && albumList.size() > 0) {
                int categoryId = albumList.get(0).getCategoryId();
                switch (categoryId) {
                    case XmlyConfig.CategoryId.VOICE_BOOK:
                        tv_title.setText("书虫最爱");
                        break;
                    case XmlyConfig.CategoryId.ENTERTAINMENT:
                        tv_title.setText("娱乐段子");
                        break;
                    case XmlyConfig.CategoryId.CHILD:
                        tv_title.setText("儿童精选");
                        break;
                    default:
                        tv_title.setText("书虫最爱");
                        break;
                }
            }

        } else {
            tv_title.setText("为您推荐");
        }

        LinearLayout ll_change = holder.getView(R.id.ll_change);
        // The listener receives the first album's category id, which tells the caller which
        // category's row to change.
        ll_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //也有可能这些数据是空
                if (onChangeLayoutClickListener != null && albumList != null && albumList.size() > 0) {
                    //点击切换效果交给监听者处理
                    onChangeLayoutClickListener.onChangeLayoutClick(albumList.get(0).getCategoryId());
                }
            }
        });
        // 下面这两个控件等到数据加载完成之后再显示
        if (albumList != null && albumList.size() > 0) {
            // These views are only switched to visible here; this method never hides them.
            tv_title.setVisibility(View.VISIBLE);
            ll_change.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = holder.getView(R.id.recylerview);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(new RecommendAdapter(mContext, albumList));
        recyclerView.setFocusable(false);
    }

    /**
     * 处理banner
     *
     * @param holder   banner所在的holder
     * @param position 条目位置
     */
    private void doBanner(BaseRvAdapter.VH holder, int position) {

        // The pager and dots kept in fields are those of the most recent banner bind, and both the
        // Handler and changeDotFocus act on them.
        mBannerVp = holder.getView(R.id.vp_banner);
        final List<BannerV2> bannerList = mDatas.get(position).getBannerList();
        // A null bannerList still gets an adapter showing one empty page, but no dots, listener or
        // timer are set up below.
        DemandBannerAdapter adapter = new DemandBannerAdapter(mContext, bannerList);
        //绑定ViewPager以及对应的adapter
        mBannerVp.setAdapter(adapter);
        if (bannerList != null) {
            mLlBannerDots = holder.getView(R.id.ll_dots);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 3;
            layoutParams.bottomMargin = 3;
            // Dots are rebuilt only when their count differs from the banner count, with the first
            // one focused. This matches the start page set below, bannerList.size() * 10000, which
            // always folds to index 0: with 5 banners, page 50000 % 5 = 0.
            if (mLlBannerDots.getChildCount() != bannerList.size()) {
                mLlBannerDots.removeAllViews();
                for (int i = 0; i < bannerList.size(); i++) {
                    ImageView iv_dot = new ImageView(mContext);
                    if (i == 0) {
                        iv_dot.setBackgroundResource(R.drawable.banner_dot_focus);
                    } else {
                        iv_dot.setBackgroundResource(R.drawable.banner_dot);
                    }
                    mLlBannerDots.addView(iv_dot, layoutParams);
                }
            }

            // A pager bound again keeps only the listener for its current list.
            mBannerVp.clearOnPageChangeListeners();
            mBannerVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (bannerList.size() > 0) {
                        // The page index is folded to a dot index, e.g. page 50003 with 5 banners
                        // focuses dot 3.
                        changeDotFocus(mLlBannerDots, position % bannerList.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    //当页面滑动的时候就移除延时发送的消息，等页面空闲的时候，就重新发送msg
                    if (state != ViewPager.SCROLL_STATE_IDLE) {
                        handler.removeMessages(MSG_WHAT_DELAY);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY, DELAY_3_5_SECONDS);
                    }
                }
            });
            //从一个很大的位置开始，使向前向后都能继续滑动
            mBannerVp.setCurrentItem(bannerList.size() * 10000);
            //然后采用Handler延迟发送用来消息，实现定时器
            handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY, DELAY_3_5_SECONDS);
        }

    }

    private void changeDotFocus(LinearLayout llBannerDots, int focusIndex) {
        // Returns without changing anything until doBanner has found the dots container; the loop
        // itself walks the container passed in.
        if (mLlBannerDots == null) {
            return;
        }
        for (int i = 0; i < llBannerDots.getChildCount(); i++) {
            ImageView iv_dot = (ImageView) llBannerDots.getChildAt(i);
            if (focusIndex == i) {
                iv_dot.setBackgroundResource(R.drawable.banner_dot_focus);
            } else {
                iv_dot.setBackgroundResource(R.drawable.banner_dot);
            }
        }
    }

    public void destroy() {
        // Stops the auto-advance chain; without this call handleMessage keeps reposting every 3.5
        // seconds.
        if (handler != null) {
            handler.removeMessages(MSG_WHAT_DELAY);
        }
    }


    /**
     * change页面布局样式
     */

    public interface OnChangeLayoutClickListener {

        /**
         * Called with the category id of the first album in the tapped recommend row.
         */
        void onChangeLayoutClick(int categoryId);
    }

    private OnChangeLayoutClickListener onChangeLayoutClickListener;

    public void setOnChangeLayoutClickListener(OnChangeLayoutClickListener onChangeLayoutClickListener) {
        this.onChangeLayoutClickListener = onChangeLayoutClickListener;
    }

    /**
     * 每次滑动底端的时候，就去通知更新到底部的数据
     *
     * @param topAlbumList 新加载的专辑
     */
    public void notifyAlbumList(List<Album> topAlbumList) {

        // start is the index of the first new item in the bottom list, e.g. 20 existing albums and
        // 10 new ones give start 20 and an insertion of 10 items.
        int start = 0;

        if (this.topAlbumList != null) {

            start = this.topAlbumList.size();
            // The argument must not be null, since both addAll and size are called on it.
            this.topAlbumList.addAll(topAlbumList);
        } else {

            this.topAlbumList = topAlbumList;
        }


        //只刷新末尾新插入的部分

        if (mAlbumAdapter != null) {

            // Here topAlbumList is the parameter, so the count is the number of new items, not the
            // merged total.
            mAlbumAdapter.notifyItemRangeInserted(start, topAlbumList.size());
        }
    }

    /**
     * Must be called before the RecyclerView queries view types, because those methods call equals
     * on this value.
     */
    public void setCurrentCategory(String currentCategory) {
        mCurrentCategory = currentCategory;
    }
}

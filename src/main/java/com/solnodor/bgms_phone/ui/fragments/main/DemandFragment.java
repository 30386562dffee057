/*
 * Builds the on-demand audio screen: a tab strip over a ViewPager of category pages, a search bar
 * that shows a random hot word, and an occasional recommendation dialog. initData creates the
 * presenters and starts three requests (categories, hot words, recommendation) whose results come
 * back through the view callbacks below. The views from findView must exist before those callbacks
 * run, since they write straight into the pager, tabs and search text. The recommendation is a
 * chain: onRecommend searches for the album by name, onXmlySearchAlbums keeps the first hit, and
 * showRecommend opens the dialog.
 */
package com.solnodor.bgms_phone.ui.fragments.main;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.Recommend;
import com.solnodor.bgms_phone.model.bean.XmlyCategory;
import com.solnodor.bgms_phone.presenter.demand.RecommendPresenter;
import com.solnodor.bgms_phone.presenter.demand.XmlyGetCategorysPresenter;
import com.solnodor.bgms_phone.presenter.demand.XmlyGetHotwordsPresenter;
import com.solnodor.bgms_phone.presenter.demand.XmlySearchPresenter;
import com.solnodor.bgms_phone.ui.adapter.DemandContentFragmentAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.demand.AlbumDetailFragment;
import com.solnodor.bgms_phone.ui.fragments.demand.SearchFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;
import com.solnodor.bgms_phone.ui.views.IRecommendView;
import com.solnodor.bgms_phone.ui.views.IXmlyGetCategoryView;
import com.solnodor.bgms_phone.ui.views.IXmlyGetHotwordsView;
import com.solnodor.bgms_phone.ui.views.IXmlySearchView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.solnodor.bgms_phone.utils.SPUtil;
import com.solnodor.bgms_phone.utils.ScreenUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.List;

public class DemandFragment extends BaseFragment implements IXmlyGetCategoryView, IXmlyGetHotwordsView, View.OnClickListener, IRecommendView, IXmlySearchView {


    private TabLayout mTabLayout;
    private ViewPager mVp;
    private List<XmlyCategory> mCategorys;
    private XmlyGetCategorysPresenter mCategoryPresenter;
    private TextView tvSearch;
    private LinearLayout llSearch;
    /**
     * Starts with placeholder words so the search hint has text before the server answers. onClick
     * casts it to ArrayList, so any list assigned here must be an ArrayList.
     */
    private List<String> mHotwordsList = new ArrayList<>();
    private XmlyGetHotwordsPresenter mHotwordsPresenter;
    private RecommendPresenter mRecommendPresenter;
    private Recommend mRecommend;
    private XmlySearchPresenter mSearchPresenter;
    private Album mRecommendAlbum;

    public static DemandFragment getInstance() {
        return new DemandFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_demand;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root, true);
        findView();
    }

    private void findView() {
        mTabLayout = mRootView.findViewById(R.id.tablayout);
        mVp = mRootView.findViewById(R.id.viewpager);
        tvSearch = mRootView.findViewById(R.id.tv_search_content);
        llSearch = mRootView.findViewById(R.id.rl_search);
        llSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mCategoryPresenter = new XmlyGetCategorysPresenter(this);
        mRecommendPresenter = new RecommendPresenter(this);
        mSearchPresenter = new XmlySearchPresenter(this);
        initFragmentTypes();
        initHotword();
        loadRecommend();

    }

    private void initHotword() {
        // Each of the six words is added six times, giving 36 entries with equal weight, so a
        // random pick is still uniform.
        for (int i = 0; i < 6; i++) {
            mHotwordsList.add("摸金天师");
            mHotwordsList.add("今日股市");
            mHotwordsList.add("单田芳");
            mHotwordsList.add("蕊希电台");
            mHotwordsList.add("鲜快报");
            mHotwordsList.add("郭德纲");
        }
        mHotwordsPresenter = new XmlyGetHotwordsPresenter(this);
        mHotwordsPresenter.getHotwords();
    }

    private void initFragmentTypes() {
        mCategoryPresenter.getCategorys();
    }

    public static String TAG() {
        return DemandFragment.class.getSimpleName();
    }

    @Override
    public void onXmlyGetCategoryCompleted(List<XmlyCategory> categorys) {
        this.mCategorys = categorys;
        mVp.setAdapter(new DemandContentFragmentAdapter(getChildFragmentManager(),this.mCategorys));
        mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
            }
        });
        mTabLayout.setupWithViewPager(mVp);
        // The limit equals the category count, so every page stays alive once it is created
        // instead of being rebuilt on swipe.
        mVp.setOffscreenPageLimit(this.mCategorys.size());
    }

    @Override
    public void onXmlyGetHotwords(List<String> hotwords) {
        // With fewer than three server words the placeholders are kept, so the list is never empty
        // when the index below is taken.
        if (hotwords.size() >= 3) {
            this.mHotwordsList.clear();
            this.mHotwordsList = hotwords;
        }
        // Math.random() is in [0,1), so the truncated index runs from 0 to size-1. For example,
        // 0.99 * 36 = 35.64 gives 35.
        this.tvSearch.setText(mHotwordsList.get((int) (Math.random()*mHotwordsList.size())));

    }

    @Override
    public void onClick(View view) {
        // Opens search with the hint currently shown and the whole hot-word list.
        FragmentsManger.addFragment(SearchFragment.getInstance(tvSearch.getText().toString(), (ArrayList<String>) mHotwordsList));
    }

    /**
     * Failures are ignored, so the placeholders and an empty pager remain.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onPre() {

    }

    @Override
    public void onSearchPre() {

    }

    /**
     * 加载推荐
     */
    private void loadRecommend() {
        // Skips the request unless at least five hours have passed since the last attempt.
        if (!needGetRecommend()) {
            return;
        }
        //记录本次加载推荐的时间
		SPUtil.put(SPUtil.Type.RECOMMEND_ALBUM, "recommend_last", System.currentTimeMillis());
        mRecommendPresenter.getRecommend();
    }

    @Override
    public void onRecommend(Recommend recommend) {
        // Both the album name and the cover are needed, because the name drives the search and the
        // cover is shown in the dialog.
        if(TextUtils.isEmpty(recommend.getAlbum())||TextUtils.isEmpty(recommend.getCoverUrl())) {
            return;
        }
        this.mRecommend = recommend;
        // The search turns the name into an Album object, which AlbumDetailFragment requires.
        mSearchPresenter.getSearchAlbum(recommend.getAlbum());
    }

    @Override
    public void onXmlySearchAlbums(List<Album> albums) {
        if (albums==null||albums.size() ==0) {
            return;
        }
        // 只取第一个专辑
        mRecommendAlbum = albums.get(0);
        showRecommend();
    }

	/**
	 * 根据推荐专辑信息显示推荐对话框
	 */
	private Dialog mRecommednDialog;
	private void showRecommend() {
		View customView = inflateView(R.layout.dialog_recommend);
		ImageView ivCover = customView.findViewById(R.id.img_cover);
		ImageLoader.loadRoundCorners(mActivity, mRecommend.getCoverUrl(), ivCover, 1);
		// The dialog is given half the screen height.
		int height = (int) (ScreenUtil.getScreenHeight(mActivity) / 2.0f);
		mRecommednDialog = buildDialog(customView, height, 0.7f, false, false);
		customView.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecommednDialog.dismiss();
			}
		});
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover opens the album's detail page, then closes the dialog.
                FragmentsManger.addFragment(AlbumDetailFragment.getInstance(mRecommendAlbum));
                mRecommednDialog.dismiss();
            }
        });
		mRecommednDialog.show();
	}

	private boolean needGetRecommend() {
        // With no stored time the default of -1 makes the interval huge, so the first run always
        // fetches.
        long last = SPUtil.getLong(SPUtil.Type.RECOMMEND_ALBUM, "recommend_last", -1);
		long interval = (System.currentTimeMillis() - last) / 1000;
		// Logs the elapsed time as h:m:s. For example, 3725 seconds prints 1:2:5.
		LogUtil.e(TAG(), "needGetRecommend " + interval / 3600 + ":" + interval % 3600 / 60 + ":" + interval % 60);
		// The threshold is 5 * 3600 = 18000 seconds.
		return interval >= 5 * 3600;
	}

}

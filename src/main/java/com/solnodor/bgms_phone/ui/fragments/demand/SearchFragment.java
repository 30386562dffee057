/*
 * A search screen that shows hot words in a three-column grid until the user types, then searches
 * albums on each text change and lists the results with their count. The presenter calls
 * onSearchPre before a search and onXmlySearchAlbums or onError after it; these switch between the
 * hot-word views, the loading view and the result views. Tapping a hot word fills the box, which
 * starts the search through afterTextChanged. Tapping a result opens that album's detail page, and
 * cancel hides the keyboard and then pops this fragment.
 */
package com.solnodor.bgms_phone.ui.fragments.demand;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.presenter.demand.XmlySearchPresenter;
import com.solnodor.bgms_phone.ui.adapter.SearchResultAdapter;
import com.solnodor.bgms_phone.ui.adapter.TopSearchAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.listener.OnItemClickListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.IXmlySearchView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements  View.OnClickListener, TextWatcher, IXmlySearchView, OnItemClickListener {

    private static final String TAG = "SearchFragment";

    private EditText mEt;

    private TextView mTvTop;

    private RecyclerView mRvTop;

    private TopSearchAdapter mTopSearchAdapter;

    private InputMethodManager inputManager;

    private List<String> hotwords;

    private XmlySearchPresenter mPresenter;

    private RecyclerView mRvResult;

    private TextView mTvResult;

    private TextView mTvResultCount;

    private List<Album> mAblumList = new ArrayList<>();

    private SearchResultAdapter mResultAdapter;

    private LinearLayout mLlLoad;

    /**
     * The hot words are passed as an ArrayList so they can be stored as a Serializable. They may
     * be null; initData logs their count only when they are not null.
     */
    public static SearchFragment getInstance(String hint,ArrayList<String> hotwords){
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hint",hint);
        bundle.putSerializable("hotwords",hotwords);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mEt = mRootView.findViewById(R.id.et_search);
        mTvTop = mRootView.findViewById(R.id.tv_top);
        mRvTop = mRootView.findViewById(R.id.recylerview);
        mRvResult = mRootView.findViewById(R.id.recylerview_result);
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvResult = mRootView.findViewById(R.id.tv_result);
        mTvResultCount = mRootView.findViewById(R.id.tv_result_count);
        // The hint comes from the arguments, so the fragment must be created through getInstance.
        mEt.setHint("搜索 " + mArguments.getString("hint"));
        mEt.addTextChangedListener(this);
        mLlLoad = mRootView.findViewById(R.id.ll_load);
    }

    @Override
    protected void initData() {
        hotwords = (List<String>) mArguments.getSerializable("hotwords");
        if (hotwords != null){
            LogUtil.e(TAG,"hotwords " + hotwords.size());
        }
        mPresenter = new XmlySearchPresenter(this);
        mTopSearchAdapter = new TopSearchAdapter(mActivity,hotwords);
        mTopSearchAdapter.setOnItemClickListener(this);
        mRvTop.setAdapter(mTopSearchAdapter);
        mRvTop.setLayoutManager(new GridLayoutManager(mActivity,3,LinearLayoutManager.VERTICAL,false));
        mRvResult.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        mResultAdapter = new SearchResultAdapter(mActivity,mAblumList);
        mRvResult.setAdapter(mResultAdapter);
        mResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the current result list are ignored.
                if (position < mAblumList.size()){
                    FragmentsManger.addFragment(AlbumDetailFragment.getInstance(mAblumList.get(position)));
                }
            }
        });
        // showInput also stores inputManager, which hideInput needs, so cancel works only after
        // initData has run.
        showInput(mEt);
    }

    @Override
    public void onClick(View view) {
        // The keyboard hides at once, and the pop follows 100 ms later through handleMessage,
        // which pops on any message; 0 is the only message sent here.
        mBaseHandler.sendEmptyMessageDelayed(0,100);
        hideInput();
    }

    @Override
    protected void handleMessage(Message message) {
        FragmentsManger.pop();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyWorld = s.toString();
        // Each edit that leaves text in the box starts a new search. Clearing the box restores the
        // hot-word views and empties the results.
        if (keyWorld.length() > 0){
            mPresenter.getSearchAlbum(keyWorld);
        }else {
            mTvResult.setVisibility(View.INVISIBLE);
            mTvResultCount.setVisibility(View.INVISIBLE);
            mAblumList.clear();
            mResultAdapter.notifyDataSetChanged();
            mLlLoad.setVisibility(View.GONE);
            mTvTop.setVisibility(View.VISIBLE);
            mRvTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  弹键盘
     * @param editText 输入框
     */
    public void showInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        inputManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     *  隐藏键盘
     */
    private void hideInput() {
        inputManager.hideSoftInputFromWindow(mEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onSearchPre() {
        mRvTop.setVisibility(View.GONE);
        mTvTop.setVisibility(View.GONE);
        mTvResult.setVisibility(View.INVISIBLE);
        mTvResultCount.setVisibility(View.INVISIBLE);
        mRvResult.setVisibility(View.INVISIBLE);
        mLlLoad.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onXmlySearchAlbums(List<Album> albumList) {
        // A response that arrives after the box was cleared is dropped, so it cannot cover the hot
        // words again. Otherwise the result list is replaced, not appended, and 12 albums show as
        // "（12条结果）".
        if (mEt.getText().toString().length() > 0){
            mLlLoad.setVisibility(View.GONE);
            mAblumList.clear();
            mTvResult.setVisibility(View.VISIBLE);
            mTvResultCount.setVisibility(View.VISIBLE);
            mRvResult.setVisibility(View.VISIBLE);
            mTvResultCount.setText("（" + albumList.size() + "条结果）");
            mResultAdapter.setKeyword(mEt.getText().toString());
            mAblumList.addAll(albumList);
            mResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        // Only the loading view is hidden; the hot-word and result views stay as onSearchPre left
        // them.
        mLlLoad.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // setText fires afterTextChanged, so this starts a search for the hot word. The cursor is
        // then moved to the end of the text.
        mEt.setText(hotwords.get(position));
        mEt.setSelection(mEt.getText().length());
    }
}

/*
 * Shows the intro of the album held by the open album detail page, split into one list item per
 * sentence. initData finds that page through FragmentsManger and splits the intro after each
 * Chinese full stop, question mark and exclamation mark, keeping a closing quote with its
 * sentence. It then refreshes the adapter, which was bound to mContentList in findView.
 */
package com.solnodor.bgms_phone.ui.fragments.demand;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.adapter.IntroAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.List;

public class IntroFragment extends BaseFragment {

    private RecyclerView mRv;

    /**
     * Start of the text not yet added to the list.
     */
    private int index;  //   上一次分隔的索引

    private IntroAdapter mIntroAdapter;

    private List<String> mContentList = new ArrayList<>();

    public static IntroFragment getInstance(){
        return new IntroFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_demand_album_intro;
    }

    @Override
    protected void initView() {
        findView();
    }

    private void findView() {
        mRv = mRootView.findViewById(R.id.recylerview);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        mIntroAdapter = new IntroAdapter(mActivity,mContentList);
        mRv.setAdapter(mIntroAdapter);
    }

    @Override
    protected void initData() {
        // If the detail page or its album is missing, the method returns before clearing, so the
        // list keeps any earlier content.
        AlbumDetailFragment detailFragment = (AlbumDetailFragment) FragmentsManger.findFragmentByTag(AlbumDetailFragment.TAG());
        if (detailFragment == null){
            return;
        }
        Album album = detailFragment.getmAlbum();
        if (album == null){
            return;
        }
        String content = album.getAlbumIntro();
        // A rebuilt view splits the intro again from the start.
        mContentList.clear();
        index = 0;
        if (content == null){
            mContentList.add("暂无简介");
            mIntroAdapter.notifyDataSetChanged();
            return;
        }
        // Example "A。B！”C": the 。 at 1 adds "A。"; the ！ at 3, followed by ”, adds "B！”" and skips
        // the quote; the tail "C" is added after the loop.
        for (int i = 0; i < content.length(); i++){
            char currentC = content.charAt(i);
            // The last character has no next character, so a quote cannot follow it.
            if (i + 1 < content.length()){
                char nextC = content.charAt(i + 1);

                if ((currentC == '。' || currentC == '？' || currentC == '！') && nextC == '”'){
                    mContentList.add(content.substring(index,i + 2));
                    index = i + 2;
                    i++;
                }else if (currentC == '。' || currentC == '？' || currentC == '！'){
                    mContentList.add(content.substring(index,i + 1));
                    index = i + 1;
                }
            }else {
                if (currentC == '。' || currentC == '？' || currentC == '！'){
                    mContentList.add(content.substring(index,i + 1));
                    index = i + 1;
                }
            }
        }
        // Text after the last sentence mark, or an intro with no sentence mark at all, is shown
        // as one more item.
        if (index < content.length() || mContentList.size() == 0){
            mContentList.add(content.substring(index));
        }
        mIntroAdapter.notifyDataSetChanged();
    }

    public static String TAG(){
        return IntroFragment.class.getSimpleName();
    }

}

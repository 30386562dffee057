/*
 * Binds the voice-support list of SmartHomeSupport rows, each either a category header or a
 * content card with an image, a name and its first example quoted in the kaiti font. While the
 * data list is empty, the adapter reports eight content rows and binds nothing, so the content
 * layout is shown as inflated. Once data arrives, the rows follow the list, and isCategory picks
 * the layout through getItemViewType and setItemLayoutId.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.SmartHomeSupport;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;

import java.util.List;

public class SmarthomeSupportRvAdapter extends BaseRvAdapter<SmartHomeSupport> {
    private static final int VIEW_CATEGORY = 101;
    private static final int VIEW_CONTENT = 100;

    private final Typeface mTypeface;

    @Override
    public int getItemViewType(int position) {
        // The size check keeps placeholder positions from indexing into an empty list; all of them
        // use the content layout.
        if (mDatas.size() > 0) {
            if (mDatas.get(position).isCategory()) {
                return VIEW_CATEGORY;
            } else {
                return VIEW_CONTENT;
            }
        } else {
            return VIEW_CONTENT;
        }
    }

    public SmarthomeSupportRvAdapter(Context context, List<SmartHomeSupport> items) {
        super(context, items);
        mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/kaiti.ttf");
    }


    // Shows 8 placeholder items while there is no data
    @Override
    public int getItemCount() {
        return mDatas == null || mDatas.size() == 0 ? 8 : mDatas.size();
    }


    @SuppressLint("SetTextI18n") @Override
    public void onBindVH(VH holder, int position) {
        // Placeholder rows stop here, keeping whatever the content layout shows by default.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }

        if (!mDatas.get(position).isCategory()) {
            ImageView imageView = holder.getView(R.id.img_support);
            ImageLoader.loadRoundCorners(mContext, mDatas.get(position).getResId(), imageView, 1);

            TextView nameView = holder.getView(R.id.tv_support_name);
            nameView.setText(mDatas.get(position).getName());


            TextView exampleView = holder.getView(R.id.tv_support_example);
            // Only the first example is shown, so each content item needs at least one.
            exampleView.setText('"'+mDatas.get(position).getExmaples().get(0)+'"');
            exampleView.setTypeface(mTypeface);

            // The backgrounds are made transparent once real content has been filled in.
            imageView.setBackgroundColor(Color.TRANSPARENT);
            nameView.setBackgroundColor(Color.TRANSPARENT);
            exampleView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.setText(R.id.tv_support_category, mDatas.get(position).getCategory());
        }

    }

    @Override
    protected int setItemLayoutId(int viewType) {
        if (viewType == VIEW_CATEGORY) {
            return R.layout.fragment_smarthome_item_banner_detail_item_category;
        } else {
            return R.layout.fragment_smarthome_item_banner_detail_item_content;
        }

    }
}

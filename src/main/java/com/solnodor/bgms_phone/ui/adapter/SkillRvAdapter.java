/*
 * Binds a list of SkillData rows, each either a category header or a skill card, chosen by the
 * item's isCategory flag. getItemViewType turns that flag into a ViewType ordinal, setItemLayoutId
 * maps the ordinal to a layout, and onBindVH uses the same ordinal to fill in either the header
 * text or the card's image, title and two quoted examples in the kaiti asset font. Card taps go to
 * the inherited onItemClickListener.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.SkillData;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;

import java.util.List;

public class SkillRvAdapter extends BaseRvAdapter<SkillData> {

    /**
     * Loaded once in the constructor from the app assets and shared by every card this adapter
     * binds.
     */
    private final Typeface mTypeface;

    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position).isCategory()) {
            return ViewType.HEADER.ordinal();
        } else {
            return ViewType.NORMAL.ordinal();
        }
    }


    public SkillRvAdapter(Context context, List<SkillData> items) {
        super(context, items);
        mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/kaiti.ttf");
    }


    @SuppressLint("SetTextI18n") @Override
    public void onBindVH(VH holder, int position) {
        if (getItemViewType(position) == ViewType.HEADER.ordinal()) {
            holder.setText(R.id.tv_category,mDatas.get(position).getCategory());
        } else {
            ImageView imageView = holder.getView(R.id.img);
            ImageLoader.load(mContext, mDatas.get(position).getResId(), imageView);
            holder.setText(R.id.tv_title,mDatas.get(position).getName());
            TextView exampleView1 = holder.getView(R.id.tv_exmaple1);
            TextView exampleView2 = holder.getView(R.id.tv_exmaple2);
            List<String> exmaples = mDatas.get(position).getExmaples();
            // Show two consecutive examples starting at a random index
            int start = (int) (Math.random() * exmaples.size());
            exampleView1.setText('"'+exmaples.get(start)+'"');
            // The modulo wraps the second index back to the start. With 5 examples and start 4,
            // the pair is 4 and 0; with one example, both views show it. A new start is drawn on
            // each bind, so a rebound card may show a different pair.
            exampleView2.setText('"'+exmaples.get((start+1)%exmaples.size())+'"');
            exampleView1.setTypeface(mTypeface);
            exampleView2.setTypeface(mTypeface);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        // The layout position is read at click time rather than captured at bind
                        // time, so the reported index follows later moves of the row.
                        onItemClickListener.onItemClick(holder.itemView,holder.getLayoutPosition());
                    }
                }
            });
        }
    }





    @Override
    protected int setItemLayoutId(int viewType) {
        if (viewType == ViewType.HEADER.ordinal()){
            return R.layout.recylerview_skills_item_category;
        }else {
            return R.layout.recylerview_skills_item_content;
        }

    }
}

/*
 * Shows each string in a list as a tappable search term, reporting taps through the inherited
 * onItemClickListener with the row view and its current layout position.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;

import java.util.List;

public class TopSearchAdapter extends BaseRvAdapter<String> {


    public TopSearchAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public void onBindVH(VH holder, int position) {
        TextView textView = holder.getView(R.id.tv_top_search);
        textView.setText(mDatas.get(position));
        // The listener sits on the text view only, yet it reports holder.itemView. It reads the
        // position at click time, so the index stays correct after rows move.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(holder.itemView,holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.top_search_recylerview_item;
    }
}

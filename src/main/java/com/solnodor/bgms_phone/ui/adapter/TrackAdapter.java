/*
 * Lists album tracks followed by one footer row whose widgets show the loading state. getItemCount
 * adds the footer to the base count, and both getItemViewType and onBindVH treat the last position
 * as the footer. With 3 tracks the count is 4, positions 0 to 2 are tracks and 3 is the footer;
 * with no tracks, only the footer appears. setLoadState stores a STATE_ value and rebinds every
 * row so updateLoadState can set the footer's widgets.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.view.View;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.XmlyTrack;
import com.solnodor.bgms_phone.utils.DateUtil;
import com.solnodor.bgms_phone.utils.NumberUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class TrackAdapter extends BaseRvAdapter<XmlyTrack> {
    public static final int TRACK_VIEW_TYPE_FOOTER = 20;
    public static final int TRACK_VIEW_TYPE_NORMAL = 21;
    /**
     * Footer states. Only these three values change the footer; any other value leaves its
     * visibility as last set.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOAD_COMPLETED = 2;
    public static final int STATE_LOAD_BOTTOM = 3;
    //默认加载完成
    private int mLoadState = STATE_LOAD_COMPLETED;

    @Override
    public int getItemViewType(int position) {
        if (position < getItemCount() - 1) {
            return TRACK_VIEW_TYPE_NORMAL;
        } else {
            return TRACK_VIEW_TYPE_FOOTER;
        }

    }

    public TrackAdapter(Context context, List<XmlyTrack> items) {
        super(context, items);

    }

    // One extra item for the loading footer
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindVH(VH holder, int position) {
        if (position < getItemCount() - 1) {
            // Concatenating an empty string turns the order into text for setText.
            holder.setText(R.id.tv_order, mDatas.get(position).getOrder() + "");
            Track track = mDatas.get(position).getTrack();
            // With no track, only the order is set; the texts and click listener of a recycled
            // row are cleared.
            if (track != null){
                holder.setText(R.id.tv_name, track.getTrackTitle());
                holder.setText(R.id.tv_play_count, NumberUtil.longToString(track.getPlayCount()));
                holder.setText(R.id.tv_duration, DateUtil.durationLongToString(track.getDuration()));
                holder.setText(R.id.tv_update_time, DateUtil.updateTimeLongToStringV1(track.getUpdatedAt()));
                // The reported layout position is also an index into the data list, because the
                // footer comes last.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder.itemView,holder.getLayoutPosition());
                        }
                    }
                });
            } else {
                holder.setText(R.id.tv_name, "");
                holder.setText(R.id.tv_play_count, "");
                holder.setText(R.id.tv_duration, "");
                holder.setText(R.id.tv_update_time, "");
                holder.itemView.setOnClickListener(null);
            }
        } else {
            updateLoadState(holder);
        }

    }

    /**
     * notifyDataSetChanged rebinds every row, not just the footer, on each state change.
     */
    public void setLoadState(int loadState) {
        mLoadState = loadState;
        notifyDataSetChanged();
    }

    private void updateLoadState(VH holder) {
        // LOADING shows footer_pb and footer_tv_load, LOAD_BOTTOM shows only footer_tv_bottom, and
        // LOAD_COMPLETED hides all three. INVISIBLE keeps their space, so the footer row still
        // takes height when everything in it is hidden.
        switch (mLoadState) {
            case STATE_LOADING:
                holder.setVisibility(R.id.footer_pb, View.VISIBLE);
                holder.setVisibility(R.id.footer_tv_load, View.VISIBLE);
                holder.setVisibility(R.id.footer_tv_bottom, View.INVISIBLE);
                break;
            case STATE_LOAD_COMPLETED:
                holder.setVisibility(R.id.footer_pb, View.INVISIBLE);
                holder.setVisibility(R.id.footer_tv_load, View.INVISIBLE);
                holder.setVisibility(R.id.footer_tv_bottom, View.INVISIBLE);
                break;
            case STATE_LOAD_BOTTOM:
                holder.setVisibility(R.id.footer_pb, View.INVISIBLE);
                holder.setVisibility(R.id.footer_tv_load, View.INVISIBLE);
                holder.setVisibility(R.id.footer_tv_bottom, View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    protected int setItemLayoutId(int viewType) {
        if (viewType == TRACK_VIEW_TYPE_NORMAL) {
            return R.layout.album_track_recylerview_item;
        } else {
            return R.layout.album_track_recylerview_item_footer;
        }
    }
}

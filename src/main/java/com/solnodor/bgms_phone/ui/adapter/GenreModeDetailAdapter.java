/*
 * Shows a mode's devices as "room-alias-state" rows over a background picked from the mode name,
 * with images looked up by alias. Click and long-click events are forwarded to the base adapter's
 * listeners. The state text comes from each device's control string. A device whose alias contains
 * "空调" shows whatever text JsonUtil.isControlACOpen returns, and every other device shows 开 or 关
 * from JsonUtil.isControlOpen. setGenreModeName sets the shared background field and must be
 * called before binding for the mode's shape to appear.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.constant.SmartHomeConfig;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;
import com.solnodor.bgms_phone.utils.JsonUtil;

import java.util.List;

/**
 * 模式详情设备列表 Adapter
 */

public class GenreModeDetailAdapter extends BaseRvAdapter<SmarthomeDevice> {
    // 模式的背景
    private int background;

    // 根据模式名称设置背景
    public void setGenreModeName(String genreModeName) {
        // The drawable id is cached once, so every later bind reuses it without matching the name
        // again.
        background = getBackground(genreModeName);
    }

    public GenreModeDetailAdapter(Context context, List<SmarthomeDevice> datas) {
        super(context, datas);
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.fragment_smarthome_myhouse_item;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindVH never reads mDatas in that case.
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public void onBindVH(final VH holder, int position) {
        // 空调特殊处理
        if(!mDatas.get(position).getAlias().contains("空调")) {
            // 显示房间-别名-开关状态
            holder.setText(R.id.tv_device_name, mDatas.get(position).getRoom() + "-" + mDatas.get(position).getAlias() + "-" + isOpen(mDatas.get(position).getControl()));
        } else {
            // 显示房间-空调别名-空调状态
            holder.setText(R.id.tv_device_name, mDatas.get(position).getRoom() + "-" + mDatas.get(position).getAlias() + "-" + isACOpen(mDatas.get(position).getControl()));
        }

        // The same ImageView takes the mode background first and the device image second, so the
        // shape sits behind the alias image.
        final ImageView img = holder.getView(R.id.img_device);
        // 设置背景色
        img.setBackgroundResource(background);
        // 获取具体设备图片id(正常)
        int src = getSrc(mDatas.get(position).getAlias());
        // -1 means the alias has no image, so loading is skipped and a recycled row's image is
        // cleared.
        if (src != -1) {
            ImageLoader.loadRoundCorners(mContext, src, img, 1);
        } else {
            ImageLoader.clear(mContext, img);
        }
        // 设置整个Item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when tapped, so the reported index matches the row's
                // current place even after unbound inserts or removals.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
        // 设置整个Item的长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null)
                    onItemLongClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                // Returning true marks the long press as consumed, so Android does not also
                // deliver a plain click when the finger lifts.
                return true;
            }
        });
    }

    // 根据别名获取设备图片id, 没有时返回-1
    private int getSrc(String alias) {
        Integer aliasResId = SmartHomeConfig.getAliasResId(alias);
        // Null means the alias has no image entry, and it becomes the -1 sentinel instead of being
        // unboxed.
        return aliasResId == null ? -1 : aliasResId;
    }

    private String isOpen(String control){
        // The open or closed decision comes from JsonUtil on the raw control string: true shows 开,
        // false shows 关.
        return JsonUtil.isControlOpen(control)? "开" : "关";
    }
    private String isACOpen(String control){
        // The air-conditioner state text is used exactly as JsonUtil builds it, with no mapping
        // here.
        return JsonUtil.isControlACOpen(control);
    }

    /**
     * 根据模式名称得到背景
     *
     * @return 背景Id
     */
    private int getBackground(String genreModeName) {
        // Matching is exact. Null or any unlisted name falls back to the home-mode shape.
        if (genreModeName != null) {
            switch (genreModeName) {
                case "回家模式":
                    return R.drawable.genre_item_shape_huijia;
                case "离家模式":
                    return R.drawable.genre_item_shape_lijia;
                case "娱乐模式":
                    return R.drawable.genre_item_shape_yule;
                case "睡眠模式":
                    return R.drawable.genre_item_shape_shuimian;
                case "会议模式":
                    return R.drawable.genre_item_shape_huiyi;
            }
        }
        return R.drawable.genre_item_shape_huijia;
    }
}

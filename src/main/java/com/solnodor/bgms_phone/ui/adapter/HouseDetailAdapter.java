/*
 * Shows a house's devices as rows labelled by alias. Each row has a room-based shape from
 * SmartHomeConfig.getBackground behind an alias image. A tap opens a control screen chosen from
 * substrings of the alias: lights and curtains open the switch control, air conditioners the AC
 * control, and TVs and set-top boxes the TV box control. Any other alias does nothing when tapped.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.constant.SmartHomeConfig;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.ui.fragments.smarthome.DeviceAcControlFragment;
import com.solnodor.bgms_phone.ui.fragments.smarthome.DeviceSwitchControlFragment;
import com.solnodor.bgms_phone.ui.fragments.smarthome.DeviceTVBoxControlFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;

import java.util.List;

/**
 * 智能家居 --- 我的家详情页面(具体设备)
 */

public class HouseDetailAdapter extends BaseRvAdapter<SmarthomeDevice> {

    public HouseDetailAdapter(Context context, List<SmarthomeDevice> datas) {
        super(context, datas);
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.fragment_smarthome_myhouse_item;
    }

    @Override
    public int getItemCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public void onBindVH(VH vh, final int position) {
        vh.setText(R.id.tv_device_name, mDatas.get(position).getAlias());
        final ImageView img = vh.getView(R.id.img_device);
        // The background depends on the device's room name rather than a mode, so devices in the
        // same room share a shape.
        img.setBackgroundResource(SmartHomeConfig.getBackground(mDatas.get(position).getRoom()));

        // 获取具体设备图片id(正常)
        int src = getSrc(mDatas.get(position).getAlias());
        // -1 means the alias has no image, so loading is skipped and a recycled row's image is
        // cleared.
        if (src != -1) {
            ImageLoader.loadRoundCorners(mContext, src, img, 1);
        } else {
            ImageLoader.clear(mContext, img);
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The alias is read from the list at click time, at the position captured when the
                // row was bound.
                String alias = mDatas.get(position).getAlias();
                // 灯或窗帘
                if (alias.contains("灯") || alias.contains("窗帘")) {
                    FragmentsManger.addFragment(DeviceSwitchControlFragment.getInstance(mDatas.get(position)));
                } else if (alias.contains("空调")) {
                    FragmentsManger.addFragment(DeviceAcControlFragment.getInstance(mDatas.get(position)));
                } else if (alias.contains("电视") || alias.contains("机顶盒")) {
                    FragmentsManger.addFragment(DeviceTVBoxControlFragment.getInstance(mDatas.get(position)));
                }
            }
        });
    }

    // 根据别名获取设备图片id, 没有时返回-1
    private int getSrc(String alias) {
        // Null from the alias table becomes the -1 sentinel that onBindVH uses to clear the image.
        Integer aliasResId = SmartHomeConfig.getAliasResId(alias);
        return aliasResId == null ? -1 : aliasResId;
    }
}

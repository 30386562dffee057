/*
 * Lists the user's houses. Each row shows the house image, its name, and its device aliases joined
 * by full-width commas. Tapping a bound row pushes a HouseFragment for that house through
 * FragmentsManger. With a null list the adapter reports two rows, which onBindVH leaves unbound so
 * the layout's own content shows. An empty list gives no rows.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.House;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.ui.fragments.smarthome.HouseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;

import java.util.List;

/**
 * 智能家居 --- 我的家
 * Adapter
 */

public class HouseAdapter extends BaseRvAdapter<House> {

    public HouseAdapter(Context context, List<House> datas) {
        super(context, datas);
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.fragment_smarthome_item_myhouse_item;
    }

    @Override
    public int getItemCount() {
        // A null list still reports two rows, so two unbound placeholder items appear. Otherwise
        // there is one row per house.
        return (mDatas == null) ? 2 : mDatas.size();
    }

    @Override
    public void onBindVH(VH vh, final int position) {
        // This guard lets the placeholder rows from a null list pass through without touching the
        // views or mDatas.
        if (mDatas != null && mDatas.size() > 0) {
            ImageView img = vh.getView(R.id.img_house);
            ImageLoader.loadRoundCorners(mContext, mDatas.get(position).getResId(), img, 1);
            TextView tvHouseName = vh.getView(R.id.tv_house_name);
            TextView tvListName = vh.getView(R.id.tv_device_list);
            tvHouseName.setText(mDatas.get(position).getName());
            tvListName.setText(getDeviceListName(mDatas.get(position).getSmarthomeDeviceList()));
            // The text backgrounds become transparent only once real text is set, so any
            // background the layout gives these views stays on unbound rows.
            tvHouseName.setBackgroundColor(Color.TRANSPARENT);
            tvListName.setBackgroundColor(Color.TRANSPARENT);

            // The listener captures the position passed to this bind, so it opens the house that
            // sat at that index when the row was bound.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加Fragment
                    FragmentsManger.addFragment(HouseFragment.getInstance(mDatas.get(position)));
                }
            });
        }
    }

    /**
     * 得到设备列表名称要显示的字符串(用逗号分隔)
     *
     * @param devices 设备列表
     * @return 设备名称
     */
    private String getDeviceListName(List<SmarthomeDevice> devices) {
        // Example: aliases "灯" and "空调" build "灯，空调，", which is 5 characters, and the substring
        // keeps the first 4, giving "灯，空调".
        if (devices != null && devices.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SmarthomeDevice device : devices) {
                builder.append(device.getAlias());
                builder.append("，");
            }
            // The separator is a single full-width comma, so cutting one character removes exactly
            // the trailing one.
            return builder.substring(0, builder.length() - 1);
        }
        // A null or empty device list shows this fixed message instead.
        return "没有添加智能家居设备哦";
    }
}

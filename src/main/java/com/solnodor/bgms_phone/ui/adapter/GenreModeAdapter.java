/*
 * Shows each GenreMode as a row with its image, its name and a text listing the devices it uses,
 * grouped by room. Tapping a row opens GenreModeFragment for that mode. getDeviceListName builds
 * the device text by collecting aliases per room in a map and then joining the rooms.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.GenreMode;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.ui.fragments.smarthome.GenreModeFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenreModeAdapter extends BaseRvAdapter<GenreMode> {

    public GenreModeAdapter(Context context, List<GenreMode> datas) {
        super(context, datas);
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.fragment_smarthome_item_genremode_item;
    }

    @Override
    public int getItemCount() {
        // A null list still reports two rows, and onBindVH binds nothing into them.
        return mDatas == null ? 2 : mDatas.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindVH(final VH holder, final int position) {
        if (mDatas != null && mDatas.size() > 0) {
            //绑定图片、名字和设备列表
            ImageView imageView = holder.getView(R.id.img_genre);
            ImageLoader.loadRoundCorners(mContext, mDatas.get(position).getResId(), imageView, 1);
            TextView tv_name = holder.getView(R.id.tv_genre_name);
            TextView tv_device_list = holder.getView(R.id.tv_device_list);
            tv_name.setText(mDatas.get(position).getName());
            tv_device_list.setText(getDeviceListName(mDatas.get(position).getSmarthomeDeviceList()));
            tv_name.setBackgroundColor(Color.TRANSPARENT);
            tv_device_list.setBackgroundColor(Color.TRANSPARENT);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is taken from the position captured when the row was bound.
                    FragmentsManger.addFragment(GenreModeFragment.getInstance(mDatas.get(position)));
                }
            });

        }
    }

    //根据流派中的SmarthomeDeviceList，显示具体房间和设备名字
    private String getDeviceListName(List<SmarthomeDevice> list) {

        // Maps each room name to its aliases, each alias followed by 、. HashMap iteration order
        // decides the room order in the result, not the order of the devices.
        Map<String, StringBuilder> map = new HashMap<>();
        StringBuilder stringBuilder;
        String name;

        if (list != null && list.size() > 0) {
            for (SmarthomeDevice smarthomeDevice : list) {
                if (map.get(smarthomeDevice.getRoom()) == null) {
                    map.put(smarthomeDevice.getRoom(), new StringBuilder());
                }
                stringBuilder = map.get(smarthomeDevice.getRoom());
                // Never null here, since the room's builder was put just above. A null room is a
                // valid HashMap key and prints as "null".
                if (stringBuilder != null) {
                    stringBuilder.append(smarthomeDevice.getAlias()).append("、");
                }
            }
            stringBuilder = new StringBuilder();
            Set<Map.Entry<String, StringBuilder>> entries = map.entrySet();
            for (Map.Entry<String, StringBuilder> entry : entries) {

                //stringBuilder:卧室(客厅、电动窗帘A、电视、)，
                name = entry.getKey();
                stringBuilder.append(name).append("(");
                String devices = entry.getValue().toString();
                // Drops the trailing 、 of each room's aliases before closing the bracket. Every
                // room's builder holds at least one 、, so the substring end never goes below zero.
                stringBuilder.append(devices.substring(0, devices.length() - 1)).append(")").append("，");
            }
            // Drops the final ，. Example: devices 灯 and 窗帘 in 卧室 and 电视 in 客厅 give
            // 卧室(灯、窗帘)，客厅(电视), with the two rooms in HashMap order.
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        } else {
            return "没有添加智能家居设备哦";
        }

    }
}

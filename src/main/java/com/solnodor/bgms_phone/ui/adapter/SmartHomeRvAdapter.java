/*
 * Lays out a fixed five-slot smart-home screen in which the row's position, not its data, picks
 * the slot: 0 header, 1 banner, 2 background-music host card, 3 house list and 4 genre-mode list.
 * getItemViewType maps each position to a VIEW_ constant, setItemLayoutId maps that constant to a
 * layout, and onBindVH dispatches to one do-method per slot, each reading its own part of the
 * SmartHomeData at that position. The house and genre slots host nested vertical lists with their
 * own adapters, the banner opens the support page, and the host card reports taps through
 * OnBgmsItemClickListener.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.DeviceMember;
import com.solnodor.bgms_phone.model.bean.GenreMode;
import com.solnodor.bgms_phone.model.bean.House;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.model.bean.SmartHomeData;
import com.solnodor.bgms_phone.ui.fragments.smarthome.SmarthomeSupportFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;

import java.util.List;

public class SmartHomeRvAdapter extends BaseRvAdapter<SmartHomeData> {

    /**
     * View type ids for the five slots. setItemLayoutId's switch needs them to be distinct, and
     * any id it does not list falls through to the genre layout.
     */
    public static final int VIEW_HEADER = 30;
    public static final int VIEW_BANNER = 31;
    public static final int VIEW_BGMS = 32;
    public static final int VIEW_HOUSE = 33;
    public static final int VIEW_GENRE = 34;


    /**
     * Set through setOnBgmsItemClickListener; while it is null, taps on the host card do nothing.
     */
    private OnBgmsItemClickListener mOnBgmsItemClickListener;

    public SmartHomeRvAdapter(Context context, List<SmartHomeData> items) {
        super(context, items);
    }




    @Override
    public void onBindVH(VH holder, int position) {
        // Only positions 1 to 4 are bound here. The header at 0 and any row past 4 keep their
        // inflated layout unchanged.
        if (position == 1) {
            doBanner(holder, position);
        } else if (position == 2) {
            doBgms(holder, position);
        } else if (position == 3) {
            doMyHouse(holder, position);
        } else if (position == 4) {
            doGenreMode(holder, position);
        }
    }


    @SuppressLint("SetTextI18n")
    private void doBgms(VH holder, int position) {
        DeviceMember deviceMember = mDatas.get(position).getDeviceMember();
        // With no device, or a resource id of 0, the card stays as inflated: no texts are set and
        // no click listener is attached.
        if (deviceMember == null || deviceMember.getResId() == 0) {
            return;
        }
        ImageView imageView = holder.getView(R.id.img_bgms_device);
        TextView nameView = holder.getView(R.id.tv_bgms_device_name);
        TextView playView = holder.getView(R.id.tv_bgms_device_play);

        ImageLoader.loadRoundCorners(mContext, deviceMember.getResId(), imageView, 1);

        // A null member means no host is known, so the card shows the no-host name and a hint
        // pointing to the group management page instead of a play status.
        Member member = deviceMember.getMember();
        if (member != null) {
            if (TextUtils.isEmpty(member.getName())) {
                nameView.setText("未命名的背景音乐主机");
            } else {
                nameView.setText(member.getName());
            }

            // An offline host shows the no-content text whatever its play status says.
            if (!member.online()) {
                //离线
                playView.setText("没有播放内容");
            } else {
                PlayStatus playStatus = deviceMember.getPlayStatus();
                if (playStatus != null) {
                    if (playStatus.isPlayState()) {
                        // A track is shown only when both title and name are non-empty; otherwise
                        // the no-content text is used. Bluetooth takes priority and gets a fixed
                        // label, playXmly sources print the title first, and all others print the
                        // name first. For example, playing with title A and name B gives the
                        // playing prefix plus "A - B" for playXmly and "B - A" for any other
                        // source.
                        if (!TextUtils.isEmpty(playStatus.getPlayTitle()) && !TextUtils.isEmpty(playStatus.getPlayName()) ) {
                            if (playStatus.playBluetooth()) {
                                playView.setText("正在播放：蓝牙音乐");
                            } else if (playStatus.playXmly()) {
                                playView.setText("正在播放：" + playStatus.getPlayTitle() + " - " + playStatus.getPlayName());
                            } else {
                                playView.setText("正在播放：" + playStatus.getPlayName() + " - " + playStatus.getPlayTitle());
                            }
                        } else {
                            playView.setText("没有播放内容");
                        }
                    } else {
                        //没有播放
                        if (!TextUtils.isEmpty(playStatus.getPlayTitle()) && !TextUtils.isEmpty(playStatus.getPlayName())) {
                            if (playStatus.playBluetooth()) {
                                playView.setText("已暂停：蓝牙音乐");
                            } else if (playStatus.playXmly()) {
                                playView.setText("已暂停：" + playStatus.getPlayTitle() + " - " + playStatus.getPlayName());
                            } else {
                                playView.setText("已暂停：" + playStatus.getPlayName() + " - " + playStatus.getPlayTitle());
                            }
                        } else {
                            playView.setText("没有播放内容");
                        }
                    }
                } else {
                    playView.setText("没有播放内容");
                }
            }

        } else {
            nameView.setText("暂无背景音乐主机");
            playView.setText("可在 '群组管理' 页面查看");
        }

        nameView.setBackgroundColor(Color.TRANSPARENT);
        playView.setBackgroundColor(Color.TRANSPARENT);

        // Attached on every bind, replacing any listener from an earlier bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBgmsItemClickListener != null) {
                    mOnBgmsItemClickListener.onBgmsItemClick();
                }
            }
        });


    }


    private void doGenreMode(VH holder, int position) {
        List<GenreMode> genreModeList = mDatas.get(position).getGenreModeList();
        // Each bind creates a new layout manager and GenreModeAdapter over the current list, so
        // the nested list shows the latest data at this position. setFocusable(false) keeps the
        // inner list from taking focus.
        RecyclerView rv = holder.getView(R.id.recylerview);
        rv.setFocusable(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        GenreModeAdapter genreModeAdapter = new GenreModeAdapter(mContext, genreModeList);
        rv.setAdapter(genreModeAdapter);
    }

    private void doMyHouse(VH holder, int position) {
        List<House> houseList = mDatas.get(position).getHouseList();
        // Follows the same pattern as doGenreMode, with a HouseAdapter over the house list.
        RecyclerView rv = holder.getView(R.id.recylerview);
        rv.setFocusable(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        HouseAdapter houseAdapter = new HouseAdapter(mContext, houseList);
        rv.setAdapter(houseAdapter);
    }


    private void doBanner(VH holder, int position) {
        // A banner id of zero skips the slot. Any other value only turns the slot on, because the
        // image loaded is always R.mipmap.banner.
        if (mDatas.get(position).getBannerResId() == 0) {
            return;
        }
        ImageView imageView = holder.getView(R.id.img_banner);
        ImageLoader.loadRoundCorners(mContext, R.mipmap.banner, imageView, 1);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开语音支持页面
                FragmentsManger.addFragment(SmarthomeSupportFragment.getInstance());
            }
        });
    }


    public void setOnBgmsItemClickListener(OnBgmsItemClickListener onBgmsItemClickListener) {
        mOnBgmsItemClickListener = onBgmsItemClickListener;
    }

    public interface OnBgmsItemClickListener {
        void onBgmsItemClick();
    }

    /**
     * Every position from 4 onward returns VIEW_GENRE.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_HEADER;
        } else if (position == 2) {
            return VIEW_BGMS;
        } else if (position == 1) {
            return VIEW_BANNER;
        } else if (position == 3) {
            return VIEW_HOUSE;
        } else {
            return VIEW_GENRE;
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the fixed slots, the count follows the data list, so the list must hold at least
        // five items for every slot to appear.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_HEADER:
                return R.layout.fragment_smarthome_header;
            case VIEW_BGMS:
                return R.layout.fragment_smarthome_item_bgms;
            case VIEW_BANNER:
                return R.layout.fragment_smarthome_item_banner;
            case VIEW_HOUSE:
                return R.layout.fragment_smarthome_item_myhouse;
            default:
                return R.layout.fragment_smarthome_item_genremode;
        }

    }


}

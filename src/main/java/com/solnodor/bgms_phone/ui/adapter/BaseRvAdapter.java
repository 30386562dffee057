/*
 * Base for the app's RecyclerView adapters. Subclasses supply a layout id per view type and a bind
 * method, while the base inflates rows, wraps them in a VH that caches child views by id, and
 * routes binding to onBindVH. Header and footer views set from outside replace inflation when the
 * view type matches fixed values. Click listeners are only stored here for subclasses to use.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnodor.bgms_phone.ui.listener.OnItemClickListener;
import com.solnodor.bgms_phone.ui.listener.OnItemLongClickListener;

import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvAdapter.VH> {

    protected List<T> mDatas;

    protected final Context mContext;


    private View mHeaderView;

    private View mFooterView;

    public BaseRvAdapter(Context context, List<T> datas) {
        mDatas = datas;
        mContext = context;
    }

    static class VH extends RecyclerView.ViewHolder {
        /**
         * Cache of child views keyed by view id, filled lazily by getView, so each id that is
         * found is looked up with findViewById only once per holder.
         */
        private SparseArray<View> views;

        public VH(@NonNull View itemView) {
            super(itemView);
            //一个holder里面会有多个view控件，所以缓存一下，方便通过一个实例就能找到所有的view
            views = new SparseArray<>();
        }

        public static VH get(ViewGroup parent, int layoutId) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

        }

        public <T extends View> T getView(int viewId) {

            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);

                views.put(viewId, view);
            }
            // Unchecked cast whose target type comes from the caller, so a mismatched view type
            // fails with ClassCastException where the result is assigned.
            return (T) view;
        }

        //通过viewId直接就把值set进去了，不需要每次都用 getView(viewId)去拿到具体的控件，
        // 然后再去设置值或者其他操作了
        public void setText(int viewId, String text) {
            TextView textView = getView(viewId);
            textView.setText(text);
        }

        public void setVisibility(int viewId, int visibility) {
            View view = getView(viewId);
            view.setVisibility(visibility);
        }
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    /**
     * 设置holder相应的item的layout的Id
     *
     * @param viewType 因为有HEADER,FOOTER,NORMAL等等不同，所以要根据viewType进行判断
     * @return item的layout的Id
     */
    protected abstract int setItemLayoutId(int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A viewType equal to the FOOTER ordinal of DemandRvAdapter.ViewType (3) is answered with
        // mFooterView for every subclass, so that view must be set before such a row is created.
        if (viewType == DemandRvAdapter.ViewType.FOOTER.ordinal()) {
            return new VH(mFooterView);
        } else if (viewType == SmartHomeRvAdapter.VIEW_HEADER) {
            return new VH(mHeaderView);
        }
        // All other types inflate the subclass's layout against the parent without attaching it,
        // which RecyclerView requires.
        return VH.get(parent, setItemLayoutId(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        onBindVH(holder, position);
    }

    //使用数据集合的具体大小
    @Override
    public int getItemCount() {
        // Throws if mDatas is null; AlbumAdapter and GenreModeAdapter override this to allow a
        // null list.
        return mDatas.size();
    }

    public abstract void onBindVH(VH holder, int position);

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    protected enum ViewType {
        HEADER, NORMAL, FOOTER
    }
}

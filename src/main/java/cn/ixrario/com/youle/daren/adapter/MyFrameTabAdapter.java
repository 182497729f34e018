/*
 * Grid adapter for the entries on the "My" page. setData replaces the adapter's own copy of the
 * list and refreshes the grid. Each row is a MyFragmentTabHodlerItem inflated from
 * myfragment_tab_item and given its MyFrameTabBean.
 */
package cn.ixrario.com.youle.daren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.bean.MyFrameTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的"页的功能格子：每项一个 MyFragmentTabHodlerItem，点击由它按位置打开对应页面。
 */
public class MyFrameTabAdapter extends RecyclerView.Adapter<MyFragmentTabHodlerItem> {
    private final Context mContext;
    private final List<MyFrameTabBean> mDatas = new ArrayList<>();

    public MyFrameTabAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies into the adapter's own list, so later changes to the passed list are not seen; a null
     * argument throws at addAll.
     */
    public void setData(List<MyFrameTabBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyFragmentTabHodlerItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's own context, not the parent's, is used for inflating and is also passed to
        // each holder.
        return new MyFragmentTabHodlerItem(mContext,
                LayoutInflater.from(mContext).inflate(R.layout.myfragment_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyFragmentTabHodlerItem holder, int position) {
        holder.setData(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}

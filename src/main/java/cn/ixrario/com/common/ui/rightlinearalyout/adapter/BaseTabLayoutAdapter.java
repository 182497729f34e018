/*
 * Abstract ITabLayout adapter for RightLinearLayout. The layout pulls each item view through
 * getView, which creates a holder, records its position and lets the subclass bind it. setData
 * swaps the list and asks the attached layout to rebuild through request.
 */
package cn.ixrario.com.common.ui.rightlinearalyout.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.ui.array.holder.BaseArrayHolder;
import cn.ixrario.com.common.ui.rightlinearalyout.RightLinearLayout;
import cn.ixrario.com.common.ui.rightlinearalyout.listener.ITabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RightLinearLayout的适配器：每个位置创建一个Holder并绑定数据；setData后刷新布局
 */
public abstract class BaseTabLayoutAdapter<T, H extends BaseArrayHolder<T>> implements ITabLayout {

    private RightLinearLayout mTabLayout;

    private List<T> mDatas = new ArrayList<>();

    public abstract H onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(H holder, int position);

    @Override
    public void setTabLayout(RightLinearLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    @Override
    public View getView(ViewGroup parent, int position) {
        // The view type is always 0, and every call creates a new holder, so holders are not
        // reused.
        H holder = onCreateViewHolder(parent, 0);
        holder.setPosition(position);
        onBindViewHolder(holder, position);
        return holder.getContentView();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setData(List<T> datas) {
        // Null becomes an empty list so getItemCount never throws. The caller's list is stored as
        // is, so later changes to it show on the next layout.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        // Before setTabLayout is called, the data is stored but no refresh happens.
        if (mTabLayout != null) {
            mTabLayout.request();
        }
    }
}

/*
 * Turns a data list into one child view per item inside its LinearityView. notifyDataSetChanged
 * clears the container, builds each child from getContentView and wires its click to
 * setCurrentItem with that child's position. It then calls initChildView for item 0. Subclasses
 * override those two hooks to restyle children and call super so mCurrentItem stays in step.
 */
package cn.ixrario.com.tview.linearityview.adabpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixrario.com.tview.linearityview.LinearityView;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link LinearityView} 的数据与子项。设数据后按顺序生成子项，第 0 项经 initChildView 成为当前项；
 * 点按某项时调用 setCurrentItem。
 */
public abstract class AbstractLinearityAdapter<T, V extends LinearityView> {

    private final V mParent;
    private List<T> mData = new ArrayList<>();
    private int mCurrentItem;

    public AbstractLinearityAdapter(V parent) {
        mParent = parent;
    }

    /**
     * 第 position 项的视图
     */
    public abstract View getContentView(int position, V parent);

    /**
     * 点按第 item 项，子类改完样式后调用 super 记下当前项
     */
    public void setCurrentItem(V parent, int item) {
        mCurrentItem = item;
    }

    /**
     * 数据生成子项后的初始选中
     */
    public void initChildView(V parent, int index) {
        mCurrentItem = index;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one. Any other list is kept by reference, so later changes
        // to it appear on the next rebuild.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * 按当前数据重新生成全部子项
     */
    public void notifyDataSetChanged() {
        ViewGroup group = mParent.getChildParentView();
        group.removeAllViews();
        // Reset first so that an empty list leaves the current item at 0, since initChildView is
        // then skipped.
        mCurrentItem = 0;
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            View child = getContentView(i, mParent);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(mParent, position);
                }
            });
            // Zero width with weight 1 shares the row width equally among the children.
            group.addView(child, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (!mData.isEmpty()) {
            initChildView(mParent, 0);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public View getChildView(int position) {
        return mParent.getChildParentView().getChildAt(position);
    }

    public List<T> getData() {
        return mData;
    }

    public Context getContext() {
        return mParent.getContext();
    }
}

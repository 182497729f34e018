/*
 * Lays items out in a line, vertical by default, and pairs itself with a PagerSnapHelper so
 * scrolling settles on one item at a time, reporting page events to an optional
 * OnViewPagerListener. When attached to a RecyclerView, it registers as that view's child-attach
 * listener and attaches the snap helper to it. The first child attached triggers
 * onPageSelected(View) once, and each detached child triggers onPageRelease. Each time scrolling
 * goes idle, the snapped item's position is reported along with whether it is the last item.
 */
package cn.ixrario.com.youle.daren.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlayerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;

    public PlayerLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    public PlayerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Removing before adding keeps this manager registered only once, even if it is attached
        // to a window more than once.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
        mPagerSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (first) {
            if (mOnViewPagerListener != null) {
                mOnViewPagerListener.onPageSelected(view);
            }
            first = false;
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (mOnViewPagerListener != null) {

            mOnViewPagerListener.onPageRelease(true, getPosition(view));
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * 第一个是否已经记载了
     */
    private boolean first = true;

    /**
     * 设置监听的接口
     *
     * @param onViewPagerListener 这是监听的接口
     */
    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener;
    }


    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View view = mPagerSnapHelper.findSnapView(this);
                if (view == null) {
                    break;
                }
                int position = getPosition(view);
                if (mOnViewPagerListener != null) {
                    // For example, with 5 items and the snapped view at position 4, isBottom is
                    // true.
                    mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                }
                break;
        }
        super.onScrollStateChanged(state);
    }


}

package cn.ixrario.com.youle.daren.layout;

import android.view.View;

/**
 * 这个类是用来管理我们recyclerView的滑动监听接口
 *
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成执行此方法
     */
    void onInitComplete();

    /**
     * 释放的监听
     *
     * @param position 当前item的索引
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的监听以及判断是否滑动到底部
     *
     * @param position    当前item的索引
     * @param isBottom true 到达底部，否则false
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 当前View
     *
     * @param itemView 当前选中的View
     */
    void onPageSelected(View itemView);
}

/*
 * Lays out tab views in one row, giving each child an equal share of this view's width, which is
 * the width divided by everyCount. setAdapter stores an ITabLayout and calls request. request
 * rebuilds every child from the adapter and then asks for a new layout. Measuring sets the height
 * to the tallest child's height, and onLayout places the children left to right at full height.
 */
package cn.ixrario.com.common.ui.rightlinearalyout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.ui.rightlinearalyout.listener.ITabLayout;

public class RightLinearLayout extends ViewGroup {
    private int mHeight;

    /**
     * Number of equal slices the width is split into; a 1000 px width gives each child 200 px.
     */
    private int everyCount = 5;

    private ITabLayout mTabLayout;

    public RightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RightLinearLayout(Context context) {
        this(context, null);
    }

    public RightLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() <= 0) return;
        int width = getMeasuredWidth();
        int itemWidth = everyCount;
        int increaseHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // A width spec of 0 is UNSPECIFIED with size 0, so each child reports its preferred
            // width; only the heights are used below.
            getChildAt(i).measure(0, heightMeasureSpec);
            if (getChildAt(i) instanceof ViewGroup) {
                ViewGroup oneLineBar = (ViewGroup) getChildAt(i);
            }
            if (getChildAt(i).getMeasuredHeight() > increaseHeight)
                increaseHeight = getChildAt(i).getMeasuredHeight();
        }
        mHeight = mHeight > getMeasuredHeight() ? mHeight : getMeasuredHeight();
        setMeasuredDimension(widthMeasureSpec, increaseHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int itemWidth;
        // Float division then truncation, so 1003 px over 5 gives 200 px per child.
        itemWidth = (int) (getMeasuredWidth() / (float) everyCount);

        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            // Each child spans the full measured height and starts where the previous one ended.
            itemView.layout(left, 0, left + itemWidth, getMeasuredHeight());
            left += itemWidth;
        }
    }

    public void setAdapter(ITabLayout tabLayout) {
        this.mTabLayout = tabLayout;
        // The adapter receives this layout before any child views are built.
        this.mTabLayout.setTabLayout(this);
        request();
    }

    public void request() {
        removeAllViews();
        if (mTabLayout == null || mTabLayout.getItemCount() <= 0) return;
        for (int i = 0; i < mTabLayout.getItemCount(); i++) {
            View itemView = mTabLayout.getView(this, i);
            LayoutParams layoutParams = itemView.getLayoutParams();
            // This uses the last measured width, which is 0 before the first measure pass;
            // onLayout assigns the slice width either way.
            int itemWidth = (int) (getMeasuredWidth() / (float) everyCount);
            if (layoutParams == null)
                layoutParams = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
            else
                layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);
            addView(itemView);
        }
        requestLayout();
    }
}

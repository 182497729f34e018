/*
 * Arranges visible children in rows that wrap when the next child would pass the available width,
 * placing them either left to right or right to left. onMeasure sizes every child freely, keeps
 * the width spec size in mMeasuredWidth, and measureHeight replays the row breaking to find the
 * height. onLayout repeats the breaking to position each child. A 2-pixel gap separates children
 * and rows, and the optional row cap limits only the measured height.
 */
package cn.ixrario.com.tview.wrapcontentlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * 简介:
 * 功能: 当子项目个数大于0时, 该layout内容变化为 wrap
 * 若单行不能容纳时，会另开一行, 按照从左→右(true)或 从右→左(false)排序
 * 使用注意: 只有 VISIBLE 的子项目参与测量和布局
 */
public class WrapContentLayout extends ViewGroup {

    public WrapContentLayout(Context context) {
        super(context);
    }

    public WrapContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maximum number of rows counted into the height; zero or less means no cap. Setting it
     * requests no relayout, so it takes effect at the next measure pass.
     */
    private int mMaxSize = -1;
    public void setMaxLineSize(int maxSize){
        this.mMaxSize = maxSize;
    }

    public int getMaxLineSize() { return mMaxSize; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measurement will ultimately be computing these values.
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);

            // A measure spec of 0 is UNSPECIFIED with size 0, so each child reports its own wanted
            // size, not limited by this layout.
            child.measure(0, 0);
        }

        // Report our final dimensions.
        mMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(Math.max(measureHeight(), getSuggestedMinimumHeight()), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int mMeasuredWidth;

    /**
     * Returns the bottom of the last row reached, using the current child's height for each row;
     * e.g. 40x20 children in a 100-wide layout give widths 42, then 84, then 126, which wraps to
     * row 1, so the result is 2 + 1*22 + 20 = 44.
     */
    private int measureHeight() {
        int childCount = getChildCount();
        int width = 0;
        int line = 0;
        int maxLineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                width += (childWidth + 2);
                maxLineHeight = 2 + line * (childHeight + 2) + childHeight;    // 2 保证2像素确认Line
                // With a cap, stops as soon as the last allowed row holds a child, so later
                // children add no height.
                if (mMaxSize > 0 && line + 1 == mMaxSize) {
                    break;
                }
                if (getPaddingLeft() + width > mMeasuredWidth) {
                    line++;
                    // The overflowing child opens the new row, so its own width seeds the running
                    // total.
                    width = childWidth + 2;
                    maxLineHeight = 2 + line * (childHeight + 2) + childHeight;    // 2 保证2像素确认Line
                    if (mMaxSize > 0 && line + 1 == mMaxSize) {
                        break;
                    }
                }
            }
        }
        return maxLineHeight;
    }

    /**
     * Direction switch read only by onLayout; changing it requests no relayout.
     */
    private boolean isLeftStart = true;
    public void setLeftStart(boolean isLeftStart) {
        this.isLeftStart = isLeftStart;
    }


    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int line = 0;
        int maxLineHeight = 0;
        if (isLeftStart) {
            int width = 0;
            int right;
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    width += (childWidth + 2);    // 2 ：保证View之间具有一个偏移
                    right = width;
                    maxLineHeight = 2 + line * (childHeight + 2) + childHeight;
                    
                    // Compares the running right edge, shifted by this view's left, with its right
                    // in parent coordinates.
                    if (right + l > r) {
                        line++;
                        width = childWidth + 2;    // 2 ：保证View之间具有一个偏移(换行时 首位View margin_left)
                        right = width;
                        maxLineHeight = 2 + line * (childHeight + 2) + childHeight;
                    }
                    // The box spans childWidth + 2 ending at the running edge, and every child
                    // sits with its bottom on its row's maxLineHeight.
                    child.layout(right - childWidth - 2, maxLineHeight - childHeight, right, maxLineHeight);
                }
            }

        } else {
            // Fills leftwards: at measured width 100 with 40-wide children, the first spans 56 to
            // 98 and the second 14 to 56. A third would pass 0, so it restarts at 98 on the next
            // row.
            int right = getMeasuredWidth() - 2;    // 2 ：保证View之间具有一个偏移
            int width = right;
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    maxLineHeight = 2 + line * (childHeight + 2) + childHeight;
                    if (width - childWidth - 2 < 0) {
                        width = getMeasuredWidth() - 2;
                        line++;
                        maxLineHeight = 2 + line * (childHeight + 2) + childHeight;
                    }
                    right = width;
                    width = width - childWidth - 2;    // 2 ：保证View之间具有一个偏移

                    child.layout(width, maxLineHeight - childHeight, right, maxLineHeight);
                }
            }
        }
    }

}

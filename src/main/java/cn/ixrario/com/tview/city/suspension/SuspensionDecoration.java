/*
 * Decorates a RecyclerView with group titles for a list of ISuspensionInterface items.
 * getItemOffsets and onDraw both ask isGroupStart about each row, so the gap reserved above a row
 * and the title painted into it always agree. onDrawOver then paints the first visible item's
 * title pinned at the top padding, over the rows. Layout positions become data indices by
 * subtracting mHeaderViewCount, so mDatas must follow the adapter order behind those headers.
 */
package cn.ixrario.com.tview.city.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 分组标题：每组第一项上方留出一条标题，写着该组的标签；列表顶端悬停当前组的标题。
 * 数据与列表同序，列表前另有 headerViewCount 个不在数据里的头部。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        // Defaults are a 30dp title band with white 16sp text on a dark band. The setters below
        // replace these values in pixels and return this for chaining.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mBgPaint.setColor(Color.parseColor("#222222"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        mBgPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        mTextPaint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        mTextPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * 列表位置对应的数据项，超出数据范围为 null
     */
    private ISuspensionInterface itemAt(int adapterPosition) {
        // Header positions and positions past the data give null. For example, with 2 headers and
        // 5 items, positions 0, 1 and 7 map to indices -2, -1 and 5 and have no item.
        int index = adapterPosition - mHeaderViewCount;
        return mDatas == null || index < 0 || index >= mDatas.size() ? null : mDatas.get(index);
    }

    /**
     * 该位置是一组的第一项，要在上方画标题
     */
    private boolean isGroupStart(int adapterPosition) {
        ISuspensionInterface item = itemAt(adapterPosition);
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return false;
        }
        // The row before a group's first data item is a header or nothing, so itemAt gives null
        // and the row counts as a group start. Otherwise a row starts a group when its tag differs
        // from the previous row's tag: tags A, A, B start groups at the first A and at B.
        ISuspensionInterface previous = itemAt(adapterPosition - 1);
        return previous == null || !item.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top offset is set, so each group start is pushed down by one title height and
        // other rows get no gap.
        outRect.set(0, isGroupStart(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The band fills the gap reserved by getItemOffsets, just above the child's top
                // margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, parent, bottom - mTitleHeight, itemAt(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // findFirstVisibleItemPosition gives -1 on an empty list, which itemAt maps to null, so
        // nothing is pinned.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        ISuspensionInterface item = itemAt(first);
        if (item != null && item.isShowSuspension() && item.getSuspensionTag() != null) {
            drawTitle(c, parent, parent.getPaddingTop(), item.getSuspensionTag());
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        int left = parent.getPaddingLeft();
        c.drawRect(left, top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mBgPaint);
        mTextPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        float padding = mTitleHeight / 2f;
        // The text is inset by half the title height, and its baseline is lowered by half the text
        // bounds height, so the glyphs sit about centred in the band.
        c.drawText(tag, left + padding, top + mTitleHeight / 2f + mBounds.height() / 2f, mTextPaint);
    }
}

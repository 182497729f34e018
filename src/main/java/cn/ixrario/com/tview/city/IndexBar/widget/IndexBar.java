/*
 * Custom View that draws index tags in rows of equal height and maps touches to those rows. On
 * down or move it shows the touched tag in an optional TextView and scrolls the linked
 * LinearLayoutManager to the first source item with that tag, shifted by the header count. Any
 * other action hides the TextView. Rows come either from A-Z and # or from the tags found in the
 * data, and updateIndexDatas rebuilds them whenever the data or that mode changes. The data must
 * be in the same order as the list, because the bar converts it but does not sort it.
 */
package cn.ixrario.com.tview.city.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.tview.city.IndexBar.bean.BaseIndexPinyinBean;
import cn.ixrario.com.tview.city.IndexBar.helper.IndexBarDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 竖排的字母索引条。按住或滑过一个字母时，提示框显示该字母，列表滚到该字母的第一项。
 * setNeedRealIndex(true) 时只列出数据里出现的字母，否则列出 A-Z 和 #。
 */
public class IndexBar extends View {

    private static final List<String> ALL_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final IndexBarDataHelper mDataHelper = new IndexBarDataHelper();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as a copy of the full list, so drawing works before any data arrives.
     */
    private List<String> mIndexDatas = new ArrayList<>(ALL_INDEX);
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean mNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text is translucent white and 12 sp, scaled by the display's font scale.
        mPaint.setColor(Color.parseColor("#99FFFFFF"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    /**
     * 按下时显示当前字母的提示框
     */
    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /**
     * Switching mode rebuilds the rows at once. With true but no data yet, the full A-Z list stays
     * until data is set.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        updateIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * 列表里排在数据之前、数据里没有对应项的头部数
     */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * 与列表同序的数据；尚无拼音的项在这里转换
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        // sourceDatas must not be null, because the loop below dereferences it.
        mSourceDatas = sourceDatas;
        // Items that already have pinyin, for example from sortSourceDatas, are skipped and not
        // recomputed.
        List<BaseIndexPinyinBean> unconverted = new ArrayList<>();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (bean.getBaseIndexPinyin() == null) {
                unconverted.add(bean);
            }
        }
        mDataHelper.convert(unconverted);
        updateIndexDatas();
        return this;
    }

    private void updateIndexDatas() {
        if (mNeedRealIndex && mSourceDatas != null) {
            // Real-index mode lists tags in data order, so rows follow whatever order the data is
            // in.
            mIndexDatas = mDataHelper.getIndexTags(mSourceDatas);
        } else {
            mIndexDatas = new ArrayList<>(ALL_INDEX);
        }
        requestLayout();
        invalidate();
    }

    private float getGapHeight() {
        // max(1, …) avoids dividing by zero when there are no tags. With 27 rows and 540 px of
        // content height, each row is 20 px tall.
        int count = Math.max(1, mIndexDatas.size());
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getGapHeight();
        // ascent is negative, so (descent + ascent) / 2 is the offset from the baseline to the
        // middle of the glyphs. Subtracting it centres the text on centerY.
        float centerOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Row i is centred at paddingTop + gap * i + gap / 2. For example, row 2 with gap 20
            // and no padding is centred at 50.
            float centerY = getPaddingTop() + gap * i + gap / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, centerY - centerOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows there is no tag to map the touch to, so it is left to View.
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With gap 20 and no padding, y = 45 gives row 2. The cast truncates toward zero,
                // so y = -5 also gives row 0, and the clamp below handles the rest.
                int index = (int) ((event.getY() - getPaddingTop()) / getGapHeight());
                // The clamp keeps drags above or below the bar on the first or last tag.
                String tag = mIndexDatas.get(Math.max(0, Math.min(mIndexDatas.size() - 1, index)));
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                int position = getPosByTag(tag);
                // A tag with no matching item, which can happen in A-Z mode, still updates the
                // hint but leaves the list where it is.
                if (position != -1 && mLayoutManager != null) {
                    // The header count maps data positions to adapter positions. With 2 headers,
                    // data item 0 is adapter position 2, and offset 0 puts it at the top.
                    mLayoutManager.scrollToPositionWithOffset(position + mHeaderViewCount, 0);
                }
                // Consuming the down event is what lets this view receive the later moves and the
                // up event.
                return true;
            // Up, cancel and every other action hide the hint.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    /**
     * 数据里第一个带该标签的项的位置，没有时为 -1
     */
    private int getPosByTag(String tag) {
        if (mSourceDatas == null) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            // Scans from the start, so the first item with the tag wins. Tags are compared with
            // equals, so case matters.
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }
}

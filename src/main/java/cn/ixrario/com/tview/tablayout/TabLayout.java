/*
 * Horizontal scroll view holding one LinearLayout strip of TextView tabs. addTab styles each new
 * tab from the fields as they are at that moment, so setters affect only tabs added after them. A
 * tab's click looks up its current index and calls selectTab(position), which restyles the tabs
 * through the two-argument selectTab and then may report. mSelected and mLastView together hold
 * the selection, and clearChildView resets both.
 */
package cn.ixrario.com.tview.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向可滚动的文字标签栏。点按一项即选中它：选中项用选中色与选中背景，其余用普通色与普通背景，
 * 并回调 {@link OnSelectedCallBack}。再次点按已选中的项默认不回调，setNomalSelected(true) 后也回调。
 * 宽度类参数（setTabItemWidth 等）以 dp 计，字号以 sp 计。
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; all tabs live inside it.
     */
    private final LinearLayout mTabStrip;
    private int mNormalColor = Color.parseColor("#CCFFFFFF");
    private int mSelectedColor = Color.WHITE;
    private float mTextSize = 14;
    private int mTextViewBg;
    private int mTextViewNormalBg;
    private int mTextViewSelectedBg;
    private int mTabItemWidth;
    /**
     * 32 dp in total, so 16 dp of padding on each side of the text.
     */
    private int mTabWidthPrelong = 32;
    private int mTabWidthPrelongMar;
    private boolean mNomalSelected;
    /**
     * -1 means no tab is selected, so the first selectTab of any existing tab reports.
     */
    private int mSelected = -1;
    private View mLastView;
    private OnSelectedCallBack mCallBack;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the viewport width, which weighted tabs need in order to
        // share that width.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        mTabStrip.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 在 position 处加一项。count 大于 0 时各项平分标签栏的宽度，否则按文字宽度排列。
     */
    public void addTab(int position, String text, int count) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        tab.setMinWidth(dp(mTabItemWidth));
        // At density 2, dp(32) / 2 gives 32 px on each side; integer division drops an odd pixel.
        int prelong = dp(mTabWidthPrelong) / 2;
        tab.setPadding(prelong, tab.getPaddingTop(), prelong, tab.getPaddingBottom());
        paint(tab, false);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so tabs inserted before this one are taken
                // into account.
                selectTab(mTabStrip.indexOfChild(v));
            }
        });
        // Any count above 0 gives width 0 and weight 1, so tabs split the width equally; beyond
        // its sign, the value of count is not used.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(count > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, count > 0 ? 1 : 0);
        // Half the gap on each side gives a full gap between neighbours and half a gap at both
        // ends.
        lp.leftMargin = lp.rightMargin = dp(mTabWidthPrelongMar) / 2;
        // The position is clamped, so -3 inserts first and 99 appends.
        mTabStrip.addView(tab, Math.max(0, Math.min(position, mTabStrip.getChildCount())), lp);
    }

    public void clearChildView() {
        mTabStrip.removeAllViews();
        mSelected = -1;
        mLastView = null;
    }

    /**
     * 选中 position 并回调；position 已是选中项时只在 setNomalSelected(true) 后回调
     */
    public void selectTab(int position) {
        // Decided before the two-argument call overwrites mSelected; the null check after it keeps
        // positions with no tab from reporting.
        boolean report = position != mSelected || mNomalSelected;
        selectTab(position, 0);
        if (report && mCallBack != null && getChildTextView(position) != null) {
            mCallBack.selected(this, position);
        }
    }

    /**
     * 只改选中样式，并把该项滚到离左边 offset 像素处，不回调
     */
    public void selectTab(int position, int offset) {
        // ViewGroup.getChildAt returns null for an index out of range, so a bad position changes
        // nothing.
        TextView tab = getChildTextView(position);
        if (tab == null) {
            return;
        }
        if (mLastView != null && mLastView != tab) {
            paint(mLastView, false);
        }
        paint(tab, true);
        mLastView = tab;
        mSelected = position;
        // Scrolls so the tab's left edge sits offset pixels from this view's left edge, with
        // negative targets clamped to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - offset), 0);
    }

    private void paint(View view, boolean selected) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(selected ? mSelectedColor : mNormalColor);
        }
        // The specific background for the state is used first, then the shared default; if only a
        // selected background is set, a tab losing selection has its background cleared to 0, and
        // if none is set the background is left untouched.
        int bg = selected ? mTextViewSelectedBg : mTextViewNormalBg;
        if (bg == 0) {
            bg = mTextViewBg;
        }
        if (bg != 0) {
            view.setBackgroundResource(bg);
        } else if (!selected && mTextViewSelectedBg != 0) {
            view.setBackgroundResource(0);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TextView getChildTextView(int position) {
        // The cast holds while the strip's children are the TextViews added by addTab.
        return (TextView) mTabStrip.getChildAt(position);
    }

    public LinearLayout getTabStripLayout() {
        return mTabStrip;
    }

    /**
     * 当前显示为选中的项，下次选中别的项时它恢复普通样式
     */
    public void setLastView(View view) {
        // Only the view is replaced; mSelected is left as it is.
        mLastView = view;
    }

    /**
     * 标签栏最小宽度（像素）
     */
    public void setMinSize(int minSize) {
        // Pixels, unlike the dp-based setters.
        mTabStrip.setMinimumWidth(minSize);
    }

    public void setNomalSelected(boolean nomalSelected) {
        mNomalSelected = nomalSelected;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setOnSelectedCallBack(OnSelectedCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 每项最小宽度（dp）
     */
    public void setTabItemWidth(int tabItemWidth) {
        mTabItemWidth = tabItemWidth;
    }

    /**
     * 文字两侧合计留白（dp）
     */
    public void setTabWidthPrelong(int tabWidthPrelong) {
        mTabWidthPrelong = tabWidthPrelong;
    }

    /**
     * 相邻两项的间距（dp）
     */
    public void setTabWidthPrelongMar(int tabWidthPrelongMar) {
        mTabWidthPrelongMar = tabWidthPrelongMar;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    /**
     * 各项的默认背景，没有单独设普通或选中背景时使用
     */
    public void setTextViewBg(int res) {
        mTextViewBg = res;
    }

    public void setTextViewNormalBg(int res) {
        mTextViewNormalBg = res;
    }

    public void setTextViewSelectedBg(int res) {
        mTextViewSelectedBg = res;
    }

    public interface OnSelectedCallBack {
        void selected(TabLayout tabLayout, int position);
    }
}

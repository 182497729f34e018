/*
 * Builds a title bar as a FrameLayout that inflates a template holding left, middle and right
 * LinearLayouts inside a RelativeLayout, plus a line view, and then fills each slot from stored
 * settings. Settings come first from XML attributes in the two-argument constructor. After that
 * they come from a Builder passed to setTitleBarBuilder, which copies only the values it treats as
 * set and then re-runs setViewValue. setViewValue either hands the whole bar to one custom view,
 * or re-anchors the slots so one of them stretches and then fills left, middle and right in that
 * order. Each slot falls back to a template view (back button, title text, right label) when no
 * custom view or layout resource is given.
 */
package cn.ixrario.com.tview.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixrario.com.tview.R;
import cn.ixrario.com.tview.titlebar.template.TitleBarTemplateText;
import cn.ixrario.com.tview.titlebar.template.TitleLeftTemplateBack;
import cn.ixrario.com.tview.titlebar.template.TitleMiddleTemplate;

/**
 * <pre>
 *     attrs  :
 *     {@link #title_titleCustomView},
 *     {@link #title_titleName},{@link #title_titleFontColor},{@link #title_titleFontColor},{@link #title_titleFontSize},
 *     {@link #title_rightCustomView},
 *     {@link #title_rightViewVisiable},{@link #title_rightLableName},{@link #title_rightlableFontColor},{@link #title_rightLableFontSize},
 *     {@link #title_leftCustomView}
 *     {@link #title_leftViewVisiable},{@link #title_useDefaultLeftBackView}
 *     {@link #title_middleViewVisiable}
 * </pre>
 */

public class TitleBar extends FrameLayout {
    //是否显示下划线
    private boolean mIsShowUnderline = true;
    //深化布局方向
    private int mStretchPostion = STRETCH_INVAILD;
    /**
     * Sentinel meaning no slot stretches. setTitleBarBuilder ignores a Builder stretch value equal
     * to it, so once a stretch is set it cannot be reset through the Builder.
     */
    public static int STRETCH_INVAILD = -1;
    //向左深化
    public static int STRETCH_LEFT = 0;
    //向中间深化
    public static int STRETCH_MIDDLE = 1;
    //向右深化
    public static int STRETCH_RIGHT = 2;
    //最小字号大小
    public static float MIMTEXTSIZE;

    //是否清除右侧布局
    private boolean mClearRightLayout = false;
    /**
     * When non-null, setViewValue passes it to setCustom and skips every slot setting.
     */
    private View mTileBarWholeView;
    /**
     * Slot containers found in the inflated template. The dealFrom*Stretch methods cast their
     * params to RelativeLayout.LayoutParams, so these containers must sit directly in a
     * RelativeLayout.
     */
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private LinearLayout mMiddleLayout;
    private RelativeLayout mTitleLayout;
    private View mLine;
    /**
     * Holds View visibility constants. The XML path yields only VISIBLE or INVISIBLE, GONE arrives
     * only through the Builder and is what makes isHaveLeftLayout false, and setLeftViewValue may
     * rewrite the value to INVISIBLE.
     */
    private int mLeftViewVisiable;
    private View.OnClickListener mleftViewClick;
    private int mMiddleViewVisiable;
    private String mTitleBarName;
    private float mTitleBarNameSize;
    private int mTitleBarNameColor;
    private View.OnClickListener mTitleViewClick;
    private int mRightViewVisiable;
    private String mRightLableName;
    private float mRightLableNameSize;
    private int mRightLableNameColor;
    private View.OnClickListener mRightViewClick;
    /**
     * Custom slot views, set by the Builder or by the first inflation of a layout resource. Once
     * set, they win over the template views and over later inflations of the same resource.
     */
    private View mTitleView;
    private View mLeftView;
    private View mRightView;
    private boolean mUseDefaultLeftBackView;
    /**
     * Layout resource ids from XML, -1 when the attribute is absent. A value of 0 or more makes
     * the slot count as present for stretching even before anything is inflated, and the resource
     * is inflated again on every setViewValue.
     */
    private int mLeftCustomViewRes;
    private int mTitleCustomViewRes;
    private int mRightCustomViewRes;

    /**
     * No XML attributes are read here; init fills the slots from the fields' initial values.
     */
    public TitleBar(Context context) {
        super(context);
        init();
    }


    /**
     * Attributes are copied into fields before init, because init calls setViewValue right away
     * and that reads them. Visibility booleans map false to INVISIBLE, not GONE.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mIsShowUnderline = typedArray.getBoolean(R.styleable.TitleBar_title_showUnderline, true);
        mLeftViewVisiable = typedArray.getBoolean(R.styleable.TitleBar_title_leftViewVisiable, true) ? View.VISIBLE : View.INVISIBLE;
        mUseDefaultLeftBackView = typedArray.getBoolean(R.styleable.TitleBar_title_useDefaultLeftBackView, true);
        mLeftCustomViewRes = typedArray.getResourceId(R.styleable.TitleBar_title_leftCustomView, -1);
        mMiddleViewVisiable = typedArray.getBoolean(R.styleable.TitleBar_title_middleViewVisiable, true) ? View.VISIBLE : View.INVISIBLE;
        mTitleBarName = typedArray.getString(R.styleable.TitleBar_title_titleName);
        // getDimensionPixelSize returns whole pixels, and the fallback dimension is cut to an int
        // first, so 17.5px becomes 17 before it is stored as a float.
        mTitleBarNameSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_title_titleFontSize, (int) getResources().getDimension(R.dimen.title_bar_defaul_titlesize));
        int defaultColor = ContextCompat.getColor(getContext(), R.color.title_bar_default_color);
        mTitleBarNameColor = typedArray.getColor(R.styleable.TitleBar_title_titleFontColor, defaultColor);
        mTitleCustomViewRes = typedArray.getResourceId(R.styleable.TitleBar_title_titleCustomView, -1);
        mRightViewVisiable = typedArray.getBoolean(R.styleable.TitleBar_title_rightViewVisiable, true) ? View.VISIBLE : View.INVISIBLE;
        mRightLableName = typedArray.getString(R.styleable.TitleBar_title_rightLableName);
        mRightLableNameSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_title_rightLableFontSize, (int) getResources().getDimension(R.dimen.title_bar_defaul_rightlabelsize));
        mRightLableNameColor = typedArray.getColor(R.styleable.TitleBar_title_rightlableFontColor, defaultColor);
        mRightCustomViewRes = typedArray.getResourceId(R.styleable.TitleBar_title_rightCustomView, -1);
        // Recycled once every value has been copied into a field; nothing after this point reads
        // the array.
        typedArray.recycle();
        init();
    }

    /**
     * attrs and defStyle go only to the superclass; the TitleBar attributes are not read here.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Merges a Builder into the current settings and re-renders. Views, names, colors, sizes and
     * visibilities replace the current value only when they look set (non-null, non-zero, above
     * MIMTEXTSIZE, or 0 or more). isShowUnderline, useDefaultLeftBackView and clearRightLayout are
     * copied every time, so a fresh Builder resets them to true, true and false.
     */
    public void setTitleBarBuilder(Builder b) {
        /*********************************seting whole view**********************************/
        if (b.titleBarWholeView != null) {
            mTileBarWholeView = b.titleBarWholeView;
        }
        /*********************************stretch and postion of self defined**********************************/
        if (STRETCH_INVAILD != b.stretchPostion) {
            mStretchPostion = b.stretchPostion;
        }

        /*********************************bottom line is show**********************************/
        mIsShowUnderline = b.isShowUnderline;
        /**********************************left view config param*********************************/
        if (b.leftViewVisiable >= 0) {
            mLeftViewVisiable = b.leftViewVisiable;
        }
        if (b.leftViewClick != null) {
            mleftViewClick = b.leftViewClick;
        }
        mUseDefaultLeftBackView = b.useDefaultLeftBackView;
        if (b.leftView != null) {
            mLeftView = b.leftView;
        }

        /*******************************middle view config param********************************/
        if (b.titleName != null) {
            mTitleBarName = b.titleName;
        }
        if (b.titleViewVisiable >= 0) {
            mMiddleViewVisiable = b.titleViewVisiable;
        }
        if (b.titleViewClick != null) {
            mTitleViewClick = b.titleViewClick;
        }

        // A size at or below MIMTEXTSIZE counts as unset. With that static at 0, a Builder size
        // left at 0f keeps the XML size.
        if (b.titleNameSize > MIMTEXTSIZE) {
            mTitleBarNameSize = b.titleNameSize;
        }
        // A color of 0 is treated as unset and keeps the current color.
        if (b.titleNameColor != 0) {
            mTitleBarNameColor = b.titleNameColor;
        }
        if (b.titleView != null) {
            mTitleView = b.titleView;
        }
        /*******************************right view config param********************************/
        if (b.rightViewVisiable >= 0) {
            mRightViewVisiable = b.rightViewVisiable;
        }
        if (!TextUtils.isEmpty(b.rightLableName)) {
            mRightLableName = b.rightLableName;
        }
        if (b.rightLableNameSize > MIMTEXTSIZE) {
            mRightLableNameSize = b.rightLableNameSize;
        }
        if (b.rightLableNameColor != 0) {
            mRightLableNameColor = b.rightLableNameColor;
        }
        if (b.rightViewClick != null) {
            mRightViewClick = b.rightViewClick;
        }
        if (b.rightView != null) {
            mRightView = b.rightView;
        }
        // Copied on every call, so applying a Builder that never called clearRightLayout() fills
        // the right slot again.
        mClearRightLayout = b.clearRightLayout;
        setViewValue();
    }

    /**
     * The template is inflated straight into this FrameLayout, and the slot containers are cached
     * before the first setViewValue, which needs them.
     */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_bar_layout, this);
        mTitleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        mLeftLayout = (LinearLayout) findViewById(R.id.title_bar_left_ll);
        mRightLayout = (LinearLayout) findViewById(R.id.title_bar_right_ll);
        mMiddleLayout = (LinearLayout) findViewById(R.id.title_bar_middle_ll);
        mLine = findViewById(R.id.title_line);
        setViewValue();
    }


    /**
     * Handles three cases. With no whole view and no stretch, the slots are filled as the template
     * lays them out. With no whole view and a stretch, the slots are re-anchored first. With a
     * whole view, it replaces everything. Stretch rules are added before the slots are refilled,
     * so isHave*Layout sees the children left by the previous fill, or only the resource ids.
     */
    private void setViewValue() {
        if (mTileBarWholeView == null && mStretchPostion == TitleBar.STRETCH_INVAILD) {
            setShowLine(mIsShowUnderline);
            setLeftViewValue();
            setMiddelViewValue();
            setRightViewValue();
        } else if (mTileBarWholeView == null) {
            setShowLine(mIsShowUnderline);
            dealStretchView();
            setLeftViewValue();
            setMiddelViewValue();
            setRightViewValue();
        } else {
            setCustom(mTileBarWholeView);
        }
    }

    /**
     * The stretch applies only when the chosen slot counts as present; otherwise the template
     * anchors stay as they are.
     */
    private void dealStretchView() {
        if (mStretchPostion == TitleBar.STRETCH_LEFT && isHaveLeftLayout()) {
            dealFromLeftStretch();
        } else if (mStretchPostion == TitleBar.STRETCH_MIDDLE && isHaveMiddleLayout()) {
            dealFromMiddleStretch();
        } else if (mStretchPostion == TitleBar.STRETCH_RIGHT && isHaveRightLayout()) {
            dealFromRightStretch();
        }
    }

    /**
     * Makes the left slot take the space to the left of the middle or right slot.
     * RelativeLayout.LEFT_OF has the value 0, so rule 0 below means LEFT_OF. Example with all
     * three slots present: right aligns to the parent's right, middle is LEFT_OF right, and left
     * aligns to the parent's left and is LEFT_OF middle.
     */
    private void dealFromLeftStretch() {
        if (isHaveRightLayout()) {
            RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) mRightLayout.getLayoutParams();
            // The slot's own id is passed as the subject. For ALIGN_PARENT_* rules, RelativeLayout
            // treats any non-zero subject as true.
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mRightLayout.getId());
            mRightLayout.setLayoutParams(rightLayoutParams);
        }

        int rule = isHaveRightLayout() ? 0 : RelativeLayout.ALIGN_PARENT_RIGHT;
        // The trailing 1 is never applied. The block below runs only when the middle slot exists,
        // and in that case either the right id or the middle id is picked.
        int middleAnchor = isHaveRightLayout() ? mRightLayout.getId() : isHaveMiddleLayout() ? mMiddleLayout.getId() : 1;
        if (isHaveMiddleLayout()) {
            RelativeLayout.LayoutParams middleLayoutParam = (RelativeLayout.LayoutParams) mMiddleLayout.getLayoutParams();
            middleLayoutParam.addRule(rule, middleAnchor);
            mMiddleLayout.setLayoutParams(middleLayoutParam);
        }

        // With neither middle nor right present, left aligns to the parent's right as well and
        // spans the whole bar. Its anchor is then its own id, used only as a non-zero subject.
        rule = (isHaveMiddleLayout() || isHaveRightLayout()) ? 0 : RelativeLayout.ALIGN_PARENT_RIGHT;
        int leftAnchor = isHaveMiddleLayout() ? mMiddleLayout.getId() : (isHaveRightLayout() ? mRightLayout.getId() : mLeftLayout.getId());
        if (isHaveLeftLayout()) {
            RelativeLayout.LayoutParams leftLayoutParam = (RelativeLayout.LayoutParams) mLeftLayout.getLayoutParams();
            leftLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, mLeftLayout.getId());
            leftLayoutParam.addRule(rule, leftAnchor);
            mLeftLayout.setLayoutParams(leftLayoutParam);
        }
    }

    /**
     * Pins left and right to the parent edges and places the middle between them using RIGHT_OF
     * left and LEFT_OF right.
     */
    private void dealFromMiddleStretch() {
        if (isHaveRightLayout()) {
            RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) mRightLayout.getLayoutParams();
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mRightLayout.getId());
            mRightLayout.setLayoutParams(rightLayoutParams);
        }
        if (isHaveLeftLayout()) {
            RelativeLayout.LayoutParams leftLayoutParam = (RelativeLayout.LayoutParams) mLeftLayout.getLayoutParams();
            leftLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, mLeftLayout.getId());
            mLeftLayout.setLayoutParams(leftLayoutParam);
        }
        if (isHaveMiddleLayout()) {
            RelativeLayout.LayoutParams middleLayoutParam = (RelativeLayout.LayoutParams) mMiddleLayout.getLayoutParams();
            middleLayoutParam.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
            middleLayoutParam.addRule(RelativeLayout.LEFT_OF, mRightLayout.getId());
            mMiddleLayout.setLayoutParams(middleLayoutParam);
        }
    }

    /**
     * Mirrors the left stretch. The right slot fills the space to the right of the middle or left
     * slot, using RIGHT_OF, with ALIGN_PARENT_LEFT as the fallback. Example with only left and
     * right present: left aligns to the parent's left, the middle block is skipped, and right
     * aligns to the parent's right and is RIGHT_OF left.
     */
    private void dealFromRightStretch() {
        if (isHaveLeftLayout()) {
            RelativeLayout.LayoutParams leftLayoutParam = (RelativeLayout.LayoutParams) mLeftLayout.getLayoutParams();
            leftLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, mLeftLayout.getId());
            mLeftLayout.setLayoutParams(leftLayoutParam);
        }

        int rule = isHaveLeftLayout() ? RelativeLayout.RIGHT_OF : RelativeLayout.ALIGN_PARENT_LEFT;
        // As in the left stretch, the trailing 1 is never used, because the block runs only when
        // the middle slot exists.
        int middleAnchor = isHaveLeftLayout() ? mLeftLayout.getId() : isHaveMiddleLayout() ? mMiddleLayout.getId() : 1;
        if (isHaveMiddleLayout()) {
            RelativeLayout.LayoutParams middleLayoutParam = (RelativeLayout.LayoutParams) mMiddleLayout.getLayoutParams();
            middleLayoutParam.addRule(rule, middleAnchor);
            mMiddleLayout.setLayoutParams(middleLayoutParam);
        }

        rule = (isHaveMiddleLayout() || isHaveLeftLayout()) ? RelativeLayout.RIGHT_OF : RelativeLayout.ALIGN_PARENT_LEFT;
        int rightAnchor = isHaveMiddleLayout() ? mMiddleLayout.getId() : (isHaveLeftLayout() ? mLeftLayout.getId() : mRightLayout.getId());
        if (isHaveRightLayout()) {
            RelativeLayout.LayoutParams rightLayoutParam = (RelativeLayout.LayoutParams) mRightLayout.getLayoutParams();
            rightLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mRightLayout.getId());
            rightLayoutParam.addRule(rule, rightAnchor);
            mRightLayout.setLayoutParams(rightLayoutParam);
        }
    }

    /**
     * A slot counts as present when it is not GONE and it either has a layout resource id or
     * already holds children from an earlier fill.
     */
    private boolean isHaveLeftLayout() {
        return mLeftViewVisiable != View.GONE && (mLeftCustomViewRes >= 0 || mLeftLayout.getChildCount() > 0);
    }

    private boolean isHaveMiddleLayout() {
        return mMiddleViewVisiable != View.GONE && (mTitleCustomViewRes >= 0 || mMiddleLayout.getChildCount() > 0);
    }

    private boolean isHaveRightLayout() {
        return mRightViewVisiable != View.GONE && (mRightCustomViewRes >= 0 || mRightLayout.getChildCount() > 0);
    }

    /**
     * The custom resource is inflated on each call but kept only when no title view exists yet. A
     * visible slot shows that view, or a TitleMiddleTemplate built from the current name, size,
     * color and click listener.
     */
    private void setMiddelViewValue() {
        View middleView = mTitleCustomViewRes >= 0 ? LayoutInflater.from(getContext()).inflate(mTitleCustomViewRes, null) : null;
        if (mTitleView == null && middleView != null) {
            mTitleView = middleView;
        }
        if (mMiddleViewVisiable == View.VISIBLE) {
            if (mTitleView == null) {
                setMiddle(new TitleMiddleTemplate(getContext(), mTitleBarName, mTitleBarNameSize, mTitleBarNameColor, mTitleViewClick));
            } else {
                setMiddle(mTitleView);
            }
        } else {
            // Passing null with a non-visible value only changes the container's visibility and
            // leaves its children in place.
            setMiddle(null, mMiddleViewVisiable);
        }
    }

    /**
     * Picks the left content. The default back template is used only when it is enabled and no
     * custom view exists. Otherwise the custom view is used when present, and if there is none the
     * slot is left empty.
     */
    private void setLeftViewValue() {
        View leftView = mLeftCustomViewRes >= 0 ? LayoutInflater.from(getContext()).inflate(mLeftCustomViewRes, null) : null;
        if (mLeftView == null && leftView != null) {
            mLeftView = leftView;
        }
        if (mLeftViewVisiable == View.VISIBLE) {
            if (mUseDefaultLeftBackView && mLeftView == null) {
                setLeft(new TitleLeftTemplateBack(getContext(), mleftViewClick));
            } else {
                if (mLeftView == null) {
                    // INVISIBLE is written back into the field and stays until a Builder supplies
                    // a visibility of 0 or more. It is not GONE, so this alone does not drop the
                    // slot from the stretch checks.
                    mLeftViewVisiable = View.INVISIBLE;
                    setLeft(null, mLeftViewVisiable);
                } else {
                    setLeft(mLeftView);
                }
            }
        } else {
            setLeft(null, mLeftViewVisiable);
        }
    }


    /**
     * With the clear flag set, the right container is emptied, and its visibility and stored view
     * are left as they were. Otherwise the right slot follows the same pattern as the left, with
     * TitleBarTemplateText as the fallback.
     */
    private void setRightViewValue() {
        if (mClearRightLayout) {
            clearRightLayout();
            return;
        }
        View rightView = mRightCustomViewRes >= 0 ? LayoutInflater.from(getContext()).inflate(mRightCustomViewRes, null) : null;
        if (mRightView == null && rightView != null) {
            mRightView = rightView;
        }
        if (mRightViewVisiable == View.VISIBLE) {
            if (mRightView == null) {
                setRight(new TitleBarTemplateText(getContext(), mRightLableName, mRightLableNameSize, mRightLableNameColor, mRightViewClick));
            } else {
                setRight(mRightView);
            }
        } else {
            setRight(null, mRightViewVisiable);
        }
    }

    /**
     * Visibility is applied even for a null view. Content is replaced only for a non-null view
     * with VISIBLE, and clearing first lets a view already in this container be added again on a
     * later refill.
     */
    public void setLeft(View view, int visiable) {
        if (mLeftLayout != null) {
            mLeftLayout.setVisibility(visiable);
        }
        if (mLeftLayout != null && view != null && visiable == View.VISIBLE) {
            removeAllView(mLeftLayout);
            mLeftLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mLeftLayout.addView(view);
            mLeftLayout.setTag(true);
        }
    }

    public void setLeft(View view) {
        setLeft(view, View.VISIBLE);
    }


    /**
     * Skips removeAllViews when the group has no children.
     */
    private void removeAllView(ViewGroup viewGroup) {
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            viewGroup.removeAllViews();
        }
    }

    /**
     * Always sets the middle container to VISIBLE, even when the view is null.
     */
    public void setMiddle(View view) {
        setMiddle(view, View.VISIBLE, Gravity.CENTER);
    }

    public void setMiddle(View view, int visiable) {
        if (mMiddleLayout != null) {
            mMiddleLayout.setVisibility(visiable);
        }
        if (mMiddleLayout != null && view != null && visiable == View.VISIBLE) {
            setMiddle(view, View.VISIBLE, Gravity.CENTER);
        }
    }

    /**
     * Unlike the two-argument form, this replaces the content whenever the view is non-null,
     * whatever the visibility. The view gets new WRAP_CONTENT params with the given gravity, which
     * replace any params it had.
     */
    public void setMiddle(View view, int visiable, int gravity) {
        if (mMiddleLayout != null) {
            mMiddleLayout.setVisibility(visiable);
        }
        if (mMiddleLayout != null && view != null) {
            removeAllView(mMiddleLayout);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            view.setLayoutParams(lp);
            mMiddleLayout.addView(view);
            mMiddleLayout.setTag(true);
        }
    }

    /**
     * A null view is ignored entirely, so the right container's visibility stays as it was.
     */
    public void setRight(View view) {
        if (view != null && mRightLayout != null) {
            setRight(view, View.VISIBLE, Gravity.CENTER);
        }
    }

    public void setRight(View view, int visiable) {
        if (mRightLayout != null) {
            mRightLayout.setVisibility(visiable);
        }
        if (mRightLayout != null && view != null && visiable == View.VISIBLE) {
            setRight(view, View.VISIBLE, Gravity.CENTER);
        }
    }

    /**
     * Right views get MATCH_PARENT height, while middle views wrap their height.
     */
    public void setRight(View view, int visiable, int gravity) {
        mRightLayout.setVisibility(visiable);
        if (view != null) {
            removeAllView(mRightLayout);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = gravity;
            view.setLayoutParams(lp);
            mRightLayout.addView(view);
            mRightLayout.setTag(true);
        }
    }

    /**
     * Removes the right content only; visibility and mRightView are unchanged. The next refill
     * without the clear flag therefore adds mRightView back.
     */
    public void clearRightLayout() {
        if (mRightLayout != null) {
            mRightLayout.removeAllViews();
        }
    }


    public void setShowLine(boolean isShow) {
        // the underline's visibility is left unchanged
    }

    /**
     * A null view is ignored, so the current content stays.
     */
    public void setCustom(View view) {
        if (view != null) {
            setCustom(view, Gravity.CENTER);
        }
    }

    /**
     * Removes every child of this FrameLayout, including the inflated template. The slot
     * containers stay referenced but are no longer shown, and the custom view is placed with
     * WRAP_CONTENT size and the given gravity.
     */
    public void setCustom(View view, int gravity) {
        if (view != null) {
            removeAllViews();
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = gravity;
            view.setLayoutParams(lp);
            addView(view);
        }
    }


    /**
     * Collects optional settings for setTitleBarBuilder. Its field defaults decide what counts as
     * unset there: null views, names and listeners, 0 sizes and colors, and STRETCH_INVAILD.
     * Visibility fields default to VISIBLE, not a negative sentinel, so each Builder applied makes
     * all three slots visible unless told otherwise.
     */
    public static final class Builder {
        /**
         * 总体定制
         */
        private View titleBarWholeView;

        /*****************************title bar config whole param*****************************/
        private boolean isShowUnderline = true;
        private int stretchPostion = STRETCH_INVAILD;

        /*****************************left view config param*****************************/
        //isVisiable
        private int leftViewVisiable = View.VISIBLE;
        //是否需要使用默认返回按钮
        private boolean useDefaultLeftBackView = true;
        //向左的点击事件;
        private View.OnClickListener leftViewClick;
        //自定义leftView
        private View leftView;

        /*****************************middle view config param*****************************/
        private int titleViewVisiable = View.VISIBLE;
        //标题名称
        private String titleName;
        //titlebar文字点击事件
        private View.OnClickListener titleViewClick;
        /**
         * Left at 0f, which setTitleBarBuilder treats as unset while it is not above MIMTEXTSIZE.
         */
        private float titleNameSize;
        private int titleNameColor;
        //自定义titile view
        private View titleView;

        /*****************************rihgt view config param*****************************/
        private int rightViewVisiable = View.VISIBLE;
        private String rightLableName;
        private View.OnClickListener rightViewClick;
        private float rightLableNameSize;
        private int rightLableNameColor;
        //自定义右侧view
        private View rightView;
        //是否清除右侧布局
        private boolean clearRightLayout = false;

        /**
         * Setting this makes setTitleBarBuilder hand the whole bar to this view and skip every
         * slot setting.
         */
        public Builder titleBarWholeView(View view) {
            titleBarWholeView = view;
            return this;
        }

        /****************************config whole****************************/
        public Builder isShowUnderline(boolean isShowUnderline) {
            this.isShowUnderline = isShowUnderline;
            return this;
        }

        /**
         * Takes a View visibility constant. GONE also removes the slot from the stretch checks,
         * and a negative value keeps the bar's current visibility.
         */
        public Builder leftViewVisiable(int leftViewVisiable) {
            this.leftViewVisiable = leftViewVisiable;
            return this;
        }

        public Builder useDefaultLeftBackView(boolean useDefaultLeftBackView) {
            this.useDefaultLeftBackView = useDefaultLeftBackView;
            return this;
        }

        public Builder leftViewClick(View.OnClickListener leftViewClick) {
            this.leftViewClick = leftViewClick;
            return this;
        }

        public Builder leftView(View leftView) {
            this.leftView = leftView;
            return this;
        }

        public Builder titleViewVisiable(int titleViewVisiable) {
            this.titleViewVisiable = titleViewVisiable;
            return this;
        }

        public Builder titleName(String titleName) {
            this.titleName = titleName;
            return this;
        }

        public Builder titleViewClick(View.OnClickListener titleViewClick) {
            this.titleViewClick = titleViewClick;
            return this;
        }

        /**
         * Expects one of the STRETCH_* constants. Any other value except STRETCH_INVAILD still
         * selects the stretch path in setViewValue, but matches no branch in dealStretchView.
         */
        public Builder stretchPostion(int stretchPostion) {
            this.stretchPostion = stretchPostion;
            return this;
        }

        public Builder titleNameSize(float titleNameSize) {
            this.titleNameSize = titleNameSize;
            return this;
        }

        public Builder titleNameColor(int titleNameColor) {
            this.titleNameColor = titleNameColor;
            return this;
        }

        public Builder titleView(View titleView) {
            this.titleView = titleView;
            return this;
        }

        /**
         * Each right-side setter resets clearRightLayout, so clearRightLayout() takes effect only
         * when it is called after all of them.
         */
        public Builder rightViewVisiable(int rightViewVisiable) {
            this.clearRightLayout = false;
            this.rightViewVisiable = rightViewVisiable;
            return this;
        }

        public Builder rightLableNameSize(float size) {
            this.clearRightLayout = false;
            this.rightLableNameSize = size;
            return this;
        }

        public Builder rightLableNameColor(int color) {
            this.clearRightLayout = false;
            this.rightLableNameColor = color;
            return this;
        }

        public Builder rightLableName(String rightLableName) {
            this.clearRightLayout = false;
            this.rightLableName = rightLableName;
            return this;
        }

        public Builder rightView(View rightView) {
            this.clearRightLayout = false;
            this.rightView = rightView;
            return this;
        }

        public Builder rightViewClick(View.OnClickListener rightViewClick) {
            this.clearRightLayout = false;
            this.rightViewClick = rightViewClick;
            return this;
        }

        /**
         * On apply, the right container is emptied instead of filled. Calling any right-side
         * setter after this cancels it.
         */
        public Builder clearRightLayout() {
            this.clearRightLayout = true;
            return this;
        }

    }
}

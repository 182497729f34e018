/*
 * The centered title of the title bar: a single-line, ellipsized TextView from getMiddleTextView
 * that fills this layout. The five-argument constructor also sets a pixel font size, a color and a
 * click listener. The two-argument one keeps the defaults and has no listener.
 */
package cn.ixrario.com.tview.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleMiddleTemplate extends LinearLayout implements BaseTemplate {

    public TextView mTitleView;
    private String mText;//字符
    private float mFontSize;//字符大小
    private int mFontColor;//字符颜色
    /**
     * Set only by the five-argument constructor. It stops fontSize and fontColor from replacing
     * the defaults when they were never given.
     */
    private boolean mHasFontStyle;//是否指定字符大小和颜色
    public View.OnClickListener mlistener;//中间view监听

    /**
     * With this constructor, font size and color keep the defaults set by getMiddleTextView.
     */
    public TitleMiddleTemplate(Context context, String text) {
        super(context);
        this.mText = text;
        initView();
    }

    public TitleMiddleTemplate(Context context, String text, float fontSize, int fontColor, OnClickListener listener) {
        super(context);
        this.mText = text;
        this.mFontSize = fontSize;
        this.mFontColor = fontColor;
        this.mHasFontStyle = true;
        this.mlistener = listener;
        initView();
    }

    @Override
    public void initView() {
        mTitleView = TitleBarTemplateUtil.getMiddleTextView(getContext());
        if (!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        // When given, these override the size and color set by getMiddleTextView.
        if (mHasFontStyle) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
            mTitleView.setTextColor(mFontColor);
        }

        // Filling the layout lets the TextView's center gravity center the title across the whole
        // space.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mTitleView, layoutParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is public and read at click time, so one assigned after
                // construction still gets taps.
                if(mlistener!=null){
                    mlistener.onClick(v);
                }
            }
        });

    }
}

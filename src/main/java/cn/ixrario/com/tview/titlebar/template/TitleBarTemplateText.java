/*
 * A title bar text button: a LinearLayout with the right-hand button styling, holding a
 * single-line TextView. The shorter constructors fill in a size from the
 * title_bar_defaul_rightlabelsize dimension, a default color and centered gravity. All of them
 * then go through the six-argument constructor, which stores the values and builds the view.
 */
package cn.ixrario.com.tview.titlebar.template;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.tview.R;

public class TitleBarTemplateText extends LinearLayout implements BaseTemplate {

    public TextView mTitleView;
    private String mText;//字符
    private float mFontSize;//字符大小
    private int mFontColor;//字符颜色
    public View.OnClickListener mlistener;//右边view监听
    private int mGravite = Gravity.CENTER;

    public TitleBarTemplateText(Context context, String text, OnClickListener listener) {
        // getDimension returns pixels as a float, and the int cast drops the fraction, so 42.75
        // becomes 42.
        this(context, text, (int) context.getResources().getDimension(R.dimen.title_bar_defaul_rightlabelsize), ContextCompat.getColor(context, R.color.title_bar_default_color), Gravity.CENTER, listener);
    }

    public TitleBarTemplateText(Context context, String text, float fontSize, int fontColor, OnClickListener listener) {
        this(context, text, fontSize, fontColor, Gravity.CENTER, listener);
    }

    public TitleBarTemplateText(Context context, String text, float fontSize, int fontColor, int gravity, OnClickListener listener) {
        super(context);
        this.mText = text;
        this.mFontSize = fontSize;
        this.mFontColor = fontColor;
        this.mlistener = listener;
        this.mGravite = gravity;
        initView();
    }

    @Override
    public void initView() {
        TitleBarTemplateUtil.setRightViewParams(getContext(), this, mGravite);
        mTitleView = TitleBarTemplateUtil.getRightTextView(getContext());
        // Null or empty text is skipped, so the TextView stays blank.
        if (!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        // The size is taken as pixels and overrides the default from getRightTextView, so callers
        // must pass px, not sp.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        mTitleView.setTextColor(mFontColor);
        addView(mTitleView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener != null){
                    mlistener.onClick(v);
                }
            }
        });
    }
}

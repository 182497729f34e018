/*
 * A title bar button: a LinearLayout styled by TitleBarTemplateUtil with zero side padding,
 * holding a Button whose background is the given resource. The inner Button is made non-clickable
 * so taps reach the outer layout, which passes them to the caller's listener.
 */
package cn.ixrario.com.tview.titlebar.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class TitleBarTemplateButton extends LinearLayout implements BaseTemplate {

    public Button mTitleView;
    private View.OnClickListener mListener;
    private int mGravity = Gravity.CENTER;
    private int mRes;

    public TitleBarTemplateButton(Context context, int btnBackgroudRes, int gravity, OnClickListener listener) {
        super(context);
        this.mListener = listener;
        this.mRes = btnBackgroudRes;
        this.mGravity = gravity;
        initView();
    }

    public TitleBarTemplateButton(Context context, int btnBackgroudRes, OnClickListener listener) {
        super(context);
        this.mListener = listener;
        this.mRes = btnBackgroudRes;
        this.mGravity = Gravity.CENTER;
        initView();
    }

    @Override
    public void initView() {
        // The four-argument overload pads left and right by its last argument, which is zero here.
        TitleBarTemplateUtil.setRightViewParams(getContext(), this, mGravity, 0);
        mTitleView = TitleBarTemplateUtil.getRightButton(getContext());
        mTitleView.setBackgroundResource(mRes);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(mTitleView, layoutParams);
        // A clickable Button consumes touches itself. Turning that off lets the parent layout's
        // click listener fire instead.
        mTitleView.setClickable(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });

    }
}

/*
 * A title bar image button: a LinearLayout with the right-hand button styling, holding an
 * ImageView that shows the given drawable. Taps land on the layout and go to the caller's
 * listener, if there is one.
 */
package cn.ixrario.com.tview.titlebar.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TitleBarTemplateImage extends LinearLayout implements BaseTemplate {

    public ImageView mTitleView;
    private View.OnClickListener mListener;//右边view监听
    private int mGravity = Gravity.CENTER;
    private int mRes;

    public TitleBarTemplateImage(Context context, int btnBackgroudRes, int gravity, OnClickListener listener) {
        super(context);
        this.mListener = listener;
        this.mRes = btnBackgroudRes;
        this.mGravity = gravity;
        initView();
    }

    public TitleBarTemplateImage(Context context, int btnBackgroudRes, OnClickListener listener) {
        super(context);
        this.mListener = listener;
        this.mRes = btnBackgroudRes;
        this.mGravity = Gravity.CENTER;
        initView();
    }

    @Override
    public void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        // The three-argument overload pads both sides by the title_bar_right_padding_right
        // dimension. It also sets the button selector as the background, in place of the color set
        // just above.
        TitleBarTemplateUtil.setRightViewParams(getContext(), this, mGravity);
        mTitleView = TitleBarTemplateUtil.getRightImgView(getContext());
        mTitleView.setImageResource(mRes);

        addView(mTitleView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time. It receives this layout as v, not the
                // ImageView.
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });

    }
}

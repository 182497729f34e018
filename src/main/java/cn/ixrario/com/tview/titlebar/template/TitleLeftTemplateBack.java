/*
 * A back button for the left side of the title bar: an arrow icon in a padded, pressable layout. A
 * tap goes to the caller's listener if one was given; otherwise it finishes the hosting Activity.
 */
package cn.ixrario.com.tview.titlebar.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class TitleLeftTemplateBack extends LinearLayout implements BaseTemplate {

    public View mTitleView;
    private Context mContext;
    private OnClickListener mOnClickListener;

    public TitleLeftTemplateBack(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TitleLeftTemplateBack(Context context, OnClickListener listener) {
        super(context);
        // The one-argument constructor leaves this null, so taps close the Activity.
        this.mOnClickListener = listener;
        this.mContext = context;
        initView();
    }

    @Override
    public void initView() {
        TitleBarTemplateUtil.setBackViewParams(getContext(), this);
        mTitleView = TitleBarTemplateUtil.getBackView(getContext());

        addView(mTitleView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }else {
                    // With a non-Activity context and no listener, a tap does nothing.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }

            }
        });
    }
}

/*
 * Inflates the picker's title bar layout into itself and exposes the left icon, title and right
 * text so screens can fill them in. init ties the left icon to the Activity's back handling.
 * setLeftOnclickListener swaps the icon for the left text with its own listener.
 * setRightOnclickListener makes the right text visible and gives it a listener.
 */
package cn.ixrario.com.youle.widget.selectphoto.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixrario.com.youle.R;

/**
 * 图片选择器的标题栏：左边返回（或"取消"文字），中间标题，右边按钮（tv_right）
 */
public class Titlebar extends RelativeLayout {

    private final ImageView mIvLeft;
    private final TextView mTvLeft;
    private final TextView mTvTitle;
    private final TextView mTvRight;

    public Titlebar(Context context) {
        this(context, null);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so its children become this bar's children. This
        // must run before the findViewById lookups below, or they return null.
        LayoutInflater.from(context).inflate(R.layout.se_picker_titlebar, this, true);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRight = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * 返回键关闭页面（走页面自己的返回处理）
     */
    public void init(final Activity activity) {
        mIvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is used rather than finish, so the Activity's own back handling,
                // such as popping fragments or an override, still runs.
                activity.onBackPressed();
            }
        });
    }

    public ImageView getIvLeft() {
        return mIvLeft;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    /**
     * 左边换成"取消"文字（id tv_left）
     */
    public void setLeftOnclickListener(OnClickListener listener) {
        // Once the icon is hidden, a listener that init set on it can no longer be tapped. The
        // left text's listener takes over.
        mIvLeft.setVisibility(GONE);
        mTvLeft.setVisibility(VISIBLE);
        mTvLeft.setOnClickListener(listener);
    }

    public void setRightOnclickListener(OnClickListener listener) {
        // The right text is made visible here regardless of its visibility in the layout, so
        // showing it and setting its handler happen together.
        mTvRight.setVisibility(VISIBLE);
        mTvRight.setOnClickListener(listener);
    }
}

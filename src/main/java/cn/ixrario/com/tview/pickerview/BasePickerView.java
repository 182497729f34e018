/*
 * Builds a bottom-anchored dialog from the picker layout and colours its title bar, texts and
 * three WheelViews from PickerOptions. The wheels are exposed to subclasses. Subclass constructors
 * run after this one, so they can attach wheel listeners and adapters to mWheel1..3. The submit
 * button calls onSubmit before dismissing, while cancel only dismisses.
 */
package cn.ixrario.com.tview.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.ixrario.com.tview.R;
import cn.ixrario.com.tview.pickerview.base.view.WheelView;
import cn.ixrario.com.tview.pickerview.configure.PickerOptions;

/**
 * 选择器弹窗的共同部分：底部弹出的对话框，标题栏带取消与确定，下面三个滚轮。
 * 点确定时先交给子类回报选择，再关闭。
 */
public abstract class BasePickerView {

    protected final PickerOptions mOptions;
    protected final WheelView mWheel1;
    protected final WheelView mWheel2;
    protected final WheelView mWheel3;
    private final Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        // Assigned first because initWheel below reads the text settings from mOptions.
        mOptions = options;
        View root = LayoutInflater.from(options.context).inflate(R.layout.pickerview_layout, null);
        root.setBackgroundColor(options.bgColorWheel);
        root.findViewById(R.id.pickerview_title_bar).setBackgroundColor(options.bgColorTitle);
        TextView title = root.findViewById(R.id.pickerview_title);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        TextView cancel = root.findViewById(R.id.pickerview_cancel);
        cancel.setTextColor(options.textColorCancel);
        TextView submit = root.findViewById(R.id.pickerview_submit);
        submit.setTextColor(options.textColorConfirm);

        mWheel1 = initWheel(root, R.id.pickerview_wheel1);
        mWheel2 = initWheel(root, R.id.pickerview_wheel2);
        mWheel3 = initWheel(root, R.id.pickerview_wheel3);

        mDialog = new Dialog(options.context);
        // No title bar, since the layout has its own.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // A transparent window background, bottom gravity, and full width with wrapped height make
        // the layout itself the visible sheet at the screen's bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass reads the wheels and reports before the dialog closes.
                onSubmit(v);
                dismiss();
            }
        });
    }

    private WheelView initWheel(View root, int id) {
        WheelView wheel = root.findViewById(id);
        // Each wheel gets the same text size, colours and divider colour; setTextSize also resets
        // the wheel's row height.
        wheel.setTextSize(mOptions.textSizeContent);
        wheel.setTextColorCenter(mOptions.textColorCenter);
        wheel.setTextColorOut(mOptions.textColorOut);
        wheel.setDividerColor(mOptions.dividerColor);
        return wheel;
    }

    /**
     * 点了确定，v 是确定按钮
     */
    protected abstract void onSubmit(View v);

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}

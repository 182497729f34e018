/*
 * Shared factory and styling helpers for the title bar templates. The set...Params methods give a
 * LinearLayout the button selector background, a minimum size from dimension resources, a gravity,
 * and padding that differs by side. The get...View methods create the bare child views that the
 * templates add to such a layout and then customize.
 */
package cn.ixrario.com.tview.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.tview.R;

public class TitleBarTemplateUtil {

    // 标题中间最大显示的字符个数
    private static final int TITLE_MIDDLE_MAX_COUNT = 8;

    //设置右边按钮参数
    public static void setRightViewParams(Context context, LinearLayout layout, int gravite, int defaultPaddingLeftRight) {
        // Left and right padding both take the caller's value, such as zero for the button
        // template. The three-argument overload below uses a dimension instead.
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        layout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setPadding(defaultPaddingLeftRight, 0, defaultPaddingLeftRight, 0);
        layout.setGravity(gravite);
    }

    //设置左边边按钮参数
    public static void setLeftViewParams(Context context, LinearLayout layout, int gravite) {
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        layout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setGravity(gravite);
        // Padding goes on the left only, from title_bar_back_padding_left; the right stays zero.
        layout.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_back_padding_left), 0, 0, 0);
    }

    public static void setBackViewParams(Context context, LinearLayout layout) {
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        // Unlike the other setters, this one sets no minimum width. The width comes from the icon
        // plus 18dp on each side, converted to pixels by ScreenUtils.dip2px.
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(ScreenUtils.dip2px(context,18), 0, ScreenUtils.dip2px(context,18), 0);
    }

    public static View getBackView(Context context){
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.title_bar_left_back);
        return imageView;
    }


    public static TextView getRightTextView(Context context) {
        TextView textView = new TextView(context);
        // TitleBarTemplateText overwrites these defaults, since it always sets its own size and
        // color.
        textView.setTextColor(context.getResources().getColor(R.color.title_bar_color_262C32));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_bar_title_right_text_size));
        textView.setSingleLine();
        return textView;
    }

    public static ImageView getRightImgView(Context context) {
        // Bare view; callers set the image or background themselves.
        return new ImageView(context);
    }

    public static Button getRightButton(Context context) {
        return new Button(context);
    }

    public static TextView getMiddleTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
        // This size and color are defaults, which TitleMiddleTemplate replaces only when it is
        // given a font style.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_bar_title_text_size));
        textView.setSingleLine();
        // Caps the width at about eight em widths; longer titles are cut at the end with an
        // ellipsis.
        textView.setMaxEms(TITLE_MIDDLE_MAX_COUNT);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    //设置右边按钮参数
    public static void setRightViewParams(Context context, LinearLayout layout, int gravite) {
        // Both sides are padded by the same title_bar_right_padding_right dimension.
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        layout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0, (int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0);
        layout.setGravity(gravite);
    }
}

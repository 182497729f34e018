/*
 * A holder that inflates a back button and a title into its content view and updates them from
 * events sent through the holder framework. builder switches on the event type. EVENT_COLOR_RES
 * resolves a color resource id, and EVENT_COLOR_VALUE uses the int as the color itself. Any other
 * type, not only EVENT_TITLE, sets the title text.
 */
package cn.ixrario.com.youle.widget.titile;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import cn.ixrario.com.youle.R;

/**
 * 页面顶部标题栏：返回按钮和标题，放在页面的 activity_comment_title 容器里。
 * 事件类型 -1（未设置）：String 标题；0：@ColorRes 标题栏颜色；1：@ColorInt 标题栏颜色值。
 */
public class ActivityTopTitle extends BaseSubscriberHolder<Object> {

    public static final int EVENT_TITLE = -1;
    public static final int EVENT_COLOR_RES = 0;
    public static final int EVENT_COLOR_VALUE = 1;

    private final TextView mTitle;

    public ActivityTopTitle(View contentView, IHolderManager holderManager) {
        super(contentView, holderManager);
        // The bar is added to contentView itself, so contentView must be a ViewGroup, or the cast
        // throws.
        View bar = LayoutInflater.from(getContext()).inflate(R.layout.widget_activity_top_title, (ViewGroup) contentView, true);
        mTitle = bar.findViewById(R.id.activity_top_title_text);
        bar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes only when the holder's context is an Activity. With any
                // other context, a tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    @Override
    public void builder(BaseEvent event, Object data) {
        switch (event.getEventType()) {
            case EVENT_COLOR_RES:
                // data must be an Integer holding a color resource id, and ContextCompat resolves
                // it to a color value for the current theme.
                getContentView().setBackgroundColor(ContextCompat.getColor(getContext(), (Integer) data));
                break;
            case EVENT_COLOR_VALUE:
                // Here data is already a packed color int, so it is used as-is.
                getContentView().setBackgroundColor((Integer) data);
                break;
            default:
                // String.valueOf accepts any type, and null data shows as the text "null".
                mTitle.setText(String.valueOf(data));
                break;
        }
    }
}

/*
 * Horizontal LinearLayout that fixes its orientation in the constructors and declares
 * OnSelectedCallBack, whose selected method receives the chosen index.
 */
package cn.ixrario.com.common.ui.tabadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 横向的Tab栏（Tab视图来自listener.ITabLayout适配器）；选中一个Tab时回调OnSelectedCallBack
 */
public class TabLayout extends LinearLayout {

    public interface OnSelectedCallBack {
        void selected(int index);
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it overrides any orientation given in XML attributes.
        setOrientation(HORIZONTAL);
    }
}

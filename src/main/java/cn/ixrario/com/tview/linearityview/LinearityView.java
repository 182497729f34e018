/*
 * Horizontal LinearLayout that hosts the children generated by an AbstractLinearityAdapter.
 * setViewAdapter only asks the adapter to rebuild them, because the adapter already holds its
 * parent view from its constructor.
 */
package cn.ixrario.com.tview.linearityview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixrario.com.tview.linearityview.adabpter.AbstractLinearityAdapter;

/**
 * 一排等宽的子项，子项由 {@link AbstractLinearityAdapter} 提供，点按一项即把它设为当前项。
 */
public class LinearityView extends LinearLayout {

    public LinearityView(Context context) {
        this(context, null);
    }

    public LinearityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewAdapter(AbstractLinearityAdapter<?, ?> adapter) {
        adapter.notifyDataSetChanged();
    }

    /**
     * 直接装着各子项的容器
     */
    public ViewGroup getChildParentView() {
        return this;
    }
}

/*
 * Frame view with a transparent background that inflates a layout holding a grey and a red line
 * view and keeps references to both. The constructors differ only in the super call, and each ends
 * in init, so the references are set however the view is created.
 */
package cn.ixrario.com.tview.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixrario.com.tview.R;

public class StoreLineView extends FrameLayout {

    private View lineGreyView;

    private View lineRedView;

    public StoreLineView(Context context) {
        super(context);
        init();
    }

    public StoreLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // Passing this as the root attaches the layout's children to this view, so findViewById
        // below finds both lines.
        LayoutInflater.from(getContext()).inflate(R.layout.store_line, this);
        lineGreyView = findViewById(R.id.line_grey_view);
        lineRedView = findViewById(R.id.line_red_view);
    }

}

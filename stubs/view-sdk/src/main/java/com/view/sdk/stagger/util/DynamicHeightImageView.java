package com.view.sdk.stagger.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the view kit's staggered-grid image (com.view.sdk): an image view whose height
 * follows its width by the shape of the picture it shows.
 */
public class DynamicHeightImageView extends ImageView {
    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable picture = getDrawable();
        if (picture != null && picture.getIntrinsicWidth() > 0 && picture.getIntrinsicHeight() > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * picture.getIntrinsicHeight() / picture.getIntrinsicWidth());
        }
    }
}

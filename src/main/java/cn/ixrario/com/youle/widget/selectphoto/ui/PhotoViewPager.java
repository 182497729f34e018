/*
 * ViewPager that treats an IllegalArgumentException from the base touch interception as not
 * intercepting.
 */
package cn.ixrario.com.youle.widget.selectphoto.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 预览大图的ViewPager：页里的图片双指缩放时，不让多点触摸的越界错误打断翻页
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child view, such as a zooming image,
            // instead of letting the exception end the gesture.
            return false;
        }
    }
}

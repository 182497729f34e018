/*
 * Fling callback with both motion events and velocities, returning a boolean.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}

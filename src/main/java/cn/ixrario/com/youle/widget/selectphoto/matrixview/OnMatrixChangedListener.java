/*
 * Callback that receives a RectF each time a matrix changes.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

	void onMatrixChanged(RectF rect);
}

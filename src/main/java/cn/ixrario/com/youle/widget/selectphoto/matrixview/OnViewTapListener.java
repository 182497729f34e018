/*
 * Callback for a tap on the view, with view and coordinates.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

import android.view.View;

public interface OnViewTapListener {

	void onViewTap(View view, float x, float y);

}

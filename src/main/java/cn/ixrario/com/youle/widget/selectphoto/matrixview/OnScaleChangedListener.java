/*
 * Callback reporting a scale factor and its focus point coordinates.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

public interface OnScaleChangedListener {

	void onScaleChange(float scaleFactor, float focusX, float focusY);
}

/*
 * Callback reporting a drag as horizontal and vertical deltas.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}

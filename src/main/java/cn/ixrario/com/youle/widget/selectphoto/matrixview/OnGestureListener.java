/*
 * Package-private callback for drag, fling and scale gestures, reported as raw float values.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}

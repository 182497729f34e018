/*
 * Callback for a tap on the photo, with the view and coordinates.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

	void onPhotoTap(ImageView view, float x, float y);
}

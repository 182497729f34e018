/*
 * Callback for a tap outside the photo, passing the ImageView.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

	void onOutsidePhotoTap(ImageView imageView);
}

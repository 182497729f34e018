/*
 * Preview ImageView whose drawing matrix is a base matrix that fits the whole image centred,
 * followed by a supplementary matrix that holds the user's zoom and pan. Layout or image changes
 * rebuild the base. Gestures change only the supplementary matrix, clamped to 1x to 4x, and a
 * double tap resets it. Every change ends in applyMatrix.
 */
package cn.ixrario.com.youle.widget.selectphoto.matrixview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 大图预览用的ImageView：图片居中完整显示，双指缩放（1~4倍）、放大后拖动，双击还原
 */
public class MaxtraView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public MaxtraView(Context context) {
        this(context, null);
    }

    public MaxtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for the matrices below to be used in drawing.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so the zoom stays in 1 to 4: at 3x, a factor of 2 becomes min(2,
                // 4/3) = 1.33 and ends at 4x; at 1.2x, a factor of 0.5 becomes max(0.5, 0.83) =
                // 0.83 and ends at 1x.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning at 1x; the image stays where the base matrix put it.
                if (getScale() <= 1f) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Resetting drops both zoom and pan, showing the base fit again.
                mSuppMatrix.reset();
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mSuppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Refits only when the frame actually changed.
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Reads the zoom from the supplementary matrix only, so 1 means the base fit.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 整张图居中放进视图
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        // Without a drawable, a view size or an intrinsic size, the base stays identity.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The smaller factor fits the whole image: a 2000x1000 image in a 1000x1500 area
            // scales by min(0.5, 1.5) = 0.5 to 1000x500 and moves down by (1500 - 500) / 2 = 500.
            float scale = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2,
                    (height - drawable.getIntrinsicHeight() * scale) / 2);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user transform after the base fit, so pinch focus points are in
        // view coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 双指缩放中或已放大时自己处理拖动，不让ViewPager翻页
        if ((getScale() > 1f || event.getPointerCount() > 1) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}

/*
 * Image view for cropping that keeps a crop rectangle centred in the view and lets the user pinch
 * and drag the image under it. updateCropRect recomputes the rectangle when the size, ratio or
 * image changes, passes it to the linked overlay and fits the image to cover it. After each
 * gesture ends, setImageToWrapCropBounds pulls the image back so no empty space shows. cropImage
 * maps the rectangle to bitmap pixels through the inverse matrix and cuts that region out.
 */
package cn.ixrario.com.youle.widget.selectphoto.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 裁剪用的图片视图：双指缩放、拖动，图片始终盖满裁剪框；cropImage 取出框内的图
 */
public class GestureCropImageView extends TransformImageView {

    private final RectF mCropRect = new RectF();
    /**
     * 裁剪框宽高比，0 表示用图片自己的比例
     */
    private float mTargetAspectRatio;
    /**
     * Upper bounds for the cropped bitmap; a value of 0 on either axis turns the limit off.
     */
    private int mMaxResultImageSizeX, mMaxResultImageSizeY;
    private boolean mScaleEnabled = true;
    /**
     * 本视图不做旋转，只记下设置
     */
    private boolean mRotateEnabled;
    private OverlayView mOverlayView;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the last position minus the current one, so they are
                // negated to move the image with the finger.
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    void setOverlayView(OverlayView overlayView) {
        mOverlayView = overlayView;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        updateCropRect();
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    @Override
    protected void onImageLoaded() {
        updateCropRect();
    }

    /**
     * 在视图中间放下最大的、符合宽高比的裁剪框，并让图片盖满它
     */
    private void updateCropRect() {
        // The rectangle keeps a 16dp margin; for example, a 1080x1920 view at density 3 gives pad
        // 48 and a usable area of 984x1824.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        float width = getWidth() - 2 * pad, height = getHeight() - 2 * pad;
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = aspectRatio();
        if (ratio <= 0) {
            mCropRect.set(pad, pad, pad + width, pad + height);
        } else if (width / height > ratio) {
            float w = height * ratio;
            mCropRect.set((getWidth() - w) / 2, pad, (getWidth() + w) / 2, pad + height);
        } else {
            float h = width / ratio;
            mCropRect.set(pad, (getHeight() - h) / 2, pad + width, (getHeight() + h) / 2);
        }
        if (mOverlayView != null) {
            mOverlayView.setCropRect(mCropRect);
        }
        if (mBitmap != null) {
            // The larger factor makes the image cover the rectangle on both axes: a 2000x1000
            // bitmap over a 984x984 rectangle gets max(0.492, 0.984) = 0.984, so 1968x984, which
            // is then centred on the rectangle.
            float scale = Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
            mCurrentMatrix.setScale(scale, scale);
            mCurrentMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2,
                    mCropRect.centerY() - mBitmap.getHeight() * scale / 2);
            setImageMatrix(mCurrentMatrix);
        }
    }

    private float aspectRatio() {
        if (mTargetAspectRatio > 0) {
            return mTargetAspectRatio;
        }
        // Returns 0 with no set ratio and no image, which updateCropRect treats as the whole
        // padded area.
        return mBitmap == null ? 0 : (float) mBitmap.getWidth() / mBitmap.getHeight();
    }

    /**
     * 放大到图片盖满裁剪框，再移到框内不留空
     */
    public void setImageToWrapCropBounds() {
        if (mBitmap == null || mCropRect.isEmpty()) {
            return;
        }
        RectF image = getImageRect();
        float scale = Math.max(mCropRect.width() / image.width(), mCropRect.height() / image.height());
        // Only enlarges; an image that already covers the rectangle keeps its zoom.
        if (scale > 1f) {
            postScale(scale, mCropRect.centerX(), mCropRect.centerY());
            image = getImageRect();
        }
        float dx = 0, dy = 0;
        // After the scaling above, the image is at least as large as the rectangle, so each axis
        // has at most one gap to close.
        if (image.left > mCropRect.left) {
            dx = mCropRect.left - image.left;
        } else if (image.right < mCropRect.right) {
            dx = mCropRect.right - image.right;
        }
        if (image.top > mCropRect.top) {
            dy = mCropRect.top - image.top;
        } else if (image.bottom < mCropRect.bottom) {
            dy = mCropRect.bottom - image.bottom;
        }
        postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        if (mScaleEnabled) {
            // Dragging stays active even when scaling is turned off.
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Snaps back only when the finger lifts or the gesture is cancelled.
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * @return 裁剪框里的图（超过最大尺寸时按比例缩小）；没有图片时为null
     */
    public Bitmap cropImage() {
        if (mBitmap == null) {
            return null;
        }
        Rect area = cropArea();
        Bitmap result = Bitmap.createBitmap(mBitmap, area.left, area.top, area.width(), area.height());
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0
                && (result.getWidth() > mMaxResultImageSizeX || result.getHeight() > mMaxResultImageSizeY)) {
            // The smaller factor fits both limits and keeps the aspect: a 1500x1000 crop with
            // 600x600 limits scales by min(0.4, 0.6) = 0.4 to 600x400; max(1, ...) keeps a side
            // from rounding to 0.
            float scale = Math.min((float) mMaxResultImageSizeX / result.getWidth(), (float) mMaxResultImageSizeY / result.getHeight());
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(result.getWidth() * scale)),
                    Math.max(1, Math.round(result.getHeight() * scale)), true);
        }
        return result;
    }

    /**
     * 裁剪框在图片上的区域；视图还没有大小时取图片中间符合比例的最大区域
     */
    private Rect cropArea() {
        int bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
        RectF area = new RectF();
        // With no rectangle on screen, the largest centred region of the ratio is used: a
        // 3000x2000 bitmap at ratio 1 gives w 2000 and the area (500, 0, 2500, 2000).
        if (mCropRect.isEmpty()) {
            float ratio = aspectRatio();
            float w = Math.min(bw, bh * ratio), h = w / ratio;
            area.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        } else {
            Matrix inverse = new Matrix();
            mCurrentMatrix.invert(inverse);
            // Mapping through the inverse matrix turns view coordinates into bitmap pixels.
            inverse.mapRect(area, mCropRect);
        }
        Rect rect = new Rect(Math.max(0, Math.round(area.left)), Math.max(0, Math.round(area.top)),
                Math.min(bw, Math.round(area.right)), Math.min(bh, Math.round(area.bottom)));
        // Rounding and clamping can leave an empty region, and then the whole bitmap is used so
        // that createBitmap gets a positive size.
        if (rect.width() <= 0 || rect.height() <= 0) {
            rect.set(0, 0, bw, bh);
        }
        return rect;
    }
}

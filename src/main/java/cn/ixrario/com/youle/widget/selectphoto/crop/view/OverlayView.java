/*
 * Draws the crop overlay above the image: everything outside the crop rectangle is dimmed, then
 * optional grid lines and a frame are stroked. GestureCropImageView supplies the rectangle through
 * setCropRect, and each setter stores its value and invalidates so the next onDraw uses it.
 */
package cn.ixrario.com.youle.widget.selectphoto.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框的蒙层：框外变暗（矩形或椭圆），画出框线和九宫格
 */
public class OverlayView extends View {

    private final RectF mCropRect = new RectF();
    private final Path mDimPath = new Path();
    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOvalDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimPaint.setColor(0x8C000000);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Stroke width equals the display density, so lines are 1dp wide.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    void setCropRect(RectF cropRect) {
        // Values are copied, so later changes to the caller's rectangle do not show until
        // setCropRect is called again.
        mCropRect.set(cropRect);
        invalidate();
    }

    public void setDimmedColor(int color) {
        mDimPaint.setColor(color);
        invalidate();
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        mOvalDimmedLayer = ovalDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before a rectangle is set, so the image shows undimmed.
        if (mCropRect.isEmpty()) {
            return;
        }
        mDimPath.reset();
        // EVEN_ODD with the full view plus the crop shape leaves the inner shape unfilled, cutting
        // a rectangular or oval hole in the dim layer.
        mDimPath.setFillType(Path.FillType.EVEN_ODD);
        mDimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mOvalDimmedLayer) {
            mDimPath.addOval(mCropRect, Path.Direction.CW);
        } else {
            mDimPath.addRect(mCropRect, Path.Direction.CW);
        }
        canvas.drawPath(mDimPath, mDimPaint);
        if (mShowCropGrid) {
            for (int i = 1; i < 3; i++) {
                // An i of 1 and 2 gives the lines at one third and two thirds of the width and
                // height, dividing the box into nine cells.
                float x = mCropRect.left + mCropRect.width() * i / 3;
                float y = mCropRect.top + mCropRect.height() * i / 3;
                canvas.drawLine(x, mCropRect.top, x, mCropRect.bottom, mLinePaint);
                canvas.drawLine(mCropRect.left, y, mCropRect.right, y, mLinePaint);
            }
        }
        if (mShowCropFrame) {
            canvas.drawRect(mCropRect, mLinePaint);
        }
    }
}

/*
 * ImageView that draws one bitmap through mCurrentMatrix, which subclasses change with postScale
 * and postTranslate. setImageUri decodes in two passes, reading the size first and then decoding
 * at a power-of-two sample size. It then calls onImageLoaded so a subclass can position the image,
 * and posts onLoadComplete to the listener. Of the two matrix methods, only postScale reports to
 * the listener.
 */
package cn.ixrario.com.youle.widget.selectphoto.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按矩阵显示一张图片的ImageView：缩放、平移，变化时通知监听
 */
public class TransformImageView extends ImageView {

    /**
     * 解码后的图片最长边不超过它
     */
    private static final int MAX_BITMAP_SIDE = 2048;

    protected final Matrix mCurrentMatrix = new Matrix();
    protected TransformImageListener mTransformImageListener;
    protected Bitmap mBitmap;

    public interface TransformImageListener {

        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    /**
     * 读入图片（按需缩小）；读不出时抛出异常。加载完成在界面线程通知监听
     */
    public void setImageUri(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        int sample = 1;
        // Doubles the sample until the longest side fits: a 5000x3000 image gives 5000, then 2500,
        // then 1250 at sample 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_BITMAP_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // A null from the real decode becomes IOException, and the fields below stay as they were.
        Bitmap bitmap = decode(uri, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        onImageLoaded();
        // Posted to the view's message queue, so the listener runs after the current call returns.
        post(new Runnable() {
            @Override
            public void run() {
                if (mTransformImageListener != null) {
                    mTransformImageListener.onLoadComplete();
                }
            }
        });
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        // Each decode opens its own stream, because the bounds pass consumes the first one.
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            // With inJustDecodeBounds set, this returns null and only fills outWidth and
            // outHeight.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 图片刚放进来时调用，子类在这里摆放图片
     */
    protected void onImageLoaded() {
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        mCurrentMatrix.getValues(values);
        // The X scale entry equals the zoom while the matrix holds only scaling and translation.
        return values[Matrix.MSCALE_X];
    }

    public void postScale(float deltaScale, float px, float py) {
        // A factor of 0 is ignored, since it would collapse the matrix.
        if (deltaScale != 0) {
            mCurrentMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(mCurrentMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postTranslate(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            mCurrentMatrix.postTranslate(dx, dy);
            setImageMatrix(mCurrentMatrix);
        }
    }

    /**
     * 图片在视图里占的区域
     */
    protected RectF getImageRect() {
        // Requires a loaded bitmap; maps its bounds through the current matrix into view
        // coordinates.
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mCurrentMatrix.mapRect(rect);
        return rect;
    }
}

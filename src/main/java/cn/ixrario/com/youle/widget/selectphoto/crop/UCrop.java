/*
 * Builder that gathers crop options as Intent extras and launches the chosen crop activity for a
 * result. Each with method writes its extras into one shared Intent and returns this for chaining.
 * withTargetActivity must be called before getIntent or start, because getIntent takes the
 * Intent's target class from it. The crop screen reads the extras back by these key strings, so
 * both sides must use the same keys.
 */
package cn.ixrario.com.youle.widget.selectphoto.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 裁剪请求：收集裁剪参数，打开裁剪页面（withTargetActivity）。参数以 BaseCropActivity 读取的键放进 Intent
 */
public class UCrop {

    /**
     * Request code that start(Activity) uses when the caller does not pass one.
     */
    public static final int REQUEST_CROP = 69;

    private final Intent mCropIntent = new Intent();
    private Class<? extends Activity> mTargetActivity;

    private UCrop(Uri source, String destination) {
        mCropIntent.putExtra("InputUri", source);
        mCropIntent.putExtra("OutputUri", destination);
    }

    /**
     * @param source      要裁剪的图片
     * @param destination 输出目录
     */
    public static UCrop of(Uri source, String destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        // The Set flag tells the reader that the X and Y values were supplied.
        mCropIntent.putExtra("AspectRatioSet", true);
        mCropIntent.putExtra("AspectRatioX", x);
        mCropIntent.putExtra("AspectRatioY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        mCropIntent.putExtra("MaxSizeSet", true);
        mCropIntent.putExtra("MaxSizeX", width);
        mCropIntent.putExtra("MaxSizeY", height);
        return this;
    }

    public UCrop withBitmapConFig(Bitmap.Config config) {
        mCropIntent.putExtra("BitmapConfig", config);
        return this;
    }

    public UCrop withBitmapFormat(Bitmap.CompressFormat format) {
        mCropIntent.putExtra("CompressFormat", format);
        return this;
    }

    public UCrop withBitmapQuality(int quality) {
        mCropIntent.putExtra("BitmapQuality", quality);
        return this;
    }

    public UCrop withBitmapName(String name) {
        mCropIntent.putExtra("FileName", name);
        return this;
    }

    /**
     * 拍照后的裁剪：结果以 result code 4 和 "crop_path" 返回调用页面
     */
    public UCrop withCamera(boolean fromCamera) {
        mCropIntent.putExtra("from", fromCamera);
        return this;
    }

    public UCrop withTargetActivity(Class<? extends Activity> activity) {
        mTargetActivity = activity;
        return this;
    }

    public Intent getIntent(Context context) {
        mCropIntent.setClass(context, mTargetActivity);
        // The same Intent instance is returned on every call, so later with calls still change it.
        return mCropIntent;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }
}

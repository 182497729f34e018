/*
 * Builds a square crop request from an image file path and the output settings held by a
 * PickerBuilder, namely destination directory, maximum width and height, bitmap config, format,
 * quality and file name, and shows it in BaseCropActivity. GCrop starts that request from an
 * Activity, while GIntentCrop returns the same request as an Intent for the caller to start. An
 * edit to one builder chain should be repeated in the other.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder;
import cn.ixrario.com.youle.widget.selectphoto.crop.UCrop;
import cn.ixrario.com.youle.widget.selectphoto.ui.BaseCropActivity;

import java.io.File;

//裁剪工具类，外部也可以单独拿来用
public class GCropUtil {

    /**
     * Starts with request code 1, so the result comes back to the Activity's onActivityResult with
     * requestCode 1.
     */
    public static void GCrop(String path, PickerBuilder mBuilder,Activity context) {
        UCrop.of(Uri.fromFile(new File(path)),mBuilder.getDestinationDirectoryPath())
                .withAspectRatio(1f,1f)
                .withMaxResultSize(mBuilder.getWidth(),mBuilder.getHeight())
                .withBitmapConFig(mBuilder.getBitmapConfig())//Bitmap.Config
                .withBitmapFormat(mBuilder.getCompressFormat())//图片格式
                .withBitmapQuality(mBuilder.getBitmapQuality())//输出图片质量
                .withBitmapName(mBuilder.getFileName())
                .withTargetActivity(BaseCropActivity.class)
                .withCamera(true)
                .start(context,1);
    }

    public static Intent GIntentCrop(String path, PickerBuilder mBuilder,Context context) {
        return UCrop.of(Uri.fromFile(new File(path)),mBuilder.getDestinationDirectoryPath())
                .withAspectRatio(1f,1f)
                .withMaxResultSize(mBuilder.getWidth(),mBuilder.getHeight())
                .withBitmapConFig(mBuilder.getBitmapConfig())//Bitmap.Config
                .withBitmapFormat(mBuilder.getCompressFormat())//图片格式
                .withBitmapQuality(mBuilder.getBitmapQuality())//输出图片质量
                .withBitmapName(mBuilder.getFileName())
                .withTargetActivity(BaseCropActivity.class)
                .withCamera(true)
                .getIntent(context);
    }
}

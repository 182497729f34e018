/*
 * Builds an Intent for a system crop activity.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 系统裁剪：1:1 裁剪 uri 的图片，结果写到 destinationDirectory 下的 "temp_crop"
     */
    public static Intent getCropImageIntent(Uri uri, String destinationDirectory) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop activity read access to the uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // No bitmap comes back in the result; the crop is written to the EXTRA_OUTPUT file
        // instead.
        intent.putExtra("return-data", false);
        // The file name has no extension and is the same on every call, so each crop replaces the
        // previous one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(destinationDirectory, "temp_crop")));
        return intent;
    }
}

/*
 * Saves a Bitmap as a PNG in app-specific storage and then makes it visible to the media store. On
 * Android 10 and later the image is written a second time through MediaStore into the shared
 * Pictures collection. On earlier versions the saved file is passed to the media scanner. Failures
 * come out as IllegalStateException rather than checked exceptions.
 */
package cn.ixrario.com.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存
 */
public class ImageUtils {

    /**
     * 把图片存为PNG到应用的图片目录并通知媒体库（相册里可见），返回文件
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        // Uses the external app-specific Pictures directory, or the internal files directory when
        // external storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The result of mkdirs is not checked. If the directory is missing, opening the stream
        // below fails with an IOException.
        dir.mkdirs();
        // The millisecond timestamp keeps file names distinct unless two saves fall in the same
        // millisecond.
        File file = new File(dir, "youle_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot save " + file, e);
        }
        // On Q and later the app-storage file is not scanned. A separate MediaStore entry with the
        // same name is written instead, so the image is stored twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            addToGallery(context, bitmap, file.getName());
        } else {
            // The scan runs asynchronously with no callback, so the file is returned before
            // indexing finishes.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        }
        return file;
    }

    private static void addToGallery(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH needs API 29, which the caller's version check ensures.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        // insert can return null, and that is turned into an exception so the caller sees the save
        // fail.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("cannot save " + name);
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no output stream for " + uri);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The partly written entry is deleted before rethrowing, so no empty image is left in
            // the gallery.
            resolver.delete(uri, null, null);
            throw new IllegalStateException("cannot save " + name, e);
        }
    }
}

/*
 * Builds a CursorLoader over the external image store that selects rows whose MIME type is JPEG or
 * PNG, plus GIF when showGif is true, sorted newest first by DATE_ADDED.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * 查询相册里的图片（jpeg、png，showGif 时也有 gif），新的在前
 */
public class PhotoDirectoryLoader extends CursorLoader {

    /**
     * These are the only columns each row carries, so any code reading the cursor can look up only
     * these five.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
    };

    public PhotoDirectoryLoader(Context context, boolean showGif) {
        // The number of "?" placeholders in the selection must match the argument array: two
        // without GIF and three with it. Changing one without the other makes the query fail or
        // match the wrong types.
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                        + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : ""),
                showGif ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}

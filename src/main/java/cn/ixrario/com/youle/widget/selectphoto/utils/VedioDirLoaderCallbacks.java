/*
 * Loads every video from the external video store, newest first, and folds the rows into at most
 * one PhotoDirectory with id VIDEO_ALL, which it hands to a VedioReResultCallback. A LoaderManager
 * calls onCreateLoader to build the CursorLoader and then calls onLoadFinished with its cursor.
 * The Context is held through a WeakReference, and each callback checks it again. Once the Context
 * has been collected, no result is delivered.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.widget.selectphoto.entity.Photo;
import cn.ixrario.com.youle.widget.selectphoto.entity.PhotoDirectory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取手机所有视频：一个"所有视频"目录，新的在前
 */
public class VedioDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * DURATION is included because onLoadFinished reads it for each video. Columns are looked up
     * by name, so the order here does not matter.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED
    };

    private WeakReference<Context> context;
    private VedioReResultCallback resultCallback;

    public VedioDirLoaderCallbacks(Context context, VedioReResultCallback resultCallback) {
        this.context = new WeakReference<Context>(context);
        this.resultCallback = resultCallback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No selection is given, so every row of the video store is returned. DATE_ADDED DESC puts
        // the newest video first.
        return new CursorLoader(context.get(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor or a collected Context ends the call with no callback at all, not even an
        // empty list.
        if (data == null || context.get() == null) {
            return;
        }
        PhotoDirectory videos = new PhotoDirectory();
        videos.setId("VIDEO_ALL");
        videos.setName(context.get().getString(R.string.se_picker_all_video));
        // The cursor is rewound to before the first row so the loop starts at row one, wherever
        // the cursor was left by an earlier pass.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            Photo photo = new Photo(data.getInt(data.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
                    data.getString(data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)), true);
            // The duration is read as a long from the DURATION column of the same row.
            photo.setVedioDuration(data.getLong(data.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
            videos.getPhotos().add(photo);
        }
        List<PhotoDirectory> directories = new ArrayList<>();
        // An empty store yields an empty list rather than an empty directory. Otherwise the cover
        // is element 0, which is the newest video because of the DESC sort.
        if (!videos.getPhotos().isEmpty()) {
            videos.setCoverPath(videos.getPhotos().get(0).getPath());
            directories.add(videos);
        }
        // Without a callback, the built list is simply dropped.
        if (resultCallback != null) {
            resultCallback.onResultCallback(directories);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public interface VedioReResultCallback {
        void onResultCallback(List<PhotoDirectory> vedioDirs);
    }
}

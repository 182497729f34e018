/*
 * Turns the image cursor from a PhotoDirectoryLoader into a list of PhotoDirectory groups, one per
 * bucket, headed by an "ALL" group that holds every image. Paths passed in as already checked are
 * first seeded into PickerHelper's shared selection. The grouped list is then handed to a
 * PhotosResultCallback. The row count of the last load is remembered, so a reload with the same
 * count reports null instead of rebuilding.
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
 * 获取手机所有图片
 */
public class PhotoDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    private WeakReference<Context> context;  //使用弱引用防止内存泄漏
    private CursorLoader loader;
    private PhotosResultCallback resultCallback;

    private List<String> mIsCheckedList;

    /**
     * Starts as a copy of the initially checked paths and grows with each path added by
     * MediaStoreHelper.updatePhotoDirs. It is kept apart from mIsCheckedList, which onLoadFinished
     * empties.
     */
    private List<String> mAllCheckekList = new ArrayList<>();

    public List<String> getmAllCheckekList() {
        return mAllCheckekList;
    }

    /**
     * Starts at 0, so a first load of an empty cursor matches it and reports null rather than an
     * empty list.
     */
    private int mTotalDataCount = 0;//当前数据的总数

    public PhotoDirLoaderCallbacks(Context context, PhotosResultCallback resultCallback) {
        this.context = new WeakReference<Context>(context);
        this.resultCallback = resultCallback;
    }
    public void setmIsCheckedList(List<String> mIsCheckedList) {
        this.mIsCheckedList = mIsCheckedList;
        mAllCheckekList.addAll(this.mIsCheckedList);
        initSecleted();
    }

    public void initSecleted() {
        for (int i = 0; i < mIsCheckedList.size(); i++) {
            // Each checked path becomes a Photo built with the second argument "1".
            // initSelectedList adds it only if the shared selection does not already contain an
            // equal Photo, so seeding twice adds no duplicates.
            Photo photo = new Photo(mIsCheckedList.get(i), "1");
            initSelectedList(photo);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new PhotoDirectoryLoader(context.get(), false);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data == null)
            return;

        // For example, a first load of 50 rows builds the groups, and a restart that still returns
        // 50 rows calls back with null. The receiver must therefore handle a null list.
        if (mTotalDataCount == data.getCount()) {
            if (resultCallback != null) {
                resultCallback.onResultCallback(null);
            }
            return;
        }

        mTotalDataCount = data.getCount();

        List<PhotoDirectory> directories = new ArrayList<>();
        PhotoDirectory photoDirectoryAll = new PhotoDirectory();
        photoDirectoryAll.setName(context.get().getString(R.string.se_picker_all_image));
        photoDirectoryAll.setId("ALL");

        while (data.moveToNext()) {
            int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
            String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

            PhotoDirectory photoDirectory = new PhotoDirectory();
            photoDirectory.setId(bucketId);
            photoDirectory.setName(name);

            // contains and indexOf rely on PhotoDirectory equality, so rows whose directories
            // compare equal are merged into one entry. The first row seen for a directory becomes
            // its cover.
            if (!directories.contains(photoDirectory)) {
                photoDirectory.setCoverPath(path);
                photoDirectory.addPhoto(imageId, path);
                directories.add(photoDirectory);
            } else {
                directories.get(directories.indexOf(photoDirectory)).addPhoto(imageId, path);
            }

            photoDirectoryAll.addPhoto(imageId, path);
        }

        mIsCheckedList.clear();

        // The ALL group's cover is the first path in cursor order. With no images it gets no cover
        // but is still inserted at index 0.
        if (photoDirectoryAll.getPhotoPaths().size() > 0) {
            photoDirectoryAll.setCoverPath(photoDirectoryAll.getPhotoPaths().get(0));
        }

        directories.add(0, photoDirectoryAll);

        if (resultCallback != null) {
            resultCallback.onResultCallback(directories);
        }

    }

    private void initSelectedList(Photo photo) {
        boolean isContain = PickerHelper.getPickerHelper().getSelectedListPhotos().contains(photo);
        if (!isContain) {
            PickerHelper.getPickerHelper().getSelectedListPhotos().add(photo);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }
}

/*
 * Runs the device image and video queries through one FragmentActivity's support LoaderManager,
 * using loader id 0 for photos and id 1 for videos. Each get method creates a fresh callbacks
 * object, keeps it in a field and starts its loader. The update methods restart the same id with
 * that stored object, so the matching get call must run first. The destroy methods stop each
 * loader by id.
 */
package cn.ixrario.com.youle.widget.selectphoto.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import java.util.List;

/**
 * 获取相册数据的意图
 */
public class MediaStoreHelper {

    public static final int INDEX_ALL_PHOTOS = 0;

    private PhotoDirLoaderCallbacks photoDirLoaderCallbacks;//加载图片的LoaderManager回调
    private VedioDirLoaderCallbacks vedioDirLoaderCallbacks;//加载视频的LoaderManager回调
    private LoaderManager loaderManager;
    public MediaStoreHelper(FragmentActivity activity) {
        this.loaderManager = activity.getSupportLoaderManager();
    }

    /**
     * 获取所有的图片
     *
     * @param activity
     */
    public void getPhotoDirs(FragmentActivity activity, Bundle args, PhotoDirLoaderCallbacks.PhotosResultCallback resultCallback,List<String> mIsCheckedList) {
        photoDirLoaderCallbacks = new PhotoDirLoaderCallbacks(activity, resultCallback);
        photoDirLoaderCallbacks.setmIsCheckedList(mIsCheckedList);
        // initLoader reuses a live loader with id 0 if one exists, so args only take effect when
        // the loader is first created.
        loaderManager.initLoader(INDEX_ALL_PHOTOS, args, photoDirLoaderCallbacks);
    }
    public PhotoDirLoaderCallbacks getPhotoDirLoaderCallbacks() {
        return photoDirLoaderCallbacks;
    }
    /**
     * 获取所有的视频
     */
    public void getVideoFiles(FragmentActivity activity, Bundle bundle,VedioDirLoaderCallbacks.VedioReResultCallback callback) {
        vedioDirLoaderCallbacks = new VedioDirLoaderCallbacks(activity,callback);
        loaderManager.initLoader(MediaStoreHelper.INDEX_ALL_PHOTOS + 1, bundle, vedioDirLoaderCallbacks);
    }

    /**
     * 重启图片加载
     */
    public void updatePhotoDirs(String path) {
        // Adds the path to the callbacks' combined checked list, then restarts loader 0 with empty
        // args so the query runs again.
        photoDirLoaderCallbacks.getmAllCheckekList().add(path);
        loaderManager.restartLoader(INDEX_ALL_PHOTOS,new Bundle(), photoDirLoaderCallbacks);
    }
    /**
     * 重启视频加载
     */
    public void updataVedioDirs() {
        loaderManager.restartLoader(INDEX_ALL_PHOTOS + 1, new Bundle(), vedioDirLoaderCallbacks);
    }



    /**
     * 杀掉加载器消耗
     */
    public void destroyPhotoDirs() {
        loaderManager.destroyLoader(INDEX_ALL_PHOTOS);
    }

    /**
     * 杀掉加载器消耗
     */
    public void destroyVediodirs() {
        loaderManager.destroyLoader(INDEX_ALL_PHOTOS+1);
    }
}

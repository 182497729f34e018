/*
 * Runs ZipLocalMediaUtils.zipLocalMedia on an AsyncTask worker thread and reports the moments
 * before and after it to a ZipVideoListener. The listener's callbacks run on the UI thread, as
 * AsyncTask's onPreExecute and onPostExecute do, and the after callback receives the compression
 * result bean.
 */
package cn.ixrario.com.youle.photosvideos.zipvideo;

import android.os.AsyncTask;

import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

/**
 * 压缩小视频异步
 *
 */

public class ZipVideoTask extends AsyncTask<Void, Integer, OnlyCompressOverBean> {
    /**
     * Both callbacks dereference this without a check, so the constructor needs a non-null
     * listener.
     */
    private ZipVideoListener zipVideoListener;
    private String localpath;

    public ZipVideoTask(String localpath, ZipVideoListener zipVideoListener) {
        this.zipVideoListener = zipVideoListener;
        this.localpath = localpath;
    }

    @Override
    protected void onPreExecute() {
        zipVideoListener.onPreExecute();
    }

    @Override
    protected OnlyCompressOverBean doInBackground(Void... voids) {
        // Compresses the path given to the constructor; the returned bean is handed unchanged to
        // onPostExecute.
        return ZipLocalMediaUtils.zipLocalMedia(localpath);
    }

    @Override
    protected void onPostExecute(OnlyCompressOverBean over) {
        zipVideoListener.onPostExecute(over);
    }

    public interface ZipVideoListener {
        /**
         * 压缩之前
         */
        void onPreExecute();

        /**
         * 压缩之后
         */
        void onPostExecute(OnlyCompressOverBean over);
    }
}

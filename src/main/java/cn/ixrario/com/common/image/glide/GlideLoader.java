/*
 * Implements the chainable ImageLoader API on Glide by keeping one GlideRequest under construction
 * across calls. with() resets the state for a new chain, and a load or as call creates the
 * request. Each option call reassigns the request to the builder that Glide returns, or does
 * nothing while no request exists. An into call then starts the load. Placeholder, error id and
 * URL are also kept in fields so noCache can rebuild the request. Because one instance holds one
 * request at a time, building two chains on it at once mixes their state.
 */
package cn.ixrario.com.common.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ixrario.com.common.image.factory.ImageLoader;
import cn.ixrario.com.common.image.factory.Target;
import cn.ixrario.com.common.image.glide.config.GlideImagem;
import cn.ixrario.com.common.image.utils.GSize;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.math.BigDecimal;

public class GlideLoader implements ImageLoader {
    private static final String TAG = GlideLoader.class.getCanonicalName();

    private static final String NON_SCHEME_FLAG = "//";
    private static final String DEFAULT_SCHEME_FLAG = "http:";
    /**
     * Request manager bound to the context last given to with(); it is null until with() runs, and
     * the as methods check it.
     */
    private GlideRequests requests;
    /**
     * Request being built. It is null after with() until a load or as call, and the option methods
     * do nothing while it is null.
     */
    private GlideRequest request;
    /**
     * Placeholder and error ids are kept so noCache can apply them again. with() sets both to -1.
     */
    private int mPlaceHolderId;
    private int mErrorResId;
    /**
     * The URL last given to load(String) after the scheme fix, set to empty by with(). noCache
     * appends its timestamp parameter to it.
     */
    private String mRemoteUrl;

    @Override
    public void init(Context context) {
        GlideImagem.loadsys();
    }

    @Override
    public GlideLoader with(Context context) {
        requests = GlideApp.with(context);
        // Clears what an earlier chain left, so its request and stored ids do not leak into this
        // one.
        request = null;
        mRemoteUrl = "";
        mErrorResId = -1;
        mPlaceHolderId = -1;
        return this;
    }

    @Override
    public GlideLoader load(String remoteUrl) {
        // The empty check keeps a null or empty URL away from startsWith. A URL starting with //
        // gains http: at the front.
        if (!TextUtils.isEmpty(remoteUrl) && remoteUrl.startsWith(NON_SCHEME_FLAG))
            remoteUrl = DEFAULT_SCHEME_FLAG + remoteUrl;
        // The first load starts from the manager. A later load replaces the model on the existing
        // request and keeps the options set so far.
        if (request == null)
            request = requests.load(remoteUrl);
        else
            request = request.load(remoteUrl);
        mRemoteUrl = remoteUrl;
        return this;
    }

    @Override
    public GlideLoader load(int resId) {
        if (request == null)
            request = requests.load(resId);
        else
            request = request.load(resId);
        return this;
    }

    @Override
    public GlideLoader load(File file) {
        if (request == null)
            request = requests.load(file);
        else
            request = request.load(file);
        return this;
    }

    @Override
    public GlideLoader load(Bitmap bitmap) {
        if (request == null)
            request = requests.load(bitmap);
        else
            request = request.load(bitmap);
        return this;
    }

    @Override
    public GlideLoader load(Drawable drawable) {
        if (request == null)
            request = requests.load(drawable);
        else
            request = request.load(drawable);
        return this;
    }

    @Override
    public GlideLoader load(Object model) {
        if (request == null)
            request = requests.load(model);
        else
            request = request.load(model);
        return this;
    }

    @Override
    public GlideLoader asDrawable() {
        // With a request already started, the output class is set through a decode option. Without
        // one, the manager's asDrawable starts the request, so a later load keeps that type. If
        // with() never ran, both are null and nothing happens.
        if (request != null)
            request = request.apply(new RequestOptions().decode(Drawable.class));
        else if (requests != null)
            request = requests.asDrawable();
        return this;
    }

    @Override
    public GlideLoader asBitmap() {
        if (request != null)
            request = request.apply(new RequestOptions().decode(Bitmap.class));
        else if (requests != null)
            request = requests.asBitmap();
        return this;
    }

    @Override
    public GlideLoader asFile() {
        if (request != null)
            request = request.apply(new RequestOptions().decode(File.class));
        else if (requests != null)
            request = requests.asFile();
        return this;
    }

    @Override
    public GlideLoader asGif() {
        // Same pattern as asDrawable, with GifDrawable as the output class.
        if (request != null)
            request = request.apply(new RequestOptions().decode(GifDrawable.class));
        else if (requests != null)
            request = requests.asGif();
        return this;
    }

    @Override
    public GlideLoader noCache(boolean noCache) {
        // Does nothing unless a request exists and noCache is true.
        if (request == null)
            return this;
        if (!noCache)
            return this;

        if (!TextUtils.isEmpty(mRemoteUrl)) {
            //重新赋值，重建缓存
            if (mRemoteUrl.contains("?")) {
                mRemoteUrl = mRemoteUrl + "&glide_t=" + System.currentTimeMillis();
            } else {
                mRemoteUrl = mRemoteUrl + "?glide_t=" + System.currentTimeMillis();
            }
            // Loading the changed URL gives the request a new cache key, so no cached copy matches
            // it. Sources that are not URLs skip this step and rely only on the cache flags below.
            request = request.load(mRemoteUrl);
        }
        // Turns off both memory and disk caching and applies the stored error and placeholder ids
        // again. These are -1 if error or placeholder was not called since with().
        request = request.skipMemoryCache(noCache).error(mErrorResId).placeholder(mPlaceHolderId).diskCacheStrategy(DiskCacheStrategy.NONE);
        return this;
    }

    @Override
    public GlideLoader placeholder(int resId) {
        // The id is stored even when there is no request yet, but only an existing request
        // receives it, so calling placeholder before load leaves the new request without it until
        // noCache applies it.
        mPlaceHolderId = resId;
        if (request != null) request = request.placeholder(resId);
        return this;
    }

    @Override
    public ImageLoader error(int resId) {
        // Same rule as placeholder: the id is stored always, and applied only to an existing
        // request.
        mErrorResId = resId;
        if (request != null) request = request.error(resId);
        return this;
    }

    @Override
    public GlideLoader resize(GSize size) {
        if (size == null)
            return this;
        if (request == null)
            return this;
        // When width and height are both positive, override uses them, for example 200 by 100.
        // Only when one of them is not positive does a positive percent apply, as a thumbnail
        // scale.
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            request = request.override(size.getWidth(), size.getHeight());
            return this;
        }
        if (size.getPercent() > 0)
            request = request.thumbnail(size.getPercent());
        return this;
    }

    @Override
    public GlideLoader optionalCenterCrop() {
        if (request != null) request = request.optionalCenterCrop();
        return this;
    }

    @Override
    public GlideLoader optionalCenterInside() {
        if (request != null) request = request.optionalCenterInside();
        return this;
    }

    @Override
    public GlideLoader optionalCircleCrop() {
        if (request != null) request = request.optionalCircleCrop();
        return this;
    }

    @Override
    public GlideLoader optionalFitCenter() {
        if (request != null) request = request.optionalFitCenter();
        return this;
    }

    @Override
    public GlideLoader dontTransform() {
        if (request != null) request = request.dontTransform();
        return this;
    }

    @Override
    public GlideLoader transforms(Object transformation) {
        if (request == null)
            return this;
        // A single Transformation goes to transform and an array goes to transforms, both cast to
        // Bitmap transformations; any other object is ignored.
        if (transformation instanceof Transformation)
            request = request.transform((Transformation<Bitmap>) transformation);
        else if (transformation instanceof Transformation[])
            request = request.transforms((Transformation<Bitmap>[]) transformation);
        return this;
    }

    @Override
    public GlideLoader format(GDecodeFormat glideDecodeFormat) {
        if (request == null)
            return this;
        switch (glideDecodeFormat) {
            case PREFER_ARGB_8888:
                request = request.format(DecodeFormat.PREFER_ARGB_8888);
                break;
            case PREFER_RGB_565:
                request = request.format(DecodeFormat.PREFER_RGB_565);
                break;
            // The deprecated constant maps to ARGB_8888 with hardware bitmaps turned off.
            case PREFER_ARGB_8888_DISALLOW_HARDWARE:
                request = request.format(DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig();
                break;
            // None of the three current constants reach this branch.
            default:
                request = request.format(DecodeFormat.DEFAULT);
                break;
        }
        return this;
    }

    @Override
    public GlideLoader priority(int priority) {
        if (request == null)
            return this;
        // Only these exact values map to Glide priorities: Integer.MAX_VALUE to IMMEDIATE, 20 to
        // HIGH, 0 to NORMAL and -19 to LOW. Any other value, such as 10 or 19, becomes NORMAL.
        switch (priority) {
            case Integer.MAX_VALUE:
                request = request.priority(Priority.IMMEDIATE);
                break;
            case 20:
                request = request.priority(Priority.HIGH);
                break;
            case 0:
                request = request.priority(Priority.NORMAL);
                break;
            case -19:
                request = request.priority(Priority.LOW);
                break;
            default:
                request = request.priority(Priority.NORMAL);
                break;
        }
        return this;
    }

    /**
     * 添加回调并返回传入的 target
     */

    @Override
    public Target into(Target target) {
        // Without a request nothing loads and null is returned. A null target also skips the load,
        // and that null target is returned.
        if (request == null) return null;
        if (target != null)
            request.into(new SimpleTarget() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    target.onLoadStarted(placeholder);

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    target.onLoadFailed(errorDrawable);
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    // setTarget runs before onResourceReady, so the callback can already read the
                    // result through getTarget.
                    target.setTarget(resource);
                    target.onResourceReady(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    target.onLoadCleared(placeholder);
                }

                @Nullable
                @Override
                public Request getRequest() {
                    return super.getRequest();
                }
            });
        return target;
    }

    @Override
    public View into(View target) {
        if (request == null) return target;
        // Only an ImageView is loaded into; any other View is returned without a load.
        if (target instanceof ImageView)
            request.into(((ImageView) target));
        return target;
    }

    @Override
    public void into(com.bumptech.glide.request.target.Target target) {
        if (request == null) return;
        request.into(target);
    }


    @Override
    public void clear(Context context, final View target) {
    }

    @Override
    public void onTrimMemory(Context context, int level) {
    }

    @Override
    public void onLowMemory(Context context) {
    }

    public String getCacheSize(Context ctx) {
        // Measures only the folder named image_manager_disk_cache inside the app's internal cache
        // dir.
        File cacheDir = new File(ctx.getCacheDir() + "/image_manager_disk_cache");
        double folderSize = getFolderSize(cacheDir);
        return getFormatSize(folderSize);
    }

    public void clearImageAllCache(Context ctx) {
        clearImageDiskCache(ctx);
        clearImageMemoryCache(ctx);
        // After Glide's own caches are cleared, the folder with the same name in the external
        // cache dir is deleted along with its contents.
        String ROOT = ctx.getExternalCacheDir() + "/image_manager_disk_cache";
        deleteFolderFile(ROOT, true);
    }

    @Override
    public ImageLoader signature(ObjectKey signature) {
        if (request != null) {
            request = request.signature(signature);
        }
        return this;
    }

    @Override
    public FutureTarget<File> downloadOnly(int width, int height) {
        if (request != null) {
            return request.downloadOnly(width, height);
        }
        return null;
    }

    private static String getFormatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit whose value is below 1,
        // rounding half up to two places. For example, 1536 gives 1.5 and prints 1.50KB, while 500
        // stays in bytes and prints 500.0Byte.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // At one terabyte or more, the value is printed in TB.
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    private long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null when the path is missing or is not a directory. The loop then
            // throws, the catch logs it, and the size counted so far is returned, which is 0 for
            // the top folder.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Subfolders are summed through recursion, so files at any depth count toward
                    // the total.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so from there it runs on a
            // new thread. From any other thread it runs in place before returning.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearImageMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { // 只能在主线程中执行
                // When called from a background thread, the memory cache is left as it is.
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // Children are deleted first, depth first, so a directory has been emptied by the
                // time it is checked below.
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A directory is removed only when every child inside it was deleted; if
                        // any child remains, the directory stays.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Wraps an ImageLoader implementation and forwards each call to it, and both the constructor and
 * the factory methods end up holding a GlideLoader. A request starts with with(), which hands back
 * the inner loader itself, so the rest of the chain runs on GlideLoader rather than on this
 * wrapper. init stores the context that with() falls back to when the given one fails
 * ContextChecker's check. If init never ran, the application from TAppConfig is used instead.
 * Cache size, cache clearing and memory callbacks are passed straight through.
 */
package cn.ixrario.com.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.image.factory.ImageLoader;
import cn.ixrario.com.common.image.factory.Target;
import cn.ixrario.com.common.image.glide.GDecodeFormat;
import cn.ixrario.com.common.image.glide.GlideLoader;
import cn.ixrario.com.common.image.utils.ContextChecker;
import cn.ixrario.com.common.image.utils.GSize;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

/**
 * 图片加载类
 */
public class GImage implements ImageLoader {
    private static final String TAG = GImage.class.getCanonicalName();
    /**
     * The loader every call is delegated to. It is set to a GlideLoader in the constructor, so it
     * is never null afterwards.
     */
    private ImageLoader mLoader;
    private static GImage IMAGE;
    /**
     * Set by init and used by with() as the fallback context. It is filled from TAppConfig on
     * first need when init has not run.
     */
    private Context mApplicationContext;

    private GImage() {
        mLoader = new GlideLoader();
    }

    /**
     * 默认使用glide（后段可通过参数修改切换）
     */
    public static GImage imageLoader() {
        // Passes 100, the only code imageLoader(int) checks for.
        return imageLoader(100);
    }

    /**
     * Each call builds a new instance, so a context stored by init stays with that one instance.
     * Only 100 reassigns the loader, and any other code keeps the GlideLoader the constructor
     * already set, so every code yields the same loader type.
     */
    public static GImage imageLoader(int imageManage) {
        GImage iamgemanager = new GImage();
        if (imageManage == 100) {
            iamgemanager.mLoader = new GlideLoader();
        }

        return iamgemanager;
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context) {
        mApplicationContext = context;
        mLoader.init(context);
    }

    /**
     * 清除图片请求
     */
    @Override
    public final void clear(Context context, View target) {
        mLoader.clear(context, target);
    }

    @Override
    public final void onTrimMemory(Context context, int level) {
        mLoader.onTrimMemory(context, level);
    }

    /**
     * 低内存回调
     */
    @Override
    public final void onLowMemory(Context context) {
        mLoader.onLowMemory(context);
    }

    @Override
    public ImageLoader with(Context context) {
        if (ContextChecker.checkContextAvailable(context)) {
            // The value returned is the inner loader, not this wrapper, so later calls in the
            // chain skip GImage's own methods such as the scheme handling in load(String).
            return mLoader.with(context);
        } else {
            // A context that fails the check is replaced by the application context, so the
            // request is tied to the application rather than to the given context.
            if(mApplicationContext==null){
                mApplicationContext = TAppConfig.getInstance().getMApplication();
            }
            return mLoader.with(mApplicationContext);
        }
    }

    @Override
    public ImageLoader load(String remoteUrl) {
        // A protocol-relative URL, one starting with //, gains http: at the front.
        // GlideLoader.load(String) runs the same check, and a URL already fixed here no longer
        // starts with //, so the prefix is added only once.
        if (remoteUrl.startsWith("//")) {
            remoteUrl = "http:" + remoteUrl;
        }
        return mLoader.load(remoteUrl);
    }

    @Override
    public ImageLoader load(int resId) {
        return mLoader.load(resId);
    }

    @Override
    public ImageLoader load(File file) {
        return mLoader.load(file);
    }

    @Override
    public ImageLoader load(Bitmap bitmap) {
        return mLoader.load(bitmap);
    }

    @Override
    public ImageLoader load(Drawable drawable) {
        return mLoader.load(drawable);
    }

    @Override
    public ImageLoader load(Object model) {
        return mLoader.load(model);
    }

    @Override
    public ImageLoader asDrawable() {
        return mLoader.asDrawable();
    }

    @Override
    public ImageLoader asBitmap() {
        return mLoader.asBitmap();
    }

    @Override
    public ImageLoader asFile() {
        return mLoader.asFile();
    }

    @Override
    public ImageLoader asGif() {
        return mLoader.asGif();
    }

    @Override
    public ImageLoader noCache(boolean noCache) {
        return mLoader.noCache(noCache);
    }

    @Override
    public ImageLoader placeholder(int resId) {
        return mLoader.placeholder(resId);
    }

    @Override
    public ImageLoader error(int resId) {
        return mLoader.error(resId);
    }

    @Override
    public ImageLoader resize(GSize size) {
        return mLoader.resize(size);
    }

    @Override
    public ImageLoader optionalCenterCrop() {
        return mLoader.optionalCenterCrop();
    }

    @Override
    public ImageLoader optionalCenterInside() {
        return mLoader.optionalCenterInside();
    }

    @Override
    public ImageLoader optionalCircleCrop() {
        return mLoader.optionalCircleCrop();
    }

    @Override
    public ImageLoader optionalFitCenter() {
        return mLoader.optionalFitCenter();
    }

    @Override
    public ImageLoader dontTransform() {
        return mLoader.dontTransform();
    }

    @Override
    public ImageLoader transforms(Object transformation) {
        return mLoader.transforms(transformation);
    }

    @Override
    public ImageLoader format(GDecodeFormat decodeFormat) {
        return mLoader.format(decodeFormat);
    }

    @Override
    public ImageLoader priority(int priority) {
        return mLoader.priority(priority);
    }


    @Override
    public Target into(final Target target) {
        // Returns whatever the inner loader returns; for GlideLoader that is null when no request
        // was started.
        return mLoader.into(target);
    }

    @Override
    public View into(View target) {
        return mLoader.into(target);
    }

    @Override
    public void into(com.bumptech.glide.request.target.Target target) {
        mLoader.into(target);
    }

    /**
     * Returns a formatted size string such as 1.50KB, computed by the inner loader.
     */
    public String getCacheSize(Context ctx) {
        return mLoader.getCacheSize(ctx);
    }

    public void clearImageAllCache(Context ctx) {
        mLoader.clearImageAllCache(ctx);
    }

    /**
     * 设置缓存签名
     */
    @Override
    public ImageLoader signature(ObjectKey signature) {
        return mLoader.signature(signature);
    }

    @Override
    public FutureTarget<File> downloadOnly(int arg0, int arg1) {
        // The two ints are passed on as width and height; GlideLoader returns null when no request
        // has been started.
        return mLoader.downloadOnly(arg0, arg1);
    }
}

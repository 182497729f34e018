/*
 * Declares a chainable image-request API. with() starts a request for a context, a load or as call
 * picks the source and output type, option calls return the loader for further chaining, and an
 * into call starts the load. The same interface also covers cache size and clearing, memory
 * callbacks and a download-only request, so one implementation handles both requests and cache
 * upkeep.
 */
package cn.ixrario.com.common.image.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.ixrario.com.common.image.glide.GDecodeFormat;
import cn.ixrario.com.common.image.utils.GSize;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

/**
 * 图片加载行为接口设计，使用建造者模式实现链式调用
 */
public interface ImageLoader {
    void init(Context context);

    ImageLoader with(Context context);

    ImageLoader load(String remoteUrl);

    ImageLoader load(int resId);

    ImageLoader load(File file);

    ImageLoader load(Bitmap bitmap);

    ImageLoader load(Drawable drawable);

    ImageLoader load(Object model);

    ImageLoader asDrawable();

    ImageLoader asBitmap();

    ImageLoader asFile();

    ImageLoader asGif();

    ImageLoader noCache(boolean noCache);

    ImageLoader placeholder(int placeholderResId);

    ImageLoader error(int errorResId);

    ImageLoader resize(GSize size);

    ImageLoader optionalCenterCrop();

    ImageLoader optionalCenterInside();

    ImageLoader optionalCircleCrop();

    ImageLoader optionalFitCenter();

    ImageLoader dontTransform();

    ImageLoader transforms(Object transformation);

    ImageLoader format(GDecodeFormat glideDecodeFormat);

    ImageLoader priority(int priority);
    /**
     * In GlideLoader the given target receives the load callbacks and is returned, or null is
     * returned when no request exists.
     */
    Target into(Target target);
    View into(View target);
    //返回加载原始图片
    void into(com.bumptech.glide.request.target.Target target);

    void clear(Context context, View target);

    void onTrimMemory(Context context, int level);

    void onLowMemory(Context context);

    String getCacheSize(Context context);

    void clearImageAllCache(Context context);
    ImageLoader signature(ObjectKey signature);

    /**
     * GlideLoader treats the two ints as width and height.
     */
    FutureTarget<File> downloadOnly(int arg0, int arg1);
}

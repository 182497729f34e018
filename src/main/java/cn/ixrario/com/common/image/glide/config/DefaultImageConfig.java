/*
 * Abstract Glide module that supplies default settings through overridable getters: an LRU memory
 * cache, a disk cache under the app's internal cache directory, an LRU bitmap pool, default
 * request options, executors and a log level. Each getter builds a new object on every call, so a
 * subclass can override any one of them and keep the rest. Manifest module parsing is switched
 * off.
 */
package cn.ixrario.com.common.image.glide.config;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import android.util.Log;

/**
 * Glide的默认配置：内存缓存、磁盘缓存（应用缓存目录，250M）、Bitmap池、默认请求参数、线程池和日志级别。
 * 子类在applyOptions里把这些设给GlideBuilder。
 */
public abstract class DefaultImageConfig extends AppGlideModule {

    /**
     * Sizes are in bytes. 20 * 1024 * 1024 = 20,971,520 for the memory cache, and the pool and
     * disk limits are computed the same way (30 MiB and 250 MiB).
     */
    private static final int MEMORY_CACHE_SIZE = 20 * 1024 * 1024;
    private static final int BITMAP_POOL_SIZE = 30 * 1024 * 1024;
    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;
    /** Glide的默认目录名：设置页按Glide.getPhotoCacheDir显示并清除的就是这个目录 */
    private static final String DISK_CACHE_NAME = DiskCache.Factory.DEFAULT_DISK_CACHE_DIR;

    /**
     * Returns a new cache on each call, not a shared instance.
     */
    protected MemoryCache getMemoryCache(Context context) {
        return new LruResourceCache(MEMORY_CACHE_SIZE);
    }

    protected DiskCache.Factory getDiskCacheFactory(Context context) {
        return new InternalCacheDiskCacheFactory(context, DISK_CACHE_NAME, DISK_CACHE_SIZE);
    }

    protected BitmapPool getBitmapPool() {
        return new LruBitmapPool(BITMAP_POOL_SIZE);
    }

    /**
     * PREFER_RGB_565 asks for 2-byte pixels instead of the 4 bytes of ARGB_8888, which halves
     * bitmap memory where Glide honours it. AUTOMATIC lets Glide choose what to keep on disk.
     */
    protected RequestOptions getDefaultRequestOptions() {
        return new RequestOptions().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    protected GlideExecutor getSourceExecutor() {
        return GlideExecutor.newSourceExecutor();
    }

    protected GlideExecutor getDiskCacheExecutor() {
        return GlideExecutor.newDiskCacheExecutor();
    }

    /**
     * An android.util.Log priority. WARN hides Glide's verbose, debug and info output.
     */
    protected int getLogLevel() {
        return Log.WARN;
    }

    /**
     * Everything is set in code: Glide does not look for modules in the manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}

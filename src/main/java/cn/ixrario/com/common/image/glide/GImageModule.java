/*
 * Global Glide configuration found through the @GlideModule annotation. When Glide starts up,
 * applyOptions fills the GlideBuilder from getters inherited from DefaultImageConfig.
 */
package cn.ixrario.com.common.image.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.ixrario.com.common.R;
import cn.ixrario.com.common.image.glide.config.DefaultImageConfig;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 全局配置类
 */
@GlideModule
public class GImageModule extends DefaultImageConfig {

    private static final String TAG = "cn.ixrario.com.common.image.glide.GImageModule";
    //初始化 Glide tag 的 id
    private static final int GLIDE_TAG_ID = GImageModule.class.hashCode();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        //修改 Glide tag id 防止和外部冲突
        ViewTarget.setTagId(R.id.gimage_glide_request_id);
        // Memory cache, disk cache, bitmap pool, default request options, both executors and log
        // level all come from the parent's getters, so a setting is changed by overriding the
        // matching getter there.
        builder.setMemoryCache(getMemoryCache(context))
                .setDiskCache(getDiskCacheFactory(context))
                .setBitmapPool(getBitmapPool())

                .setDefaultRequestOptions(getDefaultRequestOptions())
                .setSourceExecutor(getSourceExecutor())
                .setDiskCacheExecutor(getDiskCacheExecutor())
                .setLogLevel(getLogLevel());
    }
}

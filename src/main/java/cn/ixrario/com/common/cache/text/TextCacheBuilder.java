/*
 * Collects settings through chained setters, each returning the same builder, then buildSp
 * validates the version and name and constructs a SystemSpDelegateImpl from the context, name,
 * version and interceptor. Validation runs only at build time, so setters can be called in any
 * order.
 */
package cn.ixrario.com.common.cache.text;

import android.content.Context;

import cn.ixrario.com.common.cache.text.sp.SpTextCache;
import cn.ixrario.com.common.cache.text.sp.SystemSpDelegateImpl;

/**
 * 纯文本缓存创建器，SharedPreferences封装。
 */
@SuppressWarnings("unused")
public class TextCacheBuilder {

    private Context mContext;
    private String mName;
    /**
     * Defaults to 0, which fails the build check, so a version of 1 or more must be set before
     * buildSp.
     */
    private int mVersion;
    //文本缓存最大内存大小的默认值
    private long mMaxSize = 50000000L;
    private int mMaxCount = Integer.MAX_VALUE;
    /**
     * Stays null unless spCacheStringInterceptor is called, and is handed to the built cache as it
     * stands.
     */
    private SpTextCache.StringInterceptor mInterceptor;

    public TextCacheBuilder(Context context) {
        this.mContext = context;
    }

    /**
     * 设置版本号，必须大于0
     * @param version
     * @return this
     */
    public TextCacheBuilder version(int version) {
        this.mVersion = version;
        return this;
    }

    /**
     * 设置名字，必须不为null且不为空
     * @param name
     * @return
     */
    public TextCacheBuilder fileName(String name) {
        this.mName = name;
        return this;
    }

    /**
     * 字符串转义拦截
     * @param interceptor
     * @return
     */
    public TextCacheBuilder spCacheStringInterceptor(SpTextCache.StringInterceptor interceptor) {
        this.mInterceptor = interceptor;
        return this;
    }

    /**
     * sp 缓存
     * 文本缓存最大内存大小
     * @param size 大小，大于0
     * @return this
     */
    public TextCacheBuilder fileCacheMaxSize(long size) {
        // Zero and negative sizes throw at once, leaving the previous value in place.
        if(size <= 0) {
            throw new IllegalArgumentException("size must more than 0");
        }
        mMaxSize = size;
        return this;
    }

    /**
     * sp 缓存
     * 文本缓存最大条目数
     * @param count 大小，大于0
     * @return this
     */
    public TextCacheBuilder fileCacheMaxCount(int count) {
        if(count <= 0) {
            throw new IllegalArgumentException("size must more than 0");
        }
        mMaxCount = count;
        return this;
    }

    /**
     * Version is checked before name, so with version 0 and a null name the version message is
     * thrown.
     */
    private void checkVersionAndName() {
        if(mVersion < 1) {
            throw new IllegalArgumentException("version must more than 0");
        } else if(mName == null || mName.length() < 1) {
            throw new IllegalArgumentException("name is null");
        }
    }



    /**
     * 从SP 中获取缓存
     * @return sp cache
     */
    public SpTextCache buildSp() {
        checkVersionAndName();
        return new SystemSpDelegateImpl(mContext, mName, mVersion, mInterceptor);
    }

}

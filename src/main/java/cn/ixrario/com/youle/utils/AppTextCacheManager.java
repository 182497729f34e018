/*
 * Gives the app's general text cache one shared entry point. getInstance lazily creates the single
 * manager, and each newSpTextCache call builds a new shared-preference text cache on the
 * "tegleapp" file.
 */
package cn.ixrario.com.youle.utils;

import android.content.Context;

import cn.ixrario.com.common.cache.text.TextCacheBuilder;
import cn.ixrario.com.common.cache.text.sp.SpTextCache;

public class AppTextCacheManager {
    private static final String CHACHE_NAME="tegleapp";
    private static final int VERSION_FILE=1;
    private static final int VERSION_SP=1;



    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one.
     */
    public static AppTextCacheManager getInstance() {
        if (null == instance) {
            synchronized (AppTextCacheManager.class) {
                if (null == instance) {
                    instance = new AppTextCacheManager();
                }
            }
        }

        return instance;
    }

    public SpTextCache newSpTextCache(Context context){
        // Builds a fresh cache object on every call, always naming it CHACHE_NAME with version
        // VERSION_FILE, so callers share the stored data but not the object.
        return new TextCacheBuilder(context).fileName(CHACHE_NAME).version(VERSION_FILE).buildSp();
    }

    private AppTextCacheManager() {

    }

    /**
     * Volatile so a thread in getInstance's unlocked check never sees a half-built manager.
     */
    private static volatile AppTextCacheManager instance;
}

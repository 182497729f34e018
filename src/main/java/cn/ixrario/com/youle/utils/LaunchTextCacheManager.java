/*
 * Gives launch-related text one cache entry point. getInstance lazily creates the single manager,
 * and each newSpTextCache call builds a new shared-preference text cache on the "Launch" file.
 */
package cn.ixrario.com.youle.utils;

import android.content.Context;

import cn.ixrario.com.common.cache.text.TextCacheBuilder;
import cn.ixrario.com.common.cache.text.sp.SpTextCache;

public class LaunchTextCacheManager {
    private static final String CHACHE_NAME="Launch";
    private static final int VERSION_FILE=1;
    private static final int VERSION_SP=1;



    /**
     * Double-checked locking: the outer null test avoids locking on later calls, and the inner
     * test stops two racing threads from each creating an instance.
     */
    public static LaunchTextCacheManager getInstance() {
        if (null == instance) {
            synchronized (LaunchTextCacheManager.class) {
                if (null == instance) {
                    instance = new LaunchTextCacheManager();
                }
            }
        }

        return instance;
    }

    public SpTextCache newSpTextCache(Context context){
        // Returns a new cache object on each call, always bound to CHACHE_NAME and VERSION_FILE,
        // so data written through one is stored under the same file name as the others.
        return new TextCacheBuilder(context).fileName(CHACHE_NAME).version(VERSION_FILE).buildSp();
    }

    private LaunchTextCacheManager() {

    }

    /**
     * Volatile makes the published instance fully visible to threads that skip the lock.
     */
    private static volatile LaunchTextCacheManager instance;
}

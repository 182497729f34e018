/*
 * Gives login-related text one cache entry point. getInstance lazily creates the single manager,
 * and each newSpTextCache call builds a new shared-preference text cache on the "Login" file.
 */
package cn.ixrario.com.youle.utils;

import android.content.Context;

import cn.ixrario.com.common.cache.text.TextCacheBuilder;
import cn.ixrario.com.common.cache.text.sp.SpTextCache;

public class LoginTextCacheManager {
    private static final String CHACHE_NAME="Login";
    private static final int VERSION_FILE=1;
    private static final int VERSION_SP=1;



    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the locked recheck
     * ensures only one instance is created under a race.
     */
    public static LoginTextCacheManager getInstance() {
        if (null == instance) {
            synchronized (LoginTextCacheManager.class) {
                if (null == instance) {
                    instance = new LoginTextCacheManager();
                }
            }
        }

        return instance;
    }

    public SpTextCache newSpTextCache(Context context){
        // Builds a new cache object on each call. All of them use CHACHE_NAME and VERSION_FILE, so
        // they read and write the same stored file.
        return new TextCacheBuilder(context).fileName(CHACHE_NAME).version(VERSION_FILE).buildSp();
    }

    private LoginTextCacheManager() {

    }

    /**
     * Volatile so the instance assigned inside the lock is fully visible to the unlocked fast
     * path.
     */
    private static volatile LoginTextCacheManager instance;
}

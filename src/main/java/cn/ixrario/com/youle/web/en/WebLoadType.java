package cn.ixrario.com.youle.web.en;

/**
 * 网页的加载方式
 */
public enum WebLoadType {
    /** Sonic 加载 */
    MODE_SONIC,
    /** Sonic 加载，带离线缓存 */
    MODE_SONIC_WITH_OFFLINE_CACHE
}

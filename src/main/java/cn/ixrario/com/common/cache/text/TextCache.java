package cn.ixrario.com.common.cache.text;

/**
 * 纯文本缓存
 *
 */

public interface TextCache {

    /**
     * 清理所有缓存
     */
    void clear();

    /**
     * 是否存在key
     * @param key
     * @return
     */
    boolean contains(String key);

    /**
     * 移除某一个key的缓存
     * @param key
     */
    void remove(String key);

    /**
     * 根据key获取该存储的值
     * @param key
     * @return
     */
    String getString(String key);

}

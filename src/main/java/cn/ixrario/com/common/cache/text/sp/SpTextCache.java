/*
 * Declares a key-value cache over Android SharedPreferences. It offers typed getters with and
 * without defaults, and setters that write and commit each change at once. An interceptor hook can
 * transform string values as they are written and read.
 */
package cn.ixrario.com.common.cache.text.sp;

import android.content.SharedPreferences;

import cn.ixrario.com.common.cache.text.TextCache;

import java.util.Map;
import java.util.Set;

public interface SpTextCache extends TextCache {

    /**
     * Hook applied to string values only: putString returns the value actually stored, and
     * getString returns the value handed back to the caller.
     */
    public interface StringInterceptor{
        String putString(String key,String value);
        String getString(String key,String value);
    }

    String getString(String key, String def);

    boolean getBoolean(String key, boolean def);

    boolean getBoolean(String key);

    float getFloat(String key, float def);

    float getFloat(String key);


    long getLong(String key, long def);

    long getLong(String key);



    int getInt(String key, int value);

    int getInt(String key);


    Set<String> getStringSet(String key, Set<String> defs);

    Set<String> getStringSet(String key);


    Map<String, ?> getAll();


    void putStringAndCommit(String key, String value);

    void putStringAndCommit(String... keyValuePairs);

    void putBooleanAndCommit(String key, boolean value);

    void putFloatAndCommit(String key, float value);

    void putLongAndCommit(String key, long value);

    void putIntAndCommit(String key, int value);

    void putStringSetAndCommit(String key, Set<String> value);

    /**
     * Exposes the underlying editor for batched edits that the caller stages and commits itself.
     */
    SharedPreferences.Editor getEditor();


}

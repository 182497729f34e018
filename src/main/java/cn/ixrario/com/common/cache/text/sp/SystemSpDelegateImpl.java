/*
 * Implements SpTextCache on one private SharedPreferences file and a single Editor, which is
 * created once in the constructor and reused by every write. Reads go straight to the preferences.
 * Writes are staged on that editor and committed synchronously at once, and only string values
 * pass through the optional StringInterceptor. Because the editor is shared, anything a caller
 * stages through getEditor is committed by the next put, remove or clear call here.
 */
package cn.ixrario.com.common.cache.text.sp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;
import java.util.Set;

public class SystemSpDelegateImpl implements SpTextCache{
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private StringInterceptor mInterceptor;

    public SystemSpDelegateImpl(Context context, String name, int versionCode, StringInterceptor interceptor) {
        // The file name carries the version code: name "cfg" with version 12 opens "cfg_12". A new
        // version code therefore reads from a separate file and sees none of the old keys.
        mSP = context.getSharedPreferences(name +"_"+versionCode, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
        mInterceptor = interceptor;
    }

    @Override
    public String getString(String key, String def) {
        String value =  mSP.getString(key, def);
        // The interceptor sees only values that are non-null and differ from def. A missing key,
        // or a stored value equal to def, is returned untouched.
        return (null != mInterceptor && null != value && !value.equals(def))?mInterceptor.getString(key, value):value;
    }

    @Override
    public String getString(String key) {
        return getString(key,"");
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return mSP.getBoolean(key,def);
    }

    @Override
    public boolean getBoolean(String key) {
        return getBoolean(key,false);
    }

    @Override
    public float getFloat(String key, float def) {
        return mSP.getFloat(key,def);
    }

    @Override
    public float getFloat(String key) {
        return getFloat(key,0f);
    }

    @Override
    public long getLong(String key, long def) {
        return mSP.getLong(key,def);
    }

    @Override
    public long getLong(String key) {
        return getLong(key,0);
    }

    @Override
    public int getInt(String key, int value) {
        return mSP.getInt(key,value);
    }

    @Override
    public int getInt(String key) {
        return getInt(key,0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Set<String> getStringSet(String key, Set<String> defs) {
        return mSP.getStringSet(key,defs);
    }

    @Override
    public Set<String> getStringSet(String key) {
        // With no default, a missing key yields null, unlike the other one-argument getters, which
        // fall back to false, 0 or an empty string.
        return getStringSet(key,null);
    }

    @Override
    public Map<String, ?> getAll() {
        return mSP.getAll();
    }

    @Override
    public void putStringAndCommit(String... keyValuePairs) {
        if(null == keyValuePairs){
            return ;
        }
        // Entries are read as key, value pairs, and an odd trailing element is ignored, so 5
        // arguments give 2 pairs. With fewer than two arguments nothing is written or committed.
        int resultSize = keyValuePairs.length/2;
        if(resultSize > 0){
            String key;
            String value;
            for(int i = 0 ; i < resultSize ; i++){
                key = keyValuePairs[i*2];
                value = keyValuePairs[i*2+1];
                if(null != mInterceptor){
                    value = mInterceptor.putString(key,value);
                }
                mEditor.putString(key,value);
            }
            // All pairs go out in one commit, so they are written together.
            mEditor.commit();
        }
    }

    @Override
    public void putStringAndCommit(String key, String value) {
        // The interceptor's return value, not the caller's, is what gets stored.
        if(null != mInterceptor){
            value = mInterceptor.putString(key,value);
        }
        mEditor.putString(key,value).commit();
    }

    @Override
    public void putBooleanAndCommit(String key, boolean value) {
        mEditor.putBoolean(key,value).commit();
    }

    @Override
    public void putFloatAndCommit(String key, float value) {
        mEditor.putFloat(key,value).commit();
    }

    @Override
    public void putLongAndCommit(String key, long value) {
        mEditor.putLong(key,value).commit();
    }

    @Override
    public void putIntAndCommit(String key, int value) {
        mEditor.putInt(key,value).commit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void putStringSetAndCommit(String key, Set<String> value) {
        mEditor.putStringSet(key,value).commit();

    }

    @Override
    public SharedPreferences.Editor getEditor() {
        // Returns the same editor the put methods commit, so edits staged here are committed by
        // the next put, remove or clear.
        return mEditor;
    }

    @Override
    public boolean contains(String key) {
        return mSP.contains(key);
    }

    @Override
    public void clear() {
        mEditor.clear().commit();
    }

    @Override
    public void remove(String key) {
        mEditor.remove(key).commit();
    }
}

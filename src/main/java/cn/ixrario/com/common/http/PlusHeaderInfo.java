/*
 * Holds the user agent, device parameters and an in-memory cookie map used to build request
 * headers. Cookies arrive in two ways. setCookieMap replaces the whole map from a "k=v;k=v"
 * string. storeCookies merges response cookie lines one by one and, when any value changed, passes
 * the rebuilt cookie string to the ResCookieListener. getCookieInfo(), setCookieMap and
 * updateCookieHttpClient are synchronized on the instance, so replacing, merging and reading do
 * not interleave.
 */
package cn.ixrario.com.common.http;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.ixrario.com.common.http.inter.ResCookieListener;
import cn.ixrario.com.common.utils.DeviceUtil;
import cn.ixrario.com.common.utils.NetUtils;
import cn.ixrario.com.common.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class PlusHeaderInfo implements IHeaderInfo {

    private String userAgent;
    private ResCookieListener resCookieListener;

    private Context mContext;
    /**
     * Used by the cookie methods under the instance lock: setCookieMap swaps in a new map, while
     * updateCookieHttpClient changes it in place.
     */
    private HashMap<String, String> cookieMap = new HashMap<>();

    @Keep
    private PlusHeaderInfo(Builder builder) {
        checkNotNull(builder);
        this.mContext = builder.mContext;
        this.userAgent = builder.userAgent;
        this.resCookieListener = builder.resCookieListener;
    }

    @Keep
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public synchronized String getCookieInfo() {
        return getCookieInfo(cookieMap);
    }

    @Override
    public String getGParams() {
        String phoneMac = DeviceUtil.getInstance(mContext).getMacAddress();
        String phoneImei = DeviceUtil.getInstance(mContext).getMobileImei();
        // Screen size is sent as width*height, for example "1080*1920".
        String screen = ScreenUtils.getScreenWidth(mContext) + "*" + ScreenUtils.getScreenHeight(mContext);
        String netWork = NetUtils.getNetworkType(mContext);
        String phoneType = DeviceUtil.getInstance(mContext).getMobileModel();
        String phoneBrand = DeviceUtil.getInstance(mContext).getMobileManufacturer();
        String system = DeviceUtil.getInstance(mContext).getSystemVersion();
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("phoneMac", phoneMac);
            params.put("phoneImei", phoneImei);
            params.put("screen", screen);
            params.put("network", netWork);
            // Brand and model are joined with a hyphen into one field.
            params.put("phoneType", phoneBrand + "-" + phoneType);
            params.put("system", system);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // params is assigned before any put, so if a put throws, the keys added so far are still
        // returned.
        return params == null ? "" : params.toString();
    }

    /**
     * 储存cookie
     *
     * @param cookies
     */
    @Override
    public void storeCookies(List<String> cookies) {
       updateCookieHttpClient(cookies);
    }

    /**
     * 设置cookies
     *
     * @param cookies
     */
    @Override
    public synchronized void setCookieMap(String cookies) {
        // A null or empty string keeps the current cookies rather than clearing them.
        if (cookies == null || cookies.length() == 0)
            return;
        // Splits on ";" and then on the first "=", so "a=1;b=x=y" gives a→"1" and b→"x=y". Spaces
        // are not trimmed, so "a=1; b=2" stores the key " b".
        String cookieArray[] = cookies.split(";");
        HashMap<String, String> map = new HashMap<>(0);
        for (String cookie : cookieArray) {
            if (cookie == null)
                continue;
            int index = cookie.indexOf("=");
            // segments without a name=value pair are skipped
            if (index < 0)
                continue;
            map.put(cookie.substring(0, index), cookie.substring(index + 1, cookie.length()));
        }
        // The previous map is dropped as a whole, including cookies merged in by storeCookies.
        cookieMap = map;
    }


    private void checkNotNull(Builder builder) {
        // build() throws NullPointerException unless a non-empty user agent was set.
        if (builder.userAgent == null
                || builder.userAgent.length() == 0)
            throw new NullPointerException("请设置userAgent");
    }

    /**
     * Each entry becomes "key=value;", including after the last one, in the map's iteration order;
     * for example {a=1} gives "a=1;". A null or empty map gives "".
     */
    public String getCookieInfo(HashMap<String, String> cookieMap) {
        StringBuilder cookieInfo = new StringBuilder();
        if (cookieMap != null && cookieMap.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = cookieMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                cookieInfo.append(key);
                cookieInfo.append("=");
                cookieInfo.append(val);
                cookieInfo.append(";");
            }
        }
        return cookieInfo.toString();
    }

    public synchronized void updateCookieHttpClient(List<String> cookies) {
        boolean isChanged = false;
        for (String cookie : cookies) {
            // Keeps only the part before the first attribute, so "sid=42; Path=/; HttpOnly"
            // becomes "sid=42".
            cookie = cookie.split(";")[0];
            if (!TextUtils.isEmpty(cookie)) {
                String[] cookievalues = cookie.split("=", 2);
                // Splits on the first '=', so values may contain '='. A cookie without '=' or with
                // an empty value ("a=") is skipped.
                if (cookievalues.length == 2 && cookievalues[1].length() > 0) {
                    String key = cookievalues[0];
                    String value = cookievalues[1];
                    // A change means the map was empty or the value differs from the stored one.
                    // Re-sending "sid=42" when sid is already 42 triggers no refresh.
                    if (cookieMap.size() == 0
                            || !value.equals(cookieMap.get(key))) {
                        isChanged = true;
                    }
                    cookieMap.put(key, value);
                }
            }
        }
        // The listener gets the whole map in header form, not just the changed cookies, and is
        // called at most once per batch.
        if (isChanged) {
            String fCookie = getCookieInfo(cookieMap);
            if (resCookieListener != null)
                resCookieListener.refresh(fCookie);
        }
    }

    @Keep
    public final static class Builder {

        private String userAgent;

        private ResCookieListener resCookieListener;

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder resCookieListener(ResCookieListener resCookieListener) {
            this.resCookieListener = resCookieListener;
            return this;
        }

        public IHeaderInfo build() {
            return new PlusHeaderInfo(this);
        }

    }

}

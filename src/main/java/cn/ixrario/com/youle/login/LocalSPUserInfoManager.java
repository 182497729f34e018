/*
 * Central store for the logged-in user's fields and for per-user chat profile entries. Each call
 * gets a shared-preferences text cache handle from LoginTextCacheManager, using an application
 * context captured by a lazily created singleton. String getters pass an empty-string default and
 * the boolean getter passes false. Per-user entries share one cache with the login fields; they
 * are keyed by the bare uid or by the uid plus a suffix. getUserInfo fetches a profile over HTTP
 * and hands it to UserInfo.
 */
package cn.ixrario.com.youle.login;

import android.content.Context;
import android.text.TextUtils;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.daren.bean.DInfoResponse;
import cn.ixrario.com.youle.daren.service.DarenService;
import cn.ixrario.com.youle.userinfo.service.UserInfo;
import cn.ixrario.com.youle.utils.LoginTextCacheManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 本地登陆用户sp存取信息 并提供用户信息的网络获取，信息集中管理
 */

public class LocalSPUserInfoManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile LocalSPUserInfoManager mInstance;
    /**
     * The application context from TAppConfig, set once when the singleton is built; every cache
     * lookup uses it.
     */
    private Context mContext;

    private LocalSPUserInfoManager() {
    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating an instance.
     */
    public static LocalSPUserInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (LocalSPUserInfoManager.class) {
                if (mInstance == null) {
                    LocalSPUserInfoManager instance = new LocalSPUserInfoManager();
                    // The context is set on the local object before it is assigned to mInstance,
                    // so no thread can see the instance without its context.
                    instance.mContext = TAppConfig.getInstance().getMApplication();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    public String getUID() {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString("uid", "");
    }

    public String getMobile() {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString("mobile", "");
    }

    public String getTOKENID() {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString("tokenid", "");
    }

    /**
     * Each value is written and committed on its own through a fresh cache handle. They are read
     * back by getHXUID, getHXUNickname and getHXUImgUrl.
     */
    public void saveHuanXinInfo(String hxuid, String hxnickname, String hximageurl) {
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putStringAndCommit("hxuid", hxuid);
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putStringAndCommit("hxnickname", hxnickname);
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putStringAndCommit("hximageurl", hximageurl);
    }

    public String getHXUID() {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString("hxuid", "");
    }

    public String getHXUNickname() {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString("hxnickname", "");
    }

    public String getHXUImgUrl() {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString("hximageurl", "");
    }

    /**
     * The bare uid is itself the key, in the same cache that holds fixed keys such as "uid" and
     * "tokenid".
     */
    public void putHXMobileById(String uid, String userName) {
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putStringAndCommit(uid, userName);
    }

    /**
     * Suffix scheme: for uid "42" the keys are "42_img", "42_nick", "42_did", "42_hxid" and
     * "42_daren". Each getter rebuilds the same key to read its value back.
     */
    public void putHXImgUrlById(String uid, String headImgUrl) {
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putStringAndCommit(uid + "_img", headImgUrl);
    }
    public void putHXNickById(String uid, String nickName) {
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putStringAndCommit(uid + "_nick", nickName);
    }
    public void putHXDidById(String uid, String did) {
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putStringAndCommit(uid + "_did", did);
    }
    public void putHXhxidById(String uid, String hxid) {
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putStringAndCommit(uid + "_hxid", hxid);
    }

    public void putHXISDaRenById(String uid, boolean isDaRen) {
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).putBooleanAndCommit(uid + "_daren", isDaRen);
    }

    public String getHXMobileById(String uid) {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString(uid, "");
    }

    public String getHXImgUrlById(String uid) {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString(uid + "_img", "");
    }

    public String getNickNameById(String uid) {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString(uid + "_nick", "");
    }

    public String getHXDidById(String uid) {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString(uid + "_did", "");
    }

    public String getHXhxidById(String uid) {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getString(uid + "_hxid", "");
    }

    public boolean getHXISDaRenById(String uid) {
        return LoginTextCacheManager.getInstance().newSpTextCache(mContext).getBoolean(uid + "_daren", false);
    }

    /**
     * Calls clear on the single cache that holds both the login fields and every per-user entry
     * written by the put...ById methods.
     */
    public void clearUserInfo() {
        LoginTextCacheManager.getInstance().newSpTextCache(mContext).clear();
    }

    /**
     * Parses "a=1;b=2" into {a=1, b=2}. It then sets uid and token to the given values, or removes
     * them when the given value is empty.
     */
    private final HashMap<String, String> setCookieUID(String cookie,
                                                       String uid,
                                                       String token) {
        HashMap<String, String> cookieMap = new HashMap<>(0);
        if (cookie != null && cookie.length() != 0) {
            // 分隔有效的cookie
            String[] cookieArrays = cookie.split(";");
            for (String key : cookieArrays) {
                if (key != null) {
                    // Splits each segment at its first "=" only, so "k=a=b" yields the key "k" and
                    // the value "a=b".
                    int firstPosition = key.indexOf("=");
                    cookieMap.put(key.substring(0, firstPosition),
                            key.substring(firstPosition + 1, key.length()));
                }
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so either one drops any uid parsed from the
        // cookie.
        if (!TextUtils.isEmpty(uid)) {
            // 不为空
            cookieMap.put("uid", uid);
        } else {
            cookieMap.remove("uid");
        }
        if (!TextUtils.isEmpty(token)) {
            // 不为空
            cookieMap.put("token", token);
        } else {
            cookieMap.remove("token");
        }
        return cookieMap;
    }

    /**
     * Joins the entries as "key=value;", leaving a trailing semicolon. The order follows HashMap
     * iteration, not the original cookie order. A null or empty map gives an empty string.
     */
    private String getCookieInfo(HashMap<String, String> cookieMap) {
        StringBuilder stringBuilder = new StringBuilder();
        if (cookieMap != null && cookieMap.size() > 0) {
            Set<Map.Entry<String, String>> entries = cookieMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                stringBuilder.append(key).append("=").append(value).append(";");
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Fetches the profile for did asynchronously. Only a non-null body with non-null data reaches
     * UserInfo.updateUserInfo; error responses and network failures are ignored.
     */
    public void getUserInfo(String did) {
        HttpApi.instance().getServiceHttp(DarenService.class).getDInfo(did).enqueue(new BaseCallBack<MResponse<DInfoResponse>>() {
            @Override
            protected void onSuccess(Response<MResponse<DInfoResponse>> response, Call<MResponse<DInfoResponse>> call) {
                MResponse<DInfoResponse> mResponse = response.body();
                if (mResponse != null) {
                    DInfoResponse dInfoResponse = mResponse.getData();
                    if (dInfoResponse != null) {
                        UserInfo.updateUserInfo(dInfoResponse);
                    }
                }
            }

            @Override
            protected void onError(int responseCode, String msg, Response<MResponse<DInfoResponse>> response, Call<MResponse<DInfoResponse>> call) {

            }

            @Override
            public void onFailure(Call<MResponse<DInfoResponse>> call, Throwable t) {

            }
        });
    }
}

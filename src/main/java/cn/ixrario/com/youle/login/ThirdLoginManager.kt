/*
 * Runs third-party authorization through the UMeng share SDK and hands the result to the caller's
 * SnsCallback, either as the parameter map or as a failure message. authWithThirdPlatform maps the
 * JBSnsType to a SHARE_MEDIA platform and starts getPlatformInfo. The listener turns completion
 * into onComplete, and error or cancel into onFail.
 */
package cn.ixrario.com.youle.login

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBAuth
import com.javabaas.javasdk.JBSnsType
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object ThirdLoginManager {


    interface SnsCallback {
        fun onComplete(params: Map<String, String>?)
        fun onFail(message: String?)
    }

    fun authWithThirdPlatform(activity: Activity, platform: JBSnsType, snsCallback: SnsCallback) {
        val umShareAPI = UMShareAPI.get(activity)
        // SINA is the default, so any JBSnsType other than WEIXIN authorizes through SINA.
        var plat = SHARE_MEDIA.SINA
        when(platform) {

            JBSnsType.WEIXIN -> {
                plat = SHARE_MEDIA.WEIXIN
            }
            JBSnsType.WEIBO -> {
                plat = SHARE_MEDIA.SINA
            }
        }

        umShareAPI.getPlatformInfo(activity, plat, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA?) {

                LogUtils.d("onStart $platform")
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, params: MutableMap<String, String>?) {
                LogUtils.d("onComplete $platform , $action")
                // A null params map triggers neither callback, so the caller gets no answer in
                // that case.
                if (params != null) {
                    // 授权成功
                    val auth = JBAuth()
                    auth.accessToken = params.get("accessToken")
                    auth.openId = params.get("openid")

                    // The caller receives the full raw map, including the accessToken and openid
                    // keys read above.
                    snsCallback.onComplete(params)

                }
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                LogUtils.d("onError $platform , $action , $t")

                snsCallback.onFail(t?.message)
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                LogUtils.d("onCancel $platform , $action")

                // Cancellation is reported as a failure with the message 取消授权, so callers can tell
                // it apart from an error only by the text.
                snsCallback.onFail("取消授权")
            }


        })

    }
}

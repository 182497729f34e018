/*
 * Drives a phone-number sign-in screen over a background video, with an SMS code, a user-agreement
 * checkbox and a WeChat sign-in that can switch the screen into phone-binding mode. Text watchers
 * on the phone and code fields toggle the login and request-code buttons. The request-code button
 * checks the number, calls requestCode, and on success starts a resend countdown kept in mTimer
 * and mIsCountDown. The login button reads the shared bindPhone flag to choose between login() and
 * bindPhone(). Every successful path ends in loginSuccess, which caches the user, posts event 1000
 * and finishes the activity.
 */
package cn.ixrario.com.youle.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.ixrario.com.common.business.TAppConfig
import cn.ixrario.com.common.business.baseui.BaseBGVideoActivity
import cn.ixrario.com.common.business.baseui.backgroundvideo.FullScreenVideoView
import cn.ixrario.com.common.eventbus.Event
import cn.ixrario.com.common.eventbus.EventUtils
import cn.ixrario.com.common.ui.theme.ClearEditText
import cn.ixrario.com.tview.titlebar.statusbar.StatusBarUtil
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.im.IMsdkmanager
import cn.ixrario.com.youle.mine.bean.SettingWebLoad
import cn.ixrario.com.youle.userinfo.service.UserInfo

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.javabaas.javasdk.JBAuth
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBFile
import com.javabaas.javasdk.JBSnsType
import com.javabaas.javasdk.JBUser
import com.javabaas.javasdk.callback.JBBooleanCallback
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.callback.JBFileSaveCallback
import com.javabaas.javasdk.callback.JBLoginCallback
import com.javabaas.javasdk.cloud.JBCloud

import java.util.Locale

/**
 * Registers the activity under this ARouter path, so other modules can open it by path as well as
 * through enterInto.
 */
@Route(path = "/user/LoginActivity")
class LoginActivity : BaseBGVideoActivity() {
    /**
     * The cast requires activity_login to contain a FullScreenVideoView with id videoView; any
     * other view type there throws a ClassCastException.
     */
    override fun getFullScreenVideoView(): FullScreenVideoView {
        return findViewById<View>(R.id.videoView) as FullScreenVideoView
    }

    override fun getResourceId(): Int {
        return R.layout.activity_login
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        super.onPointerCaptureChanged(hasCapture)
    }

    companion object {
        fun enterInto(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Puts the two ids as string extras under the keys "openid" and "unionid" before starting
         * the screen.
         */
        fun enterInto(context: Context, openId: String, unionid: String) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("openid", openId)
            intent.putExtra("unionid", unionid)
            context.startActivity(intent)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    private var bindPhone: Boolean = false

    private var imgCodeUrl: String? = null
    private var smsCodeKey: String? = null
    /**
     * True while the resend countdown runs; setCodeEnable reads it to keep the request-code button
     * disabled until the timer ends or is reset.
     */
    var mIsCountDown: Boolean = false
    /**
     * Starts true and this class never reassigns it, so in setButtonEnable and setCodeEnable the
     * result depends only on the other conditions.
     */
    private var mIsMobileNum = true
    val NICKNAME = "nickname"

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * initView runs before initData because initData only changes the text and visibility of
     * views. At launch bindPhone is false, so the initData call does nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this)
        initView()
        initData()
    }

    /**
     * Only code 1003 is matched; its data is cast to a String array, and events with any other
     * code are ignored.
     */
    override fun receiveEvent(event: Event<*>) {
        when (event.code) {
            1003 -> {
                val message = event.data as Array<String>
                if (message != null && message.size > 0) {

                }
            }
        }
    }

    override fun getRVieoRawId(): Int {
        return -1
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun initView() {

        val phoneEt = findViewById<ClearEditText>(R.id.inputPhoneEt)
        // Each edit to the phone field re-evaluates both the login button and the request-code
        // button.
        phoneEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                s.toString()
                setButtonEnable()
                setCodeEnable()
            }
        })
        val verCodeEt = findViewById<ClearEditText>(R.id.verCodeEt)
        // The code field affects only the login button; the request-code button depends on the
        // phone number and the countdown.
        verCodeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                setButtonEnable()
            }
        })
        val requestVerCodeBtn = findViewById<Button>(R.id.requestVerCodeBtn)
        // The number is checked with RegexUtils.isMobileSimple first, so a malformed number shows
        // a toast and no SMS request is sent.
        requestVerCodeBtn.setOnClickListener {
            val inputPhoneEt = findViewById<ClearEditText>(R.id.inputPhoneEt)
            if (!RegexUtils.isMobileSimple(inputPhoneEt.text.toString())) {
                ToastUtils.showShort("手机号输入错误")
                return@setOnClickListener
            }
            requestCode()
        }

        val loginBtn = findViewById<Button>(R.id.loginBtn)
        // One button serves both modes, and bindPhone decides at click time which request is made.
        loginBtn.setOnClickListener {
            if (bindPhone) {
                bindPhone()
            } else {
                login()
            }
        }

        val loginWithWechatIV = findViewById<ImageView>(R.id.loginWithWechat)
        loginWithWechatIV.setOnClickListener { loginWithWechat() }

        val xieyiBtn = findViewById<TextView>(R.id.agreementBtn)
        xieyiBtn.setOnClickListener { gotoxieyi() }

        val backIv = findViewById<ImageView>(R.id.backIv)
        backIv.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Switches the screen to binding mode by relabelling the login button and hiding the WeChat
     * icon and the third-party row. It has an effect only when bindPhone is already true, which is
     * why toBindPhoneMode sets the flag before calling it.
     */
    private fun initData() {
        if (bindPhone) {
            val loginBtn = findViewById<Button>(R.id.loginBtn)
            loginBtn.text = "绑定手机号"
            val loginWithWechat = findViewById<ImageView>(R.id.loginWithWechat)
            loginWithWechat.visibility = View.GONE
            val thirdLayout = findViewById<LinearLayout>(R.id.thirdLayout)
            thirdLayout.visibility = View.GONE
        }
    }

    /**
     * Checks are made in order: SMS code, then phone, then agreement. The first empty or unchecked
     * one shows a toast and returns before any request is sent.
     */
    private fun login() {
        val verCodeEt = findViewById<ClearEditText>(R.id.verCodeEt)
        val smsCode = verCodeEt.text.toString()
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("短信验证码不能为空")
            return
        }

        val phoneEt = findViewById<ClearEditText>(R.id.inputPhoneEt)
        val mobile = phoneEt.text.toString()
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }

        val agreementCb = findViewById<CheckBox>(R.id.agreementCb)
        if (!agreementCb.isChecked) {
            ToastUtils.showShort("请同意用户协议")
            return
        }
        val loginBtn = findViewById<Button>(R.id.loginBtn)
        // Making the button unclickable blocks repeat taps while the request is in flight; the
        // callback sets it clickable again whatever the result.
        loginBtn.isClickable = false

        showLoadingDialog()
        JBUser.loginWithPhoneInBackground(mobile, smsCode, object : JBLoginCallback() {
            override fun done(success: Boolean, user: JBUser?, e: JBException?) {
                val loginBtn = findViewById<Button>(R.id.loginBtn)
                loginBtn.isClickable = true
                LogUtils.d("$success , $user")
                if (success) {
                    // A user without easemobId is made the current user before the "bingEasemodId"
                    // cloud call. If that call fails, the current user is cleared again, so a
                    // half-finished login is not left behind.
                    if (user?.get("easemobId") == null) {
                        JBUser.updateCurrentUser(user)
                        JBCloud.cloudInBackground("bingEasemodId", null, null, object : JBCloudCallback() {
                            override fun done(
                                success: Boolean,
                                data: MutableMap<String, Any>?,
                                e: JBException?
                            ) {
                                if (success) {
                                    // The returned easemobId is copied onto the user before
                                    // loginIM, which reads it when easemobType is 1.
                                    user?.put("easemobId", data?.get("easemobId"))
                                    loginIM(user)
                                    loginSuccess(user)
                                } else {
                                    // Passing 0 means loginError only hides the dialog, shows a
                                    // toast and clears the user; its code-200 branch does not run.
                                    loginError(0)
                                    JBUser.updateCurrentUser(null)
                                }
                            }
                        })
                    } else {
                        loginIM(user)
                        loginSuccess(user)
                    }
                } else {
                    hideLoadingDialog()
                    ToastUtils.showShort(e?.message.toString())
                    e?.printStackTrace()
                    loginError(0)
                }
            }
        })
    }

    /**
     * Picks the IM login id: easemobId when easemobType equals 1, otherwise the user's objectId,
     * and null for a null user. For example, a user with easemobType 2 signs in to IM with the
     * objectId.
     */
    fun loginIM(user: JBUser?) {
        var id: String? = null
        id = if (user != null && user.getInt("easemobType") == 1) {
            user.getString("easemobId")
        } else user?.objectId
        IMsdkmanager.getInstance().loginIM(id, "", null)
    }

    /**
     * Sends the number currently in the field. On success it starts a 60-second resend countdown
     * and moves focus to the code field; on failure it only shows the SDK message.
     */
    private fun requestCode() {
        val phoneEt = findViewById<ClearEditText>(R.id.inputPhoneEt)
        JBUser.getSmsCodeInBackground(phoneEt.text.toString(), object : JBBooleanCallback() {
            override fun done(success: Boolean, e: JBException?) {
                LogUtils.d("getSmsCodeInBackground $success  \n  ${e?.code} , ${e?.message}")
                if (success) {
                    updatePhoneCodeUI(60)
                    val verCodeEt = findViewById<ClearEditText>(R.id.verCodeEt)
                    verCodeEt.requestFocus()
                } else {
                    ToastUtils.showShort(e?.message.toString())
                }
            }
        })
    }

    /**
     * Caches the user through LeUserUtils, hides the loading dialog, posts event 1000 and closes
     * the screen; every successful sign-in or bind path in this class ends here.
     */
    fun loginSuccess(user: JBUser?) {
        LeUserUtils.updateUser(user)
        hideLoadingDialog()
        EventUtils.post(Event<String>(1000))
        finish()
    }

    private fun loginWithWechat() {
        val jbSnsType = JBSnsType.WEIXIN
        ThirdLoginManager.authWithThirdPlatform(this, jbSnsType, object : ThirdLoginManager.SnsCallback {

            // Builds the JBAuth from the third-party params. When params is null the auth fields
            // stay unset, but the SNS login is still attempted.
            override fun onComplete(params: Map<String, String>?) {
                val jbAuth = JBAuth()
                if (params != null) {
                    jbAuth.accessToken = params["accessToken"]
                    jbAuth.openId = params["openid"]
                    jbAuth.uid = params["uid"]
                }

                JBUser.loginWithSnsInBackground(jbAuth, jbSnsType, object : JBLoginCallback() {
                    override fun done(success: Boolean, user: JBUser?, e: JBException?) {
                        if (success) {
                            // An empty nickname marks an account whose profile has not been
                            // filled, so the name and avatar are taken from the WeChat params and
                            // the screen moves on to phone binding.
                            if (TextUtils.isEmpty(user?.getString(NICKNAME))) {
                                val iconUrl = params?.get("iconurl")
                                var nickName = params?.get("name")
                                // StringUtils.length treats null as 0, so a missing name stays
                                // null. A name such as "ABCDEFGH" is cut to its first six
                                // characters, "ABCDEF".
                                if (StringUtils.length(nickName) > 6) {
                                    nickName = nickName?.substring(0, 6)
                                }
                                // Without an avatar URL only the nickname is stored. The switch to
                                // binding mode happens at once, without waiting for the update,
                                // whose result is only logged.
                                if (TextUtils.isEmpty(iconUrl)) {
                                    user?.put(NICKNAME, nickName)
                                    toBindPhoneMode()
                                    user?.updateInBackground(object : JBBooleanCallback() {
                                        override fun done(success: Boolean, e: JBException?) {
                                            e?.printStackTrace()
                                        }
                                    })
                                } else {
                                    val jbWebFile = JBFile()
                                    // WeChat avatar URLs end in a size segment; "/0" requests the full-size image
                                    if (jbSnsType == JBSnsType.WEIXIN) {
                                        jbWebFile.setUrl(
                                            iconUrl?.replace(
                                                "/132",
                                                "/0",
                                                false
                                            )
                                        )
                                    } else {
                                        jbWebFile.setUrl(iconUrl)
                                    }
                                    // The file is built from a remote URL and saved in the
                                    // background; the user's profile is changed only after the
                                    // save reports success.
                                    jbWebFile.needFetchFile(true)
                                    jbWebFile.saveFileInBackground(
                                        "qiniu",
                                        null,
                                        object : JBFileSaveCallback() {
                                            override fun done(success: Boolean, e: JBException?) {
                                                // The avatar and nickname are written only on
                                                // success; the bind then completes the sign-in.
                                                if (success) {
                                                    user?.put("avatar", jbWebFile)
                                                    user?.put(NICKNAME, nickName)
                                                    toBindPhoneMode()
                                                    user?.updateInBackground(object : JBBooleanCallback() {
                                                        override fun done(
                                                            success: Boolean,
                                                            e: JBException?
                                                        ) {
                                                            e?.printStackTrace()
                                                        }
                                                    })
                                                } else {
                                                    // On a failed avatar save only a toast is shown, so
                                                    // the screen stays in login mode and the user is not
                                                    // updated.
                                                    ToastUtils.showShort(e?.message.toString())
                                                }
                                            }
                                        })
                                }
                            } else {
                                // A user who already has a nickname but no phone still has to bind
                                // a number; one with both is signed in directly.
                                if (TextUtils.isEmpty(user?.getPhone())) {
                                    toBindPhoneMode()
                                } else {
                                    loginSuccess(user)
                                    finish()
                                }
                            }
                        } else {
                            ToastUtils.showShort(e?.message.toString())
                        }
                    }
                })
            }

            // Third-party auth failures only show the message; no login state changes.
            override fun onFail(message: String?) {
                ToastUtils.showShort(message.toString())
            }

        })
    }

    /**
     * The flag must be set before initData runs, because initData reads it to decide whether to
     * restyle the screen.
     */
    fun toBindPhoneMode() {
        bindPhone = true
        initData()
    }

    /**
     * Uses the same three checks, in the same order, as login(), then binds the number to the
     * account that is already signed in.
     */
    private fun bindPhone() {
        val verCodeEt = findViewById<ClearEditText>(R.id.verCodeEt)
        val smsCode = verCodeEt.text.toString()
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort("短信验证码不能为空")
            return
        }
        val phoneEt = findViewById<ClearEditText>(R.id.inputPhoneEt)
        val mobile = phoneEt.text.toString()
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }

        val agreementCb = findViewById<CheckBox>(R.id.agreementCb)
        if (!agreementCb.isChecked) {
            ToastUtils.showShort("请同意用户协议")
            return
        }
        val loginBtn = findViewById<Button>(R.id.loginBtn)
        loginBtn.isClickable = false
        showLoadingDialog()
        // On success the new number is written to the cached current user before loginSuccess, so
        // the cached copy has the bound phone. On failure the button is made clickable again; on
        // success it stays blocked because the activity finishes.
        JBUser.bindPhoneInBackground(mobile, smsCode, object : JBBooleanCallback() {
            override fun done(success: Boolean, e: JBException?) {
                hideLoadingDialog()
                if (success) {
                    ToastUtils.showShort("绑定成功")
                    val user = LeUserUtils.getCurrentUser()
                    user?.phone = mobile
                    loginSuccess(LeUserUtils.getCurrentUser())
                } else {
                    loginBtn.isClickable = true
                    ToastUtils.showShort("绑定失败")
                }
            }
        })
    }

    /**
     * Hides the dialog, marks the app as logged in, posts event 1000, saves the IM id, nickname
     * and image from the UserInfo singleton, then closes the screen.
     */
    fun onSuccess() {
        hideLoadingDialog()
        TAppConfig.getInstance().isLogin = true
        EventUtils.post(Event<String>(1000))
        LocalSPUserInfoManager.getInstance().saveHuanXinInfo(
            UserInfo.getInstance().hx_uuid,
            UserInfo.getInstance().nikename,
            UserInfo.getInstance().img
        )
        ToastUtils.showShort("登录成功")
        finish()
    }

    /**
     * Always hides the dialog, shows a failure toast and clears the current user. Only code 200
     * goes on to mark the app as logged in, store the UserInfo IM details and finish.
     */
    internal fun loginError(code: Int) {
        hideLoadingDialog()

        ToastUtils.showShort("登录失败")
        JBUser.updateCurrentUser(null)

        if (code == 200) {

            TAppConfig.getInstance().isLogin = true
            EventUtils.post(Event<String>(1000))
            LocalSPUserInfoManager.getInstance().saveHuanXinInfo(
                UserInfo.getInstance().hx_uuid,
                UserInfo.getInstance().nikename,
                UserInfo.getInstance().img
            )
            finish()
        }
    }


    /**
     * Opens the agreement page by route, passing a SettingWebLoad as the "web_type" extra.
     */
    private fun gotoxieyi() {
        ARouter.getInstance().build("/common/order/WebSnoicActivity")
            .withSerializable("web_type", SettingWebLoad())
            .navigation(this)
    }


    /**
     * The login button is enabled only when the phone field is non-empty, mIsMobileNum is true and
     * the code field is non-empty. For example, phone "13800000000" with an empty code leaves it
     * disabled.
     */
    private fun setButtonEnable() {
        val phoneEt = findViewById<ClearEditText>(R.id.inputPhoneEt)
        val phoneNum = phoneEt.text.toString()
        if (!TextUtils.isEmpty(phoneNum) && mIsMobileNum) {

            val verCodeEt = findViewById<ClearEditText>(R.id.verCodeEt)
            val codeTxt = verCodeEt.text.toString()
            if (!TextUtils.isEmpty(codeTxt)) {
                val loginBtn = findViewById<Button>(R.id.loginBtn)
                loginBtn.isEnabled = true
                return
            }
        }
        val loginBtn = findViewById<Button>(R.id.loginBtn)
        loginBtn.isEnabled = false
    }

    //投控制验证码按键显示
    fun setCodeEnable() {
        // The button is enabled while no countdown runs, since mIsMobileNum stays true here.
        val requestVerCodeBtn = findViewById<Button>(R.id.requestVerCodeBtn)
        requestVerCodeBtn.setEnabled(mIsMobileNum && !mIsCountDown)
    }

    // 更新UI
    fun updatePhoneCodeUI(countDown: Int) {
        // A value of 0 or less resets the button at once and does not start a timer.
        if (countDown <= 0) {
            mIsCountDown = false
            val requestVerCodeBtn = findViewById<Button>(R.id.requestVerCodeBtn)
            requestVerCodeBtn.text = "获取验证码"
            setCodeEnable()
        } else {
            mIsCountDown = true
            val requestVerCodeBtn = findViewById<Button>(R.id.requestVerCodeBtn)
            requestVerCodeBtn.setEnabled(false)
            requestVerCodeBtn.text = String.format(Locale.CHINA, "重发(%ds)", countDown)
            // The previous timer is cancelled first, so only one countdown ever writes to the
            // button label.
            mTimer?.cancel()
            // With countDown 60 the timer runs for 60000 ms and ticks about once every 1000 ms.
            mTimer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
                // The label is driven by this copy, decremented once per tick, not by
                // millisUntilFinished.
                internal var count = countDown

                override fun onTick(millisUntilFinished: Long) {
                    count--
                    val requestVerCodeBtn = findViewById<Button>(R.id.requestVerCodeBtn)
                    requestVerCodeBtn.text = String.format(Locale.CHINA, "重发(%ds)", count)
                }

                // Clears the countdown flag before setCodeEnable, so the button can be enabled
                // again.
                override fun onFinish() {
                    mIsCountDown = false
                    val requestVerCodeBtn = findViewById<Button>(R.id.requestVerCodeBtn)
                    requestVerCodeBtn.text = "获取验证码"

                    setCodeEnable()
                }
            }.apply {
                start()
            }
        }
    }

    /**
     * Holds the running countdown, so it can be replaced in updatePhoneCodeUI and cancelled in
     * onDestroy.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * The keyboard is hidden after the base handling, using the window token of whichever view has
     * focus; with no focused view nothing is hidden.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (currentFocus != null) {// 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (currentFocus!!.windowToken != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager // 从系统服务中获得输入法管理对象
                imm.hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    0
                ) // 动态隐藏软键盘
            }
        }
    }

    /**
     * Cancelling the timer stops ticks from updating the button after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mTimer != null) {
            mTimer!!.cancel()
        }
        val cacheUser = LeUserUtils.getCurrentUser()
        if (!TextUtils.isEmpty(cacheUser?.getPhone())) {

        }
    }
}

/*
 * Resolves chat ids to display data for chat rows and fetches missing profiles from the server.
 * getUserInfo asks the EaseUI profile provider captured when the object is first used.
 * setUserAvatar and setUserNick read from it, falling back to a default image or the raw id.
 * fetchUserInfoIfNecessary fills the LocalSPUserInfoManager cache that the chat launchers also
 * write, and tracks ids with pending requests so one id is not requested twice at once.
 */
package cn.ixrario.com.youle.im.utils

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.im.EaseUI
import cn.ixrario.com.youle.im.domain.EaseUser
import cn.ixrario.com.youle.login.LocalSPUserInfoManager
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ObjectCallback

object EaseUserUtils {

    /**
     * Read once in init. Assigning it later changes the provider that every lookup uses.
     */
    internal var userProvider: EaseUI.EaseUserProfileProvider? = null

    /**
     * Holds ids with a request in flight. An id is added before its request and removed in the
     * callback, whatever the outcome.
     */
    private val fetchQueue: MutableList<String> = ArrayList()

    init {
        userProvider = EaseUI.getInstance().userProfileProvider
    }

    /**
     * 根据环信id 获取用户对象
     */
    fun getUserInfo(username: String): EaseUser? {
        // Returns null when no provider is set or the provider has no user for this id.
        return userProvider?.getUser(username)
    }

    /**
     * set user avatar 设置头像 用户没有设置头像的时候 会使用默认头像
     */
    fun setUserAvatar(context: Context, username: String, imageView: ImageView) {
        val user = getUserInfo(username)
        if (user?.avatar != null) {
            // The placeholder shows while the URL loads. An empty but non-null avatar still takes
            // this branch.
            GlideApp.with(context).load(user.avatar).placeholder(R.drawable.default_man).into(imageView)
        } else {
            GlideApp.with(context).load(R.drawable.default_man).into(imageView)
        }
    }

    /**
     * 设置用户昵称 如果没有设置昵称 则设置环信id
     */
    fun setUserNick(username: String, textView: TextView?) {
        if (textView != null) {
            val user = getUserInfo(username)
            // For example, if nick is "" or null, the text view shows the chat id itself.
            if (user != null && !user.nick.isNullOrEmpty()) {
                textView.text = user.nick
            } else {
                textView.text = username
            }
        }
    }

    /**
     * 网络数据查询
     */
    fun fetchUserInfoIfNecessary(userId: String?) {
        // Only the cached avatar URL is tested, so a profile stored with a null or empty avatar is
        // fetched again on each call.
        if (!TextUtils.isEmpty(userId) && TextUtils.isEmpty(LocalSPUserInfoManager.getInstance().getHXImgUrlById(userId))) {

            // Two calls for the same id before the reply arrives lead to one request: the second
            // call returns here.
            if (fetchQueue.contains(userId) == true) {
                return
            }
            if (userId == null) throw NullPointerException()
            fetchQueue.add(userId)
            NetworkHelper.findUserById(userId, object :ObjectCallback<LeUser>{
                override fun onResponse(success: Boolean, obj: LeUser?) {
                    // The id is removed before success is checked, so a failed request can be
                    // retried on a later call.
                    fetchQueue.remove(userId)
                    if (success) {
                        // obj may be null even on success, and its null fields are stored as they
                        // come.
                        LocalSPUserInfoManager.getInstance().putHXImgUrlById(userId, obj?.avatar)
                        LocalSPUserInfoManager.getInstance().putHXNickById(userId, obj?.nickname)
                        LocalSPUserInfoManager.getInstance().putHXDidById(userId, obj?.objectId)
                    }
                }
            })

        }
    }
}

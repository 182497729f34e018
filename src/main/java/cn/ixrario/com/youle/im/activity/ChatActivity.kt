/*
 * Opens and hosts a one-to-one chat screen built on the Hyphenate EMClient SDK. The companion
 * functions refuse to open a chat with the signed-in user. They put the peer's chat id, nickname,
 * avatar, user id and talent flag into the Intent, and cache the same three profile values in
 * LocalSPUserInfoManager, keyed by chat id. onCreate then gives the whole extras bundle to an
 * EaseChatFragment, registers itself as that fragment's helper, and requests the gift list, which
 * is handed to the fragment when it arrives. Back presses go to the fragment, and the helper
 * callbacks answer the fragment's questions.
 */
package cn.ixrario.com.youle.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.eventbus.Event
import cn.ixrario.com.common.utils.StatusBarUtils
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.im.ui.EaseChatFragment
import cn.ixrario.com.youle.im.widget.chatrow.EaseCustomChatRowProvider
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.login.LocalSPUserInfoManager
import cn.ixrario.com.youle.message.bean.LeGift
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.userinfo.service.UserInfo
import cn.ixrario.com.youle.utils.ToastUtil

import com.blankj.utilcode.util.KeyboardUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage

/**
 * when you use ChatActivity, use params:
 *
 * userId the chat to id
 */
class ChatActivity : EaseBaseActivity(), EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Created in onCreate and only non-null from then on. initGiftList and onBackPressed reach it
     * through safe calls.
     */
    private var chatFragment: EaseChatFragment? = null
    /**
     * Peer chat id taken from the "userId" extra. onNewIntent compares against it to decide
     * whether this screen is reused.
     */
    var toChatUsername: String? = null
        internal set


    companion object {

        /**
         * Set in onCreate and cleared in onDestroy, so it is null while no chat screen exists.
         */
        var activityInstance: ChatActivity? = null

        /**
         * 与自己聊天时提示，仅 admin 会打开聊天界面
         */
        fun enterInto(context: Context, username: String, did: String, hxid: String) {
            // Either match counts as a chat with oneself: the chat id equals the logged-in
            // EMClient user, or did equals the app's own user id. Either way a toast is shown and
            // nothing opens.
            if (username == EMClient.getInstance().currentUser || TextUtils.equals(LeUserUtils.getUserId(), did)) {
                ToastUtil.showShort(context, context.getString(R.string.Cant_chat_with_yourself))
                return

            }
            // Only the "userId" extra is set for the "admin" chat, so the fragment gets no
            // nickname, avatar or did for it.
            if ("admin" == username) {
                var intent = Intent(context, ChatActivity::class.java)
                intent.putExtra("userId", username)
                context.startActivity(intent)
                return
            }

            // From here no path starts an activity: an empty username returns, and any other
            // non-admin username runs to the end of the function.
            if (TextUtils.isEmpty(username)) {
                if (!TextUtils.isEmpty(did)) {

                }
                return
            }
        }

        /**
         * 跳转私信
         */
        fun intoChat(context: Context, username: String, nickname: String, avatar: String, userId: String) {
            // Only the chat id is compared here; did is not checked against the app's own user id.
            if (username == EMClient.getInstance().currentUser) {
                ToastUtil.showShort(context, context.getString(R.string.Cant_chat_with_yourself))
                return
            }
            // isDaRen is always true on this path, while the LeUser overload takes it from
            // isTalent().
            var intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("userId", username)
            intent.putExtra("hxnickname", nickname)
            intent.putExtra("hximageurl", avatar)
            intent.putExtra("did", userId)
            intent.putExtra("isDaRen", true)
            context.startActivity(intent)
            // EaseUserUtils.fetchUserInfoIfNecessary checks this cache: once a non-empty avatar
            // URL is stored for the chat id, it skips the network lookup.
            LocalSPUserInfoManager.getInstance().putHXImgUrlById(username, avatar)
            LocalSPUserInfoManager.getInstance().putHXNickById(username, nickname)
            LocalSPUserInfoManager.getInstance().putHXDidById(username, userId)
        }

        fun intoChat(context: Context, user: LeUser?) {
            // For non-official users, the LeUser objectId serves as both the chat id and did.
            val userId = user?.objectId

            if (userId == EMClient.getInstance().currentUser) {
                ToastUtil.showShort(context, context.getString(R.string.Cant_chat_with_yourself))
                return
            }
            val intent = Intent(context, ChatActivity::class.java)
            if (user == null) throw NullPointerException()
            // Official accounts use easemobId as both userId and did,
            // and show a fixed nickname and avatar.
            if (user.isOfficial()) {
                // Official accounts key the cache by easemobId, not by objectId.
                val hxid = user.easemobId
                intent.putExtra("userId", user.easemobId)
                intent.putExtra("hxnickname", "示例客服")
                intent.putExtra("hximageurl", "http://files.example/service/avatar")
                intent.putExtra("did", user.easemobId)
                intent.putExtra("isDaRen", true)
                LocalSPUserInfoManager.getInstance().putHXImgUrlById(hxid, "http://files.example/service/avatar")
                LocalSPUserInfoManager.getInstance().putHXNickById(hxid, "示例客服")
                LocalSPUserInfoManager.getInstance().putHXDidById(hxid, user.easemobId)
                context.startActivity(intent)
            } else {
                // Here isDaRen comes from isTalent(), so it can be false.
                intent.putExtra("userId", userId)
                intent.putExtra("hxnickname", user.nickname)
                intent.putExtra("hximageurl", user.avatar)
                intent.putExtra("did", user.objectId)
                intent.putExtra("isDaRen", user.isTalent())
                context.startActivity(intent)
                LocalSPUserInfoManager.getInstance().putHXImgUrlById(userId, user.avatar)
                LocalSPUserInfoManager.getInstance().putHXNickById(userId, user.nickname)
                LocalSPUserInfoManager.getInstance().putHXDidById(userId, user.objectId)
            }


        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        StatusBarUtils.with(this).init()
        activityInstance = this
        // A chat screen started without extras fails at creation. Every launcher above sets at
        // least "userId".
        val extras = intent.extras
                ?: throw NullPointerException()
        toChatUsername = extras.getString("userId")
        chatFragment = EaseChatFragment()
        // Passing the Intent's own extras as fragment arguments lets the fragment read userId,
        // hxnickname, hximageurl, did and isDaRen under the keys the launchers used.
        chatFragment?.arguments = intent.extras
        // The helper is set before the transaction is committed, so the fragment already has this
        // activity when it is attached.
        chatFragment?.setChatFragmentHelper(this)
        // The gift request is sent after this, so chatFragment is already set when its callback
        // runs.
        supportFragmentManager.beginTransaction().add(R.id.container, chatFragment!!).commit()

        //获取礼物列表
        initGiftList()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityInstance = null
        KeyboardUtils.hideSoftInputUsingToggle(this)
    }

    override fun onNewIntent(intent: Intent) {
        // The equality also holds when both values are null.
        val username = intent.getStringExtra("userId")
        // A new intent for the same user is passed on. One for a different user finishes this
        // screen and starts it again with the new intent.
        if (toChatUsername == username)
            super.onNewIntent(intent)
        else {
            finish()
            startActivity(intent)
        }

    }

    /**
     * on avatar clicked
     */
    override fun onAvatarClick(username: String) {
        //点击头像，目前了解没做什么的
    }

    /**
     * on avatar long pressed
     */
    override fun onAvatarLongClick(username: String) {

    }

    override fun onMessageBubbleClick(message: EMMessage): Boolean {
        //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false
    }

    override fun onMessageBubbleLongClick(message: EMMessage) {
        //消息框长按

    }

    /**
     * Returning false for every item means no extend-menu item is handled here.
     */
    override fun onExtendMenuItemClick(itemId: Int, view: View): Boolean {
        return false
    }


    /**
     * on set custom chat row provider
     */
    override fun onSetCustomChatRowProvider(): EaseCustomChatRowProvider? {
        // Returning null supplies no custom chat row provider.
        return null
    }

    override fun onEnterToChatDetails() {

    }

    override fun onSetMessageAttributes(message: EMMessage) {

    }


    override fun receiveEvent(event: Event<*>) {
        // Only event code 1001 is acted on, and all other codes are ignored.
        if (event.code == 1001) {
            UserInfo.getInstance()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    override fun onBackPressed() {
        // super is not called, so the fragment alone decides whether Back closes the screen.
        chatFragment?.onBackPressed()
    }

    private fun initGiftList() {
        NetworkHelper.getGiftList(object : ListCallback<LeGift> {
            // On failure nothing reaches the fragment. On success, data is passed even when it is
            // null.
            override fun onResponse(success: Boolean, data: List<LeGift>?) {
                if (success) {
                    chatFragment?.setGiftlistBeans(data)
                }
            }
        })
    }

}

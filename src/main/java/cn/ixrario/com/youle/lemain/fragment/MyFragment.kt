/*
 * Shows the "my" tab: the current user's nickname and avatar, a grid of shortcut tiles, and rows
 * that open settings, contact, about, vouchers, photos or gifts, and partner screens. The layout
 * depends on two flags from shared helpers: whether someone is logged in and whether the user is a
 * talent. initView and setUpView set the starting visibility, initData fills the user header and
 * the tiles, and onResume refreshes the header and asks the presenter about unread messages.
 * Event-bus codes 1000 and 1002 redo the same visibility and data work after a login or logout,
 * and code 1010 and showMessage drive the unread badge.
 */
package cn.ixrario.com.youle.lemain.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.ixrario.com.common.business.TAppConfig
import cn.ixrario.com.common.business.baseui.BaseMvpNormalFragment
import cn.ixrario.com.common.eventbus.Event
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.roundimageview.RoundImageView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.daren.adapter.MyFrameTabAdapter
import cn.ixrario.com.youle.daren.bean.MyFrameTabBean
import cn.ixrario.com.youle.lemain.fragment.my.MyContact
import cn.ixrario.com.youle.lemain.fragment.my.MyPresenter
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.login.LocalSPUserInfoManager
import cn.ixrario.com.youle.login.LoginActivity
import cn.ixrario.com.youle.mine.AboutUSActivity
import cn.ixrario.com.youle.mine.ModifyUserInfoActivity
import cn.ixrario.com.youle.mine.MyCardVersActivity
import cn.ixrario.com.youle.mine.MyGiftsActivity
import cn.ixrario.com.youle.mine.SettingActivity
import cn.ixrario.com.youle.mine.ShiyeActivity
import cn.ixrario.com.youle.mine.SystemNotificationActivity
import cn.ixrario.com.youle.mine.bean.ContactUSWebLoad
import cn.ixrario.com.youle.photosvideos.MyPhotosActivity
import cn.ixrario.com.youle.userinfo.service.UserInfo
import com.alibaba.android.arouter.launcher.ARouter
import cn.ixrario.com.youle.web.data.WebLoadData
import cn.ixrario.com.youle.web.en.WebLoadType
import java.io.Serializable

class MyFragment :
    BaseMvpNormalFragment<MyContact.MyView, MyContact.MyPre>(),
    MyContact.MyView {

    /**
     * Created in onViewCreated and then shared by the RecyclerView and initData; it stays null
     * before that point, so initData's setData call is null-safe.
     */
    var myFrameTabAdapter: MyFrameTabAdapter? = null

    override fun createPresenter(): MyPresenter {
        return MyPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (TAppConfig.getInstance().isLogin()) {
            // Runs only when logged in, since it needs the uid; the value it returns is not used
            // here.
            LocalSPUserInfoManager.getInstance().getUserInfo(UserInfo.getInstance().uid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myFrameTabAdapter = MyFrameTabAdapter(context)
        // A four-column grid, so a non-talent's four tiles fill one row and a talent's eight tiles
        // fill two.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        view.findViewById<RecyclerView>(R.id.tabGv).layoutManager = layoutManager
        // Nested scrolling is turned off so the grid does not scroll on its own inside the page's
        // scrolling layout.
        view.findViewById<RecyclerView>(R.id.tabGv).isNestedScrollingEnabled = false
        view.findViewById<RecyclerView>(R.id.tabGv).adapter = myFrameTabAdapter
        view.findViewById<Button>(R.id.loginBtn).setOnClickListener({ gotoLogin() })
        // Runs after the adapter is attached, so the tile list that initData builds reaches the
        // grid straight away.
        initData()
    }

    override fun onResume() {
        super.onResume()
        checkNewMessage()
        // The header is refreshed on every resume, so changes made in the profile editor show when
        // the user returns here.
        view!!.findViewById<TextView>(R.id.usernameTv).text = LeUserUtils.getCurrentUserNickname()
        activity?.let {
            GlideApp.with(it)
                .load(LeUserUtils.getUserAvatarUrl())
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(view!!.findViewById<RoundImageView>(R.id.userAvatarIv))
        }
    }

    private fun setUpView() {
        // The login button is hidden only when logged in; the logged-out branch does not touch it.
        if (TAppConfig.getInstance().isLogin()) {
            view!!.findViewById<View>(R.id.loginBtn).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.usernameTv).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.userInfo).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.usernameTv).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.userInfo).visibility = View.GONE
        }
    }

    fun gotoLogin() {
        LoginActivity.enterInto(context!!)
    }

    override fun receiveEvent(event: Event<*>) {
        // Each branch repeats the visibility rules of setUpView and initView, so a layout change
        // here must also be made there.
        when (event.code) {
            // logged in
            1000 -> {
                view!!.findViewById<View>(R.id.loginBtn).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.usernameTv).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.userInfo).visibility = View.VISIBLE
                // The album row and its divider line are shown only for a talent user.
                val talentRow = if (LeUserUtils.isTalent()) View.VISIBLE else View.GONE
                view!!.findViewById<LinearLayout>(R.id.mypiclayout).visibility = talentRow
                view!!.findViewById<View>(R.id.line).visibility = talentRow
                initData()
            }
            // logged out
            1002 -> {
                view!!.findViewById<View>(R.id.loginBtn).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.usernameTv).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.userInfo).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.mypiclayout).visibility = View.GONE
                view!!.findViewById<View>(R.id.line).visibility = View.GONE
                // The header and tiles are rebuilt, which drops a former talent's tile count from
                // eight to four. After that, the avatar is set straight to the default drawable.
                initData()
                view!!.findViewById<RoundImageView>(R.id.userAvatarIv).setImageResource(R.drawable.default_man)
            }
            // new message arrived
            1010 -> {
                // The badge is only turned on here; it is turned off in showMessage(false) and in
                // notification().
                view!!.findViewById<ImageView>(R.id.notifyIv).visibility = View.VISIBLE
            }
        }
    }

    private fun goToModifyUser() {
        val userInfo = UserInfo.getInstance()
        if (userInfo != null && (TextUtils.isEmpty(userInfo.img) || TextUtils.isEmpty(userInfo.nikename) || TextUtils.isEmpty(
                userInfo.birthdate
            ))
        ) {
            ModifyUserInfoActivity.enterInto(context, userInfo.uid, "login")
        }
    }

    override fun initView() {
        setUpView()
        // The avatar, the info text and the nickname all go through modifyUser, so any of them
        // sends a logged-out user to login.
        view!!.findViewById<RoundImageView>(R.id.userAvatarIv).setOnClickListener { modifyUser() }
        view!!.findViewById<TextView>(R.id.userInfo).setOnClickListener { modifyUser() }
        view!!.findViewById<TextView>(R.id.usernameTv).setOnClickListener { modifyUser() }
        view!!.findViewById<LinearLayout>(R.id.applytelayout).setOnClickListener { applyDaRen() }
        view!!.findViewById<LinearLayout>(R.id.calluslayout).setOnClickListener { callus() }
        view!!.findViewById<LinearLayout>(R.id.settinglayout).setOnClickListener { gotoSetting() }
        view!!.findViewById<LinearLayout>(R.id.aboutuslayout).setOnClickListener { aboutUS() }
        view!!.findViewById<LinearLayout>(R.id.mycardvoucherlayout).setOnClickListener { myCardVoucher() }
        view!!.findViewById<LinearLayout>(R.id.mypiclayout).setOnClickListener { myPicAllData() }
        view!!.findViewById<LinearLayout>(R.id.shiyehehuolayout).setOnClickListener { shiye() }
        view!!.findViewById<ImageView>(R.id.notificationimg).setOnClickListener { notification() }
        view!!.findViewById<Button>(R.id.loginBtn).setOnClickListener { gotoLogin() }
        // This sets the same talent-only album row and divider as event 1000.
        if (LeUserUtils.isTalent()) {
            view!!.findViewById<LinearLayout>(R.id.mypiclayout).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.line).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mypiclayout).visibility = View.GONE
            view!!.findViewById<View>(R.id.line).visibility = View.GONE
        }
    }

    private fun modifyUser() {
        if (TAppConfig.getInstance().isLogin()) {
            val userInfo = UserInfo.getInstance()
            // The "mine" tag is passed with the uid so the profile editor knows where it was
            // opened from.
            ModifyUserInfoActivity.enterInto(context, userInfo.uid, "mine")
        } else {
            gotoLogin()
        }
    }

    private fun checkNewMessage() {
        presenter.checkNewMessage()
    }

    private fun applyDaRen() {
        if (TAppConfig.getInstance().isLogin()) {
            // The page config is an anonymous WebLoadData cast to Serializable and passed to the
            // route under the key "web_type". getLoadUrl builds its string each time it is called,
            // reading the session token and user id at that moment.
            ARouter.getInstance().build("/common/order/WebSnoicActivity")
                .withSerializable("web_type", object : WebLoadData {
                    override fun getWebLoadType(): WebLoadType = WebLoadType.MODE_SONIC

                    override fun getLoadUrl(): String =
                        "https://mobile.app.example/#/applyInfo?sessionToken=${LeUserUtils.getCurrentUser()?.sessionToken}&userId=${LeUserUtils.getUserId()}&isClient=1"

                    override fun getTitleName(): String = ""

                    override fun isShowShare(): Boolean = false
                } as Serializable).navigation()
        } else gotoLogin()
    }

    private fun callus() {
        // This uses the same route and key as applyDaRen, but with a ContactUSWebLoad, and it does
        // not check the login state.
        ARouter.getInstance().build("/common/order/WebSnoicActivity")
            .withSerializable("web_type", ContactUSWebLoad() as Serializable).navigation()
    }

    private fun initData() {
        view!!.findViewById<TextView>(R.id.usernameTv).text = LeUserUtils.getCurrentUserNickname()
        activity?.let {
            GlideApp.with(it)
                .load(LeUserUtils.getUserAvatarUrl())
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(view!!.findViewById<RoundImageView>(R.id.userAvatarIv))
        }
        val tabData = ArrayList<MyFrameTabBean>()
        // This is the number of leading entries taken from the parallel tabNames and tabDrawables
        // arrays. For example, a talent gets all 8 tiles, while a non-talent gets 4, which are
        // indices 0 to 3.
        val tabCount: Int
        if (LeUserUtils.isTalent()) {
            tabCount = tabNames.size
            // The same row changes role: a talent sees an album label and icon, and anyone else
            // sees a rewards label, with a "become a talent" label on the apply row.
            view!!.findViewById<TextView>(R.id.myPicsTv).text = "我的相册"
            view!!.findViewById<TextView>(R.id.applyTalentTv).text = "艺星人信息"
            view!!.findViewById<ImageView>(R.id.myPicIconIv).setImageResource(R.drawable.xiangce)
        } else {
            tabCount = 4
            view!!.findViewById<TextView>(R.id.myPicsTv).text = "我的打赏"
            view!!.findViewById<TextView>(R.id.applyTalentTv).text = "成为艺星人"
            view!!.findViewById<ImageView>(R.id.myPicIconIv).setImageResource(R.drawable.combinedshape)
        }
        for (i in 0 until tabCount) {
            // Name and icon are taken at the same index, and the index is also passed in, so the
            // tile position matches the array order.
            tabData.add(MyFrameTabBean(tabNames[i], tabDrawables[i], i))
        }
        // Replaces the adapter's data with a new list each time; it is not appended.
        myFrameTabAdapter?.setData(tabData)
    }

    private fun gotoSetting() {
        val intent = Intent(context, SettingActivity::class.java)
        context?.startActivity(intent)
    }

    private fun aboutUS() {
        val intent = Intent(context, AboutUSActivity::class.java)
        context?.startActivity(intent)
    }

    private fun myCardVoucher() {
        MyCardVersActivity.enterTo(context)
    }

    private fun myPicAllData() {
        if (TAppConfig.getInstance().isLogin()) {
            // This matches the row's label from initData: a talent opens the photo album, and
            // anyone else opens the gifts screen.
            if (LeUserUtils.isTalent()) {
                MyPhotosActivity.enterInto(context, LeUserUtils.getUserId(), "我的相册", false)
            } else {
                MyGiftsActivity.enterTo(context)
            }
        } else {
            LoginActivity.enterInto(context!!)
        }
    }

    private fun shiye() {
        if (TAppConfig.getInstance().isLogin()) {
            ShiyeActivity.enterInto(context)
        } else {
            LoginActivity.enterInto(context!!)
        }
    }

    private fun notification() {
        SystemNotificationActivity.enterTo(context)
        // The unread badge is cleared as soon as the notification screen is opened, without
        // waiting for the messages to be read.
        view!!.findViewById<ImageView>(R.id.notifyIv).visibility = View.GONE
    }

    override fun showMessage(unread: Boolean) {
        // This is the presenter's callback for the unread check started in onResume, and it both
        // shows and hides the badge.
        view!!.findViewById<ImageView>(R.id.notifyIv).visibility = if (unread) View.VISIBLE else View.GONE
    }

    override fun reload(view: View) {
    }

    override fun getResource(): Int {
        return R.layout.myfragment_layout
    }

    /**
     * Returning true makes the base class register this fragment for the event bus, which is how
     * receiveEvent gets the login, logout and message codes.
     */
    override fun isRegisterEventBus(): Boolean = true

    companion object {

        /**
         * The arguments bundle is attached even though it is empty.
         */
        fun newInstance(): MyFragment {
            val args = Bundle()
            val fragment = MyFragment()
            fragment.setArguments(args)
            return fragment
        }

        /**
         * This array is parallel to tabDrawables and must keep the same length and order. initData
         * reads both at index i, up to tabNames.size for a talent.
         */
        val tabNames: Array<String> = arrayOf(
            "发出订单",
            "关注",
            "等级",
            "邀请好友",
            "收到订单",
            "我的打赏",
            "我的资产",
            "档期设置"
        )
        /**
         * There is one drawable per entry in tabNames, in the same order. A shorter array would
         * throw an index error when a talent's eight tiles are built.
         */
        val tabDrawables = intArrayOf(
            R.drawable.toorder,
            R.drawable.guanzhu,
            R.drawable.dengji,
            R.drawable.invfriends,
            R.drawable.getorder,
            R.drawable.dasang,
            R.drawable.zichang,
            R.drawable.dangqi
        )
    }

}

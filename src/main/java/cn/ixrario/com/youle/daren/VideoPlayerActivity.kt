/*
 * Shows a vertical, one-page-at-a-time feed of performer videos. Each row plays a looping stream
 * and offers like, follow, share, comment, order and chat actions. The shared list `data` backs
 * PlayerAdapter, and its indexes are the adapter positions used by the page listener and by
 * addComment. Rows come either from a list passed in the intent, when the "speed" flag is set, or
 * from the presenter's play list appended behind the launching user. PlayerLayoutManager reports
 * page changes. The listener starts the selected row's video, pauses the released one, records the
 * position and asks the presenter for that row's comments, which come back through
 * getCommentSuccess.
 */
package cn.ixrario.com.youle.daren

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import butterknife.OnClick

import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaManager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.ixrario.com.common.business.TAppConfig
import cn.ixrario.com.common.business.baseui.BaseMvpNormalActivity
import cn.ixrario.com.common.business.bean.response.home.LeAlbumComment
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.titlebar.statusbar.StatusBarUtil
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.daren.layout.OnViewPagerListener
import cn.ixrario.com.youle.daren.layout.PlayerLayoutManager
import cn.ixrario.com.youle.daren.videoplayer.VideoPlayerContact
import cn.ixrario.com.youle.daren.videoplayer.VideoPlayerPresenter
import cn.ixrario.com.youle.detail.GuideDetailActivity
import cn.ixrario.com.youle.detail.dialog.ShareDialogBuilder
import cn.ixrario.com.youle.detail.dialog.ShareDialogHelper
import cn.ixrario.com.youle.im.activity.ChatActivity
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.login.LoginActivity
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.placeorder.PlaceOrderActivity
import cn.ixrario.com.youle.wexin.WeiXinManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.target.ImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dialog.sdk.dialog.commom.GNormalDialog
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.daren_videoplayer.*

@Route(path = "/daren/VideoPlayerActivity")
class VideoPlayerActivity : BaseMvpNormalActivity<VideoPlayerContact.VideoPlayerView, VideoPlayerPresenter>(), VideoPlayerContact.VideoPlayerView {
    // The user passed under "did". When non-null it becomes row 0; when null, initData loads
    // nothing.
    private var leUser: LeUser? = null
    // Set from the "speed" extra. It picks where rows come from, which bottom layout each row
    // shows, and whether tapping an avatar opens the detail page.
    private var speed: Boolean = false

    // The rows of the feed. Position i here is adapter position i, so `data[position]` in the page
    // listener and in addComment is the row on screen.
    private val data: MutableList<LeUser> = ArrayList()
    private val adapter = PlayerAdapter(data)
    // Holds the comments of the current page only. getCommentSuccess replaces the whole list each
    // time.
    private val commentData: MutableList<LeAlbumComment> = ArrayList()
    private val commentAdapter = CommentAdapter(commentData)

    // initView must run before initData, because initData reads leUser and speed and scrolls the
    // RecyclerView that initView configures. WeiXinManager is registered here and unregistered in
    // onDestroy.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daren_videoplayer)
        StatusBarUtil.setTranslucent(this)
        initView()
        initData()
        mWeiXinManager = WeiXinManager()
        mWeiXinManager?.registerApp(this)
    }

    override fun createPresenter()
    = VideoPlayerPresenter()

    private var mWeiXinManager: WeiXinManager? = null

    // Reads the extras, puts the launching user in as row 0, binds both lists, and wires the page
    // listener, the comment panel and the send button.
    private fun initView() {
        val intent = intent
        leUser = intent.getSerializableExtra("did") as LeUser?
        speed = intent.getBooleanExtra("speed", false)

        val manager = PlayerLayoutManager(this)
        contentRv.layoutManager = manager
        if (leUser != null) {
            data.add(leUser!!)
        }
        contentRv.adapter = adapter

        // Both the page listener and the send-button lambda capture this one variable. The
        // position that onPageSelected stores is therefore what addComment receives. It starts at
        // 0, which matches row 0.
        var currentPosition = 0
        // Loads the first row's comments at once, because no page-selected event has fired yet.
        leUser?.cover?.objectId?.let {
            presenter.getComment(it)
        }

        manager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {

            }

            // Starts the video only when the global player is not already on this row's URL, so
            // reselecting a playing page does not restart it.
            override fun onPageSelected(view: View?) {
                val videoPlayer = view?.findViewById<JzvdStd>(R.id.videoPlayer)
                videoPlayer?.let { v ->
                    if (!v.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                        v.startVideo()
                    }
                }
            }

            // The holder is null when the released row is no longer laid out, and then there is
            // nothing to pause. The global player is paused only when it is playing this row's
            // URL.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                val viewHolder = contentRv.findViewHolderForAdapterPosition(position)
                        ?: return
                val videoPlayer = (viewHolder as BaseViewHolder).getView<JzvdStd>(R.id.videoPlayer)
                if (videoPlayer.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())
                        && JZMediaManager.isPlaying()) {
                    JZMediaManager.pause()
                }
            }

            // Applies the same start check, then records the position and reloads comments for the
            // new row. If that row's cover has no objectId, the previous comments stay.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                val viewHolder = contentRv.findViewHolderForAdapterPosition(position) as BaseViewHolder
                val videoPlayer = viewHolder.getView<JzvdStd>(R.id.videoPlayer)
                if (!videoPlayer.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    videoPlayer.startVideo()
                }
                currentPosition = position

                val leUser = data[position]
                leUser.cover?.objectId?.let {
                    commentData.clear()
                    presenter.getComment(it)
                }
            }
        })

        // Tapping the panel slides it out over 200 ms. It is set GONE only in onAnimationEnd, so
        // the slide stays visible. onBackPressed reuses this through callOnClick.
        commentLayout.setOnClickListener {
            var animation = AnimationUtils.loadAnimation(this, R.anim.abc_slide_out_bottom)
            animation.duration = 200
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {

                }

                override fun onAnimationStart(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {
                    commentLayout.visibility = View.GONE
                }

            })
            commentLayout.startAnimation(animation)
        }
        commentRv.adapter = commentAdapter
        commentRv.layoutManager = LinearLayoutManager(this)

        // Passes the position held at tap time, so the comment goes to the page being shown.
        sendCommentTv.setOnClickListener {
            addComment(currentPosition)
        }
    }

    // With no launching user nothing is loaded. In speed mode the intent's "data" list replaces
    // the rows, and the feed scrolls to the entry whose objectId matches leUser's. Example: a
    // match at index 2 gives scrollToPosition(2). With no match, index stays -1 and the feed stays
    // at row 0. Otherwise the presenter loads the list, and the result arrives in
    // loadPlayListSuccess.
    private fun initData() {
        if (leUser == null) {
            return
        }
        if (speed) {
            var list = intent.getSerializableExtra("data")
            list?.let {
                data.clear()
                val datum = it as List<LeUser>
                data.addAll(datum)
                adapter.notifyDataSetChanged()
                var index = -1;
                for ((i, item) in datum.withIndex()) {
                    if (TextUtils.equals(item.objectId, leUser?.objectId)) {
                        index = i
                        break
                    }
                }
                if (index > -1) {
                    contentRv.scrollToPosition(index)
                }
            }
        } else {
            presenter.loadPlayList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mWeiXinManager?.unRegisterApp()
    }

    // The back view is bound here too. The open comment panel closes first, then Jzvd may consume
    // the press (for example to leave fullscreen), and only after that does the activity finish.
    @OnClick(R.id.back)
    override fun onBackPressed() {
        if (commentLayout.visibility == View.VISIBLE) {
            commentLayout.callOnClick()
            return
        }
        if (Jzvd.backPress()) return
        super.onBackPressed()
        // Clears the global data source, so getCurrentUrl-based checks stop matching this feed's
        // URLs after it closes.
        JZMediaManager.setDataSource(null)
    }

    override fun reload(view: View) {

    }

    // Pairs with onResume. All players are released on pause, and Jzvd resumes on return.
    override fun onPause() {
        super.onPause()
        JzvdStd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        JzvdStd.goOnPlayOnResume()
    }

    // The count text comes from the size of the received list. For example, 12 comments show
    // "12条评论".
    override fun getCommentSuccess(comments: List<LeAlbumComment>) {
        commentData.clear()
        commentData.addAll(comments)
        commentAdapter.notifyDataSetChanged()
        commentCountTv.text = "${commentData.size}条评论"
    }

    // The parameter shadows the field, so `this.data` is the feed. Entries with the launching
    // user's objectId are dropped so row 0 is not repeated, and the rest are shuffled and
    // appended. Example: feed of 1, 10 loaded with one duplicate, so start=1 and 9 rows are
    // inserted.
    override fun loadPlayListSuccess(data: MutableList<LeUser>) {
        if (!TextUtils.isEmpty(leUser?.objectId)) {
            data.removeAll {
                TextUtils.equals(it.objectId, leUser?.objectId)
            }
        }
        Collections.shuffle(data);
        val start = this.data.size
        this.data.addAll(data)
        // Only the appended rows are new, so the playing video is not bound again.
        adapter.notifyItemRangeInserted(start, data.size)
    }

    // Inner so that row handlers can read speed and commentLayout and call order, share and
    // showHintDialog on the activity.
    inner class PlayerAdapter(playList: MutableList<LeUser>?) : BaseQuickAdapter<LeUser, BaseViewHolder>(R.layout.player_item_layout, playList) {
        override fun convert(helper: BaseViewHolder, item: LeUser?) {
            //交给jiaozivideo处理
            val player = helper.getView<JzvdStd>(R.id.videoPlayer)
            // Prefers the m3u8 stream, then the plain file, else an empty string. A null item or
            // cover gives a null URL.
            val url = item?.cover?.let {
                if (!TextUtils.isEmpty(it.m3u8)) {
                    it.m3u8!!
                } else if (!TextUtils.isEmpty(it.file)) {
                    it.file!!
                } else {
                    ""
                }
            }
            val dataSource = JZDataSource(url, "")
            // Looping keeps the video repeating while its page stays selected.
            dataSource.looping = true
            player.setUp(dataSource, 2)


            // Local to this bind and filled in once the avatar loads. The share click captures it,
            // so it reads whatever has loaded by tap time, or null before that.
            var shareBitmap: Bitmap? = null
            val avatarIv = helper.getView<ImageView>(R.id.avatar)
            GlideApp.with(avatarIv).load(item?.avatar)
                    .placeholder(R.drawable.ease_default_avatar)
                    .into(object : ImageViewTarget<Drawable>(avatarIv) {
                        override fun setResource(resource: Drawable?) {
                            if (resource == null) {
                                return
                            }
                            // A copy of the avatar bitmap is kept as the share thumbnail while the
                            // drawable is shown.
                            shareBitmap = Bitmap.createBitmap((resource as BitmapDrawable).bitmap)
                            view.setImageDrawable(resource)
                        }
                    });

            helper.setText(R.id.userName, item?.nickname)
            var program = item?.program
            // Both texts use the same name and price. For example, name "Dance" and price 99 give
            // "Dance ￥99" and "Dance: ￥99".
            program?.let {
                helper.setText(R.id.userProgramInfoTv, "${it.name} ￥${it.price}")
                helper.setText(R.id.speedPriceTv, "${it.name}: ￥${it.price}")
            }

            // Reset to visible on every bind because holders are reused. It is hidden again below
            // when the row is the logged-in user's own.
            val orderBtn = helper.getView<View>(R.id.orderBtn)
            orderBtn.visibility = View.VISIBLE
            orderBtn.setOnClickListener {
                order(item)
            }

            // In speed mode avatar taps do nothing.
            avatarIv.setOnClickListener {
                if (speed) {
                    return@setOnClickListener
                }
                GuideDetailActivity.startIt(mContext, item?.objectId)
            }

            val focusIv = helper.getView<ImageView>(R.id.focusIv)
            focusIv.visibility = View.VISIBLE
            // A logged-in user's own row hides both the order and follow controls.
            if (LeUserUtils.isLogin) {
                if (TextUtils.equals(LeUserUtils.getUserId(), item?.objectId)) {
                    orderBtn.visibility = View.GONE
                    focusIv.visibility = View.GONE
                }
            }
            // Follow state is queried only while unknown. The result is cached on the item, so
            // later binds of the same item show it without a query.
            focusIv.setImageResource(if (item?.isFollow == true) R.drawable.followed else R.drawable.follow)
            if (item?.isFollow == null && LeUserUtils.isLogin) {
                NetworkHelper.queryIsFollow(LeUserUtils.getCurrentUser()!!.objectId, item?.objectId!!, object : ObjectCallback<String> {
                    override fun onResponse(result: Boolean, obj: String?) {
                        // The response is applied only when the returned id equals this item's
                        // objectId.
                        if (obj == null || !TextUtils.equals(obj, item?.objectId)) {
                            return
                        }
                        item?.isFollow = result
                        if (result) {
                            focusIv.setImageResource(R.drawable.followed)
                        } else {
                            focusIv.setImageResource(R.drawable.follow)
                        }
                    }
                })
            }

            // The like state is reset on every bind. The counters come from the cover fields as
            // they stand on the item.
            val playLikeLayout = helper.getView<View>(R.id.playLikeLayout)
            playLikeLayout.isSelected = false
            item?.cover?.let {
                helper.setText(R.id.playLikeCountTv, "${it.likeCount}")
                helper.setText(R.id.playCommentCountTv, "${it.commentCount}")
                helper.setText(R.id.playShareCountTv, "${it.shareCount}")
            }

            if (LeUserUtils.isLogin) {
                // The like click handler is attached only inside a successful query response. The
                // selected state shows whether the returned count is above zero.
                NetworkHelper.queryIsLike(item?.cover?.objectId, object : ObjectCallback<Int> {
                    override fun onResponse(result: Boolean, count: Int?) {
                        if (!result) {
                            return
                        }
                        playLikeLayout.isSelected = count!! > 0
                        helper.setOnClickListener(R.id.playLikeLayout) {
                            val map = LinkedHashMap<String, Any?>()
                            map["albumId"] = item?.cover?.objectId
                            // Unselected calls addLike and adds 1; selected calls removeLike and
                            // subtracts 1. The local count and selection change at once, without
                            // waiting for the cloud result. Example: 5 while unselected becomes 6
                            // and selected.
                            if (!playLikeLayout.isSelected) {
                                JBCloud.cloudInBackground("addLike", map, null, object : JBCloudCallback() {
                                    override fun done(success: Boolean, data: Map<String, Any>?, e: JBException?) {
                                        LogUtils.d("点赞 $success $e")
                                    }
                                })
                                ToastUtils.showShort("点赞成功")
                                item?.cover?.let {
                                    it.likeCount = it?.likeCount?.plus(1)
                                }
                            } else {
                                JBCloud.cloudInBackground("removeLike", map, null, null)
                                ToastUtils.showShort("取消赞成功")
                                item?.cover?.let {
                                    it.likeCount = it?.likeCount?.minus(1)
                                }
                            }
                            playLikeLayout.isSelected = !playLikeLayout.isSelected
                            helper.setText(R.id.playLikeCountTv, item?.cover?.likeCount?.toString())
                        }
                    }
                });
            }

            // A tap acts only once isFollow is known (non-null). It requests the opposite state
            // and stores the returned result on the item.
            focusIv.setOnClickListener {
                item?.let { item ->
                    item.isFollow?.let { follow ->
                        NetworkHelper.addOrCancelFollow(item.objectId!!, !follow, (object : ObjectCallback<String> {
                            override fun onResponse(result: Boolean, obj: String?) {
                                if (obj == null || !TextUtils.equals(obj, item.objectId)) {
                                    return
                                }
                                item.isFollow = result;
                                if (result) {
                                    focusIv.setImageResource(R.drawable.followed)
                                    ToastUtils.showShort("恭喜你，成功捕捉艺星人一枚！")
                                } else {
                                    focusIv.setImageResource(R.drawable.follow)
                                }
                            }
                        }))
                    }
                }
            }

            // BaseViewHolder.setGone(id, true) makes the view visible. Speed mode shows the speed
            // and hint layouts and hides the normal one; otherwise the reverse.
            if (speed) {
                helper.setGone(R.id.normalBottomLayout, false)
                helper.setVisible(R.id.speedBottomLayout, true)
                helper.setVisible(R.id.hintLayout, true)
            } else {
                helper.setGone(R.id.normalBottomLayout, true)
                helper.setGone(R.id.speedBottomLayout, false)
                helper.setGone(R.id.hintLayout, false)
            }
            helper.setOnClickListener(R.id.hintLayout) {
                showHintDialog()
            }
            // The speed button orders with selection 2, and the order button uses the default 1.
            helper.setOnClickListener(R.id.speedTv) {
                order(item, 2)
            }

            // The share dialog opens at once. The displayed share count goes up by one only when
            // the addShareCount call completes.
            helper.setOnClickListener(R.id.playShareLayout) {
                share(item?.objectId, shareBitmap)
                val map = LinkedHashMap<String, Any?>()
                map["albumId"] = item?.cover?.objectId
                JBCloud.cloudInBackground("addShareCount", map, null, object : JBCloudCallback() {
                    override fun done(success: Boolean, data: Map<String, Any>?, e: JBException?) {
                        LogUtils.d("分享 $success $e")
                        item?.cover?.let {
                            it.shareCount = item.cover?.shareCount?.plus(1)
                        }
                        helper.setText(R.id.playShareCountTv, item?.cover?.shareCount?.toString())
                    }
                })
            }
            // Slides the comment panel in, the reverse of the commentLayout click handler.
            helper.setOnClickListener(R.id.playCommentLayout) {
                commentLayout.visibility = View.VISIBLE
                var animation = AnimationUtils.loadAnimation(this@VideoPlayerActivity, R.anim.abc_slide_in_bottom)
                animation.duration = 200
                commentLayout.startAnimation(animation)
            }
            // When logged in, opens a chat with the row's user; otherwise it routes to the login
            // screen.
            helper.setOnClickListener(R.id.playGiftLayout) {
                val tAppConfig = TAppConfig.getInstance()
                if (tAppConfig.isLogin() && item != null) {
                    ChatActivity.intoChat(mContext, item)
                } else {
                    ARouter.getInstance().build("/user/LoginActivity").navigation()
                }
            }
        }
    }

    // Binds one comment. Name and avatar are set only when the comment has a user, and the time
    // view shows a relative time only when createdAt is present.
    inner class CommentAdapter(commentList: MutableList<LeAlbumComment>?) : BaseQuickAdapter<LeAlbumComment, BaseViewHolder>(R.layout.album_comment_item_layout, commentList) {
        override fun convert(helper: BaseViewHolder, item: LeAlbumComment?) {
            val avatar = helper.getView<ImageView>(R.id.avatar)
            item?.user?.let {
                helper.setText(R.id.commentUsernameTv, it.nickname)
                GlideApp.with(avatar).load(it.avatar)
                        .placeholder(R.drawable.ease_default_avatar).into(avatar)
            }
            helper.setText(R.id.commentContentTv, item?.content)
            if (item?.createdAt != null) {
                helper.setGone(R.id.timeTv, true)
                helper.setText(R.id.timeTv, TimeUtils.getFriendlyTimeSpanByNow(item.createdAt!!));
            } else {
                helper.setGone(R.id.timeTv, false)
            }
        }
    }

    // Builds the share dialog with two targets, WeChat moments (sendWebPageToFriends) and chat
    // (sendWebPageToChat). Both send the same title, description, avatar thumbnail and a
    // detail-page URL that carries userId as its id parameter.
    fun share(userId: String?, shareBitmap: Bitmap?) {
        val url: String = "http://main.talent-share.example/#/talent/detail?id=${userId}";
        val builder = GNormalDialog.onCreateBuiler(ShareDialogBuilder(this)) as ShareDialogBuilder
        val onBuild = builder.setThemeStyleResId(R.style.dialog_style)
                .setFPViewListener(View.OnClickListener {
                    mWeiXinManager?.sendWebPageToFriends(shareBitmap,
                            "达人才艺，限时专递！",
                            "我正在【艺星球】查找精彩节目表演，一起来看看吧！",
                            url)
                })
                .setWxViewListener(View.OnClickListener {
                    mWeiXinManager?.sendWebPageToChat(shareBitmap,
                            "达人才艺，限时专递！",
                            "我正在【艺星球】查找精彩节目表演，一起来看看吧！",
                            url)
                })
                .setHelperClass(ShareDialogHelper::class.java).build()
        onBuild?.let {
            it.show()
        }
    }

    // Returns quietly on an empty feed and shows a toast for blank input after trimming. On
    // success it refetches comments for the same position it was given and clears the input field.
    private fun addComment(currentPosition: Int) {
        if (data.isEmpty()) {
            return
        }
        val content = commentInputEt.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("评论不能为空")
            return
        }
        val leUser = data[currentPosition]
        val map = LinkedHashMap<String, Any?>()
        map["albumId"] = leUser.cover?.objectId
        map["content"] = content
        JBCloud.cloudInBackground("addAlbumComment", map, null, object : JBCloudCallback() {
            override fun done(success: Boolean, data: Map<String, Any>?, e: JBException?) {
                LogUtils.d("评论 $success $e")
                if (success) {
                    ToastUtils.showShort("评论成功")
                    this@VideoPlayerActivity.data[currentPosition].cover?.objectId?.let {
                        presenter.getComment(it)
                    }
                    commentInputEt.setText("")
                }
            }
        });

    }

    // When logged in, opens PlaceOrderActivity with the item's id and the selection (1 from the
    // order button, 2 from the speed button). A null item does nothing. When logged out, it opens
    // LoginActivity.
    fun order(item: LeUser?, currentSelectPn: Int = 1) {
        val tAppConfig = TAppConfig.getInstance();
        if (tAppConfig.isLogin()) {
            item ?: return
            PlaceOrderActivity.enter(item.objectId, currentSelectPn)
            return
        }
        LoginActivity.enterInto(this)
    }

    // The content is set after show(), and the close icon dismisses the dialog.
    fun showHintDialog() {
        val dialog = Dialog(this, R.style.MyDialogStyleBottom)
        dialog.show()
        dialog.setContentView(R.layout.speed_hint_dialog_layout)
        dialog.findViewById<View>(R.id.closeIv).setOnClickListener {
            dialog.dismiss()
        }
    }
}

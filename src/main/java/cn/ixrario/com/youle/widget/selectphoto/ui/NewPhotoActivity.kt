/*
 * Shows a list of LeAlbum items as horizontal pages, using Glide for images and a looping JzvdStd
 * player for items of type 2. enter() puts the list and a start index into intent extras, and
 * onCreate reads them back. The layout manager's page listener sets the "position/total" title and
 * starts the selected page's video unless the shared JZMediaManager is already playing that URL.
 * It also pauses a page's video when that page is released. Lifecycle callbacks release all
 * players on pause and resume playback on resume.
 */
package cn.ixrario.com.youle.widget.selectphoto.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaManager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.common.business.bean.response.home.LeAlbum
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.daren.layout.OnViewPagerListener
import cn.ixrario.com.youle.daren.layout.PlayerLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewPhotoActivity : BaseActivity() {

    companion object {
        fun enter(context: Context, albums: List<LeAlbum>, selectIndex: Int = 0) {
            val intent = Intent(context, NewPhotoActivity::class.java)
            // The cast needs the caller to pass a real ArrayList, and every LeAlbum must be
            // serializable, because the list travels as a Serializable extra and onCreate reads it
            // with getSerializableExtra.
            intent.putExtra("list", albums as ArrayList<LeAlbum>)
            intent.putExtra("index", selectIndex)
            context.startActivity(intent)
        }
    }




    /**
     * One adapter per activity; onCreate fills its backing data list directly.
     */
    private val photoAdapter = PhotoAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_photo)
        setSystemBarBg(R.color.city_bg_title_color)
        val centerText = findViewById<TextView>(R.id.activity_center_text)
        centerText.text = "相册"
        val albums = intent.getSerializableExtra("list") as ArrayList<LeAlbum>
        val index =  intent.getIntExtra("index", 0)
        val manager = PlayerLayoutManager(this, OrientationHelper.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.contentRv).layoutManager = manager
        findViewById<RecyclerView>(R.id.contentRv).adapter = photoAdapter
        photoAdapter.data.addAll(albums)
        // The index is 0-based, so index 2 of 5 items opens on the third page, which the listener
        // titles "3/5".
        findViewById<RecyclerView>(R.id.contentRv).scrollToPosition(index)
        manager.setOnViewPagerListener(object : OnViewPagerListener {

            /**
             * 　完成初始化，查看View时调用
             */
            override fun onInitComplete() {

            }

            // Gets the 1-based position from the child view, so adapter position 0 of 4 shows
            // "1/4". A video starts only when the player is visible, which happens only for video
            // items, and only when its source is not the URL already playing, so reselecting a
            // playing page does not restart it.
            override fun onPageSelected(view: View) {
                val centerText = findViewById<TextView>(R.id.activity_center_text)
                val poss = findViewById<RecyclerView>(R.id.contentRv).getChildAdapterPosition(view)+ 1
                centerText.text = "$poss/${albums.size}"
                val currPlayerView = view?.findViewById<JzvdStd>(R.id.videoplayer)
                if (currPlayerView != null && currPlayerView.visibility == View.VISIBLE) {
                    if (currPlayerView.jzDataSource != null &&
                            !currPlayerView.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                        currPlayerView.startVideo()
                    }
                }
            }

            // If no view holder is laid out at the released position, nothing happens. Otherwise
            // the page pauses only if its own URL is the one currently playing, so playback
            // belonging to another page is left alone.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                val viewHolder = findViewById<RecyclerView>(R.id.contentRv).findViewHolderForAdapterPosition(position) as BaseViewHolder?
                if (viewHolder != null) {
                    val videoPlayer = viewHolder.getView<JzvdStd>(R.id.videoplayer)
                    if (videoPlayer?.jzDataSource != null) {
                        if (videoPlayer.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl()) && JZMediaManager.isPlaying()) {
                            JZMediaManager.pause()
                        }

                    }
                }

            }

            // Same as the view-based handler, except the position comes straight from the
            // listener. Image pages hide the player, so the visibility check returns early for
            // them.
            override fun onPageSelected(position: Int,isBottom: Boolean) {
                val centerText = findViewById<TextView>(R.id.activity_center_text)
                centerText.text = "${position+1}/${albums.size}"
                val viewHolder = findViewById<RecyclerView>(R.id.contentRv).findViewHolderForAdapterPosition(position) as BaseViewHolder
                val videoPlayer = viewHolder.getView<JzvdStd?>(R.id.videoplayer)
                if (videoPlayer == null || videoPlayer.visibility != View.VISIBLE) {
                    return
                } else {
                    //防止重复播放
                    if (videoPlayer.jzDataSource != null && !videoPlayer.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                        videoPlayer.startVideo()
                    }
                }
            }
        })



        findViewById<LinearLayout>(R.id.activity_left_back).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Player back handling runs first and may consume the press; otherwise the activity finishes
     * and the shared data source is cleared afterwards.
     */
    override fun onBackPressed() {
        if (Jzvd.backPress()) return
        super.onBackPressed()
        JZMediaManager.setDataSource(null)
    }

    override fun onPause() {
        super.onPause()
        // Stops every player when the activity leaves the foreground; onResume then asks Jzvd to
        // continue playback.
        JzvdStd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    /**
     * One item layout holds both the image and the player. convert sets the visibility of both for
     * every item, so a recycled holder never keeps the other type's view showing.
     */
    class PhotoAdapter :  BaseQuickAdapter<LeAlbum,BaseViewHolder>(R.layout.se_picker_picker_item_pager,null) {

        override fun convert(helper: BaseViewHolder, item: LeAlbum?) {
            val imageView = helper.getView<ImageView>(R.id.iv_pager)
            val tvVideo = helper.getView<JzvdStd>(R.id.videoplayer)
            // Only type 2 takes the video branch; any other type, or a null item, is shown as an
            // image.
            when(item?.type) {
                2 -> {
                    imageView?.visibility = View.GONE
                    tvVideo?.visibility = View.VISIBLE
                    val jzDataSource = JZDataSource(item!!.file, "")
                    // Looping keeps the video repeating for as long as its page stays on screen.
                    jzDataSource.looping = true
                    tvVideo!!.setUp(jzDataSource, 2)
                }
                else -> {
                    imageView?.visibility = View.VISIBLE
                    tvVideo?.visibility = View.GONE
                    GlideApp.with(imageView).load(item?.file).into(imageView)
                }
            }
        }
    }


}

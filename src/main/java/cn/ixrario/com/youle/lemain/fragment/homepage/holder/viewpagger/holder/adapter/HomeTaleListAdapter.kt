/*
 * Binds each LeUser into a staggered-grid cell with a rounded cover image, avatar, nickname, level
 * label and a single line of tags. The first time a position is bound, the cover loads through a
 * custom target that derives the cell height from the image's aspect ratio. That height is clamped
 * and then stored in heightCache. Later binds of the same position set that height before loading,
 * so the cell keeps its size. Tapping the cell opens the video player route, and tapping the
 * avatar opens GuideDetailActivity.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.holder.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.bean.response.home.LeTag
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.common.utils.ScreenUtils
import cn.ixrario.com.tview.wrapcontentlayout.WrapContentLayout
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.detail.GuideDetailActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.io.Serializable

class HomeTaleListAdapter : BaseQuickAdapter<LeUser, BaseViewHolder>(R.layout.fragment_home_stagger_item) {

    /**
     * When true, tapping a cell also passes a copy of the whole adapter data list and a speed flag
     * to the player route.
     */
    var speed = false

    /**
     * Values are pixel heights that are already clamped, filled only once a cover has finished
     * loading.
     */
    private val heightCache = mutableMapOf<Int, Float>()//map的关键字是position的key

    /** Called when the list is emptied, so that new items at old positions are measured anew. */
    fun clearHeights() {
        heightCache.clear()
    }
    /**
     * Both bounds stay at -1 until the first cover loads, then are fixed from that cover's view
     * width and reused for every later item.
     */
    private var minHeight = -1f
    private var maxHeight = -1f
    override fun convert(helper: BaseViewHolder, item: LeUser) {
        val bgIv = helper.getView<ImageView>(R.id.fragment_home_stagger_item_bg)
        val userIcon = helper.getView<ImageView>(R.id.fragment_home_stagger_item_user_icon)
        val userP = helper.getView<TextView>(R.id.fragment_home_stagger_item_user_p)
        val distanceTv = helper.getView<TextView>(R.id.distanceTv)

        // A miss means this position has not yet loaded a cover, so its height must be measured
        // from the image.
        val height = heightCache[helper.adapterPosition]
        if (height == null) {
            GlideApp.with(bgIv)
                    .load(item.cover?.thumbnail)
                    .apply(RequestOptions.bitmapTransform(MultiTransformation<Bitmap>(RoundedCorners(ConvertUtils.dp2px(5f)))))
                    .placeholder(R.drawable.photo_default_bg)
                    .error(R.drawable.photo_default_bg)
                    .into(object : CustomViewTarget<ImageView, Drawable>(bgIv) {
                        override fun onResourceCleared(placeholder: Drawable?) {
                            bgIv.setImageDrawable(placeholder)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            bgIv.setImageDrawable(errorDrawable)
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The height must be measured here, once the drawable exists, because
                            // its intrinsic size is unknown until Glide delivers it.
                            val intrinsicWidth = resource.intrinsicWidth
                            val intrinsicHeight = resource.intrinsicHeight
                            // Height is width divided by the image's width/height ratio. For
                            // example, a 300px-wide view with a 600x400 image gives 300 / 1.5 =
                            // 200.
                            var realHeight = (bgIv.width.toFloat() / (intrinsicWidth.toFloat() / intrinsicHeight.toFloat()))
                            // With a 300px width, minHeight is 400 and maxHeight is 700. The 200
                            // from the example above is raised to 400, and a 300x1200 image (1200)
                            // is lowered to 700.
                            if (minHeight < 0) {
                                minHeight = bgIv.width.toFloat() * 4 / 3f
                                maxHeight = bgIv.width.toFloat() * 21 / 9f
                            }

                            if (realHeight < minHeight) {
                                realHeight = minHeight
                            }

                            if (realHeight > maxHeight) {
                                realHeight = maxHeight
                            }

                            // The position is read again at ready time, so the height is stored
                            // under wherever the holder sits when loading completes.
                            heightCache[helper.adapterPosition] = realHeight

                            bgIv.layoutParams.height = realHeight.toInt()
                            bgIv.setImageDrawable(resource)
                        }
                    })
        } else {
            // Setting the cached height before the load keeps the cell from jumping while the
            // placeholder shows.
            bgIv.layoutParams.height = height.toInt()
            GlideApp.with(bgIv)
                    .load(item.cover?.thumbnail)
                    .apply(RequestOptions.bitmapTransform(MultiTransformation<Bitmap>(RoundedCorners(ConvertUtils.dp2px(5f)))))
                    .placeholder(R.drawable.photo_default_bg)
                    .error(R.drawable.photo_default_bg)
                    .into(bgIv)
        }
        GlideApp.with(userIcon)
                .load(item.avatar)
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(userIcon)

        helper.setText(R.id.fragment_home_stagger_item_user_name, item.nickname)

        // talentPoints must be non-null, or this throws. A negative value hides the level label.
        val points = item.talentPoints!!
        if (points < 0) {
            userP.visibility = View.GONE
        } else {
            userP.visibility = View.VISIBLE
            userP.text = "D${LeUtils.getUserLevel(points)}"
        }

        // Listeners are set again on every bind, so a recycled holder always acts on its current
        // item.
        helper.itemView.setOnClickListener {
            startVideoPlayer(item)
        }
        userIcon.setOnClickListener {
            GuideDetailActivity.startIt(mContext, item.objectId)
        }

        distanceTv.visibility = View.GONE

        val labelLayout = helper.getView<WrapContentLayout>(R.id.guide_tale_labels)
        // Limits the tag row to one line, so tags beyond it are not shown.
        labelLayout.maxLineSize = 1

        inflateTag(labelLayout, item.tags)
    }

    /**
     * 添加标签内容
     */
    private fun inflateTag(labelLayout: WrapContentLayout, tags: List<LeTag>) {
        // Recycled holders still hold the previous item's tag views, so they are removed first.
        labelLayout.removeAllViews()
        if (tags.isNotEmpty()) {
            labelLayout.visibility = View.VISIBLE
            for (tag in tags) {
                val name = tag.name
                // Tags with an empty name or a status other than 1 are skipped, so only active,
                // named tags get a view.
                if (TextUtils.isEmpty(name)) continue
                //有效标签代码
                if (tag.status == null || tag.status != 1) continue
                val layout = LayoutInflater.from(mContext).inflate(R.layout.activity_label_item, null) as LinearLayout
                val idTag1 = layout.findViewById<TextView>(R.id.textView1)

                idTag1.setBackgroundResource(R.drawable.common_label_type_one_bg)
                idTag1.setTextColor(Color.WHITE)
                // Each tag is capped at 120dp and truncated with an ellipsis at the end.
                idTag1.maxWidth = ScreenUtils.dip2px(mContext, 120f)
                idTag1.ellipsize = TextUtils.TruncateAt.END
                idTag1.text = tag.name
                labelLayout.addView(layout)
            }
        } else {
            labelLayout.visibility = View.GONE
        }
    }

    private fun startVideoPlayer(user: LeUser) {
        val navigation = ARouter.getInstance().build("/daren/VideoPlayerActivity")
                .withSerializable("did", user as Serializable)
        if (speed) {
            // The list is copied into a new ArrayList, so the route receives a snapshot of the
            // current data.
            navigation.withSerializable("data", ArrayList(data))
                    .withBoolean("speed", true)
        }
        navigation.navigation()
    }

}

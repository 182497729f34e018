/*
 * Shows one order comment as a list row and fills that row's reward icons. The constructor looks
 * up each child view once and connects the photo grid to its adapter. setData then fills the
 * photos, date, text, stars and user from a LeOrderComment. refreshData is a separate call that
 * rebuilds the reward strip from GuideRewordItem entries. Empty strings hide a text view through
 * setTextView, and missing images fall back to default drawables.
 */
package cn.ixrario.com.youle.detail.fragment.comment.holder

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.rating.StarBar
import cn.ixrario.com.tview.wrapcontentlayout.WrapContentLayout
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.detail.fragment.comment.adapter.GridViewAdapter
import cn.ixrario.com.youle.detail.fragment.comment.model.GuideRewordItem
import cn.ixrario.com.youle.detail.fragment.comment.model.LeOrderComment

import com.blankj.utilcode.util.TimeUtils
import com.holder.sdk.holder.BaseHolder

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CommenItemtHolder constructor(contentView: View) : BaseHolder<LeOrderComment>(contentView) {
    /**
     * The grid shows the comment's photos, three per row, and stays gone when there are none.
     */
    private val mGridView: RecyclerView = contentView.findViewById(R.id.activity_comment_item_tale_gridview)
    private val mAdapter: GridViewAdapter
    private val mUserImage: ImageView
    private val mTaleCommetView: TextView
    private val mUserName: TextView
    private val mUserStar: StarBar
    private val mUserCommetTime: TextView
    private val mRewords: WrapContentLayout

    init {

        mAdapter = GridViewAdapter()
        mUserImage = contentView.findViewById(R.id.activity_comment_item_tale_img)
        mTaleCommetView = contentView.findViewById(R.id.activity_comment_item_tale_context)
        mUserName = contentView.findViewById(R.id.activity_comment_item_tale_name)
        mUserStar = contentView.findViewById(R.id.activity_comment_item_tale_starBar)
        mUserCommetTime = contentView.findViewById(R.id.activity_comment_item_tale_time)
        mRewords = contentView.findViewById(R.id.guide_tale_rewords)
        mGridView.layoutManager = GridLayoutManager(context, 3)
        // Nested scrolling is turned off so the grid does not take scroll gestures from the list
        // that holds this row.
        mGridView.isNestedScrollingEnabled = false
        mGridView.adapter = mAdapter
        mRewords.setLeftStart(false)
        mRewords.setMaxLineSize(2)
    }

    override fun setData(data: LeOrderComment) {
        super.setData(data)
        val taleLs = data.images
        // Blank URLs are removed from the model's own list, not a copy, so later binds of the same
        // object see the filtered list.
        taleLs?.removeAll { TextUtils.isEmpty(it) }
        if (taleLs != null && taleLs.size > 0) {
            mGridView.visibility = View.VISIBLE
            mAdapter.setData(taleLs)
        } else {
            mGridView.visibility = View.GONE
        }
        var date = ""
        // A null createdAt throws here. Zero or a negative value leaves the date empty, so the
        // time view turns invisible.
        if (data.createdAt!! > 0) {
            date = TimeUtils.millis2String(data.createdAt!!, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
        }
        setTextView(mUserCommetTime, date)
        setTextView(mTaleCommetView, data.content)
        // A null star throws here.
        mUserStar.setStarMark(data.star!!)
        val user = data.user
        if (user != null) {
            setTextView(mUserName, user.nickname)
            GlideApp.with(context).load(user.avatar)
                    .placeholder(R.drawable.default_man)
                    .error(R.drawable.default_man)
                    .into(mUserImage)
        } else {
            setTextView(mUserName, null)
            // The pending load is cleared so that a recycled holder cannot later receive the
            // avatar of the user it showed before.
            GlideApp.with(context).clear(mUserImage)
            mUserImage.setImageResource(R.drawable.default_man)
        }
    }

    fun refreshData(datas: List<GuideRewordItem>?) {

        // Old icons are removed first so repeated calls do not stack reward views.
        mRewords.removeAllViews()
        if (datas != null && datas.size > 0) {
            val view: View = contentView.findViewById(R.id.fragment_comment_item_reword_content)
            view.visibility = View.VISIBLE
            for (info in datas) {
                val imgUrl = info.gift_image
                // Entries with an empty gift_image are skipped. If every entry is skipped, the
                // container stays visible but empty.
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The view is inflated with no parent, so the layout params come from
                    // WrapContentLayout when addView runs.
                    val item = LayoutInflater.from(context).inflate(R.layout.activity_detail_commont_reward_item_layout, null) as LinearLayout
                    val imgView = item.findViewById<ImageView>(R.id.item_reward_imge)
                    GlideApp.with(context).load(imgUrl).placeholder(R.drawable.photo_default_bg)
                            .error(R.drawable.photo_default_bg)
                            .into(imgView)
                    mRewords.addView(item)
                }
            }
        } else {
            val view: View = contentView.findViewById(R.id.fragment_comment_item_reword_content)
            view.visibility = View.GONE
        }
    }


    private fun transferLongToDate(millSec: Long?): String {

        return transferLongToDate("yyyy-MM-dd", millSec)

    }

    /**
     * The value is treated as seconds and multiplied by 1000. For example, 1436784276 becomes
     * 1436784276000 ms before formatting. A null value throws.
     */
    private fun transferLongToDate(dateFormat: String, millSec: Long?): String {

        val sdf = SimpleDateFormat(dateFormat)

        val date = Date(millSec!! * 1000)

        return sdf.format(date)

    }

    /**
     * INVISIBLE keeps the view's space, so the row layout does not shift when a field is empty.
     */
    private fun setTextView(textView: TextView, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            textView.visibility = View.VISIBLE
            textView.text = text
        } else {
            textView.visibility = View.INVISIBLE
        }
    }

}

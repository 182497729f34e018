/*
 * A list row that shows one gift order from a LeOrder bound through BaseHolder. setData reads the
 * order body as a LeGiftOrder to show the gift image and price, picks the other party of the order
 * for the avatar and name, and shows the pay time when present. The avatar click makes the same
 * choice of party again, from the data bound at click time, and opens the detail route with that
 * user's objectId.
 */
package cn.ixrario.com.youle.mine.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.http.gson.GsonProvider
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.roundimageview.RoundImageView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.payorder.model.LeGiftOrder
import cn.ixrario.com.youle.payorder.model.LeOrder

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.holder.sdk.holder.BaseHolder

/**
 * targetClass is accepted by the constructor but not stored.
 */
class MyGiftsListItemHolder(contentView: View, targetClass: Class<*>) : BaseHolder<LeOrder>(contentView) {
    private var currentIndex: Int = 0

    private val giftsimc: ImageView
    private val giftsnametxt: TextView
    private val giftspricetxt: TextView

    private val user_img: RoundImageView
    private val dnametxt: TextView
    private val datetxt: TextView

    init {

        this.giftsimc = contentView.findViewById(R.id.giftsimc)
        this.giftsnametxt = contentView.findViewById(R.id.giftsnametxt)
        this.giftspricetxt = contentView.findViewById(R.id.giftspricetxt)

        this.user_img = contentView.findViewById(R.id.user_img)
        this.dnametxt = contentView.findViewById(R.id.dnametxt)
        this.datetxt = contentView.findViewById(R.id.datetxt)

        this.user_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the bound order at click time, so a recycled row opens the shown user of the
                // current order.
                val order = this@MyGiftsListItemHolder.getData()
                // Same rule as in setData; when the chosen user is null, "did" is passed as null.
                val shown = if (TextUtils.equals(LeUserUtils.getUserId(), order.talentUser?.objectId)) order.user else order.talentUser
                ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did", shown?.objectId).navigation()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun setData(data: LeOrder) {
        super.setData(data)

        // The body is a LeGiftOrder (JB orders) or its JSON map (the REST list), read as one here.
        val order = data.body as? LeGiftOrder ?: GsonProvider.buildGson().let { it.fromJson(it.toJsonTree(data.body), LeGiftOrder::class.java) }

        // When the body was null, the Gson conversion yields null, and the image and price lines
        // are skipped.
        if (order != null) {

            val gift = order.gift
            if (gift != null) {
                GlideApp.with(context).load(gift.image).placeholder(R.drawable.banbantan).error(R.drawable.banbantan).into(giftsimc)
                // The price is appended as is after the yuan sign, so a price of 9.9 shows as
                // ¥9.9.
                giftspricetxt.text = "¥" + gift.price
            }
        }

        var user: LeUser? = null

        val userId = LeUserUtils.getUserId()
        val talentUser = data.talentUser
        // When the signed-in user is the talent, the row shows the buyer (data.user); otherwise it
        // shows the talent. TextUtils.equals treats two nulls as equal, so a null user id and a
        // talent with no objectId also select data.user.
        if (TextUtils.equals(userId, talentUser?.objectId)) {
            user = data.user
        } else {
            user = data.talentUser
        }

        if (user != null) {
            val userAvatar = user.avatar
            GlideApp.with(context).load(userAvatar).placeholder(R.drawable.default_man).into(user_img)

            dnametxt.text = user.nickname
        }


        // INVISIBLE rather than GONE keeps the date's space in the layout when payTime is null.
        datetxt.visibility = View.INVISIBLE
        val payTime = data.payTime
        if (payTime != null) {
            datetxt.visibility = View.VISIBLE
            // Formatted with millis2String's default pattern.
            datetxt.text = TimeUtils.millis2String(payTime)
        }

    }

    /**
     * Only stores the index in currentIndex; setData and the click handler do not read it.
     */
    public fun setCurrentPage(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

}

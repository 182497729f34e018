/*
 * Binds one LeRank entry to a ranking row. The row shows the rank number, the user's nickname and
 * avatar, a level badge and a value. The level and value labels depend on the entry's type. Rows
 * whose entry has no user are reset to the default avatar and show no name.
 */
package cn.ixrario.com.youle.hot.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.bean.response.home.LeRank
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R

import com.alibaba.android.arouter.launcher.ARouter
import com.holder.sdk.holder.BaseHolder

class HotListItemHolder(contentView: View) : BaseHolder<LeRank>(contentView) {

    private val mMingCiView: TextView = contentView.findViewById(R.id.hot_tale_mingci)
    private val mTaleImage: ImageView = contentView.findViewById(R.id.hot_tale_img)
    private val mTaleName: TextView = contentView.findViewById(R.id.hot_tale_name)
    private val mTaleProgram: TextView = contentView.findViewById(R.id.hot_tale_programe)
    private val mTaleLv: TextView = contentView.findViewById(R.id.hot_tale_lv)
    private val mTalePrice: TextView = contentView.findViewById(R.id.hot_tale_price)
    private val mTalePriceFlg: TextView = contentView.findViewById(R.id.hot_tale_price_flg)

    override fun setData(data: LeRank) {
        super.setData(data)
        // Without a user the row's name, avatar and click listener are cleared and the method
        // returns early.
        if (data.user == null) {
            setTextView(mTaleName, null)
            // Clearing the Glide request first stops an earlier load for this ImageView from later
            // replacing the default image.
            GlideApp.with(context).clear(mTaleImage)
            mTaleImage.setImageResource(R.drawable.default_man)
            mTaleImage.setOnClickListener(null)
            return
        }
        val user = data.user!!
        // Types 2 and 3 show talent points with a "D" level badge, and type 1 shows consumption
        // with a "V" level badge. Any other type leaves these views as they are.
        if (data.type == 2 || data.type == 3) {
            mTalePriceFlg.text = "积分"
            mTaleLv.visibility = View.GONE
            mTaleProgram.text = "D" + LeUtils.getUserLevel(user.talentPoints)
            mTaleProgram.setBackgroundResource(R.drawable.activity_hot_lv)
            mTalePrice.text = "${data.value}"
        } else if (data.type == 1) {
            mTalePriceFlg.text = "消费"
            mTaleLv.visibility = View.GONE
            mTaleProgram.text = "V" + LeUtils.getNormalUserLevel(user.points)
            mTaleProgram.setBackgroundResource(R.drawable.activity_hot_shili_button)
            mTalePrice.text = "${data.value}"
        }
        // The rank shown is offset by 4 from the holder position, so position 0 displays "4".
        setTextView(mMingCiView, "" + (position + 4))
        setTextView(mTaleName, user.nickname)
        GlideApp.with(context)
                .load(user.avatar)
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(mTaleImage)
        // Tapping the avatar opens the detail screen with the user's objectId under "did".
        mTaleImage.setOnClickListener {
            ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did", user.objectId).navigation()
        }
        // For type 1 the listener just set is removed again, so only the other types open the
        // detail screen.
        if (data.type == 1) {
            mTaleImage.setOnClickListener(null)
        }
    }

    /**
     * Null or empty text hides the view with INVISIBLE rather than GONE, so the view still keeps
     * its space in the layout.
     */
    private fun setTextView(textView: TextView, text: String?) {
        if (TextUtils.isEmpty(text)) {
            textView.visibility = View.INVISIBLE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }
}

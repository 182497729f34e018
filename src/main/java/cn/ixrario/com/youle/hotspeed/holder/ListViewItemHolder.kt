/*
 * Binds one LeUser to a list row: program name, duration, speed-up price, distance, nickname, age,
 * level, signature, show count, gender icon and avatar. A tap anywhere on the row then opens
 * PlaceOrderActivity for that user. Texts go through the setTextView helpers, which use INVISIBLE
 * for null or empty text, so a row keeps its layout while blank fields vanish.
 */
package cn.ixrario.com.youle.hotspeed.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.ixrario.com.common.business.DistanceUtils
import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.placeorder.PlaceOrderActivity
import com.holder.sdk.holder.BaseHolder
import java.text.SimpleDateFormat
import java.util.Date

/**
 *
 * @description：（列表）
 */
class ListViewItemHolder(contentView: View) : BaseHolder<LeUser>(contentView), View.OnClickListener {
    private val mTaleName: TextView = contentView.findViewById(R.id.activity_detail_item_tale_name)
    private val mTaleInfo: TextView = contentView.findViewById(R.id.hot_tale_programe)
    private val mAgeTextView: TextView = contentView.findViewById(R.id.activity_detail_item_tale_age)
    private val mTaleSex: ImageView = contentView.findViewById(R.id.activity_detail_item_tale_sex)
    private val mTaleLv: TextView = contentView.findViewById(R.id.activity_detail_item_tale_p)
    private val mTaleImage: ImageView = contentView.findViewById(R.id.hot_tale_img)
    private val mOrderNum: TextView = contentView.findViewById(R.id.activity_detail_item_tale_order_count)
    private val mTaleShowNameView: TextView = contentView.findViewById(R.id.guide_tale_detail_caiyi)
    private val mTaleShowTime: TextView = contentView.findViewById(R.id.guide_tale_detail_time)
    private val mTaleSpeedPrice: TextView = contentView.findViewById(R.id.guide_tale_detail_jiasu_price)
    private val mDistnceView: TextView = contentView.findViewById(R.id.activity_detail_item_tale_distance_count)

    /**
     * Each field sets its visibility, and its text when present, on every call. Binding another
     * user to the same holder therefore shows no earlier values.
     */
    override fun setData(model: LeUser) {
        super.setData(model)
        model.let {
            setTextView(mTaleShowNameView, model.program?.name)
            // The suffix is added only when program and duration are both non-null, so 30 becomes
            // "30" plus the minutes suffix. Otherwise null reaches setTextView and the view is
            // hidden.
            setTextView(mTaleShowTime, model.program?.duration?.let { d -> d.toString() + "分钟" })
            setTextView(mTaleSpeedPrice, model.program?.speedup?.toString())

            // The distance view starts as GONE, which unlike INVISIBLE frees its space. It is
            // shown only when the user has a location, and an empty distance string still hides it
            // as INVISIBLE.
            mDistnceView.visibility = View.GONE
            model.location?.let {
                mDistnceView.visibility = View.VISIBLE
                setTextView(mDistnceView, DistanceUtils.getDistanceWithMe(it.longitude, it.latitude))
            }

            setTextView(it.nickname, mTaleName)
            // A null birthdate passes null, which hides the age view instead of showing the suffix
            // alone.
            it.birthdate?.let { birthdate ->
                setTextView(LeUtils.getAge(birthdate) + "岁", mAgeTextView)
            } ?: setTextView(null, mAgeTextView)
            // The D prefix means this text is never empty, so the level view is always visible.
            setTextView("D" + LeUtils.getUserLevel(it.talentPoints), mTaleLv)
            setTextView(it.signature, mTaleInfo)
            setTextView(it.showTimes.toString(), mOrderNum)
            // 1 selects the men drawable and 2 the women drawable; null and every other value
            // leave the icon INVISIBLE.
            when (it.gender) {
                null -> {
                    mTaleSex.visibility = View.INVISIBLE
                }
                2 -> {
                    mTaleSex.visibility = View.VISIBLE
                    mTaleSex.setImageResource(R.drawable.activity_detail_bottom_sex_wonmen)
                }
                1 -> {
                    mTaleSex.visibility = View.VISIBLE
                    mTaleSex.setImageResource(R.drawable.activity_detail_bottom_sex_men)
                }
                else -> mTaleSex.visibility = View.INVISIBLE
            }

            // The placeholder stays in place until the avatar loads.
            GlideApp.with(context)
                    .load(it.avatar)
                    .placeholder(R.drawable.ease_default_avatar)
                    .into(mTaleImage)

            // Each bind installs a new listener that replaces the old one. The listener reads the
            // holder's data property when tapped, not the model captured here.
            contentView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {
                    PlaceOrderActivity.enter(data.objectId, 2)
                }
            })
        }
    }

    override fun onClick(view: View) {

    }

    private fun transferLongToDate(millSec: Long?): String {
        return transferLongToDate("yyyy-MM-dd HH:mm:ss", millSec)
    }

    /**
     * millSec is in seconds and is multiplied by 1000 for Date, so 1 becomes 1000 ms.
     * SimpleDateFormat here uses the default locale and time zone, and a null millSec throws
     * NullPointerException.
     */
    private fun transferLongToDate(dateFormat: String, millSec: Long?): String {
        val sdf = SimpleDateFormat(dateFormat)
        millSec?.let {
            val date = Date(it * 1000L)
            return sdf.format(date)
        }?:let { throw NullPointerException() }
    }

    /**
     * For empty or null text the view becomes INVISIBLE and keeps whatever text it already had.
     */
    private fun setTextView(textView: TextView, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            textView.visibility = View.VISIBLE
            textView.text = text
        } else {
            textView.visibility = View.INVISIBLE
        }
    }

    /**
     * Same rule as the overload above with the arguments swapped. The LeUser fields use this
     * order, and the program fields use the other.
     */
    private fun setTextView(text: String?, textView: TextView) {
        if (!TextUtils.isEmpty(text)) {
            textView.visibility = View.VISIBLE
            textView.text = text
        } else {
            textView.visibility = View.INVISIBLE
        }
    }
}

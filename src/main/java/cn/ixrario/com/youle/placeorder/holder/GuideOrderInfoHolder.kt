/*
 * Fills an order screen's guide card from a LeUser: the program's name, duration and prices, and
 * the user's avatar, nickname, age, level and gender icon. builder hands the user to setData.
 * onMessageEvent can later overwrite the profile fields from a GuideTaleModel sent by targetClass.
 * When the speed-up price is not positive, an event of type 9 goes to GuideOrderPayWayHolder and
 * the speed-up row is hidden. Both setTextView overloads hide the view on null or empty text and
 * differ only in argument order and the hidden state.
 */
package cn.ixrario.com.youle.placeorder.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.detail.model.GuideTaleModel

import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder
import com.holder.sdk.holdermanger.holder.IHolderManager

class GuideOrderInfoHolder(contentView: View,manager: IHolderManager) : BaseSubscriberHolder<LeUser>(contentView,manager) {

    private val mTaleName: TextView =
        contentView.findViewById(R.id.activity_detail_item_tale_name)

    private val mAgeTextView: TextView =
        contentView.findViewById(R.id.activity_detail_item_tale_age)

    private  val mTaleSex: ImageView =
        contentView.findViewById(R.id.activity_detail_item_tale_sex)

    private val mTaleLv: TextView =
        contentView.findViewById(R.id.activity_detail_item_tale_p)

    private val mTaleImage: ImageView =
        contentView.findViewById(R.id.userAvatarIv)

    private val mTaleShowNameView: TextView =
        contentView.findViewById(R.id.guide_tale_detail_caiyi)

    private val mTaleShowTime: TextView =
        contentView.findViewById(R.id.guide_tale_detail_time)

    private val mTaleYuYuePrice: TextView =
        contentView.findViewById(R.id.guide_tale_detail_yuyue_price)

    private val mTaleSpeedPrice: TextView =
        contentView.findViewById(R.id.guide_tale_detail_jiasu_price)

    /**
     * The row that is shown or hidden together with mTaleSpeedPrice, depending on program.speedup.
     */
    private val speedLayout: View =
        contentView.findViewById(R.id.guide_tale_detail_jiasu_price_flg)

    override fun builder(event: BaseEvent, data: LeUser) {
        setData(data)
    }

    private fun setData(model: LeUser?) {
        // Profile fields are filled only when a program exists; otherwise only the four program
        // fields are cleared and the profile views keep their earlier content.
        if(model?.program != null){
            val program = model.program
            setTextView(mTaleShowNameView,program!!.name)
            // A duration of 30 shows as "30分钟".
            setTextView(mTaleShowTime, "${program.duration}分钟")
            setTextView(mTaleSpeedPrice,"${program.speedup}")
            setTextView(mTaleYuYuePrice,"${program.price}")
            GlideApp.with(context).load(model.avatar)
                    .placeholder(R.drawable.default_man).error(R.drawable.default_man)
                    .into(mTaleImage)
            setTextView(model.nickname, mTaleName)
            // With no birthdate the age view is left as it was, not hidden.
            model.birthdate?.let {
                setTextView("${LeUtils.getAge(it)}岁", mAgeTextView)
            }
            // The level gets a "D" prefix, so a getUserLevel result of 3 shows "D3".
            setTextView("D${LeUtils.getUserLevel(model.talentPoints)}", mTaleLv)
            // Gender 2 picks the women icon and 1 the men icon; any other value hides the icon but
            // keeps its space.
            if(model.gender == 2){
                mTaleSex.visibility = View.VISIBLE
                mTaleSex.setImageResource(R.drawable.activity_detail_bottom_sex_wonmen)
            }else if(model.gender == 1){
                mTaleSex.visibility = View.VISIBLE
                mTaleSex.setImageResource(R.drawable.activity_detail_bottom_sex_men)
            }else {
                mTaleSex.visibility = View.INVISIBLE
            }

            // Without a speed-up price, tell the pay-way holder and hide the speed-up row
            if(program.speedup!! <= 0){
                // The event carries only its source class and type, so the pay-way holder has to
                // act on type 9 alone.
                BaseEvent.builder(context)
                        .setFromClass(this@GuideOrderInfoHolder::class.java)
                        .setEventType(9)
                        .sendEvent(context, GuideOrderPayWayHolder::class.java)
                mTaleSpeedPrice.visibility = View.GONE
                speedLayout.visibility = View.GONE
            }else {
                mTaleSpeedPrice.visibility = View.VISIBLE
                speedLayout.visibility = View.VISIBLE
            }
        }else {
            // Empty strings make setTextView hide these views instead of showing blank text.
            setTextView(mTaleShowNameView, "")
            setTextView(mTaleShowTime, "")
            setTextView(mTaleSpeedPrice, "")
            setTextView(mTaleYuYuePrice, "")
        }
    }

    private fun setTextView(textView: TextView, text:String?){
        if(!TextUtils.isEmpty(text)){
            textView.visibility = View.VISIBLE
            textView.text = text
        }else{
            textView.visibility = View.INVISIBLE
        }
    }

    override fun onMessageEvent(event: BaseEvent) {
        super.onMessageEvent(event)
        val data = event.data
        // Only GuideTaleModel data from targetClass updates the card; other events are handled by
        // super alone.
        if(event.fromClass == targetClass && data is GuideTaleModel){
            setTextView(data.nikename,mTaleName)
            setTextView(data.age.toString() + "岁",mAgeTextView)
            setTextView("D"+data.lv,mTaleLv)
            // A non-empty gender leaves the icon as it was, because this branch only hides it.
            if(TextUtils.isEmpty(data.gender)){
                mTaleSex.visibility = View.INVISIBLE
            }
            GlideApp.with(context).load(data.dimg)
                    .placeholder(R.drawable.default_man)
                    .error(R.drawable.default_man).into(mTaleImage)
        }
    }

    /**
     * unVisible picks INVISIBLE, which keeps layout space, or GONE; every call here uses the
     * INVISIBLE default.
     */
    private fun setTextView(text:String?,textView: TextView,unVisible:Int = View.INVISIBLE){
        if(!TextUtils.isEmpty(text)){
            textView.visibility = View.VISIBLE
            textView.text = text
        }else{
            textView.visibility = unVisible
        }
    }

}

/*
 * Binds one user record into a detail row: name, age, level, signature, a gender icon and an
 * avatar that opens a detail screen when tapped. The views are looked up once in init, and builder
 * fills them each time data arrives. Every text field goes through setTextView, so an empty or
 * null value hides its view instead of showing blank text. The holder manager drives the calls;
 * the holder only reads the passed LeUser and the inherited context and builderData.
 */
package cn.ixrario.com.youle.normalgiflist.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R

import com.alibaba.android.arouter.launcher.ARouter
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder
import com.holder.sdk.holdermanger.holder.IHolderManager

class GuideTaleDetailHolder(contentView: View, manager: IHolderManager) : BaseSubscriberHolder<LeUser>(contentView, manager) {

    private val mTaleName: TextView
    private val mTaleInfo: TextView
    private val mAgeTextView: TextView
    private val mTaleSex: ImageView
    private val mTaleLv: TextView
    private val mTaleImage: ImageView

    /**
     * Looks up the views once here so builder, which may run many times, only writes to them.
     */
    init {
        mTaleName = contentView.findViewById<TextView>(R.id.activity_detail_item_tale_name)
        mTaleInfo = contentView.findViewById<TextView>(R.id.activity_detail_item_tale_info)
        mAgeTextView = contentView.findViewById<TextView>(R.id.activity_detail_item_tale_age)
        mTaleSex = contentView.findViewById<ImageView>(R.id.activity_detail_item_tale_sex)
        mTaleLv = contentView.findViewById<TextView>(R.id.activity_detail_item_tale_p)
        mTaleImage = contentView.findViewById<ImageView>(R.id.userAvatarIv)
    }

    override fun builder(event: BaseEvent, taleUser: LeUser) {
        setTextView(taleUser.nickname, mTaleName)

        // The value is read into a local so it can be smart-cast to non-null for LeUtils.getAge;
        // without a birthdate the age view is hidden.
        val birthdate = taleUser.birthdate
        if (birthdate != null) {
            setTextView("${LeUtils.getAge(birthdate)}岁", mAgeTextView)
        } else {
            setTextView(null, mAgeTextView)
        }

        // The prefix "D" is always shown, so this view is never hidden by setTextView.
        setTextView("D" + LeUtils.getUserLevel(taleUser.talentPoints), mTaleLv)
        setTextView(taleUser.signature, mTaleInfo)

        // Code 2 and code 1 each get their own drawable; any other value, for example 0, hides the
        // icon with INVISIBLE so the row layout does not shift.
        val gender = taleUser.gender
        if (gender == 2) {
            mTaleSex.visibility = View.VISIBLE
            mTaleSex.setImageResource(R.drawable.activity_detail_bottom_sex_wonmen)
        } else if (gender == 1) {
            mTaleSex.visibility = View.VISIBLE
            mTaleSex.setImageResource(R.drawable.activity_detail_bottom_sex_men)
        } else {
            mTaleSex.visibility = View.INVISIBLE
        }
        GlideApp.with(context).load(taleUser.avatar).into(mTaleImage)
        // The listener captures this call's taleUser, so a tap navigates with the user bound most
        // recently, not one looked up at click time; a null builderData sends an empty "did"
        // instead.
        mTaleImage.setOnClickListener {
            ARouter.getInstance().build("/common/detail/GuideDetailActivity")
                    .withString("did", if (builderData == null) "" else taleUser.objectId).navigation()
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. A hidden view keeps its previous text.
     * The default INVISIBLE keeps the view's space; callers may pass GONE to collapse it.
     */
    private fun setTextView(text: String?, textView: TextView, unVisible: Int = View.INVISIBLE) {
        if (!TextUtils.isEmpty(text)) {
            textView.visibility = View.VISIBLE
            textView.text = text
        } else {
            textView.visibility = unVisible
        }
    }
}

/*
 * Fills a three-slot leaderboard header from a TaleHotModel and restyles it when a ranking-type
 * event arrives. builder walks the model's list and hands each LeRank with its index to
 * initTopHotItem. That method writes the name, value, avatar, level label and a click route for
 * slots 0 to 2. onMessageEvent runs apart from builder and swaps the background and group artwork,
 * showing the program labels only for type 4. The two paths share the view fields and no other
 * state.
 */
package cn.ixrario.com.youle.hot.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.bean.response.home.LeRank
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.hot.model.TaleHotModel

import com.alibaba.android.arouter.launcher.ARouter
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder
import com.holder.sdk.holdermanger.holder.IHolderManager

class HotTopHolder(contentView: View, manager: IHolderManager) : BaseSubscriberHolder<TaleHotModel>(contentView, manager) {
    companion object {
        /**
         * Event type handled in onMessageEvent; events carrying it must hold an Int in data, which
         * selects the artwork.
         */
        val EVENT_HOT_TYPE = 0
    }

    private val mTopBg = contentView.findViewById<ImageView>(R.id.activity_hot_top)
    private val mTopGroupView = contentView.findViewById<ImageView>(R.id.activity_hot_group)

    private val mTaleOneImage: ImageView = contentView.findViewById(R.id.activity_hot_group_one_img)
    private val mTaleTwoImage: ImageView = contentView.findViewById(R.id.activity_hot_group_two_img)
    private val mTaleThreeImage: ImageView = contentView.findViewById(R.id.activity_hot_group_thress_img)

    private val mTaleOneName: TextView = contentView.findViewById(R.id.hot_tale_name_one)
    private val mTaleOneLv: TextView = contentView.findViewById(R.id.hot_tale_name_lv_one)
    private val mTaleOneProgram: TextView = contentView.findViewById(R.id.hot_tale_program_one)
    private val mTaleOneNumber: TextView = contentView.findViewById(R.id.hot_tale_program_one_number)


    private val mTaleTwoName: TextView = contentView.findViewById(R.id.hot_tale_name_two)
    private val mTaleTwoLv: TextView = contentView.findViewById(R.id.hot_tale_name_lv_two)
    private val mTaleTwoProgram: TextView = contentView.findViewById(R.id.hot_tale_program_two)
    private val mTaleTwoNumber: TextView = contentView.findViewById(R.id.hot_tale_program_two_number)

    private val mTaleThressName: TextView = contentView.findViewById(R.id.hot_tale_name_thress)
    private val mTaleThressLv: TextView = contentView.findViewById(R.id.hot_tale_name_lv_thress)
    private val mTaleThressProgram: TextView = contentView.findViewById(R.id.hot_tale_program_thress)
    private val mTaleThressNumber: TextView = contentView.findViewById(R.id.hot_tale_program_thress_number)

    override fun builder(event: BaseEvent, data: TaleHotModel) {
        // List order decides the slot, so item 0 fills the first slot. Items past index 2 still
        // run through initTopHotItem but change no name, number, avatar or level view.
        data.list.forEachIndexed { index, leRank ->
            initTopHotItem(leRank, index)
        }
    }

    private fun initTopHotItem(data: LeRank, position: Int) {
        // A rank with no user is skipped entirely, so that slot keeps whatever an earlier build
        // wrote into it.
        val user = data.user ?: return
        when (position) {
            0 -> {
                mTaleOneName.text = user.nickname
                mTaleOneNumber.text = "${data.value}"
                GlideApp.with(context).load(user.avatar).into(mTaleOneImage)
                // Tapping the avatar opens the detail route with the user's objectId as "did".
                // Each build replaces the listener set by the previous one.
                mTaleOneImage.setOnClickListener {
                    ARouter.getInstance().build("/common/detail/GuideDetailActivity")
                            .withString("did", user.objectId)
                            .navigation()
                }
            }
            1 -> {
                mTaleTwoName.text = user.nickname
                mTaleTwoNumber.text = "${data.value}"
                GlideApp.with(context).load(user.avatar).into(mTaleTwoImage)
                mTaleTwoImage.setOnClickListener {
                    ARouter.getInstance().build("/common/detail/GuideDetailActivity")
                            .withString("did", user.objectId)
                            .navigation()
                }
            }
            2 -> {
                mTaleThressName.text = user.nickname
                mTaleThressNumber.text = "${data.value}"
                GlideApp.with(context).load(user.avatar).into(mTaleThreeImage)
                mTaleThreeImage.setOnClickListener {
                    ARouter.getInstance().build("/common/detail/GuideDetailActivity")
                            .withString("did", user.objectId)
                            .navigation()
                }
            }
        }
        // Level label belonging to this rank position
        val levelView = when (position) {
            0 -> mTaleOneLv
            1 -> mTaleTwoLv
            2 -> mTaleThressLv
            else -> null
        }
        // Types 2 and 3 show "D" plus a level computed from talentPoints. Any other type shows "V"
        // plus a level from points; for example, type 1 gives "V" followed by
        // getNormalUserLevel(points).
        if (data.type == 2 || data.type == 3) {
            levelView?.text = "D" + LeUtils.getUserLevel(user.talentPoints)
        } else {
            levelView?.text = "V" + LeUtils.getNormalUserLevel(user.points)
            // Clickability is turned off on all three avatars, not just this slot's. This comes
            // after setOnClickListener, which marks a view clickable, so the order keeps the
            // avatars inert. A later item that sets its listener again makes its own avatar
            // clickable once more.
            mTaleOneImage.isClickable = false
            mTaleTwoImage.isClickable = false
            mTaleThreeImage.isClickable = false
        }
    }

    override fun onMessageEvent(event: BaseEvent) {
        super.onMessageEvent(event)
        // Only events whose fromClass equals targetClass restyle the header; all others get only
        // the base handling above.
        if (event.fromClass == targetClass) {
            if (event.eventType == EVENT_HOT_TYPE) {
                // The cast throws if data is not an Int.
                val type = (event.data as Int)
                // Values 1 to 4 each pick a background and group image pair. Any other value
                // leaves the current images but still hides the program labels below.
                when (type) {
                    1 -> {
                        mTopBg.setImageResource(R.drawable.activity_hot_shili)
                        mTopGroupView.setImageResource(R.drawable.activity_hot_shili_group)
                    }
                    2 -> {
                        mTopBg.setImageResource(R.drawable.activity_hot_renqi)
                        mTopGroupView.setImageResource(R.drawable.activity_hot_renqi_group)
                    }
                    3 -> {
                        mTopBg.setImageResource(R.drawable.activity_hot_xinxiu)
                        mTopGroupView.setImageResource(R.drawable.activity_hot_xinxiu_group)
                    }
                    4 -> {
                        mTopBg.setImageResource(R.drawable.activity_hot_rectangle)
                        mTopGroupView.setImageResource(R.drawable.activity_hot_rectangle_group)
                        }
                }
                // For types other than 4, the program labels are INVISIBLE rather than GONE, so
                // they keep their space in the layout.
                if (type ==4){
                    mTaleOneProgram.visibility = View.VISIBLE
                    mTaleTwoProgram.visibility = View.VISIBLE
                    mTaleThressProgram.visibility = View.VISIBLE
                }else{
                    mTaleOneProgram.visibility = View.INVISIBLE
                    mTaleTwoProgram.visibility = View.INVISIBLE
                    mTaleThressProgram.visibility = View.INVISIBLE
                }
            }
        }
    }
}

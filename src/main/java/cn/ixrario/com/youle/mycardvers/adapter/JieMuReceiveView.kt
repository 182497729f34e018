/*
 * Binds one receivable coupon row and lets the user choose how many of its coupons go into a
 * selection map shared through BaseView. The chosen count is held as the text of number_text and
 * read back by getNumbers. Ticking the checkbox puts the first count coupons into the map, keyed
 * by objectId, and unticking removes them. While ticked, the minus and plus buttons shrink or grow
 * that prefix by one. Every change sends the whole map as an event to JIeMuCardVreActivity. The
 * map changes only after setData has bound an item.
 */
package cn.ixrario.com.youle.mycardvers.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.roundimageview.RoundImageView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.holder.sdk.eventmanger.internal.event.BaseEvent

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class JieMuReceiveView(context: Context, contentView: View, selectedMap: HashMap<String, Int>) : BaseView() {
    /**
     * Formats an end time in milliseconds as a date in the device's default locale.
     */
    private val format: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日止", Locale.getDefault())

    private val fromedit: TextView
    private val fromText: TextView
    private val cb_original: CheckBox
    private val tale_program_name_flg: TextView
    private val tale_emit_name: TextView
    private val number_text: TextView
    private val user_img: RoundImageView
    private val tale_program_service_time: TextView
    private val tale_program_numbers_edt: TextView
    private val lossimg: ImageView
    private val addimg: ImageView

    /**
     * Upper bound for the plus button, taken from couponCount on each bind; a null count gives 0,
     * which blocks any increase.
     */
    private var totalCount = 0

    /**
     * Item currently bound; null before the first setData.
     */
    private var mJieMuRespose: LeCouponOrPackage? = null

    init {
        // mContext and selected are inherited fields; the map comes from the caller, so rows built
        // with the same map share one selection.
        mContext = context
        selected = selectedMap

        fromedit = contentView.findViewById(R.id.fromedit)
        fromText = contentView.findViewById(R.id.fromtxt)
        user_img = contentView.findViewById(R.id.userAvatarIv)
        user_img.setOnClickListener {
            mJieMuRespose?.leCoupon?.program?.user?.let {
                //跳转到导游详情页
                ARouter.getInstance()
                        .build("/common/detail/GuideDetailActivity")
                        .withString("did", it.objectId)
                        .navigation()
            }
        }
        cb_original = contentView.findViewById<CheckBox>(R.id.cb_original)
        cb_original.setOnCheckedChangeListener { button, b ->
            val numbers = getNumbers()
            if (b){
                //全选
                if (mJieMuRespose != null) {
                    mJieMuRespose!!.couponList.subList(0, numbers).forEach {
                        selected.put(it?.objectId, 1)
                    }
                }
            }else{
                //取消选择
                if (mJieMuRespose != null) {
                    mJieMuRespose!!.couponList.subList(0, numbers).forEach {
                        selected.remove(it?.objectId)
                    }
                }
            }
            // The event is sent even when no item is bound, so a tick change is always followed by
            // an event.
            sendSelectChange()
        }
        tale_program_name_flg = contentView.findViewById(R.id.tale_program_name_flg)
        tale_emit_name = contentView.findViewById(R.id.tale_emit_name)
        number_text = contentView.findViewById(R.id.number_text)
        tale_program_service_time = contentView.findViewById(R.id.tale_program_service_time)
        tale_program_numbers_edt = contentView.findViewById(R.id.tale_program_numbers_edt)
        lossimg = contentView.findViewById(R.id.lossimg)
        lossimg.setOnClickListener {
            val numbers = getNumbers()
            // With count 3, the text becomes 2 and, while ticked, index 2 is removed from the map,
            // since it is the last coupon of the selected prefix.
            if (numbers > 0){
                number_text.text = (numbers - 1).toString()
                if (cb_original.isChecked){
                    val i = numbers-1
                    mJieMuRespose?.couponList?.get(i)?.let {
                        selected.remove(it.objectId)
                    }
                    sendSelectChange()
                }
            }else{
                ToastUtils.showShort("当前数量小于或等于0")
            }
        }
        addimg = contentView.findViewById(R.id.addimg)
        addimg.setOnClickListener {
            val numbers = getNumbers()
            // Growth is capped at totalCount; at the cap the count stays put and a toast is shown.
            if (numbers < totalCount){
                number_text.text = (numbers+1).toString()
                if (cb_original.isChecked){
                    // Index numbers is the coupon just past the current prefix, so growing from 2
                    // to 3 adds index 2.
                    val i = numbers
                    mJieMuRespose?.couponList?.get(i)?.let {
                        selected.put(it.objectId,1)
                    }
                    sendSelectChange()
                }
            }else{
                ToastUtils.showShort("当前数量达到最大限制")
            }
        }
    }

    /**
     * Blank or non-numeric text counts as 0, which is what the empty text set by setData for an
     * unselected row reads back as.
     */
    private fun getNumbers(): Int {
        val numberText = number_text.text.toString()
        return try {
            Integer.parseInt(numberText)
        } catch (e: Exception) {
            0
        }
    }

    override fun setData(data: LeCouponOrPackage?) {
        if (data == null) return
        // With nothing selected (emptied after a send) or a different item, a rebound row shows
        // the item's own leading coupons found in the map, unticked at no coupons when none are.
        if (selected.isEmpty() || data !== mJieMuRespose) {
            // Cleared first, so the checkbox listener leaves the map alone.
            mJieMuRespose = null
            // Counts only consecutive leading coupons found in the map. For example, selected,
            // selected, missing, selected gives 2.
            val chosen = data.couponList.takeWhile { selected.containsKey(it?.objectId) }.size
            cb_original.isChecked = chosen > 0
            number_text.text = if (chosen > 0) "$chosen" else ""
        }
            // This runs on every bind, including a rebind of the same item, which keeps its
            // current count.
            totalCount = data.couponCount ?: 0
        mJieMuRespose = data
        val le_coupon = data?.leCoupon
        if (le_coupon?.program != null) {
            val name = le_coupon.program?.name
            tale_program_name_flg.text = name

            tale_emit_name.text = le_coupon.program?.user?.nickname

            GlideApp.with(mContext)
                    .load(le_coupon.program?.user?.avatar)
                    .placeholder(R.drawable.default_man)
                    .error(R.drawable.default_man)
                    .into(user_img)
        }
        // With no sender, both sender views are hidden but keep their layout space.
        if (le_coupon?.from == null) {
            fromText.visibility = View.INVISIBLE
            fromedit.visibility = View.INVISIBLE
        } else {
            fromText.visibility = View.VISIBLE
            fromedit.visibility = View.VISIBLE
            fromedit.text = le_coupon.from?.nickname
        }
        //可领取数量
        tale_program_numbers_edt.text = "${data!!.couponCount}"
        // Cleared first, so a reused row never shows the previous item's end date when this item
        // has none.
        tale_program_service_time.text = ""

        if (le_coupon != null && le_coupon.end != null) {
            val end = le_coupon.end?.toLong()
            tale_program_service_time.text = format.format(end?:0L)
        }

    }

    /**
     * 通知选择发生改变了
     */
    private fun sendSelectChange() {
        // Event type 0 marks a selection change; JieMuSendView uses type 1 for sending a package.
        BaseEvent.builder(mContext)
                .setFromClass(this.javaClass)
                .setEventType(0)
                .setData(selected)
                .sendEvent(mContext, JIeMuCardVreActivity::class.java)
    }

    override fun setmPosition(mPosition: Int) {
        this.mPosition = mPosition
    }
}

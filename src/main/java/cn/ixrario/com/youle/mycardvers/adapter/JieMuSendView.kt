/*
 * Binds one red-packet row the user can send. setData keeps the package objectId as cupId and
 * shows totals; with total 10 and last 3 the summary reports 7 claimed and 3 unclaimed. The send
 * button posts cupId to JIeMuCardVreActivity as an event of type 1, and the detail text opens a
 * voucher web page for that id through ARouter.
 */
package cn.ixrario.com.youle.mycardvers.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage
import cn.ixrario.com.youle.web.data.DefaultWebLoadData

import com.alibaba.android.arouter.launcher.ARouter
import com.holder.sdk.eventmanger.internal.event.BaseEvent

class JieMuSendView(context: Context, contentView: View, currentCardType: String) : BaseView() {

    //当前红包的编号
    private var cupId: String? = null
    private val fromedit: TextView
    private val pricetext: TextView
    private val detailtxt: TextView
    private val cardimgview: ImageView
    private val cardnumberedit: TextView
    private val alreadyretxtedit: TextView
    private val send_btn: Button

    init {
        mContext = context
        fromedit = contentView.findViewById(R.id.fromedit)
        pricetext = contentView.findViewById(R.id.pricetext)
        detailtxt = contentView.findViewById(R.id.detailtxt)
        cardimgview = contentView.findViewById(R.id.cardimgview)
        cardnumberedit = contentView.findViewById(R.id.cardnumberedit)
        alreadyretxtedit = contentView.findViewById(R.id.alreadyretxtedit)
        send_btn = contentView.findViewById(R.id.send_btn)
        // cupId is read when clicked, so the event carries the id from the most recent bind, or
        // null before any bind.
        send_btn.setOnClickListener {
            BaseEvent.builder(mContext)
                    .setFromClass(this.javaClass)
                    .setData(cupId)
                    .setEventType(1)
                    .sendEvent(mContext, JIeMuCardVreActivity::class.java)


        }
        detailtxt.setOnClickListener {
            // The page address ends in cupId, so it points at whichever package was bound last.
            val s = "http://main.app.example/#/voucher?id=" + cupId
            ARouter.getInstance().build("/common/order/WebSnoicActivity").withSerializable("web_type",
                    DefaultWebLoadData(s, "卡券红包", false)).navigation()
        }
    }

    override fun setData(data: LeCouponOrPackage?) {

        // When the item has no package, the row keeps what the previous bind displayed, including
        // the old cupId.
        if (data != null && data.lePackage != null) {
            cupId = data.lePackage?.objectId
            fromedit.text = data.lePackage?.objectId
            cardnumberedit.text = "${data.lePackage?.total}个"
            val total = data.lePackage?.total
            val last = data.lePackage?.last
            alreadyretxtedit.text = "${total!! - last!!}人已领 / ${data.lePackage?.last}人未领"
            // No packets left disables the button; the expiry check below runs afterwards and
            // overrides the label when both apply.
            if (data.lePackage?.last!! <= 0) {
                send_btn.isEnabled = false
                send_btn.text = "领光了"
                send_btn.setBackgroundResource(R.drawable.common_ffdaefed_bg_cricle)
            } else {
                send_btn.isEnabled = true
                send_btn.text = "发红包"
                send_btn.setBackgroundResource(R.drawable.common_btn_color_bg)
            }
            // end is compared with the current time in milliseconds, so a package past its end
            // shows as expired even if packets remain.
            if (System.currentTimeMillis() > data.lePackage?.end!!) {
                send_btn.isEnabled = false
                send_btn.text = "已过期"
                send_btn.setBackgroundResource(R.drawable.common_ffdaefed_bg_cricle)
            }

        }

        data?.lePackage
    }

}

/*
 * Shows one LeOrder in a list row and handles the row's taps. setData fills in the customer's name
 * and avatar, the order number and the pay time. For types 1 and 2 it also shows the program's
 * start time and address. The order status then picks a status label and decides whether the
 * accept and reject buttons and a countdown are shown. onClick accepts an order through the cloud
 * function "reciveOrder" and rebinds the row when that succeeds. It opens a reject screen or a
 * detail screen through ARouter routes. While a request is running, events are sent to
 * GuideReceiveOrderActivity.
 */
package cn.ixrario.com.youle.receiveorder.holder

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.time.CountDownTimerView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.LeProgramOrder
import cn.ixrario.com.youle.receiveorder.GuideReceiveOrderActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holder.BaseHolder
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tale的订单界面的Holder
 */
class ListViewItemHolder(contentView: View, private val mTargetClass: Class<*>) : BaseHolder<LeOrder>(contentView),
        View.OnClickListener {
    /**
     * The views are looked up once in init and reused on every setData call.
     */
    private val mTaleImage: ImageView
    private val mTaleName: TextView
    private val mTaleOrderNum: TextView
    private val mTaleShowTime: TextView
    private val mTalePayTime: TextView
    private val mTaleShowAddress: TextView
    private val mTaleNoPayStaus: TextView
    private val mTaleServiceMore: TextView
    private val mTaleCancle: TextView
    private val mTalePayMoney: TextView
    private val mCountTime: CountDownTimerView
    private val img: View

    companion object {
        var EMIT_ORDER_TALE_CANCLE = 3
            private set
        var EMIT_ORDER_TALE_RECEIVE = 4
            private set
    }

    /**
     * Four views use this holder as their click listener, and onClick tells them apart by
     * comparing view identity.
     */
    init {
        mTaleImage = contentView.findViewById(R.id.userAvatarIv)
        mTaleName = contentView.findViewById(R.id.tale_user_name)
        mTaleOrderNum = contentView.findViewById(R.id.tale_emit_order_number)
        mTaleShowTime = contentView.findViewById(R.id.tale_program_show_time)
        mTalePayTime = contentView.findViewById(R.id.tale_emit_order_modified_data_time)
        mTaleShowAddress = contentView.findViewById(R.id.tale_program_show_address)
        mTaleNoPayStaus = contentView.findViewById(R.id.tale_emit_order_status)
        mTaleServiceMore = contentView.findViewById(R.id.tale_program_service_time)
        mCountTime = contentView.findViewById(R.id.activity_pay_prder_time)

        mTalePayMoney = contentView.findViewById(R.id.tale_program_pay_now)
        mTaleCancle = contentView.findViewById(R.id.tale_program_cacle_pay)
        mTaleCancle.setOnClickListener(this)
        mTalePayMoney.setOnClickListener(this)
        mTaleServiceMore.setOnClickListener(this)
        mTaleImage.setOnClickListener(this)

        img = contentView.findViewById(R.id.img)

    }

    /**
     * Each call rebuilds the whole row state from the given order, so no visibility from an
     * earlier bind is relied on.
     */
    override fun setData(data: LeOrder) {
        super.setData(data)
        // The bottom bar is shown at the start, and the check after the status branches may hide
        // it again.
        val vb = contentView.findViewById<View>(R.id.tale_list_bottom)
        vb.visibility = View.VISIBLE
        setTextView(mTaleName, data.user?.nickname)
        setTextView(mTaleOrderNum, data.number)
        // payTime is passed to TimeUtils.millis2String, so it is read as epoch milliseconds. When
        // it is null, the pay-time view is not touched and keeps what it showed before.
        data.payTime?.let {
            setTextView(mTalePayTime, TimeUtils.millis2String(it.toLong()))
        }
        // The countdown is stopped and its listener cleared before the branches, so only status 1
        // ends with a running countdown.
        mCountTime.stopCountDown()
        mCountTime.setOnTimerListener(null)

        // Types 1 and 2 cast body to LeProgramOrder. If body or its start is null, the !! throws a
        // NullPointerException.
        if (data.type == 1 || data.type == 2) {
            var body: LeProgramOrder? = data.body as LeProgramOrder?
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            setTextView(mTaleShowTime, format.format(body?.start!!).toString())
            // The address parts are joined with no separator: province "A", city "B", district "C"
            // and address "D" give "ABCD".
            mTaleShowAddress.text = "${body!!.province}${body.city}${body.district}${body.address}"
        } else {
            // Passing null makes setTextView hide the view with INVISIBLE, so its layout space is
            // kept.
            setTextView(mTaleShowTime, null)
            mTaleShowAddress.text = ""
        }
        GlideApp.with(context)
                .load(data.user?.avatar)
                .placeholder(R.drawable.default_man)//占位图
                .error(R.drawable.default_man)
                .into(mTaleImage)

        // Statuses 4, 5, 6, 3 and any value not matched below all hide the countdown and both
        // buttons, differing only in the label. An unknown status shows the cancelled label.
        if (data.status == 4) {
            mCountTime.visibility = View.INVISIBLE
            contentView.findViewById<View>(R.id.tale_program_show_surplus_time_flg).visibility =
                    View.INVISIBLE
            mTaleNoPayStaus.visibility = View.VISIBLE
            mTalePayMoney.visibility = View.GONE
            mTaleCancle.visibility = View.GONE
            mTaleNoPayStaus.text = "(已取消)"

        } else if (data.status == 5) {
            mCountTime.visibility = View.INVISIBLE
            contentView.findViewById<View>(R.id.tale_program_show_surplus_time_flg).visibility =
                    View.INVISIBLE
            mTaleNoPayStaus.visibility = View.VISIBLE
            mTalePayMoney.visibility = View.GONE
            mTaleCancle.visibility = View.GONE
            mTaleNoPayStaus.text = "(已超时)"
        } else if (data.status == 6) {
            mCountTime.visibility = View.INVISIBLE
            contentView.findViewById<View>(R.id.tale_program_show_surplus_time_flg).visibility =
                    View.INVISIBLE
            mTaleNoPayStaus.visibility = View.VISIBLE
            mTalePayMoney.visibility = View.GONE
            mTaleCancle.visibility = View.GONE
            mTaleNoPayStaus.text = "(已拒单)"
        } else if (data.status == 1) {
            mTalePayMoney.visibility = View.VISIBLE
            mTaleCancle.visibility = View.VISIBLE

            mTaleNoPayStaus.visibility = View.VISIBLE
            mTaleNoPayStaus.text = "(待接单)"

            mCountTime.visibility = View.VISIBLE
            mCountTime.setTextColor(Color.parseColor("#FC4665"))
            contentView.findViewById<View>(R.id.tale_program_show_surplus_time_flg).visibility =
                    View.INVISIBLE
            mCountTime.stopCountDown()
            mCountTime.startCountDown()
            mTalePayMoney.visibility = View.VISIBLE
            mTalePayMoney.text = "接单"
            mTaleCancle.text = "拒绝"
            mTalePayMoney.setBackgroundResource(R.drawable.common_btn_color_bg)
        } else if (data.status == 2) {
            mTalePayMoney.visibility = View.GONE
            mTaleCancle.visibility = View.GONE
            mTaleNoPayStaus.visibility = View.VISIBLE
            mTaleNoPayStaus.text = "(已接单)"
            mCountTime.visibility = View.GONE

            mCountTime.stopCountDown()
            mTalePayMoney.visibility = View.GONE

        } else if (data.status == 3) {
            mCountTime.visibility = View.INVISIBLE
            contentView.findViewById<View>(R.id.tale_program_show_surplus_time_flg).visibility =
                    View.INVISIBLE
            mTaleNoPayStaus.visibility = View.VISIBLE
            mTalePayMoney.visibility = View.GONE
            mTaleCancle.visibility = View.GONE
            mTaleNoPayStaus.text = "(已完成)"
        } else {
            mCountTime.visibility = View.INVISIBLE
            contentView.findViewById<View>(R.id.tale_program_show_surplus_time_flg).visibility =
                    View.INVISIBLE
            mTaleNoPayStaus.visibility = View.VISIBLE
            mTalePayMoney.visibility = View.GONE
            mTaleCancle.visibility = View.GONE
            mTaleNoPayStaus.text = "(已取消)"
        }

        // The if branch is empty on purpose. The bar is hidden only when none of the three views
        // is VISIBLE. Status 4, for example, leaves the countdown INVISIBLE and both buttons GONE,
        // so the bar goes.
        if (View.VISIBLE == mTalePayMoney.visibility || View.VISIBLE == mTaleCancle.visibility || View.VISIBLE == mCountTime.visibility) {
        } else {
            val vb = contentView.findViewById<View>(R.id.tale_list_bottom)
            vb.visibility = View.GONE
        }

        // These two views are hidden for every status.
        mTaleServiceMore.visibility = View.GONE
        img.visibility = View.GONE
    }

    /**
     * Only the accept and reject buttons and the avatar have branches here.
     */
    override fun onClick(view: View) {

        if (view == mTalePayMoney) {
            // Accepting is only attempted while the order is still at status 1.
            if (data.status == 1) {
                // The order is captured before the async call because data may point to another
                // order by the time the callback runs.
                val order = data
                var params: MutableMap<String, Any?> = mutableMapOf()
                params.put("orderId", order.objectId)
                // hideDialog is called in done on both success and failure, which closes this
                // event pair.
                showDialog()
                JBCloud.cloudInBackground("reciveOrder", params, null, object : JBCloudCallback() {
                    override fun done(success: Boolean, result: MutableMap<String, Any>?, e: JBException?) {
                        LogUtils.d("接单" + success + "   " + order?.number)
                        hideDialog()
                        if (success) {
                            ToastUtils.showShort("接单成功")
                            // The status is changed on the captured object whether or not the row
                            // still shows it.
                            order.status = 2
                            // The row is rebound only if it is still bound to that same object,
                            // compared by reference.
                            if (data === order) {
                                setData(order)
                            }
                        } else {
                            // If e is null, the message shows the text "null".
                            ToastUtils.showShort("接单失败 ${e?.message}")
                        }
                    }
                })
            }
        } else if (view == mTaleCancle) {
            if (data.status == 1) {
                // Request code 2 is passed to navigation. The context must be an Activity, or the
                // cast throws a ClassCastException.
                ARouter.getInstance().build("/common/order/RepellentOrderActivity").
                        withString("order_num", data.objectId).navigation(context as Activity, 2)
            }
        } else if (mTaleImage == view) {
            // The check reads user.checkStatus, while the id passed as "did" comes from
            // talentUser.
            if (data.user?.checkStatus == 1) {
                ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did", data.talentUser?.objectId).navigation()
            }
        }
    }


    /**
     * Uses the same "yyyy-MM-dd HH:mm" pattern as the show time in setData.
     */
    private fun transferLongToDate(millSec: Long?): String {
        return transferLongToDate("yyyy-MM-dd HH:mm", millSec)
    }

    /**
     * The argument is multiplied by 1000 before the Date is built. A null argument throws at the
     * !!, and the format uses the default locale.
     */
    private fun transferLongToDate(dateFormat: String, millSec: Long?): String {
        val sdf = SimpleDateFormat(dateFormat)
        val date = Date((millSec?.times(1000))!!.toLong())
        return sdf.format(date)

    }

    /**
     * Null or empty text hides the view with INVISIBLE and leaves its old text in place.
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
     * Sends event type 1001 from this holder to GuideReceiveOrderActivity. onClick sends it right
     * before the cloud call.
     */
    private fun showDialog() {
        BaseEvent.builder(context)
                .setFromClass(javaClass)
                .setEventType(1001)
                .sendEvent(context, GuideReceiveOrderActivity::class.java)
    }

    /**
     * Sends the matching event type 1002 to the same activity when the cloud callback finishes.
     */
    private fun hideDialog() {
        BaseEvent.builder(context)
                .setFromClass(javaClass)
                .setEventType(1002)
                .sendEvent(context, GuideReceiveOrderActivity::class.java)
    }
}

/*
 * Binds one LeOrder to a list row and handles the row's two action buttons. setData fills the
 * name, order number, price, program details and creation time. A single when chain then sets the
 * status label, the countdown and both buttons from status and payStatus. onClick acts on the
 * button text and the order state: a cancel dialog that calls the cancelOrder cloud function, the
 * pay screen, the finishOrder cloud function, or a web progress page. After a cloud call succeeds,
 * the status is changed locally and setData runs again, so the row redraws through the same chain.
 */
package cn.ixrario.com.youle.emitorder.holder

import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.time.CountDownTimerView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.emitorder.GuideEmitOrderActivity
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogBuilder
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogHelper
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.LeProgramOrder
import cn.ixrario.com.youle.web.data.WebLoadData
import cn.ixrario.com.youle.web.en.WebLoadType
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.dialog.sdk.dialog.commom.GNormalDialog
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holder.BaseHolder
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves as both the click listener for the pay and cancel buttons and the countdown listener; the
 * listener role is attached only in the payStatus 1 branch and the payStatus 2 branch that shows
 * "补足余款".
 */
class ListViewItemHolder(contentView: View, private val mTargetClass: Class<*>) : BaseHolder<LeOrder>(contentView), View.OnClickListener, CountDownTimerView.TimerListener {
    private val mTaleImage: ImageView
    private val mTaleName: TextView
    private val mTaleShowProgram: TextView
    private val mTaleShowTimeSize: TextView
    private val mTaleShowTime: TextView
    private val mTaleNoPayStaus: TextView
    private val mTaleOrderNum: TextView
    private val mTalePayTime: TextView
    private val mTalePayMoney: TextView
    private val mTalePayNow: TextView
    private val mTaleCancle: TextView
    private val mCountTime: CountDownTimerView
    private val viewLine: View
    /**
     * Built on the first tap of the cancel button and reused for later taps. Its OK handler reads
     * the holder's current data when tapped, not the order bound when the dialog was built.
     */
    private var mCancleDialog: Dialog? = null

    init {
        mTaleImage = contentView.findViewById(R.id.userAvatarIv)
        mTaleName = contentView.findViewById(R.id.tale_emit_name)
        mTaleShowProgram = contentView.findViewById(R.id.tale_program_name)
        mTaleShowTimeSize = contentView.findViewById(R.id.tale_program_service_time)
        mTaleShowTime = contentView.findViewById(R.id.tale_program_show_time)
        mTaleNoPayStaus = contentView.findViewById(R.id.tale_emit_order_status)
        mTaleOrderNum = contentView.findViewById(R.id.tale_emit_order_number)
        mTalePayTime = contentView.findViewById(R.id.tale_emit_order_modified_data_time)
        mTalePayMoney = contentView.findViewById(R.id.tale_emit_order_modified_price)
        mTalePayNow = contentView.findViewById(R.id.tale_program_pay_now)
        mTaleCancle = contentView.findViewById(R.id.tale_program_cacle_pay)
        mCountTime = contentView.findViewById(R.id.activity_pay_prder_time)

        viewLine = contentView.findViewById(R.id.view_line)
        // Both buttons are wired once here; onClick tells them apart by view id and by the text
        // setData last gave them.
        mTaleCancle.setOnClickListener(this)
        mTalePayNow.setOnClickListener(this)
    }

    /**
     * Re-entered from the cloud callbacks in onClick. The bottom bar is made visible first because
     * the end of this method may have hidden it for a previous order.
     */
    override fun setData(data: LeOrder) {
        super.setData(data)
        val tale_list_bottom = contentView.findViewById<View>(R.id.tale_list_bottom)
        tale_list_bottom.visibility = View.VISIBLE
        setTextView(mTaleName, data.talentUser?.nickname)
        setTextView(mTaleOrderNum, data.number)
        // Clears any countdown and listener left from earlier data in this holder, so a timer from
        // another order cannot keep running or call back into this row.
        mCountTime.stopCountDown()
        mCountTime.setOnTimerListener(null)
        // Shows the full price by default; type 2 orders replace it below with firstPayment.
        setTextView(mTalePayMoney, data.price.toString())
        val type = data.type
        // Type 1 and 2 orders must carry a LeProgramOrder body whose start is set. A body of
        // another class fails the cast, and a null body or start makes the !! on the format call
        // throw.
        if (type == 1 || type == 2) {
            val payOrder = data.body as LeProgramOrder?
            setTextView(mTaleShowProgram, payOrder?.program?.name)
            // Duration is shown in minutes, for example 90 becomes "90分钟". A null duration passes
            // null, which hides the view.
            setTextView(mTaleShowTimeSize, payOrder?.program?.duration?.let { d -> d.toString() + "分钟" })
            // A new formatter is built on each bind. SimpleDateFormat is not thread-safe, so a
            // local instance avoids sharing one between threads.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            setTextView(mTaleShowTime, format.format(payOrder?.start!!))
            if (type == 2) {
                setTextView(mTalePayMoney, payOrder?.firstPayment.toString())
            }
        } else {
            setTextView(mTaleShowProgram, null)
            setTextView(mTaleShowTimeSize, null)
            setTextView(mTaleShowTime, null)
        }

        // Clears the creation time first, so an order without createdAt hides the field instead of
        // showing the previous order's value.
        setTextView(mTalePayTime, "")
        val age = data.createdAt
        if (age != null) {
            val createdAt = age
            setTextView(mTalePayTime, TimeUtils.millis2String(createdAt))
        }

        // A null or failing avatar URL falls back to the default_man drawable through placeholder
        // and error.
        GlideApp.with(getContext())
                .load(data.talentUser?.avatar)
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(mTaleImage)
        // The listener is replaced on every bind, so it always opens the detail page for the
        // talent of the order bound last.
        mTaleImage.setOnClickListener {
            ARouter.getInstance()
                    .build("/common/detail/GuideDetailActivity")
                    .withString("did", data.talentUser?.objectId)
                    .navigation()
        }
        val mTalePayTimeFlag = this.contentView.findViewById<View>(R.id.tale_program_show_surplus_time_flg)

        // 按订单状态和支付状态切换状态文字、倒计时和按钮
        when {
            // Status 7 leaves the label, buttons and countdown as they were set for whatever this
            // holder showed before.
            data.status == 7 -> {
                // 状态 7 不改动界面
            }
            data.status == 4 -> {
                mCountTime.stopCountDown()
                mCountTime.visibility = View.INVISIBLE
                mTalePayTimeFlag.visibility = View.INVISIBLE

                mTaleNoPayStaus.visibility = View.VISIBLE
                mTalePayNow.visibility = View.GONE
                mTaleCancle.visibility = View.GONE
                mTaleNoPayStaus.text = "(已取消)"
            }
            data.status == 5 -> {
                mCountTime.stopCountDown()
                mCountTime.visibility = View.INVISIBLE
                mTalePayTimeFlag.visibility = View.INVISIBLE


                mTaleNoPayStaus.visibility = View.VISIBLE
                mTalePayNow.visibility = View.GONE
                mTaleCancle.visibility = View.GONE
                mTaleNoPayStaus.text = "(已超时)"
                // The same status 5 gets a different label for type 2 orders.
                if (data.type == 2)
                    mTaleNoPayStaus.text = "(加速失败)"
            }
            data.payStatus == 4 -> {
                mCountTime.stopCountDown()
                mCountTime.visibility = View.INVISIBLE
                mTalePayTimeFlag.visibility = View.INVISIBLE

                mTaleNoPayStaus.visibility = View.VISIBLE
                mTalePayNow.visibility = View.GONE
                mTaleCancle.visibility = View.GONE
                mTaleNoPayStaus.text = "(退款中)"
            }
            data.payStatus == 5 -> {
                mCountTime.stopCountDown()
                mCountTime.visibility = View.INVISIBLE
                mTalePayTimeFlag.visibility = View.INVISIBLE

                mTaleNoPayStaus.visibility = View.VISIBLE
                mTalePayNow.visibility = View.GONE
                mTaleCancle.visibility = View.GONE
                mTaleNoPayStaus.text = "(退款完成)"
            }
            data.status == 6 -> {
                mCountTime.stopCountDown()
                mCountTime.visibility = View.INVISIBLE
                mTalePayTimeFlag.visibility = View.INVISIBLE

                mTaleNoPayStaus.visibility = View.VISIBLE
                mTalePayNow.visibility = View.GONE
                mTaleCancle.visibility = View.GONE
                mTaleNoPayStaus.text = "(已拒单)"
            }
            // The creation time is measured against now in minutes, and createdAt must not be null
            // here. When the span is below -15 the row offers "补足余款", which onClick routes to the
            // pay screen. Otherwise the countdown is reset to createdAt and the button reads
            // "加速进度", which opens the web progress page.
            data.payStatus == 2 -> {
                val timeSpanByNow = TimeUtils.getTimeSpanByNow(data.createdAt!!, TimeConstants.MIN)
                if (timeSpanByNow < -15) {
                    mTalePayNow.visibility = View.VISIBLE
                    mTaleCancle.visibility = View.VISIBLE

                    mTaleNoPayStaus.visibility = View.VISIBLE
                    mTaleNoPayStaus.text = "(加速中)"
                    mCountTime.setTextColor(Color.parseColor("#FFFFFF"))
                    mCountTime.visibility = View.VISIBLE
                    mTalePayTimeFlag.visibility = View.VISIBLE

                    mCountTime.stopCountDown()
                    mCountTime.startCountDown()
                    mTalePayNow.text = "补足余款"
                    mTaleCancle.text = "取消订单"
                    mCountTime.setOnTimerListener(this)
                } else {
                    mCountTime.stopCountDown()
                    mTalePayTimeFlag.visibility = View.INVISIBLE

                    mTaleNoPayStaus.visibility = View.VISIBLE
                    mTalePayNow.visibility = View.VISIBLE
                    mTaleCancle.visibility = View.VISIBLE

                    mTaleNoPayStaus.text = "(加速中)"
                    mCountTime.visibility = View.VISIBLE
                    mCountTime.setTextColor(Color.parseColor("#FFFFFF"))
                    mTalePayTimeFlag.visibility = View.VISIBLE

                    // The countdown is started from the order's creation time. In the branch
                    // above, startCountDown runs without setTime, so it uses whatever time the
                    // view already holds.
                    mCountTime.setTime(data.createdAt!!)

                    mCountTime.startCountDown()
                    mTalePayNow.text = "加速进度"
                    mTalePayNow.setBackgroundResource(R.drawable.common_tab_normal_bg)
                    mTaleCancle.text = "取消订单"
                }
            }
            data.payStatus == 1 -> {
                mTalePayNow.visibility = View.VISIBLE
                mTaleCancle.visibility = View.VISIBLE
                mTaleNoPayStaus.visibility = View.VISIBLE
                mTaleNoPayStaus.text = "(待支付)"
                mCountTime.setTextColor(Color.parseColor("#FFFFFF"))
                mCountTime.visibility = View.VISIBLE
                mTalePayTimeFlag.visibility = View.VISIBLE

                mCountTime.stopCountDown()
                mCountTime.setOnTimerListener(this)
                // The listener is set before the countdown starts, so onFinish reaches this holder
                // for an unpaid order.
                mCountTime.setTime(data.createdAt!!)
                mCountTime.startCountDown()
                mTalePayNow.text = "立即支付"
                mTaleCancle.text = "取消订单"
                mTalePayNow.setBackgroundResource(R.drawable.common_btn_color_bg)
            }
            // This branch only matches when both fields agree. Status 1 with any other payStatus
            // that no earlier branch caught falls through to the status 3, status 2 or else
            // branches.
            data.status == 1 && data.payStatus == 3 -> {
                mTaleCancle.visibility = View.VISIBLE

                mTaleNoPayStaus.visibility = View.VISIBLE
                mTaleNoPayStaus.text = "(待接单)"
                mCountTime.visibility = View.VISIBLE
                mCountTime.setTextColor(Color.parseColor("#FFFFFF"))
                mTalePayTimeFlag.visibility = View.VISIBLE

                mCountTime.stopCountDown()
                mCountTime.setTime(data.createdAt!!)
                mCountTime.startCountDown()
                mTalePayNow.visibility = View.GONE
                mTaleCancle.text = "取消订单"
            }
            data.status == 3 -> {

                mTalePayNow.visibility = View.GONE
                mTaleCancle.visibility = View.VISIBLE


                mCountTime.visibility = View.INVISIBLE
                mCountTime.stopCountDown()
                mTalePayTimeFlag.visibility = View.INVISIBLE

                mTaleNoPayStaus.visibility = View.VISIBLE
                mTaleNoPayStaus.text = "(已完成)"
                mTalePayNow.setBackgroundResource(R.drawable.common_tab_normal_bg)
                // The cancel text is changed to "打赏" even though the button is hidden two lines
                // later. onClick then ignores it, because it only acts when the text is "取消订单".
                mTaleCancle.text = "打赏"
                mTalePayNow.visibility = View.GONE
                mTaleCancle.visibility = View.GONE
            }
            // The pay button becomes "确认完成", which onClick maps to finishOrder. canCancelOrder
            // also casts and dereferences body, so status 2 orders need a LeProgramOrder body with
            // a start.
            data.status == 2 -> {
                mTalePayNow.visibility = View.VISIBLE
                mTaleCancle.visibility = View.INVISIBLE
                if (canCancelOrder(data))
                    mTaleCancle.visibility = View.VISIBLE

                mCountTime.visibility = View.INVISIBLE
                mCountTime.stopCountDown()
                mTalePayTimeFlag.visibility = View.INVISIBLE

                mTaleNoPayStaus.visibility = View.VISIBLE
                mTalePayNow.text = "确认完成"
                mTaleNoPayStaus.text = "(已接单)"
                mTalePayNow.setBackgroundResource(R.drawable.common_tab_normal_bg)
                mTaleCancle.text = "取消订单"
            }
            else -> {
                mCountTime.stopCountDown()
                mCountTime.visibility = View.INVISIBLE
                mTalePayTimeFlag.visibility = View.INVISIBLE

                mTaleNoPayStaus.visibility = View.GONE
                mTalePayNow.visibility = View.GONE
                mTaleCancle.visibility = View.GONE
            }
        }

        this.viewLine.visibility = View.VISIBLE
        // The bottom bar and divider are dropped only when no button and no countdown is visible.
        // This check reads the countdown's visibility before the two lines below hide it.
        if (mTaleCancle.visibility != View.VISIBLE && mTaleCancle.visibility != View.VISIBLE && mCountTime.visibility != View.VISIBLE && mTalePayNow.visibility != View.VISIBLE) {
            contentView.findViewById<View>(R.id.tale_list_bottom).visibility = View.GONE
            this.viewLine.visibility = View.GONE
        }
        // These run after every branch, so the countdown and its label view always end up GONE,
        // even where a branch made them visible.
        mTalePayTimeFlag.visibility = View.GONE
        mCountTime.visibility = View.GONE

    }

    /**
     * Uses the same pattern as the program start time above, but through transferLongToDate's
     * seconds handling.
     */
    private fun transferLongToDate(millSec: Long?): String {
        return transferLongToDate("yyyy-MM-dd HH:mm", millSec)
    }

    private fun transferLongToDate(dateFormat: String, millSec: Long?): String {
        val sdf = SimpleDateFormat(dateFormat)
        // The input is taken as seconds: 1700000000 becomes 1700000000000 ms before formatting. A
        // null input throws on the !!.
        val date = Date(millSec!! * 1000)
        return sdf.format(date)
    }

    /**
     * An empty or null text leaves the old text in place but makes the view INVISIBLE, so it keeps
     * its layout space.
     */
    private fun setTextView(textView: TextView, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            textView.visibility = View.VISIBLE
            textView.text = text
        } else {
            textView.visibility = View.INVISIBLE
        }
    }

    override fun onClick(view: View) {
        // Both the view id and the current label must match. A stale label such as "打赏" makes the
        // tap do nothing.
        if (view.id == R.id.tale_program_cacle_pay && TextUtils.equals(mTaleCancle.text, "取消订单")) {
            if (mCancleDialog == null)
                mCancleDialog = (GNormalDialog.onCreateBuiler(CancleDialogBuilder(context)) as CancleDialogBuilder)
                        .setContentText("是否确定取消当前订单")
                        .setHelperClass(CancleDialogHelper::class.java)
                        .setThemeStyleResId(R.style.dialog_style)
                        .setOkViewListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                mCancleDialog!!.dismiss()
                                showDialog()
                                val order = data
                                // The order is captured before the async call. On success, setting
                                // status 4 makes the status 4 branch show the cancelled label. The
                                // row is redrawn only if the holder still holds the same object,
                                // since it may have been bound to another order while the call
                                // ran.
                                JBCloud.cloudInBackground("cancelOrder", linkedMapOf<String, Any?>("orderId" to order?.objectId), null, object : JBCloudCallback() {
                                    override fun done(success: Boolean, result: Map<String, Any>?, e: JBException?) {
                                        hideDialog()
                                        if (success) {
                                            if (order != null)
                                                order.status = 4
                                            if (data === order)
                                                setData(order)
                                            ToastUtils.showShort("取消订单成功")
                                        } else
                                            ToastUtils.showShort("取消订单失败 " + e?.message)
                                    }
                                })
                            }
                        })
                        .build()

            mCancleDialog!!.show()
        }
        // The three cases are checked in order and the first two return, so a status 2 order never
        // reaches the payStatus 2 routing.
        if (view.id == R.id.tale_program_pay_now) {
            //支付
            if (data.payStatus != null && data.payStatus == 1 && data.status != null && data.status == 1) {
                ARouter.getInstance()
                        .build("/common/order/GuidePayOrderActivity")
                        .withSerializable("did", data.objectId as Serializable)
                        .navigation()
                return
            }
            //完成订单
            if (data.status == 2) {
                val order = data
                val params1 = LinkedHashMap<String, Any?>()
                params1.put("orderId", data?.objectId)
                showDialog()
                // finishOrder is called with the order id. On success, status 3 makes the next
                // setData take the finished branch and hide both buttons.
                JBCloud.cloudInBackground("finishOrder", params1, null, object : JBCloudCallback() {
                    override fun done(success: Boolean, result: Map<String, Any>?, e: JBException?) {
                        hideDialog()
                        if (success) {
                            if (order != null)
                                order.status = 3
                            if (data === order)
                                setData(order)
                            ToastUtils.showShort("完成订单成功")
                        } else
                            ToastUtils.showShort("完成订单失败 " + e?.message)
                    }
                })
                return

            }

            //补足订单
            if (data.payStatus == 2) {
                // The label set in setData decides the route: "补足余款" goes to the pay screen, and
                // any other text opens the web progress page in sonic mode with sharing enabled.
                if (TextUtils.equals(mTalePayNow.text, "补足余款")) {
                    ARouter.getInstance()
                            .build("/common/order/GuidePayOrderActivity")
                            .withSerializable("did", data.objectId as Serializable)
                            .navigation()
                } else {
                    // The id is read into a local so the serializable WebLoadData builds its URL
                    // from this value, not from whatever the holder is bound to later.
                    val _id = data.objectId
                    ARouter.getInstance()
                            .build("/common/order/WebSnoicActivity")
                            .withBoolean("speed", true)
                            .withSerializable("web_type", object : WebLoadData {
                                override fun getLoadUrl(): String = "http://main.example/#/speed?id=" + _id

                                override fun getWebLoadType(): WebLoadType = WebLoadType.MODE_SONIC

                                override fun getTitleName(): String = "加速进度"

                                override fun isShowShare(): Boolean {
                                    return true
                                }
                            } as Serializable)
                            .navigation(context)

                }
            }
        }
    }

    private fun orderTimeout() {
        val guideEmitOrderActivity = this.context as GuideEmitOrderActivity
    }

    private fun orderFinishTimeout() {
        mCountTime.stopCountDown()
        mCountTime.visibility = View.INVISIBLE
    }

    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        orderTimeout()
    }

    /**
     * 检测是否能取消
     */
    private fun canCancelOrder(data: LeOrder): Boolean {
        // The span between the program start and now is taken in seconds, and Math.abs ignores its
        // sign. A start 300000 seconds away gives true, and one 100000 seconds away gives false.
        val payOrder = data.body as LeProgramOrder
        val timeSpanByNow = TimeUtils.getTimeSpanByNow(payOrder.start!!, TimeConstants.SEC)
        return Math.abs(timeSpanByNow) > 240000
    }

    /**
     * Sends event 1001 to GuideEmitOrderActivity, tagged with this class. Every cloud call in
     * onClick sends it before starting, and hideDialog sends the matching event when the call
     * returns.
     */
    internal fun showDialog() {
        BaseEvent.builder(context).setFromClass(javaClass).setEventType(1001).sendEvent(context, GuideEmitOrderActivity::class.java)
    }


    /**
     * Sends event 1002 and is the first thing each cloud callback does, on success and on failure,
     * so every 1001 is paired with a 1002.
     */
    internal fun hideDialog() {
        BaseEvent.builder(context).setFromClass(javaClass).setEventType(1002).sendEvent(context, GuideEmitOrderActivity::class.java)

    }


    companion object {
        val CAMCLE_ORDER = 0
        val COMPILED_ORDER = 1

    }
}

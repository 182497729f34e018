/*
 * Shows the detail page for one order, identified by the "orderNum" and "orderType" intent extras.
 * initData asks OrderDetailPresenter for the order, the used coupon and the real payment. The
 * presenter answers through the view callbacks showSuccess, showUsedCoupon and showRealPay, which
 * fill the views. setDataBystatus then turns a status label from getStatus into the visible
 * buttons, countdown and speed-up panel. The countdown's tag ("pay", "speed" or "restpay") decides
 * what onFinish does when time runs out. Cancel, accept, reject and complete actions go through
 * the presenter, and each success posts Event 1009 and calls initData again to reload the page.
 */
package cn.ixrario.com.youle.daren

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.baseui.BaseMvpNormalActivity
import cn.ixrario.com.common.eventbus.Event
import cn.ixrario.com.common.eventbus.EventUtils
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.roundimageview.RoundImageView
import cn.ixrario.com.tview.time.CountDownTimerView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.daren.bean.SpeedStatusResponse
import cn.ixrario.com.youle.daren.dialog.CallpoliceBuilder
import cn.ixrario.com.youle.daren.dialog.CallpoliceHelper
import cn.ixrario.com.youle.daren.order.OrderDetailContact
import cn.ixrario.com.youle.daren.order.OrderDetailPresenter
import cn.ixrario.com.youle.daren.order.bean.OrderDetailResponse
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogBuilder
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogHelper
import cn.ixrario.com.youle.emitorder.model.request.TaleOrderRequest
import cn.ixrario.com.youle.mine.MyEvaluationActivity
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.LeProgramOrder
import cn.ixrario.com.youle.web.data.DefaultWebLoadData

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.dialog.sdk.dialog.commom.GNormalDialog
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale

import retrofit2.Call

/**
 * Registered as an ARouter route, so other screens open it by this path and pass orderNum and
 * orderType as extras.
 */
@Route(path = "/order/OrderDetailActivity")
class OrderDetailActivity : BaseMvpNormalActivity<OrderDetailContact.OrderDetailView, OrderDetailPresenter>(), OrderDetailContact.OrderDetailView, CountDownTimerView.TimerListener {


    /**
     * Order number from the intent; it is sent to every presenter request and passed to every
     * navigation target this page opens.
     */
    private var orderNum: String? = null//订单编号
    /**
     * Compared with "sent" and "receive" to pick the button set for each status; any other value
     * gets neither role's buttons.
     */
    private var orderType: String? = null//订单类型

    private var genderImg: ImageView? = null
    /**
     * Phone number taken from order.privateNumber in showSuccess; allowCallphone and callPhone
     * both rely on it being empty when no number is known.
     */
    private var telStr: String? = null
    /**
     * Built on first use in cancelOrder and reused on later clicks, so its OK listener is attached
     * only once.
     */
    private var mCancleDialog: Dialog? = null
    private var mRejectDialog: Dialog? = null
    /**
     * Object id of the order's talent user, set in showSuccess; gotoDetail, comment and the gift
     * button read it.
     */
    private var did: String? = null
    private var uid: String? = null
    private var mCoupon: MutableList<OrderDetailResponse.Coupon>? = null
    /**
     * Read by showSpeedup and by the "speed" branch of onFinish; both do nothing useful while it
     * is null.
     */
    private var mOrderBean: OrderDetailResponse.OrderBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up views by id.
        setContentView(R.layout.order_detail)//设置布局文件
        setSystemBarBg(R.color.city_bg_title_color)//设置状态栏的颜色
        initView()//初始化控件
        initData()//初始化数据
    }

    override fun createPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter()
    }

    private fun initView() {
        genderImg = findViewById(R.id.gender)

        // The activity is the countdown listener, so onFinish runs when any countdown started by
        // payremantime ends.
        findViewById<CountDownTimerView>(R.id.countDownTimerView).setOnTimerListener(this)
        findViewById<CountDownTimerView>(R.id.countDownTimerView).setShowHour(false)

        findViewById<ImageView>(R.id.iv_home_top_cancle).setOnClickListener {
            onBackPressed()//订单详情页面点击返回键
        }
        findViewById<ImageView>(R.id.callphoneimg).setOnClickListener {//订单详情页面点击打电话
            callPhone()
        }
        findViewById<RoundImageView>(R.id.user_img).setOnClickListener {//点击达人头像
            gotoDetail()
        }
        findViewById<TextView>(R.id.showcomment).setOnClickListener {//点击查看评论
            comment()
        }
        // Only the default handler; the "已接单" branch of setDataBystatus later replaces this
        // listener on the same button.
        findViewById<Button>(R.id.speed_btn).setOnClickListener {//点击加速详情
            speedDetail()
        }
        findViewById<RelativeLayout>(R.id.callpolicelayout).setOnClickListener {//点击报警按钮
            callPolice()
        }
    }

    /**
     * Called from onCreate and again after every successful action or refresh event, so the whole
     * page is rebuilt from fresh server data each time.
     */
    private fun initData() {
        orderNum = intent.getStringExtra("orderNum")//获取订单号
        orderType = intent.getStringExtra("orderType")//获取订单类型

        // The three requests are sent independently, so their callbacks can arrive in any order;
        // each fills only its own views.
        presenter.getDetail(orderNum, orderType)//获取详情信息(请求数据)
        presenter.getUsedCoupon(orderNum)
        presenter.getRealPay(orderNum)
    }

    /**
     * Presenter callback with the loaded order. A null order shows a toast and hides both the
     * scroll content and the bottom bar instead of filling them.
     */
    override fun showSuccess(order: LeOrder?) {

        if (order != null) {

            // Both containers are shown before they are filled, because the null branch below may
            // have hidden them on an earlier load.
            findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE

            findViewById<ScrollView>(R.id.darenscrollview).visibility = View.VISIBLE

            //达人信息
            val leUser = order.talentUser
            if (leUser != null) {
                GlideApp.with(this).load(leUser.avatar).placeholder(R.drawable.default_man)
                        .error(R.drawable.default_man).into(findViewById<ImageView>(R.id.user_img))
                findViewById<TextView>(R.id.user_name).text = leUser.nickname

                // birthdate is force-unwrapped, so a talent user without a birth date throws here.
                findViewById<TextView>(R.id.user_age).text = LeUtils.getAge(leUser.birthdate!!).toString() + "岁"

                findViewById<TextView>(R.id.user_lv).text = "D" + LeUtils.getUserLevel(leUser.talentPoints)

                // Gender 2 selects the women icon and 1 the men icon; any other value leaves the
                // image as it was.
                if (leUser.gender != null && leUser.gender == 2) {
                    genderImg!!.setImageResource(R.drawable.activity_detail_bottom_sex_wonmen)
                } else if (leUser.gender != null && leUser.gender == 1) {
                    genderImg!!.setImageResource(R.drawable.activity_detail_bottom_sex_men)
                }

                // Stored for later clicks on the avatar, the comment link and the gift button.
                did = leUser.objectId
            }
            // Only types 1 and 2 have their body read as a program order; other types skip the
            // time, address and program fields.
            if (order.type != null && (order.type == 1 || order.type == 2)) {
                //订单信息
                val leProgramOrder = order.body as LeProgramOrder?
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                // Both the body and its start time are force-unwrapped, so a type 1 or 2 order
                // without them throws here.
                findViewById<TextView>(R.id.convtime).text = sdf.format(leProgramOrder!!.start!!).toString()
                findViewById<TextView>(R.id.convaddress).setText(leProgramOrder.province + leProgramOrder.city + leProgramOrder.district + leProgramOrder.address)
                val leProgram = leProgramOrder.program
                if (leProgram != null) {
                    findViewById<TextView>(R.id.detail_caiyi).setText(leProgram.name)
                    findViewById<TextView>(R.id.showtime).setText(leProgram.duration!!.toString() + "分钟")
                    findViewById<TextView>(R.id.detail_price).setText(leProgram.price.toString() + "")
                    findViewById<TextView>(R.id.shouldpayedit).text = leProgram.price.toString() + "元"
                    // For type 2 the real-pay row shows firstPayment, for example 100元 on a 500
                    // program; for type 1 it shows the full program price.
                    if (order.type == 2) {
                        findViewById<TextView>(R.id.relpayedit).text = leProgramOrder.firstPayment.toString() + "元"
                    } else {
                        findViewById<TextView>(R.id.relpayedit).text = leProgram.price.toString() + "元"
                    }

                }
            }
            findViewById<TextView>(R.id.ordernumedit).setText(order.number)

            findViewById<TextView>(R.id.paymoneyedit).setText(order.paid.toString() + "元")

            findViewById<TextView>(R.id.paytypeedit).setText(LeUtils.getPayMethod(order.payType))

            // The creation time is shown as the payment time; setDataBystatus later writes the
            // same value again through showPay.
            findViewById<TextView>(R.id.paytimeedit).setText(TimeUtils.millis2String(order.createdAt!!))

            // The call button is hidden first so a number from an earlier load does not stay
            // visible after a reload without one.
            findViewById<ImageView>(R.id.callphoneimg).visibility = View.GONE//电话按钮

            if (order.privateNumber != null && order.privateNumber!!.phone != null && !TextUtils.isEmpty(order.privateNumber!!.phone)) {//达人的电话
                telStr = order.privateNumber!!.phone
                findViewById<ImageView>(R.id.callphoneimg).visibility = View.VISIBLE
            }

            //能否打电话的判断
            allowCallphone()

            // Status handling runs last because its branches override the visibility and texts set
            // above.
            setDataBystatus(order)

        } else {
            ToastUtils.showShort("暂无订单数据")
            findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
            findViewById<ScrollView>(R.id.darenscrollview).visibility = View.GONE
        }
    }

    /**
     * Chooses the buttons, countdown and labels for one status label from getStatus. Each branch
     * sets the visibility of the bottom bar and its buttons, and some also start a countdown. A
     * label that matches no branch (the empty string) leaves only the real-pay rows hidden.
     */
    private fun setDataBystatus(orderBean: LeOrder?) {

        if (orderBean != null) {

            // The real-pay rows are hidden up front, and only the "待支付" branch shows them again.
            findViewById<TextView>(R.id.relpaytxt).visibility = View.GONE
            findViewById<TextView>(R.id.relpayedit).visibility = View.GONE

            val status = getStatus(orderBean)
            if ("已取消" == status) {
                payremantimeHidden()//倒计时
                hiddenSpeedLayout()//加速信息
                showPay(TimeUtils.millis2String(orderBean.createdAt!!), orderBean.payType!!)//支付信息
                hiddenPayBtn()//下方按钮区域
                findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(已取消)"
                // payStatus 4 and 5 replace the suffix with a refund-in-progress or refund-done
                // note.
                if (4 == orderBean.payStatus) {
                    findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(已取消,退款中...)"
                } else if (5 == orderBean.payStatus) {
                    findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(已取消,退款完成)"
                }
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
            } else if ("已拒单" == status) {
                payremantimeHidden()//倒计时
                hiddenSpeedLayout()//加速信息
                showPay(TimeUtils.millis2String(orderBean.createdAt!!), orderBean.payType!!)//支付信息
                findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(已拒单)"
                hiddenPayBtn()//下方按钮区域
                if (4 == orderBean.payStatus) {
                    findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(退款中...)"
                } else if (5 == orderBean.payStatus) {
                    findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(退款完成)"
                }
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
            } else if ("待支付" == status) {
                showPayBtn()
                findViewById<TextView>(R.id.relpaytxt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.relpayedit).visibility = View.VISIBLE

                hiddenSpeedLayout()
                findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(待支付)"


                // The payment window is 15 minutes from creation. If an order was created at T and
                // it is now T+5min, 900000 - 300000 leaves 600000 ms on the timer.
                payremantime(orderBean.createdAt!! + (15 * 60000) - System.currentTimeMillis(), "pay")
                hiddenPay()
                showPay(TimeUtils.millis2String(orderBean.createdAt!!), orderBean.payType!!)

            } else if ("待接单" == status) {
                showPayBtn()
                hiddenSpeedLayout()
                findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(待接单)"
                // A sender waiting for acceptance sees only the cancel button, plus the speed
                // button for type 2. A receiver keeps the accept and reject buttons that
                // showPayBtn set up.
                if ("sent" == orderType) {
                    findViewById<Button>(R.id.pay_btn).visibility = View.GONE
                    if (null != orderBean.type && 2 == orderBean.type) {
                        findViewById<Button>(R.id.speed_btn).visibility = View.VISIBLE
                    }
                } else if ("receive" == orderType) {

                }
                showPay(TimeUtils.millis2String(orderBean.createdAt!!), orderBean.payType!!)
            } else if ("加速中" == status) {
                hiddenSpeedLayout()
                if ("sent" == orderType) {
                    showPay(TimeUtils.millis2String(orderBean.createdAt!!), orderBean.payType!!)
                    findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE
                    findViewById<Button>(R.id.pay_btn).visibility = View.GONE
                    findViewById<Button>(R.id.speed_btn).visibility = View.GONE
                    findViewById<Button>(R.id.cancel_btn).visibility = View.VISIBLE
                    findViewById<Button>(R.id.cancel_btn).setOnClickListener {
                        cancelOrder()
                    }
                    // getTimeSpanByNow returns creation time minus now in minutes, so below -15
                    // means the order is more than 15 minutes old. The countdown then runs to 25
                    // minutes after creation, and the pay button turns into the top-up button.
                    if (TimeUtils.getTimeSpanByNow(orderBean.createdAt!!, TimeConstants.MIN) < -15) {
                        payremantime(orderBean.createdAt!!+(25*60000)-System.currentTimeMillis() , "speed")//加速倒计时
                        findViewById<Button>(R.id.pay_btn).text = "补足余款"
                        findViewById<Button>(R.id.pay_btn).setBackgroundResource(R.drawable.common_city_tab_normal_bg)
                        findViewById<Button>(R.id.pay_btn).visibility = View.VISIBLE
                        findViewById<Button>(R.id.pay_btn).setOnClickListener {
                            ARouter.getInstance().build("/common/order/GuidePayOrderActivity").withSerializable("did", orderNum).navigation()
                        }
                        //显示加速进度
                        if (orderBean.body != null){
                            // Example: paid 300, firstPayment 100 and instalment 50 give 200/50 =
                            // 4 for the first field. The amount already raised is 200, and with a
                            // price of 500 the sender still owes 500 - 300 = 200.
                            val workerPrice=(orderBean.paid!!-(orderBean.body as LeProgramOrder).firstPayment!!)/(orderBean.body as LeProgramOrder).instalment!!
                            val speedMoney=(orderBean.paid!!-(orderBean.body as LeProgramOrder).firstPayment!!)
                            val speedMoneyself=(orderBean.price!!-orderBean.paid!!)
                            showSpeedLayout(workerPrice.toString(), speedMoney.toString(), speedMoneyself.toString())
                        }
                    } else {
                        findViewById<Button>(R.id.speed_btn).visibility = View.VISIBLE
                        // Within the first 15 minutes the speed button stays available, and the
                        // countdown ends 15 minutes after creation with tag "speed".
                        payremantime(orderBean.createdAt!! + (15 * 60000) - System.currentTimeMillis(), "speed")
                    }
                } else {
                    // For the receiving side a speed-up order shows no actions and no payment
                    // type.
                    findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                    hiddenPay()
                    hiddenPayBtn()
                }
                findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(加速中)"
            } else if ("已接单" == status) {
                hiddenPayBtn()
                payremantimeHidden()
                hiddenSpeedLayout()
                showPay(TimeUtils.millis2String(orderBean.createdAt!!), orderBean.payType!!)
                findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(已接单)"
                if ("sent" == orderType) {

                    // The cancel button is shown only when the absolute gap between the start time
                    // and now, in seconds, exceeds 240000. The text and listener are set either
                    // way.
                    if (Math.abs(TimeUtils.getTimeSpanByNow((orderBean.body as LeProgramOrder).start!!, TimeConstants.SEC)) > (240000)) {
                        findViewById<Button>(R.id.cancel_btn).visibility = View.VISIBLE
                    }
                    findViewById<Button>(R.id.cancel_btn).text = "取消订单"
                    findViewById<Button>(R.id.cancel_btn).setOnClickListener { cancelOrder() }

                    // The sender's speed button is relabelled "确认完成" and now completes the order
                    // through the presenter. This listener replaces speedDetail for the rest of
                    // the activity's life.
                    findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE
                    findViewById<Button>(R.id.speed_btn).visibility = View.VISIBLE
                    findViewById<Button>(R.id.speed_btn).text = "确认完成"
                    findViewById<Button>(R.id.speed_btn).setOnClickListener {
                        val request = TaleOrderRequest()
                        request.order_id = orderNum
                        presenter.onOrderCompleted(request, true)
                    }



                } else {
                    // Only the receiving side gets the call-police entry on an accepted order.
                    findViewById<RelativeLayout>(R.id.callpolicelayout).visibility = View.VISIBLE
                }

                if (4 == orderBean.payStatus) {
                    findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(退款中...)"
                } else if (5 == orderBean.payStatus) {
                    findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(退款完成)"
                }
            } else if ("加速失败" == status) {
                payremantimeHidden()
                hiddenSpeedLayout()
                showPay(TimeUtils.millis2String(orderBean.createdAt!!), orderBean.payType!!)
                hiddenPayBtn()

                findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(加速失败)"
                if (4 == orderBean.payStatus) {
                    findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(加速失败,退款中...)"
                } else if (5 == orderBean.payStatus) {
                    findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(加速失败,退款完成)"
                }
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                findViewById<TextView>(R.id.relpayedit).visibility = View.GONE
                findViewById<TextView>(R.id.relpaytxt).visibility = View.GONE
            } else if ("已完成" == status) {
                // The order number gets the status label itself as its suffix, unlike the other
                // branches that spell theirs out.
                findViewById<TextView>(R.id.ordernumedit).text = orderBean.number + "(" + status + ")"
                findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                findViewById<TextView>(R.id.relpaytxt).visibility = View.GONE
                findViewById<TextView>(R.id.relpayedit).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.gift_layout).visibility = View.VISIBLE
                findViewById<Button>(R.id.gift_btn).setOnClickListener {
                    ARouter.getInstance().build("/common/order/NormalGifListActivity").withString("did", did).withString("orderId", orderNum).navigation()
                }

                findViewById<Button>(R.id.comment_btn).visibility = View.VISIBLE
                findViewById<Button>(R.id.comment_btn).setOnClickListener {
                    ARouter.getInstance().build("/mine/commentActivity").withSerializable("order", orderBean).navigation()
                }
                // commentCount is force-unwrapped; an order that already has a comment hides the
                // comment button, even though it was made visible just above.
                if (orderBean.commentCount!! > 0) {
                    findViewById<Button>(R.id.comment_btn).visibility = View.GONE
                } else {
                    findViewById<Button>(R.id.comment_btn).visibility = View.VISIBLE
                }
                // Only the sender sees the button that buys this talent's program again; it passes
                // the talent user and the program to the purchase screen.
                if ("sent" == orderType) {

                    findViewById<ImageView>(R.id.buyProgramIv).visibility = View.VISIBLE//可以购买该达人的节目

                    findViewById<ImageView>(R.id.buyProgramIv).setOnClickListener {
                        ARouter.getInstance().build("/common/order/BuyProgramActivity").withSerializable("TALENT",orderBean.talentUser)
                                .withSerializable("PROGRAM", (orderBean.body as LeProgramOrder).program)
                                .navigation()
                    }

                }
            }
        }

        // Runs after every branch, so type 2 orders never show the payment-type row, whatever
        // their status.
        if (orderBean?.type == 2) {//加速单不显示支付信息
            hiddenPay()
        }
    }

    /**
     * 根据订单信息生成临时的状态信息
     */
    private fun getStatus(order: LeOrder?): String {
        if (order != null) {
            if (order.status != null && order.status == 4) {
                return "已取消"
            } else if (order.status != null && order.status == 5 && order.type != null && order.type == 2) {
                return "加速失败"
            } else if (order.status != null && order.status == 5) {
                return "已取消"
            } else if (order.status != null && order.status == 6) {
                return "已拒单"
            } else if (order.payStatus != null && order.payStatus == 1) {
                return "待支付"
            } else if (order.status != null && order.status == 1 && order.payStatus != null && order.payStatus == 3) {
                return "待接单"
            } else if (order.status != null && order.status == 2) {
                return "已接单"
            } else if (order.payStatus != null && order.payStatus == 2) {
                return "加速中"
            } else if (order.status != null && order.status == 3) {
                return "已完成"
            }
        }
        return ""
    }

    /**
     * The coupon rows appear only when both the type and the count are positive; type 1 with count
     * 2 shows "节目券 - 2".
     */
    override fun showUsedCoupon(type: Int, count: Int) {
        if (type > 0 && count > 0) {
            findViewById<TextView>(R.id.cardpaytxt).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cardpayedit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cardpayedit).text = getCouponType(type) + " - " + count
        }
    }

    /**
     * Always shows the real-payment row with the amount in yuan, whatever the order status.
     */
    override fun showRealPay(realPay: Int) {
        findViewById<TextView>(R.id.realpaytxt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.realpayedit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.realpayedit).text = realPay.toString() + "元"
    }

    /**
     * 展示下方的支付按钮
     */
    private fun showPayBtn() {
        findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE
        findViewById<Button>(R.id.cancel_btn).visibility = View.VISIBLE
        findViewById<Button>(R.id.pay_btn).visibility = View.VISIBLE
        if ("sent" == orderType) {
            findViewById<Button>(R.id.pay_btn).text = "立即支付"
            findViewById<Button>(R.id.cancel_btn).text = "取消订单"
            findViewById<Button>(R.id.pay_btn).setOnClickListener {
                ARouter.getInstance().build("/common/order/GuidePayOrderActivity").withSerializable("did", orderNum).navigation(this@OrderDetailActivity)
            }
            findViewById<Button>(R.id.cancel_btn).setOnClickListener {
                cancelOrder()
            }
        } else if ("receive" == orderType) {
            findViewById<Button>(R.id.pay_btn).text = "接受"
            findViewById<Button>(R.id.cancel_btn).text = "拒绝"
            findViewById<Button>(R.id.pay_btn).setOnClickListener {
                // orderNum is force-unwrapped; the presenter reports the result through
                // acceptSuccess.
                presenter.orderAccept(orderNum!!)
            }
            findViewById<Button>(R.id.cancel_btn).setOnClickListener {
                rejectOrder()
            }
        }
    }

    /**
     * 隐藏下方的支付按钮
     */
    private fun hiddenPayBtn() {
        findViewById<Button>(R.id.cancel_btn).visibility = View.GONE
        findViewById<Button>(R.id.pay_btn).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
    }

    /**
     * 控制取消按钮
     */
    private fun cancel(can_cancel: Boolean) {
        findViewById<Button>(R.id.cancel_btn).visibility = if (can_cancel) View.VISIBLE else View.GONE

    }

    /**
     * 订单的支付剩余时间
     */
    private fun payremantime(payremantime: Long, tag: String) {
        // The bottom bar is shown too, because the countdown lives inside it.
        findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.remaintxt).visibility = View.VISIBLE//倒计时
        findViewById<CountDownTimerView>(R.id.countDownTimerView).visibility = View.VISIBLE

        // The tag is set before the countdown starts, because onFinish reads it to decide what the
        // end of this countdown means.
        findViewById<CountDownTimerView>(R.id.countDownTimerView).setTag(tag)
        findViewById<CountDownTimerView>(R.id.countDownTimerView).setTime(payremantime)//设置倒计时的时间

        // Stopping before starting lets a reload restart the timer with the new remaining time.
        findViewById<CountDownTimerView>(R.id.countDownTimerView).stopCountDown()
        findViewById<CountDownTimerView>(R.id.countDownTimerView).startCountDown() // 开始倒计时
    }

    /**
     * 隐藏支付剩余时间
     */
    private fun payremantimeHidden() {
        findViewById<TextView>(R.id.remaintxt).visibility = View.GONE
        findViewById<CountDownTimerView>(R.id.countDownTimerView).visibility = View.GONE
    }

    /**
     * 显示优惠卷
     */
    private fun showCoupon() {
        findViewById<TextView>(R.id.cardpaytxt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cardpayedit).visibility = View.VISIBLE
    }

    /**
     * 隐藏加速信息
     */
    private fun hiddenSpeedView() {
        findViewById<TextView>(R.id.speedtxt).visibility = View.GONE
        findViewById<TextView>(R.id.speededit).visibility = View.GONE
        findViewById<TextView>(R.id.speedmoneytxt).visibility = View.GONE
        findViewById<TextView>(R.id.speedmoneyedit).visibility = View.GONE
    }

    /**
     * 显示加速信息
     */
    private fun showSpeedView(speedNum: String, speedMoney: String) {
        findViewById<TextView>(R.id.speedtxt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.speededit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.speedmoneytxt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.speedmoneyedit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.speededit).text = speedNum
        findViewById<TextView>(R.id.speedmoneyedit).text = "¥" + speedMoney
    }

    /**
     * 显示订单支付信息
     */
    private fun showPay(time: String, type: Int) {
        findViewById<TextView>(R.id.paytimetxt).visibility = View.VISIBLE
        findViewById<TextView>(R.id.paytimeedit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.paytimeedit).text = time
        findViewById<TextView>(R.id.paytypeedit).text = LeUtils.getPayMethod(type)
    }

    private fun showRealPay() {
        findViewById<TextView>(R.id.realpayedit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.realpayedit).visibility = View.GONE
    }

    /**
     * 隐藏支付信息
     */
    private fun hiddenPay() {
        findViewById<TextView>(R.id.paytypetxt).visibility = View.GONE
        findViewById<TextView>(R.id.paytypeedit).visibility = View.GONE
    }

    /**
     * 显示加速信息
     */
    private fun showSpeedLayout(alreadyPersion: String, alreadyPrice: String, needSelfPrice: String) {
        // The three strings go straight into the fields with no formatting; callers pass empty
        // strings to clear them.
        findViewById<RelativeLayout>(R.id.speedlayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.speedpersionedt).text = alreadyPersion
        findViewById<TextView>(R.id.speedpriceedt).text = alreadyPrice
        findViewById<TextView>(R.id.needpriceedt).text = needSelfPrice
    }

    /**
     * 隐藏加速信息
     */
    private fun hiddenSpeedLayout() {
        findViewById<RelativeLayout>(R.id.speedlayout).visibility = View.GONE
    }

    /**
     * 是否可以打电话的判断
     */
    private fun allowCallphone() {
        if (TextUtils.isEmpty(telStr)) {
            findViewById<ImageView>(R.id.callphoneimg).isEnabled = false
            findViewById<ImageView>(R.id.callphoneimg).setImageResource(R.drawable.cannot_call)
        } else {
            findViewById<ImageView>(R.id.callphoneimg).isEnabled = true
            findViewById<ImageView>(R.id.callphoneimg).setImageResource(R.drawable.can_call)
        }
    }

    /**
     * 取消订单弹框
     */
    fun cancelOrder() {
        if (null == mCancleDialog) {
            mCancleDialog = GNormalDialog.onCreateBuiler(CancleDialogBuilder(this))
                    .setContentText("是否确定取消当前订单")
                    .setHelperClass(CancleDialogHelper::class.java)
                    .setThemeStyleResId(R.style.dialog_style)
                    .setOkViewListener(View.OnClickListener {
                        mCancleDialog!!.dismiss()
                        presenter.cancelOrder(orderNum!!)
                    })
                    .build()
        }
        mCancleDialog!!.show()
    }

    /**
     * 拒绝订单弹框
     */
    fun rejectOrder() {

        if (null == mRejectDialog) {
            mRejectDialog = GNormalDialog.onCreateBuiler(CancleDialogBuilder(this))
                    .setContentText("确定拒绝当前订单")
                    .setHelperClass(CancleDialogHelper::class.java)
                    .setThemeStyleResId(R.style.dialog_style)
                    .setOkViewListener(View.OnClickListener {
                        mRejectDialog!!.dismiss()
                        var intent = ARouter.getInstance()
                                .build("/common/order/RepellentOrderActivity")
                                .withString("order_num", this.orderNum)

                        intent.navigation(this, 2)
                    })
                    .build()
        }
        mRejectDialog!!.show()
    }

    /**
     * The presenter's message is not shown; every error gets the same toast.
     */
    override fun showError(message: String) {
        ToastUtils.showShort("该订单不支持查看")
    }

    /**
     * Registration is needed for receiveEvent to get bus events.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Event 1006 closes the page, and event 10012 reloads it through initData.
     */
    override fun receiveEvent(event: Event<*>) {
        super.receiveEvent(event)
        if (event.code == 1006) {
            finish()
        } else if (event.code == 10012) {
            initData()
        }
    }

    /**
     * 展示达人电话
     */
    override fun showPirvateNumber(tel: String) {
        allowCallphone()
    }

    /**
     * The same pattern runs after every successful action: a toast, Event 1009 with orderType so
     * other screens can react, then a full reload.
     */
    override fun showCancelSuccess() {
        ToastUtils.showShort("取消成功")
        EventUtils.post(Event(1009, orderType))
        initData()
    }

    override fun acceptSuccess() {
        ToastUtils.showShort("已接单")
        EventUtils.post(Event(1009, orderType))
        initData()
    }

    override fun rejectSuccess() {
        ToastUtils.showShort("已拒单")
        EventUtils.post(Event(1009, orderType))
        initData()
    }

    /**
     * 订单完成结果
     */
    override fun onTaleCompletedOrderSuccess() {
        ToastUtils.showShort("已完成")
        EventUtils.post(Event(1009, orderType))
        initData()
    }

    /**
     * Only a fixed toast is shown; the page is not reloaded, so the buttons stay as they were.
     */
    override fun onTaleCompletedError(code: Int, message: String, call: Call<MResponse<*>>) {
        ToastUtils.showShort("确认失败")
    }

    /**
     * 加速信息
     * @param speedStatusResponse
     */
    override fun showSpeedup(speedStatusResponse: SpeedStatusResponse?) {
        if (speedStatusResponse != null && mOrderBean != null) {
            val workerPrice = mOrderBean!!.need_person - speedStatusResponse.last_person
            var orderPrice = 0.0
            try {
                orderPrice = mOrderBean!!.order_price.toDouble()
            } catch (e: Exception) {
            }
            var payed = 0.0
            try {
                payed = speedStatusResponse.payed.toDouble()
            } catch (e: Exception) {
            }

            showSpeedLayout(workerPrice.toString(),
                    speedStatusResponse.payed,
                    (orderPrice - payed).toString())
        } else {
            showSpeedLayout("", "", "")
        }
    }

    /**
     * 订单详情页面点击打电话
     */
    private fun callPhone() {
        if (!TextUtils.isEmpty(telStr)) {
            var intent = Intent()
            intent.action = Intent.ACTION_CALL
            intent.data = Uri.parse("tel:" + telStr)
            startActivity(intent)
        } else {
            ToastUtils.showShort("未知号码")
        }
    }

    /**
     * 订单详情页面点击达人头像
     */
    fun gotoDetail() {
        // did comes from showSuccess, so a click before the order has loaded shows the empty-id
        // toast.
        if (!TextUtils.isEmpty(did)) {
            ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did", did).navigation(this)
        } else {
            ToastUtils.showShort("达人id为空")
        }
    }

    /**
     * 订单详情页面点击查看评论
     */
    private fun comment() {
        MyEvaluationActivity.enterTo(this, orderNum, did)
    }

    /**
     * 订单详情页面点击加速详情
     */
    private fun speedDetail() {
        // Opens the speed-progress web page for this order number in the app's web activity.
        ARouter.getInstance().build("/common/order/WebSnoicActivity").withSerializable("web_type", DefaultWebLoadData("http://main.host.example/#/speed?id=" + orderNum, "加速进度", true)).navigation()
    }

    /**
     * 点击报警按钮
     */
    private fun callPolice() {
        var mCallPolice = GNormalDialog.onCreateBuiler(CallpoliceBuilder(this))
                .setThemeStyleResId(R.style.dialog_style)
                .setHelperClass(CallpoliceHelper::class.java)
                .setCallpoliceListener(object : CallpoliceHelper.CallpoliceListener {
                    override fun callpolice() {
                        showLoadingDialog()
                        JBCloud.cloudInBackground("addRescue", LinkedHashMap<String, Any>(), null, object : JBCloudCallback() {
                            override fun done(success: Boolean, data: MutableMap<String, Any>?, e: JBException?) {
                                // The loading dialog is hidden before the result is checked, so it
                                // closes on both success and failure.
                                hideLoadingDialog()
                                if (success) ToastUtils.showShort("报警成功") else ToastUtils.showShort("请求失败，请重试")
                            }
                        })
                    }
                }).build()
        mCallPolice.setCanceledOnTouchOutside(true)
        mCallPolice.show()
    }

    override fun reload(view: View) {

    }

    /**
     * 倒计时结束的回调
     */
    override fun onFinish() {

        findViewById<CountDownTimerView>(R.id.countDownTimerView).stopCountDown()
        if (null == findViewById<CountDownTimerView>(R.id.countDownTimerView).tag) {
            return
        }
        // When the 15-minute payment window ends, the countdown, the payment type and the pay
        // buttons are hidden.
        if ("pay" == findViewById<CountDownTimerView>(R.id.countDownTimerView).tag) {
            payremantimeHidden()
            hiddenPay()
            hiddenPayBtn()
        } else if ("speed" == findViewById<CountDownTimerView>(R.id.countDownTimerView).tag) {
            // The speed follow-up needs mOrderBean for restpay_timeout, so it returns early while
            // that field is null.
            if (null == mOrderBean) {
                return
            }
            //加速失败，支付补足款
            if ("sent" == orderType) {
                payremantimeHidden()
                findViewById<Button>(R.id.cancel_btn).visibility = View.VISIBLE
                // For the sender, the speed-up time running out asks the presenter for the
                // speed-up status and offers cancel and top-up payment. It then starts a "restpay"
                // countdown.
                presenter.speedupstatus(orderNum!!)
                findViewById<Button>(R.id.cancel_btn).setOnClickListener {
                    cancelOrder()
                }
                findViewById<Button>(R.id.pay_btn).text = "补足余款"
                findViewById<Button>(R.id.pay_btn).visibility = View.VISIBLE
                findViewById<Button>(R.id.pay_btn).setOnClickListener {
                    ARouter.getInstance().build("/common/order/GuidePayOrderActivity").withSerializable("did", orderNum).navigation(this@OrderDetailActivity)
                }
                //剩余支付倒计时
                payremantime(mOrderBean!!.restpay_timeout, "restpay")

            }

        } else if ("restpay" == findViewById<CountDownTimerView>(R.id.countDownTimerView).tag) {

            // The end of the top-up window hides the payment controls and then calls orderTimeout.
            payremantimeHidden()
            hiddenPay()
            hiddenPayBtn()

            orderTimeout()

        }
    }

    /**
     * 待支付的任务超时
     */
    private fun orderTimeout(){
        
    }


    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 matches the navigation in rejectOrder. Only result code 202 with
        // repellent_type true counts as a finished rejection, which triggers the update event and
        // a reload.
        if (requestCode == 2
                && resultCode == 202) {
            val result = data?.getBooleanExtra("repellent_type", false) ?: false
            if (result) {
                EventUtils.post(Event(1009, orderType))

                initData()
            }
        }
    }

    /**
     * 优惠券类型
     */
    private fun getCouponType(type: Int): String {
        if (1 == type) {
            return "节目券"
        } else if (2 == type) {
            return "加速券"
        } else if (3 == type) {
            return "抵值券"
        }
        return ""
    }
}

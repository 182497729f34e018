/*
 * Binds a paid LeOrder to the pay result screen and handles its two buttons. builder runs with the
 * order data and picks the rows to show by order type. Type 1 hides the speed rows and the share
 * button. Type 2 fills the instalment figures from an LeProgramOrder body. Type 3 hides the same
 * views as type 1. Events from the target class then update the paid price, show a coupon, or
 * unregister WeChat. shareId and shareTitle are set in builder and read in onClick. The preloaded
 * shareBitmap goes into the WeChat share together with an OAuth link whose redirect carries the
 * order id.
 */
package cn.ixrario.com.youle.payresult.holder

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.LeProgramOrder
import cn.ixrario.com.youle.wexin.WeiXinManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder
import com.holder.sdk.holdermanger.holder.IHolderManager

import java.net.URLEncoder

class GuidePayResultHolder(contentView: View, manager: IHolderManager) : BaseSubscriberHolder<LeOrder>(contentView, manager), View.OnClickListener {

    /**
     * These event type codes (6 destroy, 7 real pay, 8 used coupon) are compared with eventType in
     * onMessageEvent, and the getters expose them to code that posts those events.
     */
    companion object {
        private var GUIDE_TOP_SHORE_DESTORY = 6

        fun getGUIDE_TOP_SHORE_DESTORY(): Int {
            return GUIDE_TOP_SHORE_DESTORY
        }

        private var REAL_PAY = 7

        fun getREAL_PAY(): Int {
            return REAL_PAY
        }

        private var USED_COUPON = 8

        fun getUSED_COUPON(): Int {
            return USED_COUPON
        }
    }


    /**
     * These row containers are hidden for order types 1 and 3 and stay as laid out for other
     * types.
     */
    private val mSpeedPersonView: View
    private val mSpeedPriceView: View

    private val mOrderNumber: TextView
    private val mPayPrice: TextView
    private val mSpeedPerson: TextView
    private val mSpeedPrice: TextView
    private val mPayWay: TextView
    private val mPayTime: TextView

    private val mOrderDetailButton: View
    private val mShareButton: View

    private val mCouponPriceView: View
    private val mCouponPriceText: TextView

    private val mCouponView:View
    private val mCouponText:TextView

    private val mPayPriceFlg:TextView

    /**
     * Both are written only by builder and read when the share button is clicked.
     */
    private var shareId: String? = ""
    private var shareTitle: String? = ""

    /**
     * This is filled asynchronously once the image load finishes, so it is still null if the user
     * shares before then.
     */
    private var shareBitmap: Bitmap? = null

    private val mWeiXinManager: WeiXinManager

    init {
        mSpeedPersonView = contentView.findViewById(R.id.activity_pay_result_order_speed_person_layout)
        mSpeedPriceView = contentView.findViewById(R.id.activity_pay_result_order_speed_price_layout)

        mOrderNumber = contentView.findViewById(R.id.activity_pay_result_order_number)
        mPayPrice = contentView.findViewById(R.id.activity_pay_result_order_pay_price)
        mSpeedPerson = contentView.findViewById(R.id.activity_pay_result_order_speed_person_count)
        mSpeedPrice = contentView.findViewById(R.id.activity_pay_result_order_speed_price)
        mPayWay = contentView.findViewById(R.id.activity_pay_result_order_pay_way)
        mPayTime = contentView.findViewById(R.id.activity_pay_result_order_pay_time)

        mOrderDetailButton = contentView.findViewById(R.id.activity_pay_result_order_detail_button)
        mShareButton = contentView.findViewById(R.id.activity_pay_result_order_share_button)

        mOrderDetailButton.setOnClickListener(this)
        mShareButton.setOnClickListener(this)

        mCouponPriceView = contentView.findViewById(R.id.activity_pay_coupon_pay_price_layout)
        mCouponPriceText = contentView.findViewById(R.id.activity_pay_shifu_pay_price)

        mCouponView = contentView.findViewById(R.id.activity_pay_coupon_layout)
        mCouponText = contentView.findViewById(R.id.activity_pay_coupon_minus_pay_price)

        mPayPriceFlg = contentView.findViewById(R.id.activity_pay_result_order_pay_price_flg)



        mWeiXinManager = WeiXinManager()
        // The registration made here is undone only in onDestpry, which runs on the
        // GUIDE_TOP_SHORE_DESTORY event.
        mWeiXinManager.registerApp(context)


        // preload the thumbnail used when sharing to WeChat
        GlideApp.with(contentView)
                .load("http://files.app-host.example/5c075e849e2f36000ab270ab/1c42f744b66e430a9cd71755c4bc2628")
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // The cast throws ClassCastException if the loaded Drawable is not a
                        // BitmapDrawable.
                        val bitmap = (resource as BitmapDrawable).bitmap
                        shareBitmap = Bitmap.createBitmap(bitmap)
                    }
                })

    }

    /**
     * A null order leaves every view unchanged. Otherwise the type branches run first, and the
     * number, time and pay method rows are filled for every type.
     */
    override fun builder(event: BaseEvent, data: LeOrder?) {
        if (data == null) {
            return
        }
        shareId = data.objectId
        shareTitle = if (data.talentUser == null) null else data.talentUser!!.nickname
        // The nested checks end up as follows: type 1 goes to the outer else, type 2 to the middle
        // else, type 3 to the innermost block, and any other type or null changes no visibility.
        if (data.type == null || data.type != 1) {
            if (data.type == null || data.type != 2) {
                if (data.type != null && data.type == 3) {
                    mSpeedPersonView.visibility = View.GONE
                    mSpeedPriceView.visibility = View.GONE
                    mShareButton.visibility = View.GONE
                }
            } else {
                // The body must be an LeProgramOrder here, or the cast throws.
                val programOrder = data.body as LeProgramOrder

                // For example, price 1000 with firstPayment 100 and instalment 3 gives 900 / 3 =
                // 300 per instalment; integer division drops any remainder.
                val payPrice = (data.price!! - programOrder.firstPayment!!) / programOrder.instalment!!

                mSpeedPerson!!.text = payPrice.toString()
                // Using the same example, this row shows the whole remaining 900 after the first
                // payment.
                mSpeedPrice!!.text = (data.price!! - programOrder.firstPayment!!).toString()


            }
        } else {
            mSpeedPersonView.visibility = View.GONE
            mSpeedPriceView.visibility = View.GONE
            mShareButton.visibility = View.GONE
            // The cast needs the button's parent to be a LinearLayout. The right margin is cleared
            // because the share button was just hidden.
            val mLayoutParams = mOrderDetailButton.layoutParams as LinearLayout.LayoutParams
            mLayoutParams.rightMargin = 0
            mOrderDetailButton.layoutParams = mLayoutParams
        }

        setTextView(mOrderNumber, data.number)
        // The createdAt value is treated as epoch milliseconds and formatted with TimeUtils'
        // default pattern, and a null value hides the row.
        setTextView(mPayTime, if (data.createdAt == null) null else TimeUtils.millis2String(data.createdAt!!))
        setTextView(mPayWay, LeUtils.getPayMethod(data.payType))

    }

    /**
     * Only events whose fromClass matches targetClass are handled. Each type expects its own data
     * type, and a mismatch makes the cast throw.
     */
    override fun onMessageEvent(event: BaseEvent) {
        super.onMessageEvent(event)
        if (event.fromClass == targetClass) {
            if (event.fromClass == targetClass) {
                if (event.eventType == GUIDE_TOP_SHORE_DESTORY) {
                    onDestpry()
                }else if (event.eventType == REAL_PAY){
                    val price = event.data as Int

                    // The paid price arrives only through a REAL_PAY event; builder never sets it.
                    setTextView(mPayPrice,price.toString())

                }else if (event.eventType == USED_COUPON){
                    // The coupon row starts with whatever visibility the layout gives it and is
                    // made visible only when a coupon event arrives.
                    mCouponView.visibility = View.VISIBLE
                    mCouponText.text = event.data as String

                }
            }
        }
    }

    private fun onDestpry() {
        mWeiXinManager.unRegisterApp()
    }

    /**
     * An empty or null text makes the view INVISIBLE rather than GONE, so the row keeps its space
     * in the layout.
     */
    private fun setTextView(textView: TextView, text: String?) {
        if (TextUtils.isEmpty(text)) {
            textView.visibility = View.INVISIBLE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    override fun onClick(v: View) {
        if (v === mShareButton) {
            // The redirect address holds characters such as ? and #, so it is encoded to keep it
            // inside the outer redirect_uri parameter. The one-argument encode uses the platform
            // default charset.
            val url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=${WeiXinManager.APP_ID}&redirect_uri=" +
                    URLEncoder.encode("http://main.app-host.example/#/speed?id=" + shareId) +
                    "&response_type=code&scope=snsapi_userinfo&state=&connect_redirect=1#wechat_redirect"
            mWeiXinManager.sendWebPageToChat(shareBitmap, "我正在预定" + shareTitle + "的精彩演出，时间紧迫。", "老铁，赶紧帮我加加速！", url)
        } else if (v === mOrderDetailButton) {
            // builderData is forced with !!, so this path needs builder to have received an order
            // first; afterwards the hosting Activity is finished.
            ARouter.getInstance().build("/order/OrderDetailActivity")
                    .withString("orderNum", builderData!!.objectId)
                    .withString("orderType", "sent")
                    .navigation()
            (context as Activity).finish()
        }
    }
}

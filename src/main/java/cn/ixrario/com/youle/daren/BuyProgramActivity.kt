/*
 * Shows a performer and one of their programs, both passed in as serializable extras, and lets the
 * user pick a quantity of at least one. It then places a coupon order through the placeCouponOrder
 * cloud function. The order reply is turned into a payment model and handed to the WeChat manager
 * registered in onCreate. An event with code 1006 later opens the coupon list and closes this
 * screen.
 */
package cn.ixrario.com.youle.daren

import android.os.Bundle
import android.view.View
import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.eventbus.Event
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity
import cn.ixrario.com.youle.payorder.model.GuidePayModel
import cn.ixrario.com.youle.wexin.WeiXinManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud
import kotlinx.android.synthetic.main.activity_buy_program.*

@Route(path = "/common/order/BuyProgramActivity")
class BuyProgramActivity : BaseActivity() {

    var leProgram: LeProgram? = null
    private var leUser: LeUser? = null
    var mWeiXinManager: WeiXinManager? = null
    var buyCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_program)
        setSystemBarBg(R.color.city_bg_title_color)

        leUser = intent.getSerializableExtra("TALENT") as LeUser?
        leProgram = intent.getSerializableExtra("PROGRAM") as LeProgram?
        if (leUser == null || leProgram == null) {
            return
        }
        mWeiXinManager = WeiXinManager()
        mWeiXinManager?.registerApp(this)

        initView()
    }

    private fun initView() {
        // Read once and captured by the click listeners; a null program price throws here. Each
        // total is unitPrice times buyCount, so a price of 30 at quantity 3 gives 90.
        val unitPrice = leProgram!!.price!!
        leUser?.let {
            GlideApp.with(this).load(it.avatar).into(userAvatarIv)
            nicknameTv.text = it.nickname
        }
        programNameTv.text = leProgram?.name
        durationTv.text = "表演时间：${leProgram?.duration}分钟"
        programPriceTv.text = "¥ ${leProgram?.price}"
        totalPriceTv.text = "${buyCount * unitPrice}"
        reduceIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Keeps the quantity at one or more; the add button below has no upper limit.
                if (buyCount == 1) {
                    return
                }
                buyCount--
                countTv.text = "$buyCount"
                totalPriceTv.text = "${unitPrice * buyCount}"
            }
        })
        addIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                buyCount++
                countTv.text = "$buyCount"
                totalPriceTv.text = "${unitPrice * buyCount}"
            }
        })
        placeOrderTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showLoadingDialog()
                val map = mutableMapOf<String?, Int?>()
                // The order body maps the program's objectId to the chosen quantity.
                map.put(leProgram?.objectId, buyCount)
                LogUtils.d("节目券下单  $map")
                JBCloud.cloudInBackground<Map<String, Any>>("placeCouponOrder", null, map, object : JBCloudCallback() {

                    override fun done(success: Boolean, data: MutableMap<String, Any>?, e: JBException?) {
                        // Closed before branching so the loading dialog goes away on both success
                        // and failure.
                        hideLoadingDialog()
                        if (success) {
                            val model = GuidePayModel.convertModel(data)
                            mWeiXinManager?.sendPay(model)
                        } else {
                            ToastUtils.showShort("下单失败 ${e?.message}")
                        }
                    }
                })
            }
        })

        iv_home_top_cancle.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerApp in onCreate; the ?. call skips this when onCreate returned early
        // and no manager was created.
        mWeiXinManager?.unRegisterApp()
    }


    override fun receiveEvent(event: Event<*>) {
        super.receiveEvent(event)
        // Only event code 1006 is handled here. It shows the success toast, opens the coupon list
        // and finishes this screen, so pressing back does not return to the paid order.
        if (event.code == 1006) {
            ToastUtils.showShort("支付成功，请到“我的卡券”中查看")
            JIeMuCardVreActivity.enterInto(this, JIeMuCardVreActivity.JIEMUCARD)
            finish()
        }
    }


    override fun isRegisterEventBus(): Boolean {
        return true
    }


}

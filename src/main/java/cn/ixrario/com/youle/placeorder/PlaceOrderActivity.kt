/*
 * Runs the order form for one performer: it loads the performer, the bookable time slots, the
 * district tree and the coupons through the presenter, and builds an order request from the user's
 * picks. The presenter reports back through the PlaceOrderView callbacks. The profile callback is
 * the point where the time picker, district picker, co-pay tabs and payment-mode radio group get
 * wired. Every pick writes straight into the shared request, and the price shown is worked out
 * again from normalPrice or myPay plus selectCoupons whenever the mode, a co-pay tab or the coupon
 * selection changes. placeOrder checks the required fields and hands the request to the presenter;
 * a successful create moves on to the pay page.
 */
package cn.ixrario.com.youle.placeorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.roundimageview.RoundImageView
import cn.ixrario.com.tview.tablayout.TabLayout
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.payorder.model.LeCoupon
import cn.ixrario.com.youle.placeorder.dialog.TimerPackerHelper
import cn.ixrario.com.youle.placeorder.dialog.TimerPackgerBuilder
import cn.ixrario.com.youle.placeorder.model.TaleCityInfo
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel
import cn.ixrario.com.youle.placeorder.model.TaleOrderCreateModel
import cn.ixrario.com.youle.placeorder.model.TaleTimeModel
import cn.ixrario.com.youle.placeorder.model.request.GuideOrderRequest
import cn.ixrario.com.youle.placeorder.presenter.PlaceOrderContact
import cn.ixrario.com.youle.placeorder.presenter.PlaceOrderPresenter
import cn.ixrario.com.youle.utils.ToastUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.dialog.sdk.dialog.commom.GNormalDialog

@Route(path = "/common/order/GuideOrderActivity")
class PlaceOrderActivity:BaseActivity(),PlaceOrderContact.PlaceOrderView{

    /**
     * Clearing the model makes the district field's click handler show a toast instead of opening
     * the picker.
     */
    override fun onTaleDistrictRequestError(msg: String?) {
        districtModel = null
    }

    override fun onTaleInfoRequestError(msg: String?) {
        ToastUtils.showShort("获取达人信息失败 $msg")
    }

    companion object {
        /**
         * Does nothing when userId is null or empty. payType 1 is online payment and 2 is co-pay;
         * loadData reads it back as request.type.
         */
        fun enter(userId:String?,payType: Int = 1){
            if(TextUtils.isEmpty(userId)) return
            ARouter.getInstance().build("/common/order/GuideOrderActivity")
                    .withString("did",userId)
                    .withInt("payType",payType)
                    .navigation()
        }
    }

    /**
     * Request code for the coupon picker; onActivityResult only accepts results that carry it.
     */
    private val REQUEST_CODE:Int = 105    // 优惠券
    /**
     * Total of the co-pay program, taken from program.speedup. It stays 0 when speedup is not
     * positive.
     */
    private var mSpeedPrice:Int = 0                 // 加速价格总和是多少
    private var normalPrice:Int = 0                 // 正常价格
    /**
     * Stays null until the slot request succeeds, and goes back to null on empty or error; null
     * blocks the time picker.
     */
    private var orderTimeModel: TaleTimeModel ?= null
    private val presenter = PlaceOrderPresenter(this)
    /**
     * Single request object shared by every picker and by placeOrder. Fields stay as last set.
     */
    private val request = GuideOrderRequest()
    private val programCoupons = ArrayList<LeCoupon>()         // 优惠券
    private val speedCoupons = ArrayList<LeCoupon>()
    private val deductCoupons = ArrayList<LeCoupon>()       // 抵扣券
    private val allCoupons = ArrayList<LeCoupon>()       // 所有优惠券
    /**
     * Starts at 1 to match tab 0 of the friend-share tabs. It is the divisor in the needCount
     * calculation.
     */
    private var friendsPay:Int = 1                        // 好友支付的金额
    /**
     * Starts at 1 to match tab 0 of the self-pay tabs.
     */
    private var myPay:Int = 1                             // 我的自己支付的金额
    private var districtModel : TaleDistrictModel ?= null
    /**
     * Coupons chosen in the picker. It is cleared whenever the payment mode changes, so coupons
     * for one mode never carry over to the other.
     */
    private var selectCoupons = ArrayList<LeCoupon>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_comment_layout)
        BarUtils.setStatusBarColor(this, 0xFF1D1D1D.toInt())
        initView()
        loadData()
    }

    private fun initView(){
        findViewById<TextView>(R.id.activity_center_text).text = "订单"
        findViewById<LinearLayout>(R.id.activity_left_back).setOnClickListener { onBackPressed()}

        findViewById<TextView>(R.id.activity_order_pay_now).setOnClickListener {
            placeOrder()
        }
    }

    /**
     * The same id goes into both request.uid and request.did. A missing id closes the screen
     * before any request is sent.
     */
    private fun loadData(){
        val did = intent.getStringExtra("did")
        request.type = intent.getIntExtra("payType",1)
        if(TextUtils.isEmpty(did)){
            ToastUtils.showShort("获取达人信息错误")
            finish()
            return
        }
        request.uid = did
        request.did = did
        // Only the profile response goes on to wire the pickers. The slot and district results are
        // just stored, and their views read them when clicked.
        presenter.onTaleInfoRequest(request,true)
        presenter.onOrderTimeRequest(request,false)
        presenter.onTaleDistrictRequest(false)
    }

    /**
     * Sets a click handler on the time field. The dialog gets orderTimeModel.timelist; the left
     * index picks a day and the right index picks a slot in that day's rtime.
     */
    private fun initOrderTime(){
        findViewById<TextView>(R.id.activity_order_timer_text).setOnClickListener {
            if(orderTimeModel == null ) {
                ToastUtil.showShort(this, "达人暂未开通线下接单模式")
                return@setOnClickListener
            }
            GNormalDialog.onCreateBuiler(TimerPackgerBuilder(this))
                    .setThemeStyleResId(R.style.dialog_style)
                    .setHelperClass(TimerPackerHelper::class.java)
                    .setData(orderTimeModel?.timelist)
                    .setDialogClick(object : TimerPackerHelper.OnDialogClick{
                        override fun onConfirmClick(selectMap: MutableMap<Int, MutableList<TaleItemTimeModel.TimerModel>>?) {
                        }

                        override fun onDialogClick(leftItem: Int, rightItem: Int) {
                            // -1 on either side means nothing is selected, so the label and the
                            // request are left unchanged.
                            if(leftItem == -1 || rightItem == -1) return
                            val data = orderTimeModel?.timelist?.get(leftItem)
                            val sb = StringBuffer()
                            // The label uses ldatelab when present and falls back to ldate, but
                            // request.date always gets the raw ldate.
                            if(!TextUtils.isEmpty(data?.ldatelab)){
                                sb.append(data?.ldatelab)
                            }else{
                                sb.append(data?.ldate)
                            }
                            sb.append(" ")
                                    .append(data?.rtime?.get(rightItem)?.time)
                            findViewById<TextView>(R.id.activity_order_timer_text).text = sb.toString()
                            request.date = data?.ldate
                            val rdata = data?.rtime?.get(rightItem)
                            request.time_start = rdata?.startTime
                            request.time_end = rdata?.endTime
                        }

                    }).build().show()
        }
    }

    /**
     * The picker only opens after the district tree has loaded. A pick sets the label and all
     * three region fields that placeOrder requires.
     */
    private fun initDistrict(){
        findViewById<TextView>(R.id.activity_order_quyu).setOnClickListener {
            if(districtModel == null) {
                ToastUtil.showShort(this, "获取行政区划失败")
                return@setOnClickListener
            }
            DistrictHelper.initDistrict(this,districtModel,object : DistrictHelper.PickDistrictListener{
                override fun onPick(model: TaleCityInfo, tx: String) {
                    findViewById<TextView>(R.id.activity_order_quyu).text = tx
                    request.district = model.district
                    request.city = model.city
                    request.province = model.province
                }
            })
        }
    }

    /**
     * Builds two tab rows: friendsPay from {1, 10} and myPay from {1, 58, 168, 388}. needCount is
     * how many friend shares cover the rest: (mSpeedPrice - myPay) / friendsPay, with integer
     * division. For example, total 168, self-pay 58 and share 10 give 110 / 10 = 11.
     */
    private fun initSpeedView(){
        var mTabLayout = findViewById<TabLayout>(R.id.activity_order_bottom_speed_price_tablayout)
        var payTabLayout = findViewById<TabLayout>(R.id.pay_tl)
        mTabLayout.visibility = View.VISIBLE
        mTabLayout.clearChildView()
        mTabLayout.setTextViewBg(R.drawable.common_tab_normal_bg)
        mTabLayout.setTextViewNormalBg(R.drawable.common_tab_normal_bg)
        mTabLayout.setTextViewSelectedBg(R.drawable.common_tab_color_bg)
        mTabLayout.setTextSize(14f)
        mTabLayout.setNormalColor(Color.parseColor("#FFFFFF"))
        mTabLayout.setSelectedColor(Color.parseColor("#FFFFFFFF"))
        mTabLayout.setTabWidthPrelongMar(10)
        mTabLayout.setTabWidthPrelong(0)
        mTabLayout.setTabItemWidth(70)
        var blockPrice = intArrayOf(1, 10)
        var tabIndex = 0
        blockPrice.indices.forEach {
            mTabLayout.addTab(tabIndex++,"${blockPrice[it]}.00",blockPrice.size)
        }
        mTabLayout.selectTab(0)
        mTabLayout.setOnSelectedCallBack(object:TabLayout.OnSelectedCallBack{
            // Holds the last valid tab so a refused pick can be selected again.
            var lastAcceptedTab = 0
            override fun selected(tabLayout: TabLayout, p: Int) {
                val value = blockPrice[p]
                // A friend share may not be larger than your own payment. With myPay 1, picking 10
                // is refused.
                if(value > myPay) {
                    ToastUtils.showShort("加速金额不能大于自付金额")
                    tabLayout.selectTab(lastAcceptedTab)
                }else{
                    lastAcceptedTab = p
                    friendsPay = value
                    val needCount = (mSpeedPrice - myPay) / friendsPay
                    findViewById<TextView>(R.id.activity_order_yourself_pay_count).text = needCount.toString()
                    updatePayPrice()
                }
            }
        })

        // First count, using the initial 1 and 1. For a total of 168 it shows 167.
        var needCount = (mSpeedPrice - myPay) / friendsPay
        findViewById<TextView>(R.id.activity_order_yourself_pay_count).text = needCount.toString()

        payTabLayout.visibility = View.VISIBLE
        payTabLayout.clearChildView()
        payTabLayout.setTextViewBg(R.drawable.common_tab_normal_bg)
        payTabLayout.setTextViewNormalBg(R.drawable.common_tab_normal_bg)
        payTabLayout.setTextViewSelectedBg(R.drawable.common_tab_color_bg)
        payTabLayout.setTextSize(14f)
        payTabLayout.setNormalColor(Color.parseColor("#FFFFFF"))
        payTabLayout.setSelectedColor(Color.parseColor("#FFFFFFFF"))
        payTabLayout.setTabWidthPrelongMar(10)
        payTabLayout.setTabWidthPrelong(0)
        payTabLayout.setTabItemWidth(70)
        var payPrice = intArrayOf(1, 58, 168, 388)
        var payTablayout = 0
        payPrice.indices.forEach {
            payTabLayout.addTab(payTablayout++,"${payPrice[it]}.00",blockPrice.size)
        }

        payTabLayout.selectTab(0)
        payTabLayout.setOnSelectedCallBack(object:TabLayout.OnSelectedCallBack{
            var lastAcceptedTab = 0
            override fun selected(tabLayout: TabLayout, p: Int) {
                val value = payPrice[p]
                // At least 1 must remain for friends to pay. With a total of 168, picking 168 is
                // refused and 58 is accepted. A refused pick snaps back to the last accepted tab,
                // lastAcceptedTab.
                if((value + 1) > mSpeedPrice) {
                    ToastUtils.showShort("支付金额不能超过总金额")
                    tabLayout.selectTab(lastAcceptedTab)
                }else{
                    lastAcceptedTab = p
                    myPay = value
                    // Going back to a self-pay of 1 moves the friend tabs back to the 1 share,
                    // which keeps friendsPay no larger than myPay.
                    if(myPay == 1)
                        mTabLayout.selectTab(0)
                    val needCount = (mSpeedPrice - myPay) / friendsPay
                    findViewById<TextView>(R.id.activity_order_yourself_pay_count).text = needCount.toString()
                    updatePayPrice()
                }
            }
        })
    }

    /**
     * The pickers, tabs and radio group are wired even when user is null. In that case the prices
     * stay 0 and no coupons are requested.
     */
    override fun onTaleInfoRequestSuccess(user: LeUser?) {
        if(user != null) {
            GlideApp.with(this).load(user.avatar).placeholder(R.drawable.default_man).into(findViewById<RoundImageView>(R.id.userAvatarIv))
            findViewById<TextView>(R.id.activity_detail_item_tale_name).text = user.nickname
            if(user.gender == 2) {
                findViewById<ImageView>(R.id.activity_detail_item_tale_sex).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.activity_detail_item_tale_sex).setImageResource(R.drawable.activity_detail_bottom_sex_wonmen)
            }else if(user.gender == 1){
                findViewById<ImageView>(R.id.activity_detail_item_tale_sex).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.activity_detail_item_tale_sex).setImageResource(R.drawable.activity_detail_bottom_sex_men)
            }
            user.birthdate?.let {
                val age = LeUtils.getAge(it)
                findViewById<TextView>(R.id.activity_detail_item_tale_age).text = "${age}岁"
            }

            findViewById<TextView>(R.id.activity_detail_item_tale_p).text = "D${LeUtils.getUserLevel(user.talentPoints)}"
            user.program?.let {
                findViewById<TextView>(R.id.guide_tale_detail_caiyi).text = it.name
                findViewById<TextView>(R.id.guide_tale_detail_time).text = "${it.duration}分钟"
                normalPrice = it.price!!
                // A non-positive speedup hides the co-pay option, and mSpeedPrice stays 0.
                if(it.speedup!! > 0) {
                    mSpeedPrice = it.speedup!!
                }else{
                    findViewById<RadioButton>(R.id.activity_order_pay_happly).visibility = View.GONE
                }

                // The header price shows program.price for online payment and the co-pay total for
                // mode 2.
                if(request.type == 1)
                    findViewById<TextView>(R.id.guide_tale_detail_yuyue_price).text = it.price.toString()
                else
                    findViewById<TextView>(R.id.guide_tale_detail_yuyue_price).text = mSpeedPrice.toString()
                request.pid = it.objectId
                // Coupons are requested only after pid is set from the program.
                presenter.onGetCoupon(request)
            }
        }
        initOrderTime()
        initDistrict()
        initSpeedView()
        // Switching mode changes request.type, shows or hides the co-pay block, clears the coupon
        // selection and recomputes the price.
        findViewById<RadioGroup>(R.id.activity_order_pay_group).setOnCheckedChangeListener { _, checkedId ->
            if(checkedId == R.id.activity_order_pay_online){
                request.type = 1
                findViewById<View>(R.id.activity_order_tale_bottom_speed_layout).visibility = View.GONE
            }else{
                findViewById<View>(R.id.activity_order_tale_bottom_speed_layout).visibility = View.VISIBLE
                request.type = 2
            }
            selectCoupons.clear()
            updatePayPrice()
        }

        // The listener is attached before this check, so a change of checked button here goes
        // through it and sets the first price.
        if(request.type == 1)
            findViewById<RadioButton>(R.id.activity_order_pay_online).isChecked = true
        else
            findViewById<RadioButton>(R.id.activity_order_pay_happly).isChecked = true
    }

    override fun onOrderTimeRequestSuccess(model: TaleTimeModel?) {
        orderTimeModel = model
    }

    override fun onOrderTimeRequestEmpty() {
        orderTimeModel = null
        ToastUtils.showShort("达人暂未开通线下接单模式")
    }

    override fun onOrderTimeRequestError(msg: String?) {
        orderTimeModel = null
    }

    override fun onOrderCreateRequestSuccess(model: TaleOrderCreateModel) {
        ToastUtils.showShort("订单创建成功")
        // Passes the created order's id under "did" to the pay page, then closes this form so Back
        // does not return to it.
        ARouter.getInstance().build("/common/order/GuidePayOrderActivity").withSerializable("did",model.id as java.io.Serializable).navigation(this)
        finish()
    }

    override fun onOrderCreateRequestError(msg: String?) {
        ToastUtils.showShort("订单创建失败 $msg")
    }

    /**
     * Checks run in this order: region, then date and start time, then address. Each failure shows
     * a toast and sends nothing. Only co-pay orders carry firstPayment and instalment.
     */
    private fun placeOrder(){
        if(TextUtils.isEmpty(request.district) || TextUtils.isEmpty(request.city) || TextUtils.isEmpty(request.province)){
            ToastUtil.showShort(this,"请选择区域")
            return
        }

        if(TextUtils.isEmpty(request.date) || TextUtils.isEmpty(request.time_start)){
            ToastUtil.showShort(this,"请选择表演的时间段")
            return
        }

        val address = findViewById<EditText>(R.id.activity_order_finish_text_edit).text.toString().trim()
        if(TextUtils.isEmpty(address)){
            ToastUtil.showShort(this,"请输入详细地址")
            return
        }

        request.address = address
        if(request.type == 2){
            request.firstPayment = myPay
            request.instalment = friendsPay
        }


        // 优惠券传值   优惠券选择
        request.coupon_ids = selectCoupons.joinToString(",") { it.objectId as CharSequence }
        if(selectCoupons.isNotEmpty())
            // Only the first coupon's type is sent as couponType.
            request.couponType = selectCoupons[0].type!!

        presenter.onOrderCreateRequest(request,true)
    }

    /**
     * Each coupon goes into at most one group. A non-null program wins first, then type 2
     * (co-pay), then type 3 (deduction). Other types appear only in allCoupons.
     */
    override fun onCouponSuccess(coupons: List<LeCoupon>?) {
        coupons?.forEach {
            if(it.program != null)   //只针对课程的抵扣券
                programCoupons.add(it)
            else if(it.type == 2)         //加速支付优惠券
                speedCoupons.add(it)
            else if(it.type == 3)         //抵扣券
                deductCoupons.add(it)
        }
        allCoupons.addAll(coupons!!)
        // Refreshes the coupon label and binds the picker now that the lists are filled.
        updateCoupon()
    }

    override fun onCouponError(msg: String?) {

    }
    /**
     * 更新订单金额
     * */
    @SuppressLint("SetTextI18n")
    private fun updatePayPrice(){
        // The base is the full program price for online payment and only your own share for
        // co-pay.
        var amount = normalPrice
        if(request.type == 2){                                      // 共付
            amount = myPay                     // 取我自己的支付
        }

        if(selectCoupons.isNotEmpty()){
            // 类型为1的优惠券  直接设置为0   其余类型的优惠券  需要减去优惠金额
            if(selectCoupons[0].type == 1)
                // A type-1 first coupon makes the order free, whatever else is selected.
                amount = 0
            else{
                selectCoupons.forEach {
                    amount -= it.price!!
                }
                // Discounts can go past the base. For example, base 58 with coupons of 20 and 50
                // gives -12, which is shown as 0.
                if(amount < 0) amount = 0
            }
        }

        findViewById<TextView>(R.id.activity_order_bottom_speed_time_count).text = amount.toString()
        // Recomputing the price also refreshes the coupon label, whose count depends on
        // request.type.
        updateCoupon()
    }

    @SuppressLint("SetTextI18n")
    private fun updateCoupon(){
        // With a selection the label shows how many were chosen. Without one it counts the coupons
        // for the current mode: program plus deduction for online payment, co-pay plus deduction
        // for mode 2.
        if(allCoupons.isEmpty()){
            findViewById<TextView>(R.id.activity_order_youhuiquan_text).text = "无可用卡券"
        }else {
            if(selectCoupons.isNotEmpty())
                findViewById<TextView>(R.id.activity_order_youhuiquan_text).text = "已选择${selectCoupons.size}张优惠券"
            else{
                if(request.type == 1)
                    findViewById<TextView>(R.id.activity_order_youhuiquan_text).text = "有${programCoupons.size + deductCoupons.size}张可用优惠券"
                else
                    findViewById<TextView>(R.id.activity_order_youhuiquan_text).text = "有${speedCoupons.size + deductCoupons.size}张可用优惠券"
            }

        }
        // The click handler is set again on every refresh and replaces the previous one. It reads
        // the lists and mode when clicked, so it always uses the current state.
        findViewById<TextView>(R.id.activity_order_youhuiquan_text).setOnClickListener {
            if(allCoupons.isEmpty()) {
                ToastUtils.showShort("无可用卡券")
                return@setOnClickListener
            }else{
                // The picker gets the coupons for the current mode, the current selection, and the
                // price basis: normalPrice for online payment or myPay for co-pay.
                val allC = ArrayList<LeCoupon>()
                var price = normalPrice
                if(request.type == 1) {
                    allC.addAll(programCoupons)
                }else {
                    allC.addAll(speedCoupons)
                    price = myPay
                }
                allC.addAll(deductCoupons)

                ARouter.getInstance().build("/common/order/GiftCertificateActivity")
                        .withSerializable("all",allC as java.io.Serializable)
                        .withSerializable("select",selectCoupons as java.io.Serializable)
                        .withInt("price",price)
                        .navigation(this,REQUEST_CODE)
            }
        }
    }

    override fun onTaleDistrictRequestSuccess(model: TaleDistrictModel?) {
        districtModel = model
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // The returned "select" list replaces the whole selection rather than being added to
            // it; then the price and label are recomputed.
            val components = data?.getSerializableExtra("select") as List<LeCoupon>
            selectCoupons.clear()
            selectCoupons.addAll(components)
            updatePayPrice()
        }
    }
}

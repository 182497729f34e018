/*
 * Lets the user pick coupons from a list passed in by intent and returns the picked ones as the
 * activity result. The full list, the current selection and a price arrive as extras. The adapter
 * renders every coupon in allCoupons and toggles membership in selectCoupons on tap, with
 * checkCoupon deciding whether an addition is allowed. Because finish is overridden, every exit
 * through it, including the finish button, puts the selection into the result with RESULT_OK.
 */
package cn.ixrario.com.youle.placeorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.payorder.model.LeCoupon

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/common/order/GiftCertificateActivity")
class SelectCouponActivity : BaseActivity() {

    /**
     * Upper bound for the summed price of the selected coupons; it is 0 when the extra is missing.
     */
    private var price = 0
    private val selectCoupons = mutableListOf<LeCoupon>()
    private val allCoupons = mutableListOf<LeCoupon>()

    private val adapter = CouponAdapter(allCoupons)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_compon_layout)
        BarUtils.setStatusBarColor(this, 0xFF1D1D1D.toInt())
        // Both the all and select extras must be present lists of LeCoupon, or the cast fails. The
        // incoming selection is copied into selectCoupons before any tap can change it.
        allCoupons.addAll(intent.getSerializableExtra("all") as List<LeCoupon>)
        selectCoupons.addAll(intent.getSerializableExtra("select") as List<LeCoupon>)
        price = intent.getIntExtra("price", 0)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.selectFinishTv).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.contentRv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.contentRv).adapter = adapter
    }

    /**
     * The first coupon is always allowed. After that, a coupon of a different type from those
     * already picked is refused, type 1 allows only one coupon, and other types can be combined
     * while their prices sum to at most price.
     */
    private fun checkCoupon(coupon: LeCoupon): Boolean {
        if (selectCoupons.isEmpty()) {
            return true
        }
        // Comparing with the first entry is enough because additions made through this check all
        // share one type.
        if (selectCoupons[0].type != coupon.type) {
            ToastUtils.showShort("同时只能使用一种优惠券")
            return false
        }
        when (coupon.type) {
            1 -> {
                ToastUtils.showShort("同时只能使用一张节目券")
                return false
            }
            else -> {
                // Sums the coupons already selected and the one being added, e.g. 50 selected and
                // 30 added give 80, which is rejected against a price of 70. A coupon with no price
                // throws here.
                var sum = coupon.price!!
                selectCoupons.forEach {
                    sum += it.price!!
                }
                if (sum > price) {
                    ToastUtils.showShort("优惠券总金额不能高于节目价格")
                    return false
                }
            }
        }
        return true
    }

    override fun finish() {
        val intent = Intent()
        // The result uses the same select key the selection was read from.
        intent.putExtra("select", selectCoupons as Serializable)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    /**
     * The adapter is inner so that it can read selectCoupons and call checkCoupon.
     */
    inner class CouponAdapter(data: List<LeCoupon>?) :
            BaseQuickAdapter<LeCoupon, BaseViewHolder>(R.layout.activity_gift_certificate_list_item, data) {

        private val format = SimpleDateFormat("yyyy年MM月dd日止", Locale.getDefault())

        /**
         * All three layouts are hidden first because row views are reused, and then only the
         * layout for the item's type is shown. For an unknown type none is shown, and the
         * selection icon and time text stay null and are skipped.
         */
        override fun convert(helper: BaseViewHolder, item: LeCoupon?) {
            val addressLayout = helper.getView<View>(R.id.activity_gift_certificate_dizhi_item)
            val priceLayout = helper.getView<View>(R.id.activity_gift_certificate_jiasu_item)
            val programLayout = helper.getView<View>(R.id.activity_gift_certificate_jiemu_item)
            addressLayout.visibility = View.GONE
            priceLayout.visibility = View.GONE
            programLayout.visibility = View.GONE
            var coupon_color_flog: ImageView? = null
            var tvTime: TextView? = null

            when (item?.type) {
                1 -> {
                    // 节目券
                    programLayout.visibility = View.VISIBLE


                    val programImage = programLayout.findViewById<ImageView>(R.id.activity_shopcat_tale_image)
                    val programshowName = programLayout.findViewById<TextView>(R.id.activity_git_tale_show_name)
                    val programName = programLayout.findViewById<TextView>(R.id.activity_git_tale_name)

                    coupon_color_flog = programLayout.findViewById(R.id.activity_shopcat_focus_status)
                    tvTime = programLayout.findViewById(R.id.activity_git_tale_time)

                    item?.let {
                        it.program?.let {
                            programshowName.text = it.name
                            it.user?.let {
                                GlideApp.with(programImage)
                                        .load(it.avatar)
                                        .into(programImage)
                                programName.text = it.nickname
                            }
                        }
                    }
                }
                2 -> {
                    // 加速券
                    priceLayout.visibility = View.VISIBLE

                    coupon_color_flog = priceLayout.findViewById<ImageView>(R.id.activity_shopcat_focus_status)
                    tvTime = priceLayout.findViewById<TextView>(R.id.activity_git_tale_time)
                    val priceText: TextView = priceLayout.findViewById(R.id.activity_git_price)
                    priceText.text = item?.price?.toString()
                }
                3 -> {
                    addressLayout.visibility = View.VISIBLE

                    coupon_color_flog = addressLayout.findViewById(R.id.activity_shopcat_focus_status)
                    tvTime = addressLayout.findViewById(R.id.activity_git_tale_time)
                    val priceText: TextView = addressLayout.findViewById(R.id.activity_git_price)
                    priceText.text = item?.price?.toString()
                }
            }
            // A failed format, e.g. a null end, clears the time text.
            try {
                tvTime?.text = format.format(item?.end)
            } catch (e: Exception) {
                tvTime?.text = ""
            }

            // The icon reflects whether the selection contains this item, judged by LeCoupon
            // equality.
            coupon_color_flog?.setImageResource(
                    if (selectCoupons.contains(item)) R.drawable.activity_focus else R.drawable.activity_unfocus)

            // A tap removes a selected coupon without any check. It adds an unselected coupon only
            // if checkCoupon allows it. The icon is updated in place rather than by rebinding the
            // row.
            helper.itemView.setOnClickListener {
                if (selectCoupons.contains(item)) {
                    selectCoupons.remove(item)
                    coupon_color_flog?.setImageResource(R.drawable.activity_unfocus)
                } else {
                    if (checkCoupon(item!!)) {
                        selectCoupons.add(item)
                        coupon_color_flog?.setImageResource(R.drawable.activity_focus)
                    }
                }
            }
        }
    }
}

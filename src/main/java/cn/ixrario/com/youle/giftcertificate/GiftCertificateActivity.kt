/*
 * Shows gift coupons for an order. The @IHolder annotation ties the title bar and list views to
 * their holder classes. onCreate sends title text and colour to the title holder through BaseEvent
 * and copies the full coupon list, the selected coupons and a price from the launching Intent.
 * onMessageEvent listens for events coming from GiftListItemHolder.
 */
package cn.ixrario.com.youle.giftcertificate

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.giftcertificate.holder.GiftListItemHolder
import cn.ixrario.com.youle.giftcertificate.holder.ListViewHolder
import cn.ixrario.com.youle.giftcertificate.presenter.GuideGiftCertificateContact
import cn.ixrario.com.youle.giftcertificate.presenter.GuideGiftCertificatePresenter
import cn.ixrario.com.youle.payorder.model.LeCoupon
import cn.ixrario.com.youle.widget.titile.ActivityTopTitle

import com.holder.sdk.annotation.IHolder
import com.holder.sdk.annotation.internal.IHolderInfo
import com.holder.sdk.eventmanger.internal.event.BaseEvent

@IHolder(holders = [(IHolderInfo(resId = R.id.activity_comment_title, holderClass = ActivityTopTitle::class)), (IHolderInfo(resId = R.id.widget_refresh_staggered_listview_with_empty, holderClass = ListViewHolder::class))])
class GiftCertificateActivity : BaseSubscriberActivity<GuideGiftCertificateContact.GuideGiftCertificateView, GuideGiftCertificatePresenter>() {
    override fun reload(view: View) {

    }

    override fun createPresenter(): GuideGiftCertificatePresenter {
        return GuideGiftCertificatePresenter()
    }

    // Price passed in by the caller; it is 0 when the Intent has no "price" extra.
    private var price = 0
    private val selectCoupons: ArrayList<LeCoupon> = ArrayList()
    private val allCoupons: ArrayList<LeCoupon> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBarBg(R.color.transparent)
        // Two separate events go to the title holder: this one carries the title text, and the
        // next carries the colour resource with event type 0.
        BaseEvent.builder(this).setData("红包礼券").sendEvent(this, ActivityTopTitle::class.java)
        BaseEvent.builder(this).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(this, ActivityTopTitle::class.java)

        // The "all" and "select" extras must hold serializable lists of LeCoupon; if either is
        // missing, the cast of null to a non-null List throws and onCreate fails.
        allCoupons.addAll(intent.getSerializableExtra("all") as List<LeCoupon>)
        selectCoupons.addAll(intent.getSerializableExtra("select") as List<LeCoupon>)
        price = intent.getIntExtra("price", 0)
        findViewById<View>(R.id.img_back).setOnClickListener {
            finish()
        }

    }

    override fun onCreateLayoutResId(): Int {
        return R.layout.activity_gift_certificate_main_layout
    }


    override fun onMessageEvent(event: BaseEvent) {
        // Only events sent by GiftListItemHolder with event type 4 are matched here.
        if (event.fromClass == GiftListItemHolder::class.java && event.eventType == 4) {
            event.data
        }

    }


    override fun finish() {
        Intent()
        super.finish()
    }
}

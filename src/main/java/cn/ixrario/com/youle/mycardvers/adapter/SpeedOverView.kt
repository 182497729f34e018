/*
 * Fills a read-only coupon summary row: the constructor binds the text views from the given layout
 * and sets the card title and usage note by comparing the card type with the activity's two card
 * constants. setData later fills in price, end date and coupon count from a LeCouponOrPackage.
 */
package cn.ixrario.com.youle.mycardvers.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage
import java.text.SimpleDateFormat
import java.util.Locale

class SpeedOverView constructor(context: Context, contentView: View, currentCardType: String) : BaseView() {


    private lateinit var tale_program_name_flg: TextView
    private lateinit var moneytxt: TextView
    private lateinit var tale_emit_name: TextView
    private lateinit var number_text: TextView
    private lateinit var tale_program_service_time: TextView

    init {
        tale_program_name_flg = contentView.findViewById(R.id.tale_program_name_flg)
        moneytxt = contentView.findViewById(R.id.moneytxt)
        tale_emit_name = contentView.findViewById(R.id.tale_emit_name)
        number_text = contentView.findViewById(R.id.numbertxt)
        tale_program_service_time = contentView.findViewById(R.id.tale_program_service_time)

        // An unmatched card type leaves both labels with whatever text the layout gives them.
        if (JIeMuCardVreActivity.SPEEDCARD == currentCardType) {
            tale_program_name_flg.text = "加速券"
            tale_emit_name.text = "限娱乐加速使用"

        } else if (JIeMuCardVreActivity.TOVALUECARD == currentCardType) {
            tale_program_name_flg.text = "抵值券"
            tale_emit_name.text = "可多个叠加使用"

        }
    }

    /**
     * Renders the coupon end date as year, month and day plus a fixed suffix, using the device
     * locale.
     */
    private val format = SimpleDateFormat("yyyy年MM月dd日止", Locale.getDefault())

    override fun setData(data: LeCouponOrPackage?) {
        // A null package leaves every field as it was.
        if (data != null) {
            moneytxt.text = "${data?.leCoupon?.price}"
            // A null coupon or end date gives an empty string, so old text is still replaced.
            tale_program_service_time.text = data?.leCoupon?.end?.let { format.format(it) } ?: ""
            number_text.text = "${data?.couponCount}"
        }
    }



}

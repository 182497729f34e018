/*
 * Drives a selectable coupon row whose chosen coupons are recorded by objectId in the shared
 * selectedMap. setData loads a LeCouponOrPackage and rebuilds the checkbox and count from that
 * map. The checkbox and the minus and plus buttons then add or remove the first N coupons of
 * couponList, where N is the number shown in number_text. Each change posts the whole map to
 * JIeMuCardVreActivity through sendSelectChange. The count is read back from the text view, so
 * number_text is the only place the chosen quantity is kept.
 */
package cn.ixrario.com.youle.mycardvers.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage
import com.blankj.utilcode.util.ToastUtils
import com.holder.sdk.eventmanger.internal.event.BaseEvent
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class SpeedReceiveView constructor(context: Context, contentView: View, currentCardType: String, selectedMap: HashMap<String, Int>) : BaseView() {
    /**
     * Package bound by the last setData; it stays null until then, so the listeners leave the map
     * alone before data arrives.
     */
    private var mJieMuRespose: LeCouponOrPackage? = null;

    /**
     * Upper limit for the plus button, taken from couponCount in setData.
     */
    private var totalCount: Int = 0 //接木卡的数量
    /**
     * True while setData sets the checkbox, so the change listener ignores that programmatic
     * update and neither edits the map nor sends an event.
     */
    private var binding = false
    private val format = SimpleDateFormat("yyyy年MM月dd日止", Locale.getDefault())

    private lateinit var contentlayout: RelativeLayout
    private lateinit var fromedit: TextView
    private lateinit var fromText: TextView
    private lateinit var cb_original: CheckBox
    private lateinit var tale_program_name_flg: TextView
    private lateinit var tale_emit_name: TextView
    private lateinit var moneytxt: TextView
    private lateinit var number_text: TextView
    private lateinit var tale_program_service_time: TextView
    private lateinit var tale_program_numbers_edt: TextView
    private lateinit var lossimg: ImageView
    private lateinit var addimg: ImageView

    init {
        mContext = context
        // Holds the caller's map itself, not a copy, so entries added or removed here are seen by
        // everyone holding that map.
        selected = selectedMap
        contentlayout = contentView.findViewById(R.id.contentlayout)
        fromedit = contentView.findViewById(R.id.fromedit)
        fromText = contentView.findViewById(R.id.fromtxt)
        cb_original = contentView.findViewById(R.id.cb_original)
        tale_program_name_flg = contentView.findViewById(R.id.tale_program_name_flg)
        tale_emit_name = contentView.findViewById(R.id.tale_emit_name)
        moneytxt = contentView.findViewById(R.id.moneytxt)
        number_text = contentView.findViewById(R.id.number_text)
        tale_program_service_time = contentView.findViewById(R.id.tale_program_service_time)
        tale_program_numbers_edt = contentView.findViewById(R.id.tale_program_numbers_edt)
        lossimg = contentView.findViewById(R.id.lossimg)
        addimg = contentView.findViewById(R.id.addimg)
        val bg = contentView.findViewById<ImageView>(R.id.bg)

        if (JIeMuCardVreActivity.SPEEDCARD == currentCardType) {
            tale_program_name_flg.text = "加速券"
            tale_emit_name.text = "限娱乐加速使用"
            bg.setImageResource(R.drawable.speed_rec)

        } else if (JIeMuCardVreActivity.TOVALUECARD == currentCardType) {
            tale_program_name_flg.text = "抵值券"
            tale_emit_name.text = "可多个叠加使用"
            bg.setImageResource(R.drawable.tovalue_rec)

        }

        //原券按钮
        cb_original.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding) return@setOnCheckedChangeListener
            //点击之前的选择的数量
            val numbers = getNumbers()
            // The displayed count decides how many coupons from the front of couponList are
            // affected; with a count of 2, checking puts the first two objectIds with value 1 and
            // unchecking removes those two.
            if (isChecked) {
                //选中时，将指定数量的当前卡券的ID放入到Map中
                mJieMuRespose?.let {
                    var subList = it.couponList.subList(0, numbers)
                    for (data in subList) {
                        selected.put(data?.objectId, 1)
                    }
                }

            } else {
                //移除指定数量的卡券
                mJieMuRespose?.let {
                    var subList = it.couponList.subList(0, numbers)
                    for (data in subList) {
                        selected.remove(data?.objectId)
                    }
                }
            }

            sendSelectChange()
        }

        //数量行减按钮
        lossimg.setOnClickListener {
            // Decrementing first makes number the index of the coupon that drops out: going from 3
            // to 2 removes couponList[2], the last of the first three.
            var number = getNumbers()
            // A zero, empty or non-numeric count only shows a toast.
            if (number > 0) {
                number -= 1
                number_text.text = "$number"
                // When the box is unchecked only the displayed count moves; the map is untouched
                // and no event is sent.
                if (cb_original.isChecked) {
                    //当前已经选中原券，则移除对应选中
                    mJieMuRespose?.couponList
                        ?.get(number)
                        ?.let {
                            selected.remove(it.objectId)
                        }
                    sendSelectChange()

                }

            } else {
                ToastUtils.showShort("当前数量小于或等于0")
            }
        }
        addimg.setOnClickListener {
            //不能超过接木卡的数量
            val number = getNumbers()
            // The current count is also the index of the next coupon past the selected prefix:
            // going from 2 to 3 adds couponList[2].
            if (number < totalCount) {
                number_text.text = "${number + 1}"
                if (cb_original.isChecked) {
                    //当前已经选中原券，则选中对应的数量
                    mJieMuRespose?.couponList
                        ?.get(number)
                        ?.let {
                            selected.put(it.objectId, 1)
                        }
                    sendSelectChange()
                }
            } else {
                ToastUtils.showShort("当前数量达到最大限制")
            }
        }
    }

    /**
     * Reads the quantity from number_text; empty or non-numeric text counts as 0.
     */
    private fun getNumbers(): Int {
        var number = 0
        try {
            number = number_text.text.toString().toInt()
        } catch (e: Exception) {
            number = 0
        }
        return number
    }


    override fun setData(data: LeCouponOrPackage?) {
        if (data != null) {
            binding = true
            // Counts only the leading run of coupons already in the map, which matches how the
            // buttons select a prefix; flags on items 0, 1 and 3 give 2.
            val chosen = data.couponList.takeWhile { selected.containsKey(it?.objectId) }.size
            cb_original.isChecked = chosen > 0
            // With nothing chosen the count is blank, which getNumbers reads as 0.
            number_text.text = if (chosen > 0) "$chosen" else ""
            binding = false
            this.totalCount = data.couponCount
            this.mJieMuRespose = data
            val leCoupon = data.leCoupon
            moneytxt.text = "${leCoupon?.price}"
            //来源
            if (leCoupon?.from == null) {
                fromText.visibility = View.INVISIBLE
                fromedit.visibility = View.INVISIBLE
            } else {
                fromText.visibility = View.VISIBLE
                fromedit.visibility = View.VISIBLE
                fromedit.text = leCoupon?.from?.nickname
            }
            tale_program_numbers_edt.text = "${data?.couponCount}"
            // Cleared before the optional end date is applied, so a null end shows nothing.
            tale_program_service_time.text = ""
            leCoupon?.end?.let {
                tale_program_service_time.text = format.format(it)
            }
        }
    }


    //发送选择了的事件
    private fun sendSelectChange() {
        // Sends the whole selected map with event type 0 to JIeMuCardVreActivity after every map
        // change made by this row.
        BaseEvent.builder(mContext)
            .setFromClass(javaClass) //来源
            .setEventType(0) //事件类型
            .setData(selected) //数据
            .sendEvent(mContext, JIeMuCardVreActivity::class.java)
    }

    /**
     * The position accessors read and write the mPosition field inherited from BaseView.
     */
    override fun getmPosition(): Int {
        return mPosition
    }

    override fun setmPosition(mPosition: Int) {
        this.mPosition = mPosition
    }

}

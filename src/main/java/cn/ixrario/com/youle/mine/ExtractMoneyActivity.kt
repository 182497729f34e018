/*
 * Withdrawal request screen: enterTo starts it with the available total, which is shown unchanged
 * in allowpriceedit. On submit, the account name, bank, card number and amount are checked in that
 * order, and the first empty one stops the submit with a toast. The values are then sent to the
 * cloud function "withdraw" while a loading dialog is shown. The callback hides the dialog before
 * toasting the result, and the screen closes only on success.
 */
package cn.ixrario.com.youle.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.common.utils.StringUtils
import cn.ixrario.com.youle.R

import com.blankj.utilcode.util.ToastUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

import kotlinx.android.synthetic.main.extractmoney_layout.*

/**
 * 提现界面
 *
 */
class ExtractMoneyActivity : BaseActivity() {
    companion object {
        /**
         * The total is passed and shown as a string and is never parsed.
         */
        fun enterTo(context: Context, totalPrice: String) {
            val intent = Intent(context, ExtractMoneyActivity::class.java)
            intent.putExtra("totalprice", totalPrice)
            context.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.extractmoney_layout)
        setSystemBarBg(R.color.city_bg_title_color)
        initData()
    }

    private fun initData() {
        val totalprice = intent.getStringExtra("totalprice")
        allowpriceedit.text = totalprice

        submit_btn.setOnClickListener { submit() }
        iv_home_top_cancle.setOnClickListener { onBackPressed() }
    }

    private fun submit() {
        val nickName = nicknameEt.text.toString()
        val bank = bankedit.text.toString()
        val bankNumer = banknumberedit.text.toString()
        val amount = priceedit.text.toString()


        if (StringUtils.isEmpty(nickName)) {
            ToastUtils.showShort("开户姓名不能为空")
            return
        }
        if (StringUtils.isEmpty(bank)) {
            ToastUtils.showShort("开户银行不能为空")
            return
        }
        if (StringUtils.isEmpty(bankNumer)) {
            ToastUtils.showShort("银行卡号不能为空")
            return
        }
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.showShort("提现金额不能为空")
            return
        }

        // An amount that is not a whole number, such as "250.5" or "abc", counts as 0 and is
        // rejected. Exactly 200 is rejected too, so the smallest amount accepted is 201.
        if ((amount.toIntOrNull() ?: 0) <= 200) {
            ToastUtils.showShort("提现金额不能小于200")
            return
        }

        showLoadingDialog()
        val param: MutableMap<String, Any> = LinkedHashMap()
        // The amount is sent as the entered text, not as the parsed number.
        param["amount"] = amount
        param["bankName"] = bank
        param["name"] = nickName
        param["number"] = bankNumer
        JBCloud.cloudInBackground("withdraw", param, null, object : JBCloudCallback() {
            override fun done(success: Boolean, data: MutableMap<String, Any>?, e: JBException?) {
                // The dialog is hidden before either branch, so it is dismissed on both success
                // and failure.
                hideLoadingDialog()
                if (success) {
                    ToastUtils.showShort("申请成功")
                    finish()
                } else {
                    // If no exception is given, e?.message is null and the toast shows the text
                    // "null" after the prefix.
                    ToastUtils.showShort("申请失败 " + e?.message)
                }
            }
        })
    }
}

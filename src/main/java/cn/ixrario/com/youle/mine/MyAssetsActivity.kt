/*
 * Shows the user's income and total income, fetched once from NetworkHelper when the screen is
 * created, behind a loading dialog that closes when the response arrives. The income is also kept
 * as a string for the withdrawal screen. Other buttons open the withdrawal and history screens.
 */
package cn.ixrario.com.youle.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.common.business.bean.response.home.LeUser.LeUserBalance
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ObjectCallback

import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.myassets_layout.*

class MyAssetsActivity : BaseActivity() {

    // Stays empty until a successful response, so opening withdrawal before then passes "".
    private var mbalance: String = ""

    companion object {
        fun enterInto(context: Context) {
            context.startActivity(Intent(context, MyAssetsActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myassets_layout)
        setSystemBarBg(R.color.city_bg_title_color)
        initView()
        initData()
    }

    private fun initView() {
        iv_home_top_cancle.setOnClickListener {
            onBackPressed()
        }
        withdrawal_btn.setOnClickListener {
            inscontent()
        }
        historylayout.setOnClickListener {
            detail()
        }
    }

    private fun initData() {
        showLoadingDialog()
        // On success the income fills both assetpricetxt and weekintxt, and totalIncome fills
        // cumintxt. On failure or a null body only a toast appears.
        NetworkHelper.getUserAsset(LeUserUtils.getUserId(), object : ObjectCallback<LeUserBalance> {
            override fun onResponse(success: Boolean, obj: LeUserBalance?) {
                hideLoadingDialog()
                if (success && obj != null) {
                    mbalance = obj.income.toString()
                    assetpricetxt.text = mbalance
                    weekintxt.text = obj.income.toString()
                    cumintxt.text = obj.totalIncome.toString()
                } else {
                    ToastUtils.showShort("获取资产信息失败")
                }
            }
        })
    }

    private fun inscontent() {
        // Passes the last loaded income as the balance.
        ExtractMoneyActivity.enterTo(this, mbalance)
    }

    private fun detail() {
        MyAssetsDetailActivity.enterInto(this)
    }
}

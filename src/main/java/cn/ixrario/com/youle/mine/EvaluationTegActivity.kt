/*
 * Lets a user rate and review a finished order: it reads the order from the intent, shows the
 * talent user's profile from that order, and sends a star mark, text and any photos through
 * EvalCommentPresenter. onCreate must call initView before initData, because initData calls
 * initBtn on the adapter that initView creates. The presenter reports back through showSuccess,
 * showFail or showError, and each one toasts the outcome. Only a successful submit closes the
 * screen.
 */
package cn.ixrario.com.youle.mine

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import butterknife.OnClick

import cn.ixrario.com.common.business.LeUtils
import cn.ixrario.com.common.business.baseui.BaseMvpNormalActivity
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.tview.fullmanager.FullyGridLayoutManager
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.mine.adapter.EvaluationTegAdapter
import cn.ixrario.com.youle.mine.bean.EvalTegRequest
import cn.ixrario.com.youle.mine.presenter.EvalCommentContact
import cn.ixrario.com.youle.mine.presenter.EvalCommentPresenter
import cn.ixrario.com.youle.payorder.model.LeOrder

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.inv_teg_layout.*

import java.util.ArrayList

@Route(path = "/mine/commentActivity")
class EvaluationTegActivity : BaseMvpNormalActivity<EvalCommentContact.InvTegView, EvalCommentPresenter>(), View.OnClickListener, EvalCommentContact.InvTegView {

    private var evaluationTegAdapter: EvaluationTegAdapter? = null
    private var order_id: String? = null
    private var leOrder: LeOrder? = null

    override fun createPresenter(): EvalCommentPresenter {
        return EvalCommentPresenter()
    }

    override fun onClick(view: View) {
    }

    override fun reload(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.inv_teg_layout)
        setSystemBarBg(R.color.city_bg_title_color)
        initView()
        initData()
    }

    private fun initView() {
        // Photo grid with three columns per row; nested scrolling is turned off on the grid
        // itself.
        val gridLayoutManager = FullyGridLayoutManager(this, 3)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        evaluationTegAdapter = EvaluationTegAdapter(this)
        pic_gridview!!.layoutManager = gridLayoutManager
        pic_gridview!!.isNestedScrollingEnabled = false
        pic_gridview!!.adapter = evaluationTegAdapter
        // Submit is wired here as a lambda, so the empty onClick override plays no part in it.
        submit_btn.setOnClickListener { submitEval() }

    }

    private fun initData() {
        evaluationTegAdapter!!.initBtn(null, false)
        order_id = intent.getStringExtra("order_num")
        // Precondition: the intent must carry a LeOrder under "order", or the cast to a non-null
        // type throws.
        leOrder = intent.getSerializableExtra("order") as LeOrder
        // The id sent with the review comes from the order object and replaces the value read from
        // "order_num"; it is null if the order has no objectId.
        order_id = leOrder?.objectId
        showDInfoUI(leOrder)

    }

    @OnClick(R.id.go_back)
    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * 填充达人信息
     */
    private fun showDInfoUI(deta: LeOrder?) {
        // Null when either the order or its talentUser is null, and then no profile view is
        // filled.
        val userinfo = deta?.let { deta.talentUser }
        // 填充用户信息
        if (userinfo != null) {
            GlideApp.with(this)
                    .load(userinfo.avatar)
                    .placeholder(R.drawable.default_man)
                    .error(R.drawable.default_man)
                    .into(user_img!!)
            user_name!!.text = userinfo.nickname
            userinfo.birthdate?.let {
                // The age view is updated only when a birthdate is present, otherwise it keeps its
                // layout text.
                user_age!!.text = "${LeUtils.getAge(it)}岁"
            }
            // Shows the level from talentPoints with a "D" prefix, so a level of 3 reads "D3".
            user_lv!!.text = "D${LeUtils.getUserLevel(userinfo.talentPoints)}"
            user_lab!!.text = userinfo.signature
            // Only gender 2 selects the women icon; null or any other value shows the men icon.
            if (userinfo.gender == null || 2 != userinfo.gender) {
                genderImg!!.setImageResource(R.drawable.activity_detail_bottom_sex_men)
            } else {
                genderImg!!.setImageResource(R.drawable.activity_detail_bottom_sex_wonmen)
            }
        }

    }

    override fun showFail(message: String) {
        ToastUtils.showShort(message)
    }

    override fun showError(code: Int, message: String) {
        ToastUtils.showShort(message)
    }

    override fun showSuccess() {
        ToastUtils.showShort("评论成功")
        finish()
    }


    private fun submitEval() {
        // The rating is checked before the text, so an unrated, empty form reports the missing
        // rating first.
        val starMark = tale_starBar.starMark
        val text = invedittext!!.text.toString()
        if (starMark <= 0) {
            ToastUtils.showShort("请评分")
            return
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请填写评分内容")
            return
        }
        // toInt() drops any fractional part of the mark, so 3.5 would be sent as 3.
        val evalRequest = EvalTegRequest(order_id, starMark.toInt(), text)
        val photos = ArrayList<String>()
        // Gathers the file paths of the adapter items and skips any with a null filepath. If the
        // adapter or its list is null, an empty list is sent.
        evaluationTegAdapter?.getmDatas()?.let {
            for (media in it) {
                val filepath = media.filepath
                filepath?.let { photos.add(it) }
            }
        }
        evalRequest.setPhotos(photos)
        presenter.submitEval(evalRequest)
    }


}

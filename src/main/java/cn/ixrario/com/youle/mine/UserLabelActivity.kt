/*
 * Lets the user pick two to six labels from groups the presenter loads, then acts on the choice
 * according to the "type" extra. onCreate sets up the list, reads the intent extras and asks the
 * presenter for label data. showSuccess(list) pre-selects items whose ids came in as "tags". After
 * that, adapter callbacks into clickCurrentBean and hasSelectStatus keep selectedList in step with
 * taps. confirm checks the count and then either saves through the presenter, whose showSuccess()
 * returns the joined label names with result code 1001, or routes to the application screen.
 */
package cn.ixrario.com.youle.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity
import cn.ixrario.com.common.ui.empty.EmptyViewBox
import cn.ixrario.com.common.utils.StringUtils
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.mine.adapter.UserLabelListAdapter
import cn.ixrario.com.youle.mine.adapter.userlabel.UserLabelItemAdapter
import cn.ixrario.com.youle.mine.adapter.userlabel.UserLabelItemBean
import cn.ixrario.com.youle.mine.bean.UserLabelBean
import cn.ixrario.com.youle.mine.presenter.UserLabelContact
import cn.ixrario.com.youle.mine.presenter.UserLabelPresenter
import cn.ixrario.com.youle.userinfo.service.UserInfo
import cn.ixrario.com.youle.utils.ToastUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.holder.sdk.eventmanger.internal.event.BaseEvent

import kotlinx.android.synthetic.main.userlabel_layout.*

class UserLabelActivity : BaseSubscriberActivity<UserLabelContact.UserLabelView, UserLabelPresenter>(), UserLabelContact.UserLabelView, UserLabelItemAdapter.UserLabelItemInterface {
    override fun reload(view: View) {
    }

    private var userArray: Array<String>? = null
    private var type: String? = null
    private var userLabelListAdapter: UserLabelListAdapter? = null
    private var mStatusLayoutManager: EmptyViewBox? = null
    // Shared selection state: seeded from the incoming tags when data arrives, changed by item
    // clicks, and read by confirm and by the save result.
    private val selectedList = ArrayList<UserLabelItemBean>()
    // Ids from the "tags" extra, used only to mark matching items as selected when the label list
    // arrives.
    private val currentTags  = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemBarBg(R.color.city_bg_title_color)
        initView()
        initData()
        initEmptyView(widget_listview_layout)
    }

    fun initEmptyView(content: View?) {
        mStatusLayoutManager = EmptyViewBox(this, content)
        mStatusLayoutManager!!.setOnEmptyClickListener(object : EmptyViewBox.OnEmptyClickListener {
            override fun reload(view: View) {
            }
        })

    }

    override fun onMessageEvent(event: BaseEvent) {

    }

    override fun createPresenter(): UserLabelPresenter {
        return UserLabelPresenter()
    }

    private fun initView() {
        val titleview = layoutInflater.inflate(R.layout.userlabel_titletxt_layout, null)
        widget_listview_layout.addHeaderView(titleview)
        widget_listview_layout.dividerHeight = 0
        // The activity passes itself here, and it implements UserLabelItemInterface.
        this.userLabelListAdapter = UserLabelListAdapter(javaClass, this)
        widget_listview_layout.adapter = userLabelListAdapter
        confirmbtn?.setOnClickListener {
            confirm()
        }
        iv_home_top_cancle.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initData() {
        type = intent.getStringExtra("type")
        userArray = intent.getStringArrayExtra("userArray")
        val tags=intent.getStringArrayExtra("tags")
        tags?.let { currentTags.addAll(it) }
        if ("apply" == type) {
            confirmbtn.text = "下一步"
        }
        // The load starts only after currentTags is filled, so the response can pre-select the
        // items that match it.
        presenter.loadUserLabelData()
    }

    private fun confirm() {
        // Selection must hold two to six items. For example, one item or seven items show a toast
        // and stop here.
        if (selectedList.size < 2) {
            ToastUtils.showShort("请最少选择两个标签")
            return
        }
        if (selectedList.size > 6) {
            ToastUtils.showShort("标签不能超过6个")
            return
        }
        val idArray = arrayListOf<String>()//选中标签的id的数组
        val selectedArray = arrayListOf<String>()//选中标签的数组
        selectedList.forEach {
            idArray.add(it.id)
            selectedArray.add(it.label)
        }
        if ("login" == type) {
            if (userArray == null || userArray!!.size != 5) {
                ToastUtils.showShort("数据不完整")
                return
            }
        } else if ("mine" == type) {
            // Sends only the ids. On success the presenter calls showSuccess(), which returns the
            // label names and closes the screen.
            presenter.saveUserTags(idArray)
        } else if ("apply" == type) {
            // Ids are joined with commas, so ids "3" and "8" become "3,8". The activity then opens
            // the route with request code 1001.
            ARouter.getInstance().build("/daren/ApplyDaRenActivity").withBoolean("isDaRen", UserInfo.getInstance().isDaRen).withString("labs", StringUtils.toString(idArray, ",")).navigation(this, 1001)
        }
    }

    override fun showSuccess(t: List<UserLabelBean>?) {
        // For each group, every inner item whose id appears in currentTags gets isSelected set and
        // is added to selectedList.
        t?.forEach {
            it.data.forEach {
                if (currentTags.contains(it.id)) {//初始化选中状态
                    it.isSelected=true
                    selectedList.add(it)
                }
            }
        }
        // The confirm button shows only when at least one group arrived. A null or empty result
        // hides it.
        if (t != null && !t.isEmpty()) {
            userLabelListAdapter?.setData(t)
            confirmbtn.visibility = View.VISIBLE
        } else {
            confirmbtn.visibility = View.GONE
        }
    }

    override fun showSuccess() {
        //修改成功
        ToastUtil.showShort(this, "保存成功")
        val selectedArray = arrayListOf<String>()//选中标签的数组
        selectedList.forEach {
            selectedArray.add(it.label)
        }
        val intent = Intent()
        // Selected labels "A" and "B" become "A,B". Result code 1001 matches the request code used
        // in enterTo.
        intent.putExtra("labNames", selectedArray.joinToString(","))
        setResult(1001, intent)
        finish()
    }

    override fun showFail(message: String) {
        ToastUtil.showShort(this, message)
    }

    override fun showError(code: Int, message: String) {
        ToastUtil.showShort(this, message)
    }

    override fun showFail(throwable: Throwable) {
        ToastUtils.showShort(throwable.message)
    }

    override fun showError(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onCreateLayoutResId(): Int {
        return R.layout.userlabel_layout
    }

    /**
     * 判断选中数量是否已达上限
     */
    override fun hasSelectStatus(): Boolean {
        // This returns true once six items are held, which is the same upper bound that confirm
        // enforces.
        if (selectedList.size >= 6) {
            return true
        }
        return false
    }

    override fun clickCurrentBean(userLabelItemBean: UserLabelItemBean?) {
        if (userLabelItemBean == null) {
            return
        }
        // The list follows the item's current isSelected flag. A flagged item that is not yet
        // listed is added. Any other item that is already listed, including one still flagged, is
        // removed.
        if (userLabelItemBean.isSelected && !selectedList.contains(userLabelItemBean)) {
            selectedList.add(userLabelItemBean)
        } else if (selectedList.contains(userLabelItemBean)) {
            selectedList.remove(userLabelItemBean)
        }
    }

    companion object {
        /**
         * This launches the screen for a result with request code 1001. It sets only "type" and
         * "tags", so userArray stays null when the screen is opened through here.
         */
        fun enterTo(context: Activity, type: String?, tags:Array<String>?) {
            val i = Intent(context, UserLabelActivity::class.java)
            i.putExtra("type", type)
            i.putExtra("tags", tags)
            context.startActivityForResult(i, 1001)
        }
    }

}

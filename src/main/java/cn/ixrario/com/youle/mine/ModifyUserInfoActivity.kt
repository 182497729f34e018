/*
 * Lets the current user edit their profile: avatar, nickname, gender, birthday, signature and, in
 * some cases, labels. onCreate wires the click handlers first, then fills the fields from
 * LeUserUtils and asks the presenter for the user's tags. The presenter answers through the view
 * callbacks (tagsSuccess, showSuccess, showError, showFail). The picked birthday is held as a Date
 * in ageedit.tag, the picked avatar path in userImagePath and the chosen label ids in label_ids.
 * modifyUser reads these three and calls saveUser only when type is "mine".
 */
package cn.ixrario.com.youle.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton

import cn.ixrario.com.common.business.baseui.BaseMvpNormalActivity
import cn.ixrario.com.common.business.bean.response.home.LeTag
import cn.ixrario.com.common.image.glide.GlideApp
import cn.ixrario.com.common.utils.DateUtil
import cn.ixrario.com.common.utils.StringUtils
import cn.ixrario.com.tview.pickerview.builder.TimePickerBuilder
import cn.ixrario.com.tview.pickerview.listener.OnTimeSelectListener
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.mine.presenter.ModifyUserContact
import cn.ixrario.com.youle.mine.presenter.ModifyUserPresenter
import cn.ixrario.com.youle.utils.ToastUtil
import cn.ixrario.com.youle.widget.selectphoto.PickerBuilder
import cn.ixrario.com.youle.widget.selectphoto.PickerManager
import cn.ixrario.com.youle.widget.selectphoto.listener.OnPhotoPickListener

import com.blankj.utilcode.util.TimeUtils

import kotlinx.android.synthetic.main.modifyuser_layout.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ModifyUserInfoActivity : BaseMvpNormalActivity<ModifyUserContact.ModifyUserView, ModifyUserPresenter>(), ModifyUserContact.ModifyUserView {

    /**
     * Used both to show the birthday in ageedit and by the picker callback, so the text always has
     * the same yyyy-MM-dd shape that birthDay parses back.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Read from the "type" extra. "login" and "mine" set the button text and the label row, and
     * only "mine" leads to a save.
     */
    private var type: String? = null
    /**
     * Comma-joined ids from the label screen. It stays null until onActivityResult sets it, and it
     * is passed to saveUser either way.
     */
    private var label_ids: String? = null
    private var uid: String? = null
    /**
     * Local path of a newly picked avatar. It is null unless the picker returned exactly one
     * photo.
     */
    private var userImagePath: String? = null
    /**
     * Filled by tagsSuccess through addAll, so each response is appended. userLabel reads it to
     * pass the current ids.
     */
    private val tags: MutableList<LeTag?> = ArrayList()

    companion object {
        // With a null context the safe call starts nothing.
        fun enterInto(context: Context?, uid: String?, type: String) {
            val intent = Intent(context, ModifyUserInfoActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("type", type)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modifyuser_layout)
        setSystemBarBg(R.color.city_bg_title_color)
        initView()
        initData()
    }

    override fun createPresenter(): ModifyUserPresenter {
        return ModifyUserPresenter()
    }

    private fun initView() {
        val drawable = resources.getDrawable(R.drawable.down_white)
        // setCompoundDrawables draws using the drawable's bounds, so the arrow is given a square
        // page_border size here.
        drawable.setBounds(0, 0, resources.getDimension(R.dimen.page_border).toInt(), resources.getDimension(R.dimen.page_border).toInt())
        ageedit.setCompoundDrawables(null, null, drawable, null)
        ageedit.compoundDrawablePadding = 30
        userAvatarIv.setOnClickListener {
            selectPic()
        }
        modifytxt.setOnClickListener {
            selectPic()
        }
        ageedit.setOnClickListener {
            birthDay()
        }
        modifyBtn.setOnClickListener {
            modifyUser()
        }
        iv_home_top_cancle.setOnClickListener {
            onBackPressed()
        }
        userLabLayout.setOnClickListener {
            userLabel()
        }

    }

    private fun initData() {
        uid = intent.getStringExtra("uid")
        type = intent.getStringExtra("type")
        // Any other type value leaves the layout's default text and visibility.
        when (type) {
            "login" -> {
                modifyBtn.text = "下一步"
                userLabLayout.visibility = View.GONE
                lineVi.visibility = View.GONE
            }
            "mine" -> {
                modifyBtn.text = "确认"
                userLabLayout.visibility = View.VISIBLE
                lineVi.visibility = View.VISIBLE
            }
        }

        // This check runs after the type switch and overrides it. For example, type "mine" with a
        // non-talent user still hides the label row.
        if (LeUserUtils.isTalent()) {
            userLabLayout.visibility = View.VISIBLE
            lineVi.visibility = View.VISIBLE
        } else {
            userLabLayout.visibility = View.GONE
            lineVi.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(LeUserUtils.getUserAvatarUrl())) {
            GlideApp.with(this).load(LeUserUtils.getUserAvatarUrl())
                    .placeholder(R.drawable.default_man)
                    .error(R.drawable.default_man)
                    .into(userAvatarIv)
        }
        nicknameEt.setText(LeUserUtils.getCurrentUserNickname())
        // Gender 1 selects the first button and 2 the second. Any other value falls back to the
        // first, matching modifyUser's 1/2 mapping.
        when (LeUserUtils.getUserGender()) {
            1 ->
                (sexgroup.getChildAt(0) as RadioButton).isChecked = true
            2 ->
                (sexgroup.getChildAt(1) as RadioButton).isChecked = true
            else ->
                (sexgroup.getChildAt(0) as RadioButton).isChecked = true
        }
        // The stored birthday is read as epoch milliseconds. The Date is also put in the tag,
        // because modifyUser validates the tag, not the text.
        if (LeUserUtils.getUserBirthday() != null) {
            val date = Date(LeUserUtils.getUserBirthday()!!)
            ageedit.text = TimeUtils.date2String(date, dateFormat)
            ageedit.tag = date
        }
        userlabedit.setText(LeUserUtils.getUserSign())
        // This call is asynchronous; the tags arrive later in tagsSuccess.
        presenter.getTags()
    }

    private fun birthDay() {
        val string = ageedit.text.toString()
        // An empty field opens the picker on 1990-01-01. Otherwise it reopens on the date already
        // shown.
        val oldDate = if (TextUtils.isEmpty(string)) "1990-01-01" else string
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val startCalendar = Calendar.getInstance()
        startCalendar.time = DateUtil.getDate("1890-01-01", "yyyy-MM-dd")
        val date = DateUtil.getDate(oldDate, "yyyy-MM-dd")
        val defCalendar = Calendar.getInstance()
        defCalendar.time = date

        // The picker is limited to 1890-01-01 through now. Selecting a date updates both the
        // visible text and the tag that modifyUser reads.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            ageedit.text = TimeUtils.date2String(date, dateFormat)
            ageedit.tag = date
        })
                .setBgColor(this.resources.getColor(R.color.main_bg_color_111111))//滚轮背景颜色 Night mode
                .setTitleText("时间选择")
                .setTitleBgColor(this.resources.getColor(R.color.city_bg_title_color))
                .setTitleColor(this.resources.getColor(R.color.white))
                .setCancelColor(this.resources.getColor(R.color.recall_white_54))
                .setSubmitColor(this.resources.getColor(R.color.recall_white_54))
                .setDate(defCalendar)//默认选中日期
                .setRangDate(startCalendar, calendar)
                .setTextColorCenter(this.resources.getColor(R.color.white))
                .setTextColorOut(this.resources.getColor(R.color.btn_white_pressed))
                .setDividerColor(this.resources.getColor(R.color.city_bg_title_color))
                .build()
        pvTime.show()
    }

    private fun selectPic() {
        val pickerManager = PickerManager()
        pickerManager.startPick(this, PickerBuilder.Builder()
                .setBottomHidden(true)
                .setPreRightHidden(true)
                .setMaxCount(1)
                .builder(), object : OnPhotoPickListener {
            override fun onPhotoCrop(cropBitmap: String) {
            }

            override fun onPhotoPick(isUserCancel: Boolean, photolist: List<String>?, isOriginal: Boolean) {
                try {
                    // The result is used only when the user did not cancel and exactly one path
                    // came back, in line with setMaxCount(1).
                    if (!isUserCancel && photolist != null && photolist.size == 1) {
                        userImagePath = photolist[0]
                        // The preview is loaded from the local path. Nothing is uploaded until
                        // saveUser receives userImagePath.
                        GlideApp.with(this@ModifyUserInfoActivity).load(userImagePath).into(userAvatarIv)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onPhotoCamer(photoPath: String) {
            }

            override fun onPhotoVedio(vedioPath: String, vedioTime: Long) {

            }
        })
    }

    private fun modifyUser() {
        val nickname = nicknameEt.text.toString()
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showShort(this, "昵称不能为空")
            return
        }
        // The second radio button means 2; anything else is sent as 1.
        val gender = if ((sexgroup.getChildAt(1) as RadioButton).isChecked) 2 else 1
        val sign = userlabedit.text.toString()
        if (TextUtils.isEmpty(sign)) {
            ToastUtil.showShort(this, "签名不能为空")
            return
        }
        // The tag is only set by initData from a stored birthday or by the picker, so typed or
        // empty text alone fails this check.
        val age = ageedit.tag
        if (age == null) {
            ToastUtil.showShort(this, "出生日期不能为空")
            return
        }
        // In "login" mode the checks above still run, but no save request is sent.
        if ("mine" == type) {
            presenter.saveUser(nickname, gender, (age as Date).time, sign, userImagePath, label_ids)
        }

    }

    private fun userLabel() {
        val label_ids = ArrayList<String>()
        // Gathers the objectId of every non-null loaded tag. A tag with a null objectId throws
        // here.
        tags.map { it?.let { tag -> label_ids.add(tag.objectId!!) } }
        UserLabelActivity.enterTo(this, type, label_ids.toTypedArray())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request and the result code must be 1001. A matching result with no data closes
        // this screen.
        if (requestCode == 1001 && resultCode == 1001) {
            if (data != null) {
                val label_ids = data.getStringArrayExtra("labIds")
                val label_name = data.getStringExtra("labNames")
                // The id array becomes one comma-separated string for saveUser. The label text
                // shows the names exactly as returned.
                this.label_ids = StringUtils.toString(label_ids, ",")
                labContentTv.text = label_name
            } else {
                finish()
            }
        }
    }

    override fun showSuccess() {
        ToastUtil.showShort(this, "保存成功")
        // Closes the screen only after the presenter reports a successful save.
        finish()
    }

    override fun showError(code: Int, message: String) {
        ToastUtil.showShort(this, message)
    }

    override fun showFail(message: String) {
        ToastUtil.showShort(this, message)
    }

    /**
     * Names are joined with commas, e.g. tags "A" and "B" show "A,B". Null data adds nothing and
     * shows empty text.
     */
    override fun tagsSuccess(data: MutableList<LeTag>?) {
        data?.let { tags.addAll(it) }
        val labNames = ArrayList<String?>()
        data?.map { labNames.add(it.name) }
        labContentTv.text = labNames.joinToString(",")
    }

    override fun reload(view: View) {

    }
}

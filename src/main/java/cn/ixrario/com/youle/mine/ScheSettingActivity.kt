/*
 * Shows and edits the current user's schedule settings. initTime loads the user's single "Online"
 * record from the backend into a LeOnline, sets the switch and the visibility of the time views
 * from it, then builds seven days of half-hour slots for the custom-time picker. Changes from the
 * switch, the all-time radio button or the picker's confirm each write the whole LeOnline back
 * through saveScheSetting. leOnline and onlineId are set by the load and read by every save, so
 * saves are refused until a load succeeds.
 */
package cn.ixrario.com.youle.mine

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import cn.ixrario.com.common.business.baseui.BaseActivity
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.mine.bean.LeOnline
import cn.ixrario.com.youle.placeorder.dialog.TimerPackerHelper
import cn.ixrario.com.youle.placeorder.dialog.TimerPackgerBuilder
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dialog.sdk.dialog.commom.GNormalDialog
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBQuery
import com.javabaas.javasdk.callback.JBBooleanCallback
import com.javabaas.javasdk.callback.JBFindCallBack

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 档期设置
 *
 */
class ScheSettingActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener,
        TimerPackerHelper.OnDialogClick {
    companion object {
        /**
         * Starts this screen with no extras; all of its data comes from the backend query made in
         * onCreate.
         */
        fun enternTo(context: Context) {
            context.startActivity(Intent(context, ScheSettingActivity::class.java))
        }
    }

    /**
     * The picker opened by showSelfTime, kept so that onConfirmClick can dismiss it.
     */
    private var mTimeDialog: Dialog? = null
    /**
     * Holds seven days starting today and is filled by initTimeList after a successful load; it is
     * the picker's data, and onDialogClick indexes it by the left item.
     */
    private val timeLists = ArrayList<TaleItemTimeModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sche_setting_layout)
        setSystemBarBg(R.color.city_bg_title_color)
        // Starts the async load; the views wired in initView are set again when the result
        // arrives.
        initTime(false)
        initView()
    }

    private var isorder: String? = null

    private fun initView() {
        val switchbtn: Switch = findViewById(R.id.switchbtn)
        // Starts unchecked; the load callback later sets the stored value, and because that is not
        // a press it does not trigger a save.
        switchbtn.isChecked = false
        findViewById<ImageView>(R.id.iv_home_top_cancle).setOnClickListener {
            onBackPressed()
        }
        // A click always opens the picker, even when the button is already checked; this button's
        // checked changes reach onCheckedChanged, but no branch there handles them.
        findViewById<RadioButton>(R.id.selftimebtn).setOnClickListener {
            showSelfTime()
        }
        findViewById<RadioButton>(R.id.alltimebtn).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.selftimebtn).setOnCheckedChangeListener(this)
        findViewById<Switch>(R.id.switchbtn).setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (compoundButton.id) {
            R.id.switchbtn -> {
                val switchbtn = findViewById<Switch>(R.id.switchbtn)
                // only react to changes made by the user, not programmatic ones
                if (switchbtn.isPressed) {
                    if (isChecked) {
                        findViewById<RadioGroup>(R.id.timesgroup).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.timestxt).visibility = View.VISIBLE
                        leOnline?.all = true
                        saveScheSetting()
                    } else {
                        findViewById<RadioGroup>(R.id.timesgroup).visibility = View.GONE
                        findViewById<TextView>(R.id.timestxt).visibility = View.GONE
                        leOnline?.all = false
                        saveScheSetting()
                    }
                }
            }
            // Unlike the switch, this branch has no isPressed check, so any change to checked,
            // whether by the user or by code, saves with all set to true.
            R.id.alltimebtn -> {
                if (isChecked) {
                    leOnline?.all = true
                    saveScheSetting()
                }
            }
        }
    }

    /**
     * Builds one entry per day for today plus the next six days, labelled yyyy-MM-dd, with that
     * day's saved slots marked from leOnline.
     */
    private fun initTimeList() {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        calendar.time = Date()
        for (i in 0..6) {
            val model = TaleItemTimeModel()
            model.ldatelab = dateFormat.format(calendar.time)
            model.ldate = model.ldatelab
            // Stored day keys are positions counted from today, as strings "0" to "6", so key "2"
            // fills the day two after today; a missing key gives null, and no slot is marked.
            var mutableList = leOnline?.onlineTimeList?.firstOrNull { t: LeOnline.OnlineTime ->
                TextUtils.equals(t.key, i.toString())
            }?.timeList
            var timeList = mutableList
            model.rtime = createPeriod(timeList)
            timeLists.add(model)
            calendar.add(Calendar.DATE, 1)
        }
    }

    private var leOnline: LeOnline? = null // 在线信息
    /**
     * Set from the found record and again after each successful save, so later saves target that
     * same object.
     */
    private var onlineId: String? = ""
    private fun initTime(needDialog: Boolean) {
        showLoadingDialog()
        // Fetches at most one Online row whose user pointer is the current user.
        val queryMan = JBQuery.getQuery("Online")
                .whereEqualTo("user", JBObject.createWithoutData("_User", LeUserUtils.getUserId()))
                .limit(1)
        queryMan.findInBackground(object : JBFindCallBack<JBObject>() {
            override fun done(isSuccess: Boolean, responseObjs: MutableList<JBObject?>?, e: JBException?) {
                hideLoadingDialog()
                LogUtils.d("$isSuccess ${e?.message}")
                if (isSuccess) {
                    // A fresh LeOnline is made on every success, so a user with no record still
                    // gets a non-null object and saves become allowed.
                    leOnline = LeOnline()
                    if (responseObjs?.isNotEmpty() == true) {
                        onlineId = responseObjs[0]?.objectId
                        // In "info", the "all" entry holds the switch state as a Boolean; every
                        // other entry is a day key whose nested map keys are slot start times such
                        // as "0830", and the nested values are not used.
                        responseObjs[0]?.run {
                            (this["info"] as Map<String, Any?>?)?.forEach {
                                if (TextUtils.equals(it.key, "all")) {
                                    leOnline?.all = it.value as Boolean
                                } else {
                                    val onlineTime = LeOnline.OnlineTime()
                                    onlineTime.key = it.key
                                    (it.value as? Map<*, *>)?.forEach {
                                        onlineTime.timeList.add(it.key as String)
                                    }
                                    leOnline?.onlineTimeList?.add(onlineTime)
                                }
                            }
                        }
                    } else {
                        // With no record, the switch is off and there are no day times.
                        leOnline?.all = false
                    }
                    leOnline?.run {
                        val selectAll = all
                        flag = true
                        // Setting the switch here does not save, since onCheckedChanged only acts
                        // on a pressed switch.
                        findViewById<Switch>(R.id.switchbtn).isChecked = selectAll
                        if (selectAll) {
                            findViewById<RadioGroup>(R.id.timesgroup).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.timestxt).visibility = View.VISIBLE
                        } else {
                            findViewById<RadioGroup>(R.id.timesgroup).visibility = View.GONE
                            findViewById<TextView>(R.id.timestxt).visibility = View.GONE
                        }
                    }
                    // 后台获取的
                    initTimeList()
                } else {
                    // On failure leOnline stays null, so every later save is refused.
                    ToastUtils.showShort("获取档期失败")
                }
            }
        })
    }

    /**
     * Shows a multi-select picker over timeLists; this activity receives both the item clicks and
     * the confirm.
     */
    private fun showSelfTime() {
        // 弹出dialog 显示自定义时间
        mTimeDialog = GNormalDialog
                .onCreateBuiler(TimerPackgerBuilder(mActivity@ this))
                .setThemeStyleResId(R.style.dialog_style)
                .setHelperClass(TimerPackerHelper::class.java)
                .setData(timeLists)
                .setDialogClick(this)
                .setMultiSelect(true)
                .build()
        mTimeDialog?.show()
    }

    /**
     * Makes the 29 half-hour slots for one day, from 08:00-08:30 to 22:00-22:30, and marks a slot
     * when its start time without the colon is in times.
     */
    private fun createPeriod(times: MutableList<String>? = ArrayList()): MutableList<TaleItemTimeModel.TimerModel> {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        var startDate = format.parse("08:00")
        val endDate = format.parse("22:30")
        val list = ArrayList<TaleItemTimeModel.TimerModel>()
        // Stops when the advancing start equals 22:30 exactly; both times are parsed on the same
        // base day, and 30-minute steps from 08:00 reach 22:30 after 29 rounds.
        while (startDate != endDate) {
            calendar.time = startDate
            calendar.add(Calendar.MINUTE, 30)
            val start = format.format(startDate)
            val end = format.format(calendar.time)
            val model = TaleItemTimeModel.TimerModel()
            model.time = "$start-$end"
            model.startTime = start
            model.endTime = end
            // For example, slot 13:30-14:00 is marked when times holds "1330"; a null times marks
            // nothing.
            if (times.orEmpty().contains(start.replace(":", ""))) {
                model.isFocus = true
            }
            list.add(model)
            startDate = calendar.time
        }
        return list
    }

    /**
     * A value of -1 on either side means no item was clicked; otherwise leftItem picks the day
     * whose label is shown.
     */
    override fun onDialogClick(leftItem: Int, rightItem: Int) {
        if (leftItem != -1 && rightItem != -1) {
            //点击条目
            ToastUtils.showShort(timeLists[leftItem].ldatelab)
        }
    }

    /**
     * Replaces all day times with the confirmed selection and saves; an empty map leaves
     * everything unchanged and keeps the picker open.
     */
    override fun onConfirmClick(selectMap: Map<Int, List<TaleItemTimeModel.TimerModel>>) {
        if (selectMap.isEmpty()) return
        leOnline?.onlineTimeList?.clear()
        selectMap.forEach {
            val onlineTime = LeOnline.OnlineTime()
            // Int keys are turned into strings so they match the "0".."6" lookups in initTimeList.
            onlineTime.key = it.key.toString()
            it.value.forEach {
                // Times are stored as start times without the colon, so "09:00" becomes "0900",
                // the form that createPeriod checks.
                onlineTime.timeList.add(it.startTime.replace(":", ""))
            }
            leOnline?.onlineTimeList?.add(onlineTime)
        }
        mTimeDialog?.dismiss()
        saveScheSetting()
    }

    private var flag = false
    // 保存档期数据
    private fun saveScheSetting() {
        // Until the stored schedule has loaded, a save would write it over with nothing.
        if (leOnline == null) {
            ToastUtils.showShort("获取档期失败")
            return
        }
        showLoadingDialog()
        // Writes the whole "info" map onto the record found in initTime, replacing both the "all"
        // flag and the day times; without one, the first save makes the user's record.
        val online = JBObject.createWithoutData("Online", onlineId)
        online.put("info", leOnline?.toSaveMap())
        // The user pointer is written on every save, matching the filter used by the query in
        // initTime.
        online.put("user", JBObject.createWithoutData("_User", LeUserUtils.getUserId()))
        online.saveInBackground(object : JBBooleanCallback() {
            override fun done(isSuccess: Boolean, e: JBException?) {
                hideLoadingDialog()
                if (isSuccess) {
                    // Keeps the saved object's id so that the next save targets this record.
                    onlineId = online.objectId
                    ToastUtils.showShort("更新档期成功")
                } else {
                    ToastUtils.showShort("更新档期失败 ${e?.message}")
                }
            }
        })
    }
}

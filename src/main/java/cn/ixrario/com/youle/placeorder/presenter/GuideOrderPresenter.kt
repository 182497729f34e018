/*
 * Drives the guide-order screen. Each request method checks that a view is attached, may show a
 * loading dialog, and then calls NetworkHelper or the JavaBaas SDK asynchronously. It reports the
 * outcome to the view through a success, empty or error callback, hiding the dialog first on those
 * paths. Callbacks recheck isViewAttached because the view can detach while a request is in
 * flight. The time request turns the server's weekday map into seven dated days of half-hour
 * slots, and order creation saves a ProgramOrder row before calling the placeOrder cloud function
 * with that row's new id.
 */
package cn.ixrario.com.youle.placeorder.presenter

import android.text.TextUtils
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.payorder.model.LeCoupon
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel
import cn.ixrario.com.youle.placeorder.model.TaleOrderCreateModel
import cn.ixrario.com.youle.placeorder.model.TaleTimeModel
import cn.ixrario.com.youle.placeorder.model.request.GuideOrderRequest
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBBooleanCallback
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Holds no fields of its own; the only state is the view from the base class and the locals each
 * callback captures.
 */
class GuideOrderPresenter : MvpBasePresenter<GuideOrderContact.GuideOrderlView>(), GuideOrderContact.GuideOrderPre {

    /**
     * Reports only how many coupons came back for request.pid, not the coupons themselves; a
     * failed call and a null list both report 0, so the view sees the same result for an error and
     * for no coupons.
     */
    override fun onGetCoupon(request: GuideOrderRequest?) {
        if (!isViewAttached) return
        NetworkHelper.getCoupon(0, 1000, 1, 4, object : ListCallback<LeCoupon> {
            override fun onResponse(success: Boolean, data: List<LeCoupon>?) {
                if (!isViewAttached) return
                if (success) {
                    if (data != null) {
                        view.onCouponSuccess(data.size)
                    } else {
                        view.onCouponSuccess(0)
                    }
                } else {
                    view.onCouponSuccess(0)
                }
            }
        }, request?.pid)
    }

    override fun onTaleInfoRequest(request: GuideOrderRequest, isShowDialog: Boolean) {
        if (!isViewAttached) return
        if (isShowDialog) view.showLoadingDialog()
        // Runs two calls in sequence: the program is fetched with the same request.uid only after
        // the user lookup succeeds.
        NetworkHelper.findUserById(request.uid, object : ObjectCallback<LeUser> {
            override fun onResponse(success: Boolean, user: LeUser?) {
                if (success && user != null) {
                    NetworkHelper.findProgram(request.uid, object : ObjectCallback<LeProgram> {
                        override fun onResponse(success: Boolean, obj: LeProgram?) {
                            if (!isViewAttached) return
                            view.hideLoadingDialog()
                            if (success) {
                                // The program is attached to the user so the view receives both in
                                // one LeUser.
                                user.program = obj
                                view.onTaleInfoSuccess(user)
                            } else {
                                view?.onTaleInfoError("")
                            }
                        }
                    })
                } else {
                    // Ends a failed user lookup; the dialog is hidden before the error so it is
                    // not left open on this path.
                    view?.hideLoadingDialog()
                    view?.onTaleInfoError("")
                }
            }
        })
    }

    /**
     * Builds up to seven days starting today. With all=true every day gets the full slot range;
     * otherwise a day appears only if the map has a key for its weekday with at least one slot set
     * to true.
     */
    override fun onOrderTimeRequest(request: GuideOrderRequest, isShowDialog: Boolean) {
        if (!isViewAttached) return
        if (isShowDialog) view.showLoadingDialog()
        NetworkHelper.getTalentPlayTime(request.uid, object : ObjectCallback<Map<String, Any>> {
            override fun onResponse(success: Boolean, obj: Map<String, Any>?) {
                if (!isViewAttached) return
                view.hideLoadingDialog()
                if (success) {
                    if (obj != null) {
                        val timelist = TaleTimeModel()
                        timelist.timelist = ArrayList()

                        // A missing all key counts as false; a present value that is not a Boolean
                        // would fail the cast.
                        var showAll = obj["all"] != null && (obj["all"] as Boolean)

                        val calendar: Calendar = Calendar.getInstance()
                        // ldatelab holds this month-day label for display, while ldate keeps
                        // yyyy-MM-dd so it can be parsed back later.
                        val dateFormat = SimpleDateFormat("MM月dd日", Locale.getDefault())
                        var dateFormat1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())


                        if (!showAll) {
                            // Slot keys are parsed as four-digit times such as 0830, giving a Date
                            // with only hour and minute set; this matches the HH:mm parses in
                            // createPeriod, so contains() can compare them.
                            val dateFormat2 = SimpleDateFormat("HHmm", Locale.getDefault())
                            calendar.time = Date()
                            for (i in 0..6) {
                                val dayOfWeek = calendar.time.getDayOfWeek()
                                // Keys are weekday numbers as strings, 1 for Monday through 7 for
                                // Sunday, as produced by getDayOfWeek.
                                val data = obj[dayOfWeek.toString()]
                                if (data != null) {
                                    val item = TaleItemTimeModel()
                                    item.ldatelab = dateFormat.format(calendar.time)
                                    item.ldate = dateFormat1.format(calendar.time)

                                    val dates = ArrayList<Date>()
                                    for (time in (data as Map<*, *>)) {
                                        // Only slots whose value is true are kept; a false slot is
                                        // dropped.
                                        if (time.value as Boolean) {
                                            dates.add(dateFormat2.parse(time.key as String))
                                        }
                                    }
                                    // A weekday whose map has no true slot is skipped rather than
                                    // shown with no times.
                                    if (dates.isNotEmpty()) {
                                        item.rtime = createPeriod(dates)
                                        timelist.timelist.add(item)
                                    }

                                }
                                // Advances even for a skipped day, so the seven passes cover today
                                // plus the next six calendar days.
                                calendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                            // Empty here means no day in the week had a true slot.
                            if (timelist.timelist.isEmpty()) {
                                view.onTaleTimeEmpty()
                            } else {
                                view.onTaleTimeSuccess(timelist)
                            }
                        } else {
                            calendar.time = Date()
                            for (i in 0..6) {
                                var item = TaleItemTimeModel()
                                item.ldatelab = dateFormat.format(calendar.time)
                                item.ldate = dateFormat1.format(calendar.time)
                                // With no argument, every half-hour slot from 08:00 to 22:30 is
                                // produced.
                                item.rtime = createPeriod()
                                timelist.timelist.add(item)
                                calendar.add(Calendar.DAY_OF_MONTH, 1)
                            }
                            //删除早于当前时间的数据
                            val now = Date(System.currentTimeMillis())
                            val slotFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                            // Only today's slots are pruned, by removing any whose start is before
                            // now; at 14:10 the 14:00-14:30 slot and all earlier ones go, leaving
                            // 14:30-15:00 first. Later days keep every slot.
                            timelist.timelist.forEach {
                                val date = dateFormat1.parse(it.ldate)
                                if (TimeUtils.isToday(date))
                                    it.rtime.removeAll { t ->
                                        val slotStart = slotFormat.parse(it.ldate + " " + t.startTime)
                                        slotStart.before(now)
                                    }
                            }
                            view.onTaleTimeSuccess(timelist)
                        }
                    } else {
                        // A successful call with a null map is reported as no times rather than as
                        // an error.
                        view.onTaleTimeEmpty()
                    }
                } else {
                    view.onTaleTimeError("")
                }
            }
        })
    }

    override fun onOrderTimeSpeedPayRequest(request: GuideOrderRequest, isShowDialog: Boolean) {

    }

    /**
     * Steps 30 minutes from 08:00 to 22:30, giving 29 slots, the last 22:00-22:30. An empty list
     * keeps them all; otherwise only slots whose start equals a listed Date are kept. The loop
     * stops only when the stepped time equals endTime exactly, so the range must be a whole number
     * of 30-minute steps.
     */
    private fun createPeriod(date: List<Date> = ArrayList()): MutableList<TaleItemTimeModel.TimerModel> {

        val calendar: Calendar = Calendar.getInstance()
        val toSimpleFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        var startTime = toSimpleFormat.parse("08:00")
        val endTime = toSimpleFormat.parse("22:30")
        val times = mutableListOf<TaleItemTimeModel.TimerModel>()
        while (startTime != endTime) {
            calendar.time = startTime
            calendar.add(Calendar.MINUTE, 30)
            val from = toSimpleFormat.format(startTime)
            val to = toSimpleFormat.format(calendar.time)

            if (date.isEmpty()) {
                val timerModel = TaleItemTimeModel.TimerModel()
                timerModel.time = "$from-$to"
                timerModel.startTime = from
                timerModel.endTime = to
                times.add(timerModel)
            } else {
                // Date equality compares milliseconds, so a server 0900 matches the 09:00 slot,
                // while an off-grid time such as 0915 matches no slot.
                if (date.contains(startTime)) {
                    val timerModel = TaleItemTimeModel.TimerModel()
                    timerModel.time = "$from-$to"
                    timerModel.startTime = from
                    timerModel.endTime = to
                    times.add(timerModel)
                }
            }
            // The slot's end becomes the next start, so the slots are contiguous.
            startTime = calendar.time

        }
        return times
    }

    /**
     * Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: subtracting 1 gives Monday 1,
     * and Sunday's 0 becomes 7.
     */
    private fun Date.getDayOfWeek(): Int {
        val cal = Calendar.getInstance()
        cal.time = this
        var w = cal.get(Calendar.DAY_OF_WEEK) - 1
        if (w == 0) {
            w = 7
        }
        return w
    }



    /**
     * The steps must run in this order: placeOrder takes the saved row's objectId as bodyId, and
     * that id exists only after a successful save.
     */
    override fun onOrderCreateRequest(request: GuideOrderRequest, isShowDialog: Boolean) {
            if (!isViewAttached) return
            if (isShowDialog) view.showLoadingDialog()

            //1. 组装数据
            val purchase: JBObject = com.javabaas.javasdk.JBObject("ProgramOrder")
            // Province, city and district are pointers to City rows by id, built without fetching
            // those rows.
            purchase.put("province", com.javabaas.javasdk.JBObject.createWithoutData("City", request.province))
            purchase.put("city", com.javabaas.javasdk.JBObject.createWithoutData("City", request.city))
            purchase.put("district", com.javabaas.javasdk.JBObject.createWithoutData("City", request.district))
            purchase.put("address", request.address)
            purchase.put("program", com.javabaas.javasdk.JBObject.createWithoutData("Program", request.pid))
            var format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            // Start and end are stored as epoch milliseconds parsed from request.date joined to an
            // HH:mm time such as 09:30; input in any other shape makes parse throw.
            purchase.put("start", format.parse(request.date + " " + request.time_start).time)
            purchase.put("end", format.parse(request.date + " " + request.time_end).time)

            val type = request.type
            // Only type 2 adds firstPayment and instalment to the saved row; type 1 and any other
            // value save no extra fields.
            when (type) {
                1 ->{}//包月
                2->{//闪购
                    purchase["firstPayment"] = request.firstPayment//首期
                    purchase["instalment"] = request.instalment//期数
                }
            }

            //2. 保存线上数据
            purchase.saveInBackground(object : JBBooleanCallback() {
                override fun done(success: Boolean, e: JBException?) {
                    if (success) {

                            //3. 下单
                            val params: MutableMap<String, Any?> = LinkedHashMap()
                            params.put("type", type)
                            params.put("bodyId", purchase.objectId)

                        // Coupons are sent only for type 1 with a non-empty coupon_ids string, and
                        // couponType is then fixed at 1.
                        if (type == 1 && !TextUtils.isEmpty(request.coupon_ids)) {//包月
                            params.put("couponType", 1)
                            //有优惠券
                            params.put("coupons", request.coupon_ids)
                        }
                            JBCloud.cloudInBackground("placeOrder", params, null, object : JBCloudCallback() {
                                override fun done(success: Boolean, data: Map<String, Any>?, e: JBException?) {
                                    // Logs before the attach check, so the result is recorded even
                                    // after the view is gone.
                                    LogUtils.d(success.toString() + " placeOrder " + e?.message + " " + data)
                                    if (!isViewAttached) return
                                    view.hideLoadingDialog()
                                    if (success) {
                                        val model: TaleOrderCreateModel = TaleOrderCreateModel()
                                        // The new order's id is read from the orderId entry of the
                                        // cloud function's result map.
                                        model.id = data?.get("orderId").toString()
                                        view.onTaleOrderCreateSuccess(model)
                                    } else {
                                        view.onTaleOrderCreateError(e?.message)
                                    }
                                }
                            })

                    } else {
                        // A failed save skips placeOrder entirely and reports the save error
                        // instead.
                        view?.hideLoadingDialog()
                        view?.onTaleOrderCreateError(e?.message)
                    }
                }
            })

    }

    /**
     * Passes the city model straight to the view; a successful call may still deliver null.
     */
    override fun onTaleDistrictRequest(isShowDialog: Boolean) {
        if (!isViewAttached) return
        if (isShowDialog) view.showLoadingDialog()
        NetworkHelper.getAllCities(object : ObjectCallback<TaleDistrictModel> {
            override fun onResponse(success: Boolean, model: TaleDistrictModel?) {
                if (!isViewAttached) {
                    return
                }
                view.hideLoadingDialog()
                if (success) {
                    view?.onTaleDistrictSuccess(model)
                } else {
                    view?.onTaleDistrictError("")
                }
            }
        })
    }
}

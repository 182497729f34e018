/*
 * Presenter that loads coupons, talent and program details, bookable time slots and city
 * districts, and creates program orders, reporting each result back to PlaceOrderActivity. Every
 * request method follows the same pattern: it optionally shows a loading dialog, starts an
 * asynchronous call through NetworkHelper or the JavaBaas SDK, and then calls one success or error
 * method on the view. Order creation takes two steps: it first saves a ProgramOrder object, then
 * passes that object's id to the "placeOrder" cloud function. Time-slot requests turn the server's
 * weekly schedule into seven dated days of half-hour periods.
 */
package cn.ixrario.com.youle.placeorder.presenter

import android.text.TextUtils
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.payorder.model.LeCoupon
import cn.ixrario.com.youle.placeorder.PlaceOrderActivity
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
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds the activity directly, and every callback reports to it through its
 * onXxxSuccess/onXxxError methods.
 */
class PlaceOrderPresenter(val view: PlaceOrderActivity) : PlaceOrderContact.PlaceOrderPresenter {

    /**
     * Fetches the coupons for the requested program; a failure is reported with an empty message.
     */
    override fun onGetCoupon(request: GuideOrderRequest) {
        NetworkHelper.getAllAvailableCoupon(request.pid, object : ListCallback<LeCoupon> {
            override fun onResponse(success: Boolean, data: List<LeCoupon>?) {
                if (success) {
                    // keep only coupons without a program or bound to the requested program
                    (data as MutableList<LeCoupon>?)?.removeAll { it.program != null && !TextUtils.equals(it.program?.objectId, request.pid) }
                    // A null list is passed to the view unchanged.
                    view.onCouponSuccess(data)
                } else {
                    view.onCouponError("")
                }
            }

        })
    }

    /**
     * Chains two lookups, both keyed by request.uid: the user first, then the program, which is
     * attached to that user before it reaches the view.
     */
    override fun onTaleInfoRequest(request: GuideOrderRequest, isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        NetworkHelper.findUserById(request.uid, object : ObjectCallback<LeUser> {
            override fun onResponse(success: Boolean, user: LeUser?) {
                if (success && user != null) {
                    NetworkHelper.findProgram(request.uid, object : ObjectCallback<LeProgram> {
                        override fun onResponse(success: Boolean, obj: LeProgram?) {
                            // The dialog is hidden on every path of both callbacks, even when
                            // isShowDialog was false.
                            view.hideLoadingDialog()
                            if (success) {
                                // On success the program is attached even if it came back null.
                                user.program = obj
                                view.onTaleInfoRequestSuccess(user)
                            } else {
                                view.onTaleInfoRequestError("")
                            }
                        }
                    })
                } else {
                    view.hideLoadingDialog()
                    view.onTaleInfoRequestError("")
                }
            }
        })

    }

    /**
     * Expects a map with an "all" flag and, otherwise, keys "1" to "7" from getDayOfWeek, each
     * mapping "HHmm" strings to availability booleans.
     */
    override fun onOrderTimeRequest(request: GuideOrderRequest, isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        NetworkHelper.getTalentPlayTime(request.uid, object : ObjectCallback<Map<String, *>> {
            override fun onResponse(success: Boolean, obj: Map<String, *>?) {
                view.hideLoadingDialog()
                if (success) {
                    if (obj != null) {
                        val times = TaleTimeModel()
                        times.timelist = ArrayList()
                        // A missing "all" entry counts as false.
                        val all = obj["all"] as Boolean? ?: false
                        val today = Calendar.getInstance()
                        val sdfxq = SimpleDateFormat("MM月dd日", Locale.getDefault())
                        val sdfdate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val sdfmm = SimpleDateFormat("HHmm", Locale.getDefault())
                            // Days with no weekday entry are skipped, so the list can hold fewer
                            // than seven days.
                            if (!all) {
                                today.time = Date()
                                for (i in 0..6) {
                                    val currDayOfWeek = getDayOfWeek(today.time)
                                    val dataMap = obj[currDayOfWeek.toString()]
                                    if (dataMap != null) {
                                        val item = TaleItemTimeModel()
                                        item.ldatelab = sdfxq.format(today.time)
                                        item.ldate = sdfdate.format(today.time)
                                        val newList = ArrayList<Date>()
                                        for (entry in dataMap as Map<*, *>) {
                                            if (entry.value as Boolean) {
                                                // Parsing "HHmm" gives a time on the same base day
                                                // as createPeriod's "HH:mm" parse, so "0830" equals
                                                // that method's 08:30 slot start.
                                                val parse = sdfmm.parse(entry.key as String?)
                                                newList.add(parse)
                                            }
                                        }
                                        // A day whose flags are all false still gets added with no
                                        // periods, so the empty callback fires only when no
                                        // weekday entry matched.
                                        item.rtime = if (newList.isEmpty()) ArrayList<TaleItemTimeModel.TimerModel>() else createPeriod(newList)
                                        times.timelist.add(item)
                                    }
                                    today.add(Calendar.DATE, 1)
                                }
                                if (times.timelist.isEmpty()) view.onOrderTimeRequestEmpty() else view.onOrderTimeRequestSuccess(times)
                                // Returning here skips the error call at the end of the callback.
                                return
                            } else {
                                // With "all" set, each of the seven days gets every period from
                                // 08:00 to 22:30.
                                today.time = Date()
                                for (i in 0..6) {
                                    val item = TaleItemTimeModel()
                                    item.ldatelab = sdfxq.format(today.time)
                                    item.ldate = sdfdate.format(today.time)
                                    item.rtime = createPeriod()
                                    times.timelist.add(item)
                                    today.add(Calendar.DATE, 1)
                                }
                                val now = Date(System.currentTimeMillis())
                                // The date "yyyy-MM-dd" and the start time "HH:mm" are joined with
                                // no separator, which matches this pattern.
                                val sdfdateTime = SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.getDefault())
                                // drop today's periods that have already started
                                for(list in times.timelist) {
                                    if(TimeUtils.isToday(sdfdate.parse(list.ldate))) {
                                        // For example, at 09:10 this removes the periods starting
                                        // at 08:00, 08:30 and 09:00.
                                        list.rtime.removeAll { sdfdateTime.parse(list.ldate + it.startTime).before(now) }
                                    }
                                }
                                view.onOrderTimeRequestSuccess(times)
                                return
                            }
                    }
                }
                // Reached when the request failed or the map was null.
                view.onOrderTimeRequestError("")
            }
        })
    }

    /**
     * Steps from 08:00 to 22:30 in 30-minute slots, which gives 29 slots, the last being
     * 22:00-22:30. An empty workTime, the default, keeps every slot. Otherwise a slot is kept only
     * when its start time is in workTime.
     */
    private fun createPeriod(workTime: List<Date> = ArrayList()): List<TaleItemTimeModel.TimerModel> {
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        var btime = sdf.parse("08:00")
        val etime = sdf.parse("22:30")
        val timeList = ArrayList<TaleItemTimeModel.TimerModel>()
        // Stops when the parsed times are equal, which depends on 30-minute steps landing exactly
        // on 22:30.
        while(btime != etime) {
            cal.time = btime
            cal.add(Calendar.MINUTE,+30)
            val start = sdf.format(btime)
            val end = sdf.format(cal.time)
            if(workTime.isEmpty()){
                val timerModel = TaleItemTimeModel.TimerModel()
                timerModel.time = "$start-$end"
                timerModel.startTime = start
                timerModel.endTime = end
                timeList.add(timerModel)
            }else{
                if(workTime.contains(btime)) {
                    val timerModel = TaleItemTimeModel.TimerModel()
                    timerModel.time = "$start-$end"
                    timerModel.startTime = start
                    timerModel.endTime = end
                    timeList.add(timerModel)
                }
            }
            btime = cal.time
        }
        return timeList
    }

    /**
     * Calendar numbers the days Sunday=1 to Saturday=7. Subtracting one and mapping 0 to 7 gives
     * Monday=1 to Sunday=7, so Sunday becomes 1-1=0, which becomes 7.
     */
    private fun getDayOfWeek(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val i = calendar.get(Calendar.DAY_OF_WEEK) - 1
        return if(i == 0) {
            7
        } else {
            i
        }
    }

    /**
     * Builds a ProgramOrder that points to City objects for the province, city and district and to
     * the Program with pid. Start and end are stored as epoch milliseconds.
     */
    override fun onOrderCreateRequest(request: GuideOrderRequest, isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        val order = JBObject("ProgramOrder")
        order.put("province", JBObject.createWithoutData("City", request.province))
        order.put("city", JBObject.createWithoutData("City", request.city))
        order.put("district", JBObject.createWithoutData("City", request.district))
        order.put("address", request.address)
        order.put("program", JBObject.createWithoutData("Program", request.pid))
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // request.date and the time fields are joined with a space so they fit the "yyyy-MM-dd
        // HH:mm" pattern.
        val startDate = format.parse(request.date + " " + request.time_start)
        order.put("start", startDate.time)
        val endDate = format.parse(request.date + " " + request.time_end)
        order.put("end", endDate.time)
        val type = request.type
        // Only type 2 adds the instalment fields. Type 1 and any other value add nothing extra.
        when(type) {
            1 -> {

            }
            2 -> {
                order.put("firstPayment", request.firstPayment)
                order.put("instalment", request.instalment)
            }
        }

        // The save has to finish first so that order.objectId is available as bodyId for the cloud
        // call.
        order.saveInBackground(object : JBBooleanCallback() {
            override fun done(success: Boolean, e: JBException?) {
                if (success) {
                    val map = mutableMapOf<String, Any>()
                    map["type"] = type
                    map["bodyId"] = order.objectId
                    // The coupon type and ids are sent only when coupon_ids is not empty.
                    if (!TextUtils.isEmpty(request.coupon_ids)) {
                        map["couponType"] = request.couponType
                        map["coupons"] = request.coupon_ids
                    }
                    JBCloud.cloudInBackground("placeOrder", map, null, object : JBCloudCallback() {
                        override fun done(success: Boolean, data: MutableMap<String, Any>?, e: JBException?) {
                            LogUtils.d("$success placeOrder ${e?.message} $data")
                            view.hideLoadingDialog()
                            if (success) {
                                val taleOrderCreateModel = TaleOrderCreateModel()
                                // The view gets the new order id read from the "orderId" key of
                                // the cloud response.
                                taleOrderCreateModel.id = data?.get("orderId").toString()
                                view.onOrderCreateRequestSuccess(taleOrderCreateModel)
                            } else {
                                view.onOrderCreateRequestError(e?.message)
                            }
                        }
                    })
                } else {
                    view.hideLoadingDialog()
                    view.onOrderCreateRequestError(e?.message)
                }
            }
        })
    }

    /**
     * Loads the whole city and district tree and passes the model, which may be null, straight to
     * the view.
     */
    override fun onTaleDistrictRequest(isShowDialog: Boolean) {
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        NetworkHelper.getAllCities(object : ObjectCallback<TaleDistrictModel> {
            override fun onResponse(success: Boolean, obj: TaleDistrictModel?) {
                view.hideLoadingDialog()
                if (success) {
                    view.onTaleDistrictRequestSuccess(obj)
                } else {
                    view.onTaleDistrictRequestError("")
                }
            }
        })
    }
}

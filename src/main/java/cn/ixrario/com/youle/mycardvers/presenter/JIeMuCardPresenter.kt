/*
 * Loads a user's coupons or coupon packages for a card screen and hands them to the attached view.
 * It also creates a package through a cloud function and fetches share info and its image for
 * sharing. The four public load and refresh methods only choose whether results go to the view's
 * load callbacks or its refresh callbacks. Every path checks isViewAttached before it starts a
 * request and again inside each callback, because the view can detach while a request is running.
 * Coupons and packages are both wrapped in LeCouponOrPackage, so the view receives a single list
 * type.
 */
package cn.ixrario.com.youle.mycardvers.presenter

import android.graphics.Bitmap
import android.os.Handler
import android.text.TextUtils

import cn.ixrario.com.common.http.HttpApi
import cn.ixrario.com.common.http.callback.BaseCallBack
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.mine.service.MyCardVerService
import cn.ixrario.com.youle.mycardvers.bean.CreateResponse
import cn.ixrario.com.youle.mycardvers.bean.JieMuRequest
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.payorder.model.LeCoupon
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage
import cn.ixrario.com.youle.payorder.model.LePackage
import cn.ixrario.com.youle.share.ShareUtils
import cn.ixrario.com.youle.share.model.ShareModel

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

import retrofit2.Call
import retrofit2.Response

class JIeMuCardPresenter : MvpBasePresenter<JIeMuCardContact.JIeMuCardView>(), JIeMuCardContact.JIeMuCardPre {
    /**
     * Passes isRefresh false, so results reach loadSuccess or loadEmpty; onRefreshDetal passes
     * true and gets refreshSuccess or refreshEmpty instead.
     */
    override fun loadDetail(jieMuRequest: JieMuRequest, isShowDialog: Boolean) {
        getMyCouponList(jieMuRequest, isShowDialog, false)
    }

    override fun onRefreshDetal(jieMuRequest: JieMuRequest, isShowDialog: Boolean) {
        getMyCouponList(jieMuRequest, isShowDialog, true)
    }

    /**
     * Works like loadDetail and onRefreshDetal, but for packages through getCouPkgList.
     */
    override fun loadCouPkg(jieMuRequest: JieMuRequest, isShowDialog: Boolean) {
        getCouPkgList(jieMuRequest, isShowDialog, false)
    }

    override fun onRefreshCouPkg(jieMuRequest: JieMuRequest, isShowDialog: Boolean) {
        getCouPkgList(jieMuRequest, isShowDialog, true)
    }

    /**
     * type must be a numeric string because it is sent as an Int; cs is sent under "coupons" as it
     * is, even when null.
     */
    override fun createPkg(type: String, cs: String?, shareType: String) {
        if (!isViewAttached) return
        view.showLoadingDialog()
        val map = mutableMapOf<String, Any?>()
        map["coupons"] = cs
        map["type"] = type.toInt()
        JBCloud.cloudInBackground("packageCoupon", map, null, object : JBCloudCallback() {
            override fun done(success: Boolean, data: MutableMap<String, Any>?, e: JBException?) {
                LogUtils.d("$success  $data  ${e?.message}")
                // The cloud call returns later, so the view may have detached by the time done
                // runs.
                if (!isViewAttached) return
                view.hideLoadingDialog()
                if (success) {
                    val response: CreateResponse = CreateResponse()
                    // On success only the returned "id" is used; a missing map or key becomes the
                    // text "null" through toString.
                    response.id = data?.get("id").toString()
                    view.showCreateSuccess(response, shareType)
                } else {
                    view.showCreateError(e?.message)
                }
            }
        })
    }

    /**
     * Takes two steps: the request returns a ShareModel, then its image is downloaded. The view
     * gets onShareInfoSuccess only when both steps succeed, and the loading dialog stays up until
     * the download ends.
     */
    override fun getInfo(type: String, pkg_id: String, shareType: String) {
        if (!isViewAttached) return
        view.showLoadingDialog()

        HttpApi.instance().getServiceHttp(MyCardVerService::class.java).shareGetInfo(type, pkg_id).enqueue(object : BaseCallBack<MResponse<ShareModel>>() {
            override fun onSuccess(response: Response<MResponse<ShareModel>>?, call: Call<MResponse<ShareModel>>) {
                if (response == null || response.body() == null || response.body()!!.data == null) {
                    if (!isViewAttached) return
                    view.hideLoadingDialog()
                    ToastUtils.showShort("无数据")
                    return
                }
                //因为要加载图片，所以到子线程去下载
                val handler = Handler()
                // The Handler is created on the thread that runs onSuccess. The result of this
                // worker thread is posted back there, and only there is the view touched.
                object : Thread() {
                    override fun run() {
                        super.run()
                        val bitmap: Bitmap? = ShareUtils.getBitmap(response.body()!!.data.img)
                        handler.post(object : Runnable {
                            override fun run() {
                                // The download can take a long time, so attachment is checked
                                // again before the dialog is hidden.
                                if (!isViewAttached) return
                                view.hideLoadingDialog()
                                // A null bitmap is reported as a bad image address, and the share
                                // info is then dropped.
                                if (bitmap == null) {
                                    ToastUtils.showShort("图片地址有问题")
                                    return
                                }
                                view.onShareInfoSuccess(response.body()!!.data, bitmap, shareType)
                            }

                        })
                    }
                }.start()
            }

            // A server error and a transport failure both end the same way: the dialog is hidden
            // and the "no data" toast is shown.
            override fun onError(code: Int, message: String, response: Response<MResponse<ShareModel>>, call: Call<MResponse<ShareModel>>) {
                if (!isViewAttached) return
                view.hideLoadingDialog()
                ToastUtils.showShort("无数据")
            }

            override fun onFailure(call: Call<MResponse<ShareModel>>, throwable: Throwable) {
                if (!isViewAttached) return
                view.hideLoadingDialog()
                ToastUtils.showShort("无数据")
            }
        })

    }

    /**
     * Requests up to 1000 coupons at offset page * 1000; for example, page 2 starts at 2000. The
     * coupons are grouped before the view sees them.
     */
    private fun getMyCouponList(request: JieMuRequest, isShowDialog: Boolean, isRefresh: Boolean) {
        if (!isViewAttached) return
        if (isShowDialog) view.showLoadingDialog()
        NetworkHelper.getCoupon(request.page * 1000, 1000, request.type, request.status, object : ListCallback<LeCoupon> {
            override fun onResponse(success: Boolean, data: List<LeCoupon>?) {
                if (!isViewAttached) return
                view.hideLoadingDialog()
                if (success) {
                    if (data == null || data.isEmpty()) {
                        if (isRefresh) view.refreshEmpty() else view.loadEmpty()
                    } else {
                        val list = mutableListOf<LeCouponOrPackage>()
                        for (coupon in data) {
                            // The grouping key depends on request.type. Type 1 groups by program
                            // objectId, and any other type groups by price. Because
                            // TextUtils.equals treats two nulls as equal, coupons with no program
                            // fall into one group. For example, prices 10, 10, 20 give two
                            // entries. The first coupon of a key creates the entry, and each later
                            // match raises couponCount and is added to couponList.
                            var t = list.find {
                                if (request.type == 1) {
                                    TextUtils.equals(it.leCoupon?.program?.objectId, coupon.program?.objectId)
                                } else {
                                    it.leCoupon?.price == coupon.price
                                }
                            }
                            if (t == null) {
                                t = LeCouponOrPackage(coupon, null)
                                list.add(t)
                            } else {
                                t.couponCount++
                                t.couponList.add(coupon)
                            }
                        }
                        if (isRefresh) {
                            view.refreshSuccess(list)
                        } else {
                            view.loadSuccess(list)
                        }
                    }
                } else {
                    // A failed request gives the view an empty message, not the server's reason.
                    view.showError("")
                }
            }
        })
    }

    /**
     * Uses a page size of 20 and offset page * 20. Each package is wrapped on its own with a null
     * coupon, so packages are never grouped.
     */
    private fun getCouPkgList(request: JieMuRequest, isShowDialog: Boolean, isRefresh: Boolean) {
        if (!isViewAttached) return
        if (isShowDialog) view.showLoadingDialog()
        NetworkHelper.getPackage(request.page * 20, 20, request.type, object : ListCallback<LePackage> {
            override fun onResponse(success: Boolean, data: List<LePackage>?) {
                if (!isViewAttached) return
                view.hideLoadingDialog()
                if (success) {
                    if (data == null || data.isEmpty()) {
                        if (isRefresh) view.refreshEmpty() else view.loadEmpty()
                    } else {
                        val list = mutableListOf<LeCouponOrPackage>()
                        // map is used only for its side effect of filling list; its own result is
                        // discarded.
                        data.map { list.add(LeCouponOrPackage(null, it)) }
                        if (isRefresh) {
                            view.refreshSuccess(list)
                        } else {
                            view.loadSuccess(list)
                        }
                    }
                } else {
                    view.showError("")
                }
            }
        })
    }

}

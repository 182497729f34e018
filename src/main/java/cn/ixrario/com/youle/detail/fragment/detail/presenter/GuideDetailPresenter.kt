/*
 * Loads a guide's detail, honor list and albums for a view, and turns each network result into one
 * of the view's success, empty, error or failure callbacks. Detail and honor use Retrofit calls
 * from HttpApi's GuideDetailService, while albums go through NetworkHelper.findAlbumByUserId.
 * Before starting, each Retrofit request cancels the previous call of the same kind, which is kept
 * in a field, so only one detail call and one honor call are in flight at a time. Every request
 * and every callback first checks isViewAttached, because a response can arrive after the view has
 * detached.
 */
package cn.ixrario.com.youle.detail.fragment.detail.presenter

import cn.ixrario.com.common.business.bean.response.home.LeAlbum
import cn.ixrario.com.common.http.HttpApi
import cn.ixrario.com.common.http.callback.BaseCallBack
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.detail.api.GuideDetailService
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideDetailModel
import cn.ixrario.com.youle.detail.fragment.detail.model.GuideHonorList
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuideDetailRequest
import cn.ixrario.com.youle.detail.fragment.detail.model.request.GuidePhotosList
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import retrofit2.Call
import retrofit2.Response

class GuideDetailPresenter : MvpBasePresenter<GuideDetailContact.GuideDetailView>() ,GuideDetailContact.GuideDetailPre{
    /**
     * The detail and honor fields hold the latest call of their kind so that the next request can
     * cancel it. Callbacks never clear them; a field is only replaced by the next request.
     */
    private var mTaleDetailListCall: Call<MResponse<GuideDetailModel>>? = null
    private var mHonorCall: Call<MResponse<GuideHonorList>>? = null
    private var mPhotosCall: Call<MResponse<GuidePhotosList>>? = null

    override fun onTaleDetailRequest(request: GuideDetailRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }

        // The dialog is shown only when asked for, but each callback below calls hideLoadingDialog
        // whether or not it was shown here.
        if (isShowDialog) {
            view.showLoadingDialog()
        }
        // Cancelling the earlier call stops an older, slower response from reaching the view after
        // a newer one.
        mTaleDetailListCall?.let {
            it.cancel()
            mTaleDetailListCall = null
        }
        mTaleDetailListCall = HttpApi.instance().getServiceHttp(GuideDetailService::class.java)
            .getGuideDetailResponse(request)
        mTaleDetailListCall!!.enqueue(object : BaseCallBack<MResponse<GuideDetailModel>>() {
            override fun onSuccess(response: Response<MResponse<GuideDetailModel>>?, call: Call<MResponse<GuideDetailModel>>) {
                if (!isViewAttached) {
                    return
                }

                view.hideLoadingDialog()
                // A response counts as success only when both the body and its data are present. A
                // response with no body or no data goes to the empty callback instead.
                if (response != null && response.body() != null && response.body().data != null) {
                    view.onTaleDetailSuccess(response.body().data)
                } else {
                    view.onTaleDetailEmpty()
                }
            }

            // The server's code and message are passed on together with the call, so the view gets
            // the call that failed.
            override fun onError(code: Int, message: String, response: Response<MResponse<GuideDetailModel>>, call: Call<MResponse<GuideDetailModel>>) {
                if (!isViewAttached) {
                    return
                }
                view.hideLoadingDialog()
                view.onTaleDetailError(code, message, call)
            }

            // This is the transport-level failure path, where only the throwable reaches the view.
            override fun onFailure(call: Call<MResponse<GuideDetailModel>>, throwable: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.hideLoadingDialog()
                view.onTaleDetailFail(throwable)
            }
        })
    }

    override fun onTaleHonorRequest(request: GuideDetailRequest, isShowDialog: Boolean) {
        if (!isViewAttached) {
            return
        }

        if (isShowDialog) {
            view.showLoadingDialog()
        }
        mHonorCall?.let {
            it.cancel()
            mHonorCall = null
        }
        mHonorCall = HttpApi.instance().getServiceHttp(GuideDetailService::class.java)
            .getGuideDetailHonnorResponse(request)
        mHonorCall!!.enqueue(object : BaseCallBack<MResponse<GuideHonorList>>() {
            override fun onSuccess(response: Response<MResponse<GuideHonorList>>?, call: Call<MResponse<GuideHonorList>>) {
                if (!isViewAttached) {
                    return
                }

                view.hideLoadingDialog()
                // Honor checks one level deeper than detail. If data is present but its honor list
                // is null or has size 0, the view gets onTaleHonorEmpty.
                if (response != null && response.body() != null && response.body().data != null && response.body().data.honor != null
                    && response.body().data.honor.size > 0){

                    view.onTaleHonorSuccess(response.body().data)
                }else{
                    view.onTaleHonorEmpty()
                }
            }

            override fun onError(code: Int, message: String, response: Response<MResponse<GuideHonorList>>, call: Call<MResponse<GuideHonorList>>) {
                if (!isViewAttached) {
                    return
                }
                view.hideLoadingDialog()
                view.onTaleHonorError(code, message, call)
            }

            override fun onFailure(call: Call<MResponse<GuideHonorList>>, throwable: Throwable) {
                if (!isViewAttached) {
                    return
                }
                view.hideLoadingDialog()
                view.onTaleHonorFail(throwable)
            }
        })
    }

    override fun onTaleRewardRequest(request: GuideDetailRequest, isShowDialog: Boolean) {

    }

    /**
     * Albums are fetched by request.uid through NetworkHelper and no call is stored. Repeated
     * album requests are therefore not cancelled, and no loading dialog is shown or hidden.
     */
    override fun onTaleAlbumRequest(request: GuideDetailRequest) {
        //获取所有专辑数据
        NetworkHelper.findAlbumByUserId(request.uid,object :ListCallback<LeAlbum>{
            override fun onResponse(success: Boolean, data: List<LeAlbum>?) {
                if (!isViewAttached) {
                    return
                }
                // The view gets onTaleAlbumSuccess in both branches. It receives null when the
                // call fails, and it may also receive null data from a successful call.
                if(success){
                    view?.onTaleAlbumSuccess(data)
                }else{
                    view?.onTaleAlbumSuccess(null)
                }
            }
        })
    }
}

/*
 * Implements the presenter side of the contract by starting asynchronous requests and routing each
 * answer to the attached view. Retrofit calls from DarenService go through BaseCallBack, which
 * splits outcomes into onSuccess, onError and onFailure. NetworkHelper calls instead give a single
 * onResponse with a success flag. Three map-valued lookups share showChoices, so they differ only
 * in the call they start and the view method that receives the map. loadUserInfo runs two lookups
 * concurrently that share local state, and whichever finishes second closes the loading dialog and
 * reports.
 */
package cn.ixrario.com.youle.daren.applydaren

import cn.ixrario.com.common.business.bean.response.home.LeAlbum
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeTalent
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.http.HttpApi
import cn.ixrario.com.common.http.callback.BaseCallBack
import cn.ixrario.com.common.http.callback.MResponse
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.common.upload.LeUploadManager
import cn.ixrario.com.youle.daren.applydaren.ApplyDaRenContact.ApplayTeglView
import cn.ixrario.com.youle.daren.applydaren.ApplyDaRenContact.ApplyTeglPre
import cn.ixrario.com.youle.daren.bean.ApplyTeRequest
import cn.ixrario.com.youle.daren.bean.ShowTimeBean
import cn.ixrario.com.youle.daren.service.DarenService
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

class ApplyDaRenPresenter : MvpBasePresenter<ApplayTeglView>(),
        ApplyTeglPre {
    override fun getScenar() {

    }

    override fun getProgrammeTypes() {
        showChoices(HttpApi.instance().getServiceHttp(DarenService::class.java).programmeTypes) { view.showPGTypes(it) }
    }

    override fun getNations() {
        showChoices(HttpApi.instance().getServiceHttp(DarenService::class.java).nations) { view.showNations(it) }
    }

    /**
     * Returns whatever LeUploadManager.uploadFile returns at once. On success the view gets the
     * file id, and the url is not passed on.
     */
    override fun uploadIDcardPhoto(file: File?): Boolean {
        return LeUploadManager.uploadFile(file, object : LeUploadManager.LeUploadCallback {
            override fun uploadSuccess(fileId: String?, url: String?) {
                view?.showSuccessIdCard(fileId)
            }

            override fun uploadError(code: Int, msg: String?) {
                view?.showErrorIdCard(code, msg)
            }
        })
    }

    override fun loadUserInfo(userId: String) {
        view?.showLoadingDialog()
        //load program
        var loadCount = 0
        var user: LeUser? = null
        var talent: LeTalent? = null
        var program: LeProgram? = null
        // The user lookup starts right after this one without waiting, so either callback may run
        // first.
        NetworkHelper.findProgram(userId, object : ObjectCallback<LeProgram> {
            override fun onResponse(success: Boolean, obj: LeProgram?) {
                loadCount++
                if(loadCount >= 2){
                    view.hideLoadingDialog()
                }
                LogUtils.d("load program $success  $obj ${obj?.objectId}")
                if (success){
                    program = obj
                }
                // Only the response that arrives second reports the data. A program that failed
                // to load is reported as null, as long as the user was loaded.
                if(loadCount >= 2 && user != null){
                    view?.loadInfoSuccess(user, talent, program)
                }
            }
        })

        //load user and its talent
        NetworkHelper.findUserById(userId, object : ObjectCallback<LeUser> {
            override fun onResponse(success: Boolean, obj: LeUser?) {
                loadCount++
                if(loadCount >= 2){
                    view.hideLoadingDialog()
                }
                LogUtils.d("load user $success  $obj ${obj?.objectId}")
                // A failed user lookup leaves user null, so nothing is reported even when this
                // response comes second. The program callback's user check covers the case where
                // the program arrives second.
                if (success){
                    user = obj
                    // The talent comes from the loaded user and is not fetched separately.
                    talent = user?.talent
                    // For example, the program fails first (count 1, program stays null), then the
                    // user succeeds (count 2). The view then gets the user, its talent and a null
                    // program.
                    if(loadCount >= 2){
                        view?.loadInfoSuccess(user, talent, program)
                    }
                }
            }
        })

    }

    override fun applyTalent(userId: String, userInfo: Map<String, Any>, talentId: String?, talentInfo: Map<String, Any>, programId: String?, programInfo: Map<String, Any>) {
        // The dialog is hidden on every response before the result is shown. The string payload of
        // the response is never read.
        view?.showLoadingDialog()
        NetworkHelper.applyTalent(userId, userInfo, talentId, talentInfo, programId, programInfo, object : ObjectCallback<String> {
            override fun onResponse(success: Boolean, obj: String?) {
                view?.hideLoadingDialog()
                if (success){
                    view?.showSuccess()
                }else{
                    // The same fixed message is shown whatever the cause of the failure.
                    view?.showError("请求失败")
                }
            }
        })
    }

    override fun modifytegl(teRequest: ApplyTeRequest) {
        view.showLoadingDialog()
        val service = HttpApi.instance().getServiceHttp(DarenService::class.java)
        // BaseCallBack separates transport failures (onFailure, with a throwable) from error
        // answers (onError, with code and message). Both paths hide the dialog and toast the text
        // they get.
        service.edittegle(teRequest).enqueue(object:BaseCallBack<MResponse<*>>(){
            override fun onFailure(call: Call<MResponse<*>>, throwable: Throwable) {
                view.hideLoadingDialog()
                ToastUtils.showShort(throwable.message)
            }

            override fun onSuccess(response: Response<MResponse<*>>, call: Call<MResponse<*>>) {
                view.hideLoadingDialog()
                // A success with a null body hides the dialog and shows nothing else.
                if(response.body() != null){
                    view.modifySuccess()
                }
            }

            override fun onError(code: Int, message: String, response: Response<MResponse<*>>, call: Call<MResponse<*>>) {
                view.hideLoadingDialog()
                ToastUtils.showShort(message)
            }
        })
    }

    override fun getApplyPhotosAndVideos(userId: String) {

        // Unlike the choice lookups, a failure here still reaches the view, as a null list.
        NetworkHelper.findAlbumByUserId(userId, object : ListCallback<LeAlbum> {
            override fun onResponse(success: Boolean, data: List<LeAlbum>?) {
                LogUtils.d("$success  $data")
                if (success){
                    view?.showQueryApplyPhotosAndVideos(data)
                }else{
                    view?.showQueryApplyPhotosAndVideos(null)
                }
            }
        })

    }

    override fun programmemins() {
        val service = HttpApi.instance().getServiceHttp(DarenService::class.java)
        // The answer maps string keys to ShowTimeBean values. Only the values are copied into a
        // local list, in the map's iteration order.
        service.programmemins().enqueue(object : BaseCallBack<MResponse<HashMap<String, ShowTimeBean>>>() {
            override fun onSuccess(response: Response<MResponse<HashMap<String, ShowTimeBean>>>, call: Call<MResponse<HashMap<String, ShowTimeBean>>>) {
                response.body()?.run {
                    val list = ArrayList<ShowTimeBean>()
                    data.iterator().forEach {
                        list.add(it.value)
                    }
                }
            }

            override fun onError(code: Int, message: String, response: Response<MResponse<HashMap<String, ShowTimeBean>>>, call: Call<MResponse<HashMap<String, ShowTimeBean>>>) {
            }

            override fun onFailure(call: Call<MResponse<HashMap<String, ShowTimeBean>>>, throwable: Throwable) {
            }
        })
    }

    override fun getDistrict() {
        NetworkHelper.getAllCities(object : ObjectCallback<TaleDistrictModel> {
            override fun onResponse(success: Boolean, obj: TaleDistrictModel?) {
                // Returns early if the view detached while the request was in flight. A failed
                // lookup calls nothing on the view.
                if(!isViewAttached){
                    return
                }
                if (success){
                    view?.onTaleDistrictSuccess(obj)
                }
            }
        })
    }

    override fun programmeprice() {
        showChoices(HttpApi.instance().getServiceHttp(DarenService::class.java).programmeTypes) { view.showsPGPrice(it) }
    }

    /**
     * Hands the map that the call answers to show. Errors and failures are dropped without any
     * message. The view is updated only when both the body and its data are non-null.
     */
    private fun showChoices(choices: Call<MResponse<HashMap<String, String>>>, show: (HashMap<String, String>) -> Unit) {
        choices.enqueue(object : BaseCallBack<MResponse<HashMap<String, String>>>() {
            override fun onSuccess(response: Response<MResponse<HashMap<String, String>>>, call: Call<MResponse<HashMap<String, String>>>) {
                response.body()?.run {
                    if(data != null){
                        show(data!!)
                    }
                }
            }

            override fun onError(code: Int, message: String, response: Response<MResponse<HashMap<String, String>>>, call: Call<MResponse<HashMap<String, String>>>) {
            }

            override fun onFailure(call: Call<MResponse<HashMap<String, String>>>, throwable: Throwable) {
            }
        })
    }
}

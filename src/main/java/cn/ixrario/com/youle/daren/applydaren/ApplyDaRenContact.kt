/*
 * Defines the contract between the application screen's view and its presenter. The view asks the
 * presenter to fetch choice maps, albums, districts and stored user data, to upload an ID-card
 * photo, and to submit or edit an application. The presenter answers later by calling the matching
 * show or success method on the view.
 */
package cn.ixrario.com.youle.daren.applydaren

import cn.ixrario.com.common.business.baseui.view.BaseMvpNormalView
import cn.ixrario.com.common.business.bean.response.home.LeAlbum
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeTalent
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.business.bean.response.home.TableModel
import cn.ixrario.com.common.ui.mvp.MvpPresenter
import cn.ixrario.com.youle.daren.bean.ApplyTeRequest
import cn.ixrario.com.youle.daren.bean.QueryApplyInfoResponse
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel

import java.io.File
import java.util.HashMap

interface ApplyDaRenContact{

    /**
     * These methods are called from network callbacks, so each may arrive after its request
     * finishes and in any order relative to the others.
     */
    interface ApplayTeglView:BaseMvpNormalView{

        fun showQueryApplyPhotosAndVideos(albums: List<LeAlbum>?)
        fun showSuccess()
        fun showError(message: String)
        fun showScenar(tablist: List<TableModel>?)
        fun showPGTypes(dataMap: HashMap<String, String>)
        fun showsPGPrice(dataMap: HashMap<String, String>)
        fun showNations(dataMap: HashMap<String, String>)
        fun showErrorIdCard(code: Int, message: String?)
        fun showFailIdCard(message: String?)
        fun showSuccessIdCard(fileId: String?)
        fun onTaleDistrictSuccess(data: TaleDistrictModel?)
        fun modifySuccess()
        fun loadInfoSuccess(leUser: LeUser?, talent: LeTalent?, program: LeProgram?)
        fun showQueryApplyInfo(qApplyInfoResponse: QueryApplyInfoResponse)
    }

    interface ApplyTeglPre:MvpPresenter<ApplayTeglView>{

        fun getScenar()
        fun getProgrammeTypes()
        fun programmemins()
        fun programmeprice()
        fun getNations()
        /**
         * Each id may be null but each field map is required. All six go out in one request,
         * answered through showSuccess or showError.
         */
        fun applyTalent(userId: String , userInfo: Map<String, Any> , talentId: String?, talentInfo: Map<String, Any>, programId: String?, programInfo: Map<String, Any>)


        fun getApplyPhotosAndVideos(userId: String)
        /**
         * Returns the upload manager's immediate result. The outcome arrives later through
         * showSuccessIdCard or showErrorIdCard.
         */
        fun uploadIDcardPhoto(file: File?):Boolean
        fun getDistrict()
        /**
         * Answers through loadInfoSuccess only after both the program lookup and the user lookup
         * have returned.
         */
        fun loadUserInfo(userId: String)
        fun modifytegl(teRequest: ApplyTeRequest)
    }
}

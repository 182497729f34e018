/*
 * Fetches the current user's system notifications through NetworkHelper and shows a loading dialog
 * while the request runs. The callback hides the dialog and logs the result. It then hands the
 * list to the view on success, or shows the empty layout on failure.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.mine.bean.SysNotification
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback

import com.blankj.utilcode.util.LogUtils

class SysNotificationPresenter : MvpBasePresenter<SysNotificationContact.SysNotificationView>(), SysNotificationContact.SysNotificationPre {

    override fun loadSysNotificationList() {
        getView()?.showLoadingDialog()
        NetworkHelper.getSystemMessage(LeUserUtils.getUserId(), object : ListCallback<SysNotification> {
            override fun onResponse(success: Boolean, data: List<SysNotification>?) {
                getView()?.hideLoadingDialog()
                LogUtils.d("$success  $data")
                if (success) {
                    // On success the list may still be null; it is passed on unchanged for the
                    // view to handle.
                    getView()?.showSuccess(data)
                } else {
                    getView()?.showEmptyLayout()
                }
            }
        })
    }

}

/*
 * Loads the label list through NetworkHelper and saves the chosen tags through a JBCloud cloud
 * function, then reports each result to the view. Each entry point and each callback first checks
 * that the view is attached. A response that arrives after the screen detaches is dropped without
 * touching the UI. Failures reach the view as fixed messages through showFail.
 */
package cn.ixrario.com.youle.mine.presenter

import cn.ixrario.com.common.ui.mvp.MvpBasePresenter
import cn.ixrario.com.youle.mine.bean.UserLabelBean
import cn.ixrario.com.youle.net.NetworkHelper
import cn.ixrario.com.youle.net.callback.ListCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBCloudCallback
import com.javabaas.javasdk.cloud.JBCloud

class UserLabelPresenter : MvpBasePresenter<UserLabelContact.UserLabelView>(), UserLabelContact.UserLabelPre {

    override fun loadUserLabelData() {
        if (!isViewAttached())
            return
        getView()?.showLoadingDialog()
        NetworkHelper.getTags(object : ListCallback<UserLabelBean> {
            override fun onResponse(success: Boolean, data: List<UserLabelBean>?) {
                // The view can detach while the request is in flight, so attachment is checked
                // again before the dialog is hidden.
                if (!isViewAttached())
                    return
                getView()?.hideLoadingDialog()

                if (success) {
                    getView()?.showSuccess(data)
                } else {
                    getView()?.showFail("获取失败")
                }
            }
        })
    }

    override fun saveUserTags(tags: MutableList<String>) {
        if (!isViewAttached())
            return
        getView().showLoadingDialog()
        val props: MutableMap<String, Any> = LinkedHashMap()
        // The server receives one comma-separated string, so ["a", "b"] becomes "a,b" and an empty
        // list becomes an empty string.
        props["tags"] = tags.joinToString(",")
        JBCloud.cloudInBackground("addUserTags", props, null, object : JBCloudCallback() {
            override fun done(success: Boolean, data: MutableMap<String, Any>?, e: JBException?) {
                if (!isViewAttached())
                    return
                getView().hideLoadingDialog()
                if (success) {
                    getView().showSuccess()
                } else {
                    getView()?.showFail("保存失败")
                }
            }
        })
    }

}

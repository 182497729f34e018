/*
 * Passes the found talents on to NetworkHelper.findProgram with the extra flag set to true, and
 * that call answers the list callback. A failed query is answered here with false and null.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.net.callback.ListCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindTalentByOrderCallback(private val callback: ListCallback<LeUser>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, talents: List<JBObject>?, e: JBException?) {
        if (success) {
            NetworkHelper.findProgram(talents, callback, true)
        } else {
            callback.onResponse(false, null)
        }
    }
}

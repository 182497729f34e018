/*
 * Reads the user pointer from each record of a successful find, converts it to LeUser and delivers
 * the list. If no ListCallback was given, the results are dropped.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class GetFollowListCallback(private val callback: ListCallback<LeUser>?) : JBFindCallBack<JBObject>() {
    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val followList = mutableListOf<LeUser>()
            objects?.forEach {
                // The user object goes to the converter even when the record or its user is null;
                // only non-null results are added.
                JBConverter.convert(it?.getJBObject("user"), LeUser::class.java)?.let { leUser ->
                    followList.add(leUser)
                }
            }
            callback?.onResponse(success, followList)
        } else {
            callback?.onResponse(false, null)
        }
    }
}

/*
 * Converts only the first object of a find result into a LeUserBalance with JBConverter and
 * reports it through an ObjectCallback; any further objects are ignored.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeUser.LeUserBalance
import cn.ixrario.com.youle.net.callback.ObjectCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class UserAssetFindCallback(private val callback: ObjectCallback<LeUserBalance>) : JBFindCallBack<JBObject>() {
    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            var balance: LeUserBalance? = null
            if (objects != null && objects.isNotEmpty()) {
                balance = JBConverter.convert(objects[0], LeUserBalance::class.java)
            }
            // An empty or null result reports success with a null balance, the same value that a
            // failure sends.
            callback.onResponse(true, balance)
        } else {
            callback.onResponse(false, null)
        }
    }
}

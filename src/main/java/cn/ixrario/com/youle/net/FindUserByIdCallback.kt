/*
 * Converts a fetched user record into a LeUser for an optional callback.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.net.callback.ObjectCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBGetCallback

class FindUserByIdCallback(private val callback: ObjectCallback<LeUser>?) : JBGetCallback<JBObject>() {

    override fun done(success: Boolean, result: JBObject?, e: JBException?) {
        if (success) {
            var user: LeUser? = null
            if (result != null) {
                user = JBConverter.convert(result, LeUser::class.java)
                if (user != null) {
                    // The birthdate is copied from the record's long field after conversion,
                    // replacing whatever the converter set.
                    user.birthdate = result.getLong("birthdate")
                }
            }
            // A null record or a failed conversion reports true with a null user.
            callback?.onResponse(true, user)
        } else {
            callback?.onResponse(false, null)
        }
    }
}

/*
 * Reports the first talent found, as a LeTalent, to an optional callback.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeTalent
import cn.ixrario.com.youle.net.callback.ObjectCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindTalentByUserIdCallback(private val callback: ObjectCallback<LeTalent>?) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, talents: List<JBObject>?, e: JBException?) {
        if (success) {
            if (talents != null && talents.isNotEmpty()) {
                val result = talents[0]
                val talent = JBConverter.convert(result, LeTalent::class.java)
                callback?.onResponse(true, talent)
            } else {
                // A null or empty result is still a success, reported as true with null; only a
                // failed query sends false. With a null callback, nothing is reported.
                callback?.onResponse(true, null)
            }
        } else {
            callback?.onResponse(false, null)
        }
    }
}

/*
 * Chains two saves for a talent application. Once the talent record is saved, the user is linked
 * to it by a pointer, given each userInfo entry, and updated. The callback gets true only when
 * both saves succeed; otherwise it gets false with a message naming which save failed.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.youle.net.callback.ObjectCallback

import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBUser
import com.javabaas.javasdk.callback.JBBooleanCallback

class ApplyTalentCallback(private val talent: JBObject, private val user: JBUser, private val userInfo: Map<String, Any>, private val callback: ObjectCallback<String>?) : JBBooleanCallback() {

    override fun done(success: Boolean, e: JBException?) {
        LogUtils.d("talent 保存" + success + " " + talent.objectId + " " + e?.message)
        if (success) {
            // The pointer is built from the saved talent's objectId, which is why this step waits
            // for the talent save to succeed.
            user.put("talent", JBObject.createWithoutData("Talent", talent.objectId))
            for (info in userInfo.entries) {
                user.put(info.key, info.value)
            }
            // The callback is optional: when it is null, both saves still run but nothing is
            // reported.
            user.updateInBackground(object : JBBooleanCallback() {
                override fun done(success: Boolean, e: JBException?) {
                    LogUtils.d("user 保存" + success + "  " + e?.message)
                    if (success) {
                        callback?.onResponse(true, "success")
                    } else {
                        callback?.onResponse(false, "用户保存失败")
                    }
                }
            })
        } else {
            callback?.onResponse(false, "达人保存失败")
        }
    }
}

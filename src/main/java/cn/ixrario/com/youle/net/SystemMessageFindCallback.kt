/*
 * Converts a JavaBaas find result into SysNotification items and delivers them to a ListCallback,
 * skipping null objects and objects that JBConverter turns into null.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.mine.bean.SysNotification
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

/**
 * 描述： 系统消息 回调
 */
class SystemMessageFindCallback(private val callback: ListCallback<SysNotification>) : JBFindCallBack<JBObject>() {
    override fun done(
        success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val data = mutableListOf<SysNotification>()
            objects?.forEach {
                it?.let {
                    val notification = JBConverter.convert(it, SysNotification::class.java)
                    notification?.let {
                        data.add(notification)
                    }
                }
            }
            // The list keeps the order the query returned; a null or empty result yields an empty
            // list with a true flag.
            callback.onResponse(true, data)
        } else {
            callback.onResponse(false, null)
        }
    }
}

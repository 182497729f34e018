/*
 * Turns find results whose records each point to a tag and a user into LeTag objects. It passes
 * the list to the ListCallback, or false with null when the find fails.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeTag
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindUserTagByIdCallback(private val callback: ListCallback<LeTag>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val list = mutableListOf<LeTag>()
            objects?.forEach {
                // Null records and records whose tag converts to null add nothing to the list.
                val tag = it?.let { item -> JBConverter.convert(item.getJBObject("tag"), LeTag::class.java) }
                // userId is taken from the record's user pointer, not from the tag itself.
                tag?.userId = it?.getJBObject("user")?.objectId
                tag?.let { tag: LeTag ->
                    list.add(tag)
                }
            }
            callback.onResponse(true, list)
        } else {
            callback.onResponse(false, null)
        }
    }
}

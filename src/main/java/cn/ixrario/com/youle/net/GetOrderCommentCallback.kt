/*
 * Converts each record of a successful comment find into a LeOrderComment and passes the list to
 * the ListCallback; on failure it passes false and null.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.youle.detail.fragment.comment.model.LeOrderComment
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

/**
 * 获取评论回调
 */
class GetOrderCommentCallback(private val callback: ListCallback<LeOrderComment>) : JBFindCallBack<JBObject>() {
    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val commentList = mutableListOf<LeOrderComment>()
            objects?.forEach {
                // Null records and records that convert to null are not added, so the list may be
                // shorter than the result set.
                it?.let { item -> JBConverter.convert(item, LeOrderComment::class.java) }
                    ?.let { leOrderComment -> commentList.add(leOrderComment) }
            }
            callback.onResponse(true, commentList)
        } else {
            callback.onResponse(false, null)
        }
    }
}

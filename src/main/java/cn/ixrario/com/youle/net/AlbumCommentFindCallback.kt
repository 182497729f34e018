/*
 * Turns a JavaBaas find result into album comments for a ListCallback: each non-null JBObject goes
 * through JBConverter, objects that convert to null are dropped, and failure reports false with a
 * null list.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeAlbumComment
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

/**
 * 描述： 专辑评论 回调
 */
class AlbumCommentFindCallback(private val callback: ListCallback<LeAlbumComment>) : JBFindCallBack<JBObject>() {

    override fun done(
        success: Boolean,
        objects: MutableList<JBObject>?,
        e: JBException?
    ) {
        if (success) {
            val list = mutableListOf<LeAlbumComment>()
            objects?.forEach {
                it?.let {
                    val comment = JBConverter.convert(it, LeAlbumComment::class.java)
                    comment?.let {
                        list.add(comment)
                    }
                }
            }
            // A null or empty result still reports success, with an empty list rather than null.
            callback.onResponse(true, list)
        } else {
            callback.onResponse(false, null)
        }
    }
}

/*
 * Maps each non-null JBObject from a find query to a LeRank via JBConverter and hands the non-null
 * results, in query order, to a ListCallback.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeRank
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class RankFindCallback(private val callback: ListCallback<LeRank>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, objects: MutableList<JBObject>?, e: JBException?) {
        if (success) {
            val list = mutableListOf<LeRank>()
            objects?.forEach {
                it?.let {
                    val rank = JBConverter.convert(it, LeRank::class.java)
                    rank?.let {
                        list.add(rank)
                    }
                }
            }
            callback.onResponse(true, list)
        } else {
            // On failure the listener gets false and a null list, so it must tell failure apart
            // from an empty success list.
            callback.onResponse(false, null)
        }
    }
}

/*
 * Converts the album records returned by a find query into LeAlbum beans and hands the list to an
 * optional ListCallback.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeAlbum
import cn.ixrario.com.youle.net.callback.ListCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindAlbumByUserIdCallback(private val callback: ListCallback<LeAlbum>?) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, albums: List<JBObject?>?, e: JBException?) {
        if (success) {
            // Null records and records the converter maps to null are skipped, so the list may be
            // shorter than the query result. A null or empty result gives an empty list, not null.
            val gua = ArrayList<LeAlbum>()
            if (albums != null) {
                for (album in albums) {
                    val guaItem = album?.let { JBConverter.convert(it, LeAlbum::class.java) }
                    if (guaItem != null) {
                        gua.add(guaItem)
                    }
                }
            }
            callback?.onResponse(success, gua)
        } else {
            // Only a failed query reports null.
            callback?.onResponse(false, null)
        }
    }
}

/*
 * Holds one order comment as sent by the server. createdAt is in milliseconds, and star and
 * createdAt are read with !!, so they must not be null.
 */
package cn.ixrario.com.youle.detail.fragment.comment.model

import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.payorder.model.LeOrder

import java.io.Serializable

class LeOrderComment : Serializable {
    /**
     * user : {...}
     * content : test
     * images : ["..."]
     * order : {}
     * star : 5
     * createdAt : 1436784276313
     */

    var user: LeUser? = null
    var content: String? = ""
    var order: LeOrder? = null
    var star: Int? = 1
    var objectId: String? = ""
    var createdAt: Long? = 0L
    /**
     * This list may contain blank URLs; the list holder removes them in place.
     */
    var images: ArrayList<String>? = null
}

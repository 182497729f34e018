/*
 * Serializable show entry pairing a user with cover, title, description and link; position is a
 * non-null Int starting at zero.
 */
package cn.ixrario.com.common.business.bean.response

import cn.ixrario.com.common.business.bean.response.home.LeUser
import java.io.Serializable

class LeShow : Serializable {
    var position: Int = 0
    var user: LeUser? = null
    var cover: String? = ""
    var title: String? = ""
    var description: String? = ""
    var link: String? = ""
}

/*
 * Serializable tag with an owner id, name, type and a status that starts at 1.
 */
package cn.ixrario.com.common.business.bean.response.home

import java.io.Serializable

class LeTag : Serializable {
    var userId: String? = ""
    var name: String? = ""
    var type: Int? = 0
    var status: Int? = 1
    var objectId: String? = ""
}

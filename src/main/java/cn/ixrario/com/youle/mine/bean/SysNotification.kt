/*
 * Serializable holder of a system notification's fields; each is a nullable string and null until
 * assigned.
 */
package cn.ixrario.com.youle.mine.bean

import java.io.Serializable

class SysNotification : Serializable{
    var id: String? = null
    var uid: String? = null
    var content: String? = null
    var status: String? = null
    var reference: String? = null
    var type: String? = null
    var created: String? = null
}

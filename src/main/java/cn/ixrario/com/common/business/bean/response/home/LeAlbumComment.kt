/*
 * One comment with its author, text content and creation time held as a Long.
 */
package cn.ixrario.com.common.business.bean.response.home

class LeAlbumComment {
    var objectId: String? = null
    var user: LeUser? = null
    var content: String? = ""
    var createdAt: Long? = 0

}

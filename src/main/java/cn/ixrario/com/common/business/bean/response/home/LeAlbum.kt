/*
 * Serializable media item with a type, file and thumbnail paths, an m3u8 playlist address, and
 * share, comment and like counters.
 */
package cn.ixrario.com.common.business.bean.response.home

import java.io.Serializable

class LeAlbum : Serializable {
    var objectId: String? = ""
    var type: Int? = 0
    var file: String? = ""
    var thumbnail: String? = ""
    var m3u8: String? = ""
    var shareCount: Int? = 0
    var commentCount: Int? = 0
    var likeCount: Int? = 0

    /**
     * Leaves out objectId and the three counters, showing only the media fields.
     */
    override fun toString(): String {
        return "LeAlbum(type=$type, file=$file, thumbnail=$thumbnail, m3u8=$m3u8)"
    }
}

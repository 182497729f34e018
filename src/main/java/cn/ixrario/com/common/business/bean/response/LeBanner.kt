/*
 * Holds one banner's title, cover, type, link and attached user as mutable nullable properties.
 */
package cn.ixrario.com.common.business.bean.response

import cn.ixrario.com.common.business.bean.response.home.LeUser

/**
 * banner
 * */
class LeBanner {
    var title: String? = ""

    var cover: String? = ""

    var type: Int? = 1

    var user: LeUser? = null
    var link: String? = ""
}

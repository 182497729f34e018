/*
 * Holds a fixed URL, title and share flag for a web page load, and always reports the MODE_SONIC
 * load type; sharing defaults to off.
 */
package cn.ixrario.com.youle.web.data

import cn.ixrario.com.youle.web.en.WebLoadType

class DefaultWebLoadData(val url: String?, val  title: String?, val  showShare: Boolean = false) : WebLoadData {

    override fun  getLoadUrl(): String? {
        return url
    }

    override fun getTitleName(): String? {
        return title
    }

    override fun getWebLoadType(): WebLoadType {
        return WebLoadType.MODE_SONIC
    }

    override fun  isShowShare(): Boolean {
        return showShare
    }

}

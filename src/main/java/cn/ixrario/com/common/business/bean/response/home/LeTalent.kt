/*
 * Serializable talent profile with name, phone, ID card number and photo, and a WeChat handle;
 * objectId and wechat are non-null and start as empty strings.
 */
package cn.ixrario.com.common.business.bean.response.home

import java.io.Serializable

class LeTalent : Serializable {
    var objectId: String = ""
    var name: String? = ""
    var phone: String? = ""
    var idCard: String? = ""
    var idCardPhoto: String? = ""

    //微信号
    var wechat = ""

    override fun toString(): String {
        return "LeTalent(objectId='$objectId', name=$name, phone=$phone, idCard=$idCard, idCardPhoto=$idCardPhoto, wechat='$wechat')"
    }

}

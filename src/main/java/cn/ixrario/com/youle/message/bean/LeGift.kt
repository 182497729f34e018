package cn.ixrario.com.youle.message.bean

import java.io.Serializable

/**
 * Serializable so a whole gift can be put into an Intent extra or Bundle and read back with
 * getSerializableExtra.
 */
class LeGift : Serializable {
    /**
     * objectId  礼物ID
     * name      礼物名称
     * image     礼物图片
     * price     礼物价格
     * status    礼物状态
     * created   创建时间
     */
    var objectId: String? = null
    var name: String? = null
    var image: String? = null
    var price: Int? = null
    var status: Int? = null
    var created: String? = null
}

/*
 * Serializable user profile that gathers account details, location, city, talent, cover album,
 * program, tags, balance and partner records as nullable properties. Its status flags are plain
 * integers, which isTalent and isOfficial turn into booleans.
 */
package cn.ixrario.com.common.business.bean.response.home

import cn.ixrario.com.youle.placeorder.model.BaseDistrictModel
import java.io.Serializable
import java.util.ArrayList

class LeUser : Serializable {
    var objectId: String? = ""
    var phone: String? = ""
    var nickname: String? = ""
    var gender: Int? = 1
    var avatar: String? = ""
    var username: String? = ""
    var birthdate: Long? = 0
    var signature: String? = null
    var easemobId: String? = null
    var location: LeGeoPointer? = null
    var points: Int? = 0
    var city: BaseDistrictModel? = null
    var talent: LeTalent? = null
    var talentPoints: Int? = 0
    var showTimes: Int? = 0
    var cover: LeAlbum? = null
    var program: LeProgram? = null

    //1.通过认证
    var checkStatus: Int? = 0

    /**
     * Non-null and mutable; it starts as an empty list.
     */
    var tags: MutableList<LeTag> = ArrayList()

    var isFollow: Boolean? = null

    var specialty: String? = ""

    /** 0普通 1官方 */
    var easemobType: Int? = 0

    /** 用户余额 */
    var userBalance: LeUserBalance? = null

    /** 事业合伙人信息 */
    var partner: LePartner? = null

    /**
     * True only when checkStatus is exactly 1; null or any other value gives false.
     */
    fun isTalent(): Boolean {
        return checkStatus == 1
    }

    /**
     * True only when easemobType is exactly 1; null counts as not official.
     */
    fun isOfficial(): Boolean {
        return easemobType == 1
    }

    /**
     * Balance record with current and total income tied to a user id.
     */
    class LeUserBalance : Serializable {
        var objectId: String? = ""
        var income: Int? = 0
        var totalIncome: Int? = 0
        var userId: String? = ""
    }

    /**
     * Leaves out tags, checkStatus, isFollow, specialty, easemobType, userBalance and partner.
     */
    override fun toString(): String {
        return "LeUser(objectId=$objectId, phone=$phone, nickname=$nickname, gender=$gender, avatar=$avatar, username=$username, birthdate=$birthdate, signature=$signature, easemobId=$easemobId, location=$location, points=$points, city=$city, talent=$talent, talentPoints=$talentPoints, showTimes=$showTimes, cover=$cover, program=$program)"
    }


}

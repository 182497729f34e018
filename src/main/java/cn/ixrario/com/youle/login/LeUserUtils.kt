/*
 * Keeps the signed-in user, the device installation id and the chosen city in a process-wide
 * singleton backed by disk caches. initUser restores the cached user into JBUser, then registers
 * or reuses an installation id. It sets that id as the push alias, binds it to the user, logs into
 * IM and loads the saved city. updateUser and logout keep the JBUser current user and the user
 * cache in step, converting through a flat JSONObject. The getters read fields straight from
 * JBUser.getCurrentUser(), so they return null when nobody is signed in.
 */
package cn.ixrario.com.youle.login

import android.content.Context
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import cn.ixrario.com.youle.im.IMsdkmanager
import cn.ixrario.com.youle.placeorder.model.TaleCityModel
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBFile
import com.javabaas.javasdk.JBInstallation
import com.javabaas.javasdk.JBUser
import com.javabaas.javasdk.callback.JBInstallationCallback
import org.json.JSONObject

object LeUserUtils {
    private val FILE_NAME = "user"
    private val CACHE_KEY = "cache_user"


    /**
     * Holds the installation id. It stays empty until initUser reads it from the cache or
     * registration succeeds, and bindInstallation sends it as installationId.
     */
    private var installation: String? = ""

    fun initUser(context: Context) {

        val cacheDiskUtils = CacheDiskUtils.getInstance(FILE_NAME)
        val jsonObject = cacheDiskUtils.getJSONObject(CACHE_KEY)
        val jbUser = jsonObjectConvertJBUser(jsonObject)
        // Restoring the cached user here makes getCurrentUser non-null before the IM login below
        // runs.
        if (jbUser!=null) {

            JBUser.updateCurrentUser(jbUser)
        }


        installation = cacheDiskUtils.getString("installation")
        // On first launch, registration runs in the background. The alias and the binding happen
        // only in the callback, which may fire after the rest of initUser has already run.
        if (TextUtils.isEmpty(installation)) {
            JBInstallation.registerDeviceInBackground("phone", DeviceUtils.getMacAddress(), object : JBInstallationCallback() {
                override fun done(success: Boolean, installationId: String?, e: JBException?) {
                    LogUtils.d("注册设备 $success , $installationId")
                    if (success) {
                        installation = installationId
                        cacheDiskUtils.put("installation", installation)
                        JPushInterface.setAlias(context, 0, installation)
                        bindInstallation()
                    }
                }
            })
        } else {
            JPushInterface.setAlias(context, 1001, installation)
            LogUtils.d("设置jpush别名" + installation)
            bindInstallation()
        }

        var currentUser = getCurrentUser()
        if (currentUser != null) {
            val id: String?
            if (currentUser!!.getInt("easemobType") == 1) {//主播,如果type为空使用objectId
                id = currentUser!!.getString("easemobId")
            } else {
                id = currentUser.objectId
            }
            // This runs only when a user was restored or was already current, so a guest never
            // logs into IM.
            IMsdkmanager.getInstance().loginIM(id,"",null)
        }




        // This fallback city is returned by getSerializable when nothing is saved under city in
        // the userCity cache, which is the same key updateCurrentCity writes.
        var taleCityModel = TaleCityModel()
        taleCityModel.name = "北京市"
        taleCityModel.objectId = "478a9bb036d34bc094865a65bf2f8330"
        val curCachityDisks = CacheDiskUtils.getInstance("userCity")
        val city = curCachityDisks.getSerializable("city",taleCityModel)

        currentCity = city as TaleCityModel?
    }


    var currentCity:TaleCityModel? = null


    /**
     * Both coordinates default to 0.0, and nothing in this object sets them.
     */
    var longitude:Double = 0.00

    var latitude:Double = 0.00


    fun getUserId(): String? {
        return getCurrentUser()?.objectId
    }

    /**
     * A null user removes the cached user, while a non-null user is cached as JSON.
     * bindInstallation then acts on the new current user, so it does nothing after a null.
     */
    fun updateUser(jbUser: JBUser?) {
        JBUser.updateCurrentUser(jbUser)

        if (jbUser == null) {
            CacheDiskUtils.getInstance(FILE_NAME).remove(CACHE_KEY)
        } else {
            // The conversion must come after updateCurrentUser, because jbUserConvertJsonObject
            // reads the nickname through getCurrentUser, which is now jbUser.
            val jsonObject = jbUserConvertJsonObject(jbUser)
            if (jsonObject != null) {
                CacheDiskUtils.getInstance(FILE_NAME).put(CACHE_KEY, jsonObject)
            }
        }

        bindInstallation()
    }

    /**
     * 绑定设备
     */
    fun bindInstallation() {
        val user = getCurrentUser()
        if (user != null) {
            // A fresh JBUser carrying only objectId and installationId is saved, so only those
            // fields are set on the object being updated. installation may still be empty if
            // registration has not completed.
            val jbUser = JBUser()
            jbUser.objectId = user.objectId
            jbUser.put("installationId", installation)
            jbUser.updateInBackground(null)
        }
    }

    /**
     * 解绑设备
     */
    private fun unbindInstallation() {
        val user = getCurrentUser()
        if (user != null) {
            val jbUser = JBUser()
            jbUser.objectId = user.objectId
            jbUser.removeKey("installationId")
            jbUser.updateInBackground(null)
        }
    }
    /**
     * 获取当前用户
     * 注意用户有可能未登录
     */
    fun getCurrentUser(): JBUser? {
        return JBUser.getCurrentUser()
    }

    fun updateCurrentCity(taleCityModel:TaleCityModel?){

        currentCity = taleCityModel

        val curCachityDisks = CacheDiskUtils.getInstance("userCity")
        curCachityDisks.put("city",taleCityModel)

    }

    /**
     * 获取是否已经登录
     */
    val isLogin: Boolean
        get() = JBUser.getCurrentUser() != null

    fun getCurrentUserNickname():String?{
        // Returns null when signed out. A signed-in user with an empty nickname gets the
        // placeholder 未设置, and that placeholder is what gets cached as the nickname.
        return if(getCurrentUser() == null){
            null
        }else{
            var nickname = getCurrentUser()?.getString("nickname")

            if(TextUtils.isEmpty(nickname)){
                nickname = "未设置"
            }
            nickname
        }
    }

    fun getUserAvatarUrl():String?{
        // Returns an empty string both when signed out and when the user has no avatar, because
        // getJBFileUrl maps null to an empty string.
        val jbFile = getCurrentUser()?.getJBObject("avatar")
        return getJBFileUrl(jbFile)
    }


    fun getUserGender():Int?{
        return getCurrentUser()?.getInt("gender")
    }


    fun getUserBirthday(): Long? {
        return getCurrentUser()?.getLong("birthdate")
    }


    fun getUserSign():String?{
        return getCurrentUser()?.getString("signature")
    }

    fun isTalent():Boolean{
        if (getCurrentUser()!=null){
            // A checkStatus of 1 marks a talent. The null check above makes the result false for
            // signed-out users.
            return getCurrentUser()?.getInt("checkStatus") == 1
        }
        return false
    }



    fun putUserAvatar(url: String?,id:String?) {
        // Only the in-memory current user changes here, and nothing is written to the user cache.
        var file = JBFile("avatar", url)
        file.objectId = id
        getCurrentUser()?.put("avatar", file)
    }

    /**
     * 登出
     */
    fun logout() {
        // Unbinding must come first, because it reads getCurrentUser, which becomes null on the
        // next line.
        unbindInstallation()

        JBUser.updateCurrentUser(null)

        CacheDiskUtils.getInstance(FILE_NAME).remove(CACHE_KEY)
    }


    private fun jbUserConvertJsonObject(jbUser: JBUser?): JSONObject? {
        if (jbUser == null) {
            return null
        }

        val jsonObject = JSONObject()
        // These keys mirror the ones read by jsonObjectConvertJBUser, with the avatar flattened to
        // its url and avatarId. putOpt skips null values, so missing fields are simply left out.
        jsonObject.putOpt("_id", jbUser.objectId)
        jsonObject.putOpt("sessionToken", jbUser.sessionToken)

        jsonObject.putOpt("nickname", getCurrentUserNickname())

        jsonObject.putOpt("email", jbUser.email)
        jsonObject.putOpt("phone", jbUser.phone)

        jsonObject.putOpt("avatar", getJBFileUrl(jbUser.getJBObject("avatar")))
        jsonObject.putOpt("avatarId", (jbUser.getJBObject("avatar") as JBFile?)?.objectId)

        jsonObject.putOpt("birthdate", jbUser.get("birthdate"))
        jsonObject.putOpt("gender", jbUser.getInt("gender"))
        jsonObject.putOpt("signature", jbUser.getString("signature"))

        jsonObject.putOpt("easemobId", jbUser.getString("easemobId"))
        jsonObject.putOpt("easemobType", jbUser.getInt("easemobType"))
        jsonObject.putOpt("checkStatus", jbUser.getInt("checkStatus"))


        return jsonObject
    }

    private fun jsonObjectConvertJBUser(jsonObject: JSONObject?): JBUser? {
        if (jsonObject == null) {
            return null
        }
        val jbUser = JBUser()
        // optString and optInt fill absent keys with an empty string or 0. For example, a cache
        // without gender restores a user whose gender is 0.
        jbUser.objectId = jsonObject.optString("_id")
        jbUser.sessionToken = jsonObject.optString("sessionToken")


        jbUser.put("nickname", jsonObject.optString("nickname"))
        jbUser.email = jsonObject.optString("email")
        jbUser.phone = jsonObject.optString("phone")


        // The avatar is rebuilt as a JBFile from the url and id even when both are empty strings.
        val jbFile = JBFile("avatar", jsonObject.optString("avatar"))
        jbFile.objectId = jsonObject.optString("avatarId")
        jbUser.put("avatar", jbFile)

        jbUser.put("birthdate", jsonObject.optLong("birthdate"))
        jbUser.put("gender", jsonObject.optInt("gender"))
        jbUser.put("signature", jsonObject.optString("signature"))

        jbUser.put("easemobId", jsonObject.optString("easemobId"))
        jbUser.put("easemobType", jsonObject.optInt("easemobType"))
        jbUser.put("checkStatus", jsonObject.optInt("checkStatus",0))
        return jbUser
    }

    /**
     * A null value yields an empty string. Any non-null value must be a JBFile, or the cast
     * throws.
     */
    private fun getJBFileUrl(obj: Any?): String? {
        if (obj == null) {
            return ""
        }
        return (obj as JBFile).url
    }

}

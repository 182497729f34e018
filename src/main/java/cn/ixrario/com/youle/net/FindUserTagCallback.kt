/*
 * Attaches tags to an existing user list and reports that same list. Each record links a tag and a
 * user. The tag pointer becomes a LeTag, stamped with the linked user's objectId, and is appended
 * to the tags of the first listed user with that id.
 */
package cn.ixrario.com.youle.net

import android.text.TextUtils

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeTag
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.net.callback.ListCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindUserTagCallback(private val users: List<LeUser>?, private val callback: ListCallback<LeUser>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, tags: List<JBObject?>?, e: JBException?) {
        if (success) {
            if (tags != null) {
                for (tag in tags) {
                    if (tag != null) {
                        val leTag = JBConverter.convert(tag.getJBObject("tag"), LeTag::class.java)
                        if (leTag != null) {
                            val user = tag.getJBObject("user")
                            leTag.userId = user?.objectId
                        }

                        // A record is skipped when its LeTag is null or its user id matches no
                        // listed user. A user with several tag records gets all of them, in record
                        // order.
                        var userTemp: LeUser? = null
                        if (leTag != null) {
                            if (users != null) {
                                for (item in users) {
                                    if (TextUtils.equals(leTag.userId, item.objectId)) {
                                        userTemp = item
                                        break
                                    }
                                }
                                if (userTemp != null) {
                                    userTemp.tags.add(leTag)
                                }
                            }
                        }
                    }
                }
            }
            callback.onResponse(true, users)
        } else {
            // Even on failure, the unchanged user list is passed back with false rather than null;
            // users may itself be null.
            callback.onResponse(false, users)
        }
    }
}

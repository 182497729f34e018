/*
 * Attaches programs to an existing user list and reports that same list, changed in place. Each
 * program is matched to a user by the objectId of its user pointer. When speed is set, a program
 * with speedup 0 removes its user instead.
 */
package cn.ixrario.com.youle.net

import android.text.TextUtils

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.net.callback.ListCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBUser
import com.javabaas.javasdk.callback.JBFindCallBack

class FindProgramCallback(private val result: MutableList<LeUser>, private val speed: Boolean, private val callback: ListCallback<LeUser>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, programs: List<JBObject?>?, e: JBException?) {
        if (success) {
            if (programs != null) {
                for (item in programs) {
                    val program = item?.let { JBConverter.convert(it, LeProgram::class.java) }
                    if (program != null) {
                        // A null item or a missing pointer leaves userId null, and
                        // TextUtils.equals then matches only a user whose objectId is also null.
                        val jbUser = item?.getJBObject("user") as JBUser?
                        program.userId = jbUser?.objectId
                        var owner: LeUser? = null
                        // The scan stops at the first user with the same id.
                        for (user in result) {
                            if (TextUtils.equals(program.userId, user.objectId)) {
                                owner = user
                                break
                            }
                        }
                        // When only speedup programs are wanted, drop users without one
                        if (program.speedup == 0 && speed) {
                            // With no matching owner, remove finds nothing and the list is
                            // unchanged. Users that no program matches stay in the list.
                            result.remove(owner)
                            continue
                        }
                        if (owner != null) {
                            owner.program = program
                        }
                    }
                }
            }
            callback.onResponse(true, result)
        } else {
            callback.onResponse(false, null)
        }
    }
}

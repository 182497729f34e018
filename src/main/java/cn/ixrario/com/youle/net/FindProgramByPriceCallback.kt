/*
 * Turns program records into a list of their owning users. Each program's user pointer becomes a
 * LeUser that carries the converted program, so the list follows the order of the query result.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.youle.net.callback.ListCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindProgramByPriceCallback(private val callback: ListCallback<LeUser>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, programs: List<JBObject?>?, e: JBException?) {
        if (success) {
            val users = ArrayList<LeUser>()
            if (programs != null) {
                for (item in programs) {
                    if (item != null) {
                        val jbUser = item.getJBObject("user")
                        // A program whose user pointer is missing, or cannot be converted, adds
                        // nothing, so the list can be shorter than the set of programs found.
                        val user = JBConverter.convert(jbUser, LeUser::class.java)
                        val program = JBConverter.convert(item, LeProgram::class.java)
                        if (user != null) {
                            user.program = program
                        }
                        if (user != null) {
                            users.add(user)
                        }
                    }
                }
            }
            // Success reports true with the list even when it is empty.
            callback.onResponse(true, users)
        } else {
            callback.onResponse(false, null)
        }
    }
}

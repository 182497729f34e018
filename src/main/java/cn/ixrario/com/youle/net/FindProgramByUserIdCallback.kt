/*
 * Reads the first program found for one user into a LeProgram, stamps it with the given userId,
 * and reports it.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.youle.net.callback.ObjectCallback

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

class FindProgramByUserIdCallback(private val userId: String, private val callback: ObjectCallback<LeProgram>) : JBFindCallBack<JBObject>() {

    override fun done(success: Boolean, programs: List<JBObject>?, e: JBException?) {
        if (success) {
            if (programs != null && programs.isNotEmpty()) {
                // Only the first record is used; any further matches are ignored.
                val result = programs[0]
                val program = JBConverter.convert(result, LeProgram::class.java)
                program?.userId = userId
                callback.onResponse(true, program)
            } else {
                // No match still counts as success and is reported as true with null. Callers tell
                // "no program" apart from a failed query by the flag.
                callback.onResponse(true, null)
            }
        } else {
            callback.onResponse(false, null)
        }
    }
}

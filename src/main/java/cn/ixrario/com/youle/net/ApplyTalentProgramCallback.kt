/*
 * Completion handler for a program save that only logs the success flag and any error message, and
 * reports nothing to a caller.
 */
package cn.ixrario.com.youle.net

import com.blankj.utilcode.util.LogUtils
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.callback.JBBooleanCallback

class ApplyTalentProgramCallback : JBBooleanCallback() {

    override fun done(success: Boolean, e: JBException?) {
        LogUtils.d("program 保存" + success + " " + e?.message)
    }
}

/*
 * Handles a JavaBaas find result by doing nothing: done reads neither the success flag, the
 * objects nor the error.
 */
package cn.ixrario.com.youle.net

import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

/**
 * 描述： 场景 回调，结果不做处理
 */
class SceneFindCallback : JBFindCallBack<JBObject>() {
    override fun done(
        success: Boolean,
        objects: MutableList<JBObject>?,
        e: JBException?
    ) {

    }
}

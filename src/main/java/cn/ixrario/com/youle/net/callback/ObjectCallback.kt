/*
 * Callback contract reporting whether a single-object request succeeded, plus the object.
 */
package cn.ixrario.com.youle.net.callback

interface ObjectCallback<in T> {
    fun onResponse(success: Boolean, obj: T?)
}

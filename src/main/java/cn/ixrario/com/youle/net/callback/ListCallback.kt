/*
 * Callback contract reporting whether a list request succeeded, plus its items.
 */
package cn.ixrario.com.youle.net.callback

interface ListCallback<in T> {
    fun onResponse(success: Boolean, data: List<T>?)
}

/*
 * Builds an instance of a class from a JBObject by reflection, keying each declared field by its
 * JBFieldName value or else its own name.
 */
package cn.ixrario.com.common.business.annotation

import android.text.TextUtils
import cn.ixrario.com.common.business.bean.response.home.LeGeoPointer
import com.javabaas.javasdk.JBFile
import com.javabaas.javasdk.JBObject

object JBConverter {

    fun <T : Any> convert(obj: JBObject?, clazz: Class<T>): T? {
        if (obj == null) {
            return null
        }
        try {
            // Needs a no-argument constructor; any exception here or on a later field yields null
            // for the whole object.
            val t = clazz.newInstance()
            val fields = clazz.declaredFields
            fields.forEach { field ->
                val jbFieldName: JBFieldName? = field.getAnnotation(JBFieldName::class.java)
                val fieldName = if (jbFieldName != null) {
                    jbFieldName.fieldName
                } else {
                    field.name
                }
                //设置权限
                field.isAccessible = true

                // Taken from the objectId property, and the key lookup below still runs for this
                // field afterwards.
                if (TextUtils.equals("objectId", fieldName)) {
                    field.set(t, obj.objectId)
                }

                if ("createdAt" == fieldName) {
                    // Stored as epoch milliseconds from the Date, so the field must accept a Long.
                    field.set(t, obj.createdAt.time)
                    return@forEach
                }

                val value = obj.get(fieldName)
                when {
                    value == null ->
                        null
                    // Exact class match, so a field declared as primitive int never takes a boxed
                    // Integer value.
                    value.javaClass == field.type ->
                        field.set(t, value)
                    value is JBFile && field.type == String::class.java ->
                        field.set(t, value.url)
                    // Nested objects convert recursively into the field's own declared type.
                    value is JBObject ->
                        field.set(t, convert(value, field.type))
                    // Lists are read as a geo point and stored as a LeGeoPointer of latitude and
                    // longitude.
                    value is List<*> -> {
                        val jbGeoPoint = obj.getJBGeoPoint(fieldName)
                        if (jbGeoPoint != null) {
                            field.set(t, LeGeoPointer(jbGeoPoint.latitude, jbGeoPoint.longitude))
                        }
                    }
                    else ->
                        null
                }
            }
            return t
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}

/*
 * Marks a field with the JBObject key that JBConverter reads instead of the field name.
 */
package cn.ixrario.com.common.business.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JBFieldName(val fieldName: String)

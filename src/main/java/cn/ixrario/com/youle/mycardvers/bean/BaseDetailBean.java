/*
 * Empty base type with no fields or methods of its own.
 */
package cn.ixrario.com.youle.mycardvers.bean;

public class BaseDetailBean {
}

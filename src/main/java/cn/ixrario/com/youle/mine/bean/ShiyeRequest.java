/*
 * Empty class with no fields or methods, so it holds no request data.
 */
package cn.ixrario.com.youle.mine.bean;

public class ShiyeRequest {
}

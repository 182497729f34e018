/*
 * Empty class in the getui package that declares no members.
 */
package cn.ixrario.com.youle.getui;

public class LeIntentService {
}

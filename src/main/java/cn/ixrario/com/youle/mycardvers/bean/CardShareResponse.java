/*
 * Serializable response type with no fields or methods of its own.
 */
package cn.ixrario.com.youle.mycardvers.bean;

import java.io.Serializable;

public class CardShareResponse implements Serializable {


}

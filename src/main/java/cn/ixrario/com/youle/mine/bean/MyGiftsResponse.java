/*
 * Serializable response type with no fields, so it carries no data of its own.
 */
package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;

public class MyGiftsResponse implements Serializable {
}

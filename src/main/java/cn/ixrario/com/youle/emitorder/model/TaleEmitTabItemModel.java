/*
 * Serializable pair of a status value and the name shown for it.
 */
package cn.ixrario.com.youle.emitorder.model;

import java.io.Serializable;

public class TaleEmitTabItemModel  implements Serializable{
    public String status;
    public String name;
}

/*
 * Plain tab entry with two public string fields, a name and a status.
 */
package cn.ixrario.com.youle.receiveorder.model;

public class TaleReceiveTabItemModel {
    public String name;
    public String status;
}

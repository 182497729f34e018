/*
 * Mutable holder of one int that defaults to 1 and three strings that default to empty.
 */
package cn.ixrario.com.youle.milk.model;

public class TabItemModel {
    public int one = 1;
    public String two = "";
    public  String three_one= "";
    public String three_two = "";
}

/*
 * Tree node holding an id, a text value and optional child nodes.
 */
package cn.ixrario.com.tview.wheel.bean;

import java.util.List;

public class Data {
    public int id;
    public String data;
    public List<Data> items;// 子项目;
}

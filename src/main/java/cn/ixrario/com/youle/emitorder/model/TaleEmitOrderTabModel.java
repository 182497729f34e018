/*
 * Serializable wrapper for the list of tabs, each a status and its name.
 */
package cn.ixrario.com.youle.emitorder.model;

import java.io.Serializable;
import java.util.List;

public class TaleEmitOrderTabModel implements Serializable{
    public List<TaleEmitTabItemModel> list;

}

/*
 * Serializable wrapper around a list of tab items, each a name and status.
 */
package cn.ixrario.com.youle.receiveorder.model;

import java.io.Serializable;
import java.util.List;

public class TaleReceiveOrderTabModel implements Serializable {
    public List<TaleReceiveTabItemModel> list;
}

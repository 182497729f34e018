/*
 * Serializable response holder pairing a long total with a list of emit-order item models.
 */
package cn.ixrario.com.youle.receiveorder.model;

import cn.ixrario.com.youle.emitorder.model.TaleEmitItemModel;

import java.io.Serializable;
import java.util.List;

public class TaleReceiveOrderModel implements Serializable {
    public long total;
    public List<TaleEmitItemModel> list;

}

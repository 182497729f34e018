/*
 * Time-slot response: the order flag plus the list of days.
 */
package cn.ixrario.com.youle.placeorder.model;

import java.io.Serializable;
import java.util.List;

public class TaleTimeModel  implements Serializable{

//是否已下发操作指令 Y/N
  public String    isorder;

  public List<TaleItemTimeModel> timelist;
}

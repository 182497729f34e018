/*
 * The reasons list that `TipOffHolder` shows as selectable report options.
 */
package cn.ixrario.com.youle.tipoff.model;

import java.util.List;

public class TipOffModel {
   public List<TipOffItemModel> reasons;
}

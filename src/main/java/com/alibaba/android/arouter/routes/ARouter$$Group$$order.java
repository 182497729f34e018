/*
 * Registers the single "order" group route into the caller's map, reached through the "order"
 * entry of ARouter$$Root$$app.
 */
package com.alibaba.android.arouter.routes;

import cn.ixrario.com.youle.daren.OrderDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The target class lives in the daren package even though it is routed under the "order" group
    // and path prefix.
    atlas.put("/order/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/orderdetailactivity", "order", null, -1, -2147483648));
  }
}

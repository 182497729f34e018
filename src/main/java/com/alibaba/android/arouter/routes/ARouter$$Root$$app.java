/*
 * Maps each group name to the class whose loadInto fills that group's routes, so a group's route
 * table can be found and filled from its name alone.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Five groups are listed and "test" has none. A repeated name here would keep only the class
    // put last.
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("daren", ARouter$$Group$$daren.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("order", ARouter$$Group$$order.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}

/*
 * Registers two activity routes in the "test" group, one for WidgetTestActivity and one for
 * ActivityListViewNormal, into the caller's map.
 */
package com.alibaba.android.arouter.routes;

import cn.ixrario.com.youle.widgettest.WidgetTestActivity;
import cn.ixrario.com.youle.widgettest.videoplayer.ActivityListViewNormal;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$test implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both keys here are already lowercase, so key and path argument match. ARouter$$Root$$app
    // puts no "test" entry, so its map alone does not lead to this class.
    atlas.put("/test/activity", RouteMeta.build(RouteType.ACTIVITY, WidgetTestActivity.class, "/test/activity", "test", null, -1, -2147483648));
    atlas.put("/test/videoplayer", RouteMeta.build(RouteType.ACTIVITY, ActivityListViewNormal.class, "/test/videoplayer", "test", null, -1, -2147483648));
  }
}

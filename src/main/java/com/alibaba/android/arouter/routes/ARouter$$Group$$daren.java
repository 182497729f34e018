/*
 * Registers two activity routes of the "daren" group, ApplyDaRenActivity and VideoPlayerActivity,
 * into the caller's map. ARouter$$Root$$app lists this class under "daren".
 */
package com.alibaba.android.arouter.routes;

import cn.ixrario.com.youle.daren.ApplyDaRenActivity;
import cn.ixrario.com.youle.daren.VideoPlayerActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$daren implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As in every group, the key keeps mixed case and the path argument is its lowercased copy.
    atlas.put("/daren/ApplyDaRenActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyDaRenActivity.class, "/daren/applydarenactivity", "daren", null, -1, -2147483648));
    atlas.put("/daren/VideoPlayerActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPlayerActivity.class, "/daren/videoplayeractivity", "daren", null, -1, -2147483648));
  }
}

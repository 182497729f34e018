/*
 * Registers the one activity route of the "mine" group into the caller's map.
 */
package com.alibaba.android.arouter.routes;

import cn.ixrario.com.youle.mine.EvaluationTegActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/mine/commentActivity" opens EvaluationTegActivity, so callers use the key rather
    // than the class name. Its path argument is the same key lowercased.
    atlas.put("/mine/commentActivity", RouteMeta.build(RouteType.ACTIVITY, EvaluationTegActivity.class, "/mine/commentactivity", "mine", null, -1, -2147483648));
  }
}

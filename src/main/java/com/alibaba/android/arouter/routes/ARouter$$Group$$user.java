/*
 * Registers the single "user" group route, mapping "/user/LoginActivity" to LoginActivity.
 */
package com.alibaba.android.arouter.routes;

import cn.ixrario.com.youle.login.LoginActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Mixed-case key, lowercased path argument, and the same trailing null, -1 and
    // Integer.MIN_VALUE as every other route.
    atlas.put("/user/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/loginactivity", "user", null, -1, -2147483648));
  }
}

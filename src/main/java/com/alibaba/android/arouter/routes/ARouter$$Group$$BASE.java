/*
 * Registers a single route for the "base" group: the key "/BASE/H5PAGE" maps to WebViewActivity as
 * an activity route, with path "/base/h5page", no parameter map, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvetor.bridge.web.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$BASE implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/BASE/H5PAGE", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/base/h5page", "base", null, -1, -2147483648));
  }
}

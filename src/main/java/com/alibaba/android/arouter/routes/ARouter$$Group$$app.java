/*
 * Fills the map handed to loadInto with this group's one route entry, which maps the /app/H5PAGE
 * key to the web view activity in the "app" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvetor.hcyl.common.widget.webview.BaseWebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous map pairs each named parameter with an integer type code, and adding this
    // entry replaces any earlier one under the same key.
    atlas.put("/app/H5PAGE", RouteMeta.build(RouteType.ACTIVITY, BaseWebViewActivity.class, "/app/h5page", "app", new HashMap<String, Integer>() {{put("h5PageType", 8); put("extra", 8); put("config", 9); }}, -1, -2147483648));
  }
}

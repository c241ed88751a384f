/*
 * Copies the three routing extras from the activity's intent into its public fields, under the
 * same keys that BaseWebView's interceptor writes. h5PageType and extra are read as strings, and
 * config as a Serializable cast to H5NavigatorParams.Config. BaseWebViewActivity calls
 * ARouter.inject before reading those fields.
 */
package com.obvetor.hcyl.common.widget.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.bean.H5NavigatorParams;

public class BaseWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseWebViewActivity substitute = (BaseWebViewActivity)target;
    substitute.mH5PageType = substitute.getIntent().getStringExtra("h5PageType");
    substitute.extra = substitute.getIntent().getStringExtra("extra");
    substitute.config = (H5NavigatorParams.Config) substitute.getIntent().getSerializableExtra("config");
  }
}

/*
 * Runs page-requested actions on the native side: QR scan events, payment through PaySdk,
 * permission checks, update checks, and ESSC signing through EsscSDK that ends in saving the
 * returned sign number. Each JavaScript call parses its argument with fastjson from
 * object.toString(). Results go back to the page through the CompletionHandler, or to the user as
 * a toast or an RxBus event. The Context stored by init is shared by every method and must be an
 * Activity (a FragmentActivity for uploadHeadIcon) for the casts to hold. openESSC chains sign
 * requests and SDK screens, and only an action type of 001 reaches bindSbk.
 */
package com.obvetor.hcyl.common.jsapi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obvetor.base.utils.AppUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;
import com.obvetor.hcyl.app.MainApplication;
import com.obvetor.hcyl.common.bean.AliPayInfo;
import com.obvetor.hcyl.common.bean.CallPay;
import com.obvetor.hcyl.common.bean.CheckUpdateBean;
import com.obvetor.hcyl.common.bean.EsscResult;
import com.obvetor.hcyl.common.bean.SbkBean;
import com.obvetor.hcyl.common.bean.SbkDto;
import com.obvetor.hcyl.common.bean.WxPayInfo;
import com.obvetor.hcyl.common.retrofit.BaseRes;
import com.obvetor.hcyl.common.retrofit.callback.CommonObserver;
import com.obvetor.hcyl.common.retrofit.service.ApiRepository;
import com.obvetor.hcyl.common.util.SignUtil;
import com.obvetor.hcyl.common.util.Util;
import com.obvetor.hcyl.common.widget.dialog.UpdateDialog;
import com.obvetor.paylib.PaySdk;
import com.obvetor.paylib.api.PayCallback;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.Map;

public class OperateApi extends BridgeApi {

    /**
     * Set by init. Every bridge call below uses it, so init must run before the page calls any
     * method.
     */
    Context context;

    @Override
    public void init(Context context, WebView webView) {
        this.context = context;
    }


    /**
     * Bound to the main looper so that work arriving on JavaScript bridge threads can be posted to
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    @JavascriptInterface
    public void openQrScan(Object object) {
        // Only publishes an RxBus event tagged openQrScan. The scan happens in whatever subscriber
        // listens for that tag, and nothing is returned to the page.
        RxBus.getDefault().post("openQrScan", "openQrScan");
    }

    @JavascriptInterface
    public void logout(Object object) {
        // The cached user is cleared before Util.logout runs, so from here on
        // LocalInfoApi.getUserInfo returns an empty string.
        MainApplication.setUserInfo(null);
        Util.logout(context);
    }

    @JavascriptInterface
    public void callPay(Object object, CompletionHandler handler) {
        // The argument must be JSON text for CallPay, and payParam is itself a JSON string.
        // payType 1 takes the WxPayInfo route and 2 takes the AliPayInfo route. For any other
        // payType, or a payParam that parses to null, the method returns without completing the
        // handler.
        CallPay callPay = JSON.parseObject(object.toString(),CallPay.class);
        if(callPay.getPayType() == 1){
            WxPayInfo wxPayInfo = JSON.parseObject(callPay.getPayParam(), WxPayInfo.class);
            if(wxPayInfo!=null){
                // PaySdk is set with the appid before wxPay starts with the same appid. The
                // Activity cast requires init to have received an Activity.
                PaySdk.setWx(wxPayInfo.getAppid());
                PaySdk.wxPay((Activity) context, wxPayInfo.getAppid(), wxPayInfo.getPartnerid(), wxPayInfo.getPrepayid(), wxPayInfo.getPackage(), wxPayInfo.getNoncestr(), wxPayInfo.getTimestamp(), wxPayInfo.getSign(), new PayCallback() {
                    @Override
                    public void paySuccess(String requestCode, Map<String, String> payParams) {
                        FLog.i("wxPay paySuccess");
                        // Success answers the page with the string true. Cancel and fail both
                        // answer false, so only the log tells them apart.
                        handler.complete("true");
                    }

                    @Override
                    public void payCancel(String requestCode, Map<String, String> payParams) {
                        FLog.i("wxPay payCancel");
                        handler.complete("false");
                    }

                    @Override
                    public void payFail(String requestCode, Map<String, String> payParams) {
                        FLog.i("wxPay payFail");
                        handler.complete("false");
                    }
                });
            }
        }else if(callPay.getPayType() == 2){
            AliPayInfo aliPayInfo = JSON.parseObject(callPay.getPayParam(), AliPayInfo.class);
            if(aliPayInfo!=null){
                // Only orderString is passed on. The callbacks map to true and false the same way
                // as the WxPayInfo route.
                PaySdk.aliPay((Activity) context, aliPayInfo.getOrderString(), new PayCallback() {
                    @Override
                    public void paySuccess(String requestCode, Map<String, String> payParams) {
                        FLog.i("aliPay paySuccess");
                        handler.complete("true");
                    }

                    @Override
                    public void payCancel(String requestCode, Map<String, String> payParams) {
                        FLog.i("aliPay payCancel");
                        handler.complete("false");
                    }

                    @Override
                    public void payFail(String requestCode, Map<String, String> payParams) {
                        FLog.i("aliPay payFail");
                        handler.complete("false");
                    }
                });
            }
        }
    }


    @JavascriptInterface
    public void uploadHeadIcon(Object object, CompletionHandler handler) {
        // JavascriptInterface methods are called off the UI thread, so the permission request is
        // posted to the main looper before RxPermissions is created.
        mHandler.post(() -> {
            new RxPermissions((FragmentActivity) context).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                // RxPermissions emits true only when camera, read storage and write storage are
                // all granted; any denial answers false. No image is picked or uploaded here; the
                // handler only reports the permission outcome.
                if (aBoolean) {
                    handler.complete("true");
                } else {
                    handler.complete("false");
                }
            });
        });

    }

    @JavascriptInterface
    public void onPageIndexClick(Object object) {

    }

    @JavascriptInterface
    public void checkUpdate(Object object) {
        // The installed version name is sent with the first argument 0, but the check below uses
        // the numeric version code. For example, server versionNo 12 against local code 11 shows
        // the dialog, while 11 or less shows the no-update toast.
        ApiRepository.getInstance().checkUpdate("0", AppUtil.getAppVersionName(context)).subscribe(new CommonObserver<BaseRes<CheckUpdateBean>>() {
            @Override
            protected void onSuccess(BaseRes<CheckUpdateBean> data) {
                // When isSuccess is false, nothing is shown to the user.
                if (data.isSuccess()) {
                    CheckUpdateBean content = data.getContent();
                    if (content != null) {
                        int versionCode = AppUtil.getAppVersionCode(context);
                        if (content.getVersionNo() > versionCode) {//如果版本大于当前版本、提示更新
                            UpdateDialog dialog = new UpdateDialog(context, true, false);
                            dialog.setOnDownloadClickListener(new UpdateDialog.onDownloadClickListener() {
                                @Override
                                public void onDownload(View view) {
                                    // The dialog is dismissed first. content.getPath() is then
                                    // opened with ACTION_VIEW, so the download is left to
                                    // whichever app handles that URI.
                                    dialog.dimiss();
                                    Uri uri = Uri.parse(content.getPath());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onIgonre(View view) {
                                    dialog.dimiss();
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils.showLong("暂无更新");
                        }
                    } else {
                        ToastUtils.showLong("暂无更新");
                    }
                }
            }

            @Override
            protected void onError(String msg) {
                // Request failures are shown as a toast with the observer's message.
                ToastUtils.showLong(msg);
            }
        });
    }

    @JavascriptInterface
    public void openESSC(Object object) {
        FLog.i(object.toString());
        // The argument is parsed as SbkBean. A non-empty signNo takes the full flow with the
        // nine-argument sign call. Otherwise the two-argument sign call starts signing with empty
        // values.
        SbkBean sbkBean = JSON.parseObject(object.toString(), SbkBean.class);
        if (sbkBean != null) {
            if (sbkBean.getSignNo() != null && !"".equals(sbkBean.getSignNo())) {
                // The data returned by SignUtil becomes the query string of a Biap URL, as in
                // mainUrl?data, which EsscSDK then opens.
                SignUtil.sign(sbkBean.getSbkCode(),sbkBean.getPatientName(), "", "", sbkBean.getSignNo(), "", "", "", "",new SignUtil.CallBackNet() {
                    @Override
                    public void onSuccess(String data) {

                        EsscSDK.getInstance().startSdk(context, Biap.getInstance().getMainUrl() + "?" + data, (callback) -> {
                            FLog.i("onESSCResult:" + callback);
                            // Each SDK callback is JSON parsed into EsscResult and routed by
                            // actionType using the codes listed below.
                            EsscResult esscResult = JSON.parseObject(callback, EsscResult.class);
                            //001：签发签约码 002：身份认证 003：口令验证
                            //004：生物识别 005：发送短信  006：短信验证
                            //007：获取身份凭证 008：上传身份凭证 009：业务码认证
                            if (esscResult.getActionType().equals("001")) {
                                bindSbk(esscResult.getSignNo());
                            } else if (esscResult.getActionType().equals("007")) {//获取身份凭证

                                // For 007, the same fields are signed again with the last argument
                                // set to 1. That new data shadows the outer data and is used for
                                // both the password check screen and the pay code screen.
                                SignUtil.sign(sbkBean.getSbkCode(), sbkBean.getPatientName(), "", "", sbkBean.getSignNo(), "", "", "", "1", new SignUtil.CallBackNet() {
                                    @Override
                                    public void onSuccess(String data) {

                                        //业务认证接口
                                        EsscSDK.getInstance().startSdk(context, Biap.getInstance().getPwdValidate() + "?" + data, (pwdResult) -> {
                                            FLog.i("onESSCResult:" + pwdResult);
                                            EsscResult pwdEsscResult = JSON.parseObject(pwdResult, EsscResult.class);
                                            // Only a 009 result from the password screen opens the
                                            // pay code screen, whose result is only logged.
                                            if (pwdEsscResult.getActionType().equals("009")) {

                                                EsscSDK.getInstance().startSdk(context, Biap.getInstance().getPayCode() + "?" + data, (result) -> {
                                                    FLog.i("onESSCResult:" + result);

                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtils.showLong(msg);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showLong(msg);
                    }
                });
            } else {
                // Without a signNo, only the main screen opens and only action 001 is handled;
                // other action types are ignored.
                SignUtil.sign("", "", new SignUtil.CallBackNet() {
                    @Override
                    public void onSuccess(String data) {
                        EsscSDK.getInstance().startSdk(context, Biap.getInstance().getMainUrl() + "?" + data, (callback) -> {
                            EsscResult esscResult = JSON.parseObject(callback, EsscResult.class);
                            if (esscResult.getActionType().equals("001")) {
                                bindSbk(esscResult.getSignNo());
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showLong(msg);

                    }
                });
            }
        } else {
            // Reached when parsing the argument yields no bean, so no sign request is made.
            ToastUtils.showLong("个人信息不全，无法申请电子社保卡");
        }
    }

    /**
     * 保存签约码
     */
    final void bindSbk(String signNo) {
        // Saves the sign number from an EsscSDK 001 result via saveSscCard. An unsuccessful
        // response and a request error both show the same failure toast.
        SbkDto dto = new SbkDto();
        dto.setSignNo(signNo);
        ApiRepository.getInstance().saveSscCard(dto).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes data) {
                ToastUtils.showLong(data.isSuccess() ? "电子社保卡领取成功！" : "电子社保卡领取失败！");
            }

            @Override
            protected void onError(String msg) {
                ToastUtils.showLong("电子社保卡领取失败！");
            }
        });
    }

}

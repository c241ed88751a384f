package com.obvetor.hcyl.wxapi;

import com.obvetor.paylib.wx.PayEntryActivity;

/**
 * 微信支付回调入口
 */
public class WXPayEntryActivity extends PayEntryActivity {
}

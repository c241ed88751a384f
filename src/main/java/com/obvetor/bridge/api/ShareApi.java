/*
 * Handles the page's "share" call. A registered listener receives the raw parameters. Without one,
 * the JSON fields title, text and url are turned into a plain-text send intent, shown through the
 * system chooser.
 */
package com.obvetor.bridge.api;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 分享（命名空间 Share）：设置了监听器时交给监听器，否则调用系统分享
 */
public class ShareApi extends BridgeApi {
    /**
     * Receives the parameters exactly as the page sent them, unparsed.
     */
    public interface OnShareListener {
        void onShare(Object params);
    }

    private OnShareListener mOnShareListener;

    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    @JavascriptInterface
    public void share(Object params) {
        if (mOnShareListener != null) {
            mOnShareListener.onShare(params);
            return;
        }
        JSONObject json = JSON.parseObject(params.toString());
        String text = json.getString("text");
        String url = json.getString("url");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, json.getString("title"));
        // Joins whichever parts are present: text "Hi" with url "u" gives "Hi u", text "Hi" alone
        // gives "Hi", and when both are missing the extra is null.
        send.putExtra(Intent.EXTRA_TEXT, text == null ? url : url == null ? text : text + " " + url);
        // The title is used both as the mail-style subject and as the chooser heading.
        Intent chooser = Intent.createChooser(send, json.getString("title"));
        mWebView.getContext().startActivity(chooser);
    }
}

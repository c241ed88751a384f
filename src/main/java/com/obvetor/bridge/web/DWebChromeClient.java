/*
 * Handles a web page's file input. onShowFileChooser stores the page's callback and opens the
 * system picker with request code 105. The activity must forward its onActivityResult here, which
 * hands the chosen file, or null on cancel, back to the page and then clears the callback.
 */
package com.obvetor.bridge.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 桥接页面的WebChromeClient：处理H5的文件选择
 */
public class DWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 105;

    private final Activity mActivity;
    private ValueCallback<Uri[]> mFilePathCallback;

    public DWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only one pending callback is stored, so a second chooser opened before a result replaces the
     * first.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
        // Returning true promises that the callback will be answered, which is why
        // onActivityResult answers even when the user cancels.
        return true;
    }

    /**
     * 把选择的文件（或取消）交给页面
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the activity can forward every result
        // here.
        if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        // Only the single data URI is read; a cancel, or a result without data, gives null.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        mFilePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared so that a repeated result cannot call the same callback twice.
        mFilePathCallback = null;
    }
}

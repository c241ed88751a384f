/*
 * Maps any request failure to an exception with a user-facing Chinese message, keeping the
 * original throwable as the cause.
 */
package com.obvetor.hcyl.common.retrofit;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求失败转换为给用户看的提示
 */
public class ApiException extends Exception {

    /**
     * Private: instances come only from handleException.
     */
    private ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ApiException handleException(Throwable e) {
        String message;
        // Checked in order and the first match wins; for example, an HTTP 500 response gives
        // 服务器错误（500）.
        if (e instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            message = "服务器错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof JSONException || e.getCause() instanceof JSONException) {
            // Reached for a JSON error, either thrown directly or wrapped once; one nested deeper
            // falls through to 未知错误.
            message = "数据解析错误";
        } else {
            message = "未知错误";
        }
        return new ApiException(message, e);
    }
}

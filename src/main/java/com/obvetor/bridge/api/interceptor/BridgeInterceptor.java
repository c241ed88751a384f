/*
 * Lets a caller take over a bridge call; returning true stops default handling.
 */
package com.obvetor.bridge.api.interceptor;

import com.obvetor.dsbridge.CompletionHandler;

/**
 * 拦截器：返回true表示已处理
 */
public interface BridgeInterceptor {
    boolean interceptor(Object params, CompletionHandler<String> handler);
}

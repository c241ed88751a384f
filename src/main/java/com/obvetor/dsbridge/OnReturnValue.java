/*
 * Receives the value that a page function returned to callHandler.
 */
package com.obvetor.dsbridge;

/**
 * 调用H5方法的返回值回调
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}

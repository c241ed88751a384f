/*
 * Callback through which an asynchronous bridge method returns its result.
 */
package com.obvetor.dsbridge;

/**
 * 异步接口的回调：把结果交回H5页面
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}

/*
 * Reports a payment's outcome as success, cancel or failure, each with a request code and result
 * parameters, which WxPay passes as null.
 */
package com.obvetor.paylib.api;

import java.util.Map;

/**
 * 支付结果回调
 */
public interface PayCallback {

    void paySuccess(String requestCode, Map<String, String> payParams);

    void payCancel(String requestCode, Map<String, String> payParams);

    void payFail(String requestCode, Map<String, String> payParams);
}

/*
 * Generic reply envelope whose payload type T is fixed per endpoint. JSON binding fills the fields
 * through the setters, and a failed reply may carry no content.
 */
package com.obvetor.hcyl.common.retrofit;

/**
 * 接口返回的统一外壳：success 是否成功，message 提示信息，content 数据
 */
public class BaseRes<T> {
    private boolean success;
    private String message;
    private T content;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}

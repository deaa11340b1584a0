/*
 * Stand-in for the maker's com.sdk.network.bean.ResponseData (not served by any registry): the
 * backend's reply envelope (code 0 means success, msg, data), parsed by Gson.
 */
package com.sdk.network.bean;

public class ResponseData<T> {
    private int code;
    private String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

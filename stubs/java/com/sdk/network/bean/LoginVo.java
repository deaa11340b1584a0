/*
 * Stand-in for the maker's com.sdk.network.bean.LoginVo (not served by any registry): the WeChat
 * sign-in reply (code, msg and the user).
 */
package com.sdk.network.bean;

public class LoginVo {
    private int code;
    private String msg;
    private String userId;
    private String nickName;
    private String headimgurl;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}

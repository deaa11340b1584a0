package com.pelrara.town.event;

/**
 * The code of a WeChat sign-in reply.
 */
public class WXEvent {
    String code;

    public WXEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

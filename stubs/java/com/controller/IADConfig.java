/*
 * Stand-in for the maker's ad library com.controller.IADConfig (not served by any registry): the
 * ad setting of one scene, naming the ad network (controller source) that serves it.
 */
package com.controller;

public class IADConfig {
    private final int type;

    public IADConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

/*
 * Stand-in for the maker's ad library com.manager.AdFactory (not served by any registry): builds
 * the request of a scene (lock screen, notification pages): a full-screen self-rendered native ad
 * on the network the scene's IADConfig names.
 */
package com.manager;

import com.ad.lib.RequestInfo;
import com.controller.IADController;

public final class AdFactory {

    private AdFactory() {
    }

    public static RequestInfo getRequestInfo(int sceneType) {
        RequestInfo info = new RequestInfo();
        info.setId("scene_" + sceneType);
        info.setWidth(1080);
        info.setHeight(1920);
        info.setType(1);
        info.setAdType(IADController.getInstance().getAdConfig(sceneType).getType());
        return info;
    }
}

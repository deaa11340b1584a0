package com.pelrara.town.event;

/**
 * Install state of the app promoted on the Home tab.
 */
public class HomeInstallEvent {
    String packName;
    boolean install;

    public HomeInstallEvent(String packName, boolean install) {
        this.packName = packName;
        this.install = install;
    }
}

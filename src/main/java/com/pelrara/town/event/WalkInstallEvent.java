package com.pelrara.town.event;

/**
 * Install state of the app promoted on the Walk tab.
 */
public class WalkInstallEvent {
    String packName;
    boolean install;

    public WalkInstallEvent(String packName, boolean install) {
        this.packName = packName;
        this.install = install;
    }
}

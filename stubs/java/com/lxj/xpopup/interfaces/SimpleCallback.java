/*
 * Stand-in for XPopup 1.x's com.lxj.xpopup.interfaces.SimpleCallback (not served by any
 * registry): the popup's show and dismiss hooks, both empty unless overridden.
 */
package com.lxj.xpopup.interfaces;

public class SimpleCallback {
    /** Runs once the popup is on screen. */
    public void onShow() {
    }

    /** Runs after the popup has been removed and its own onDismiss has run. */
    public void onDismiss() {
    }
}

/*
 * Stand-in for XPopup 1.x's com.lxj.xpopup.XPopup (not served by any registry): the Builder
 * that hands a popup its callback and its Back and outside-touch settings.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {

    public static class Builder {
        private final CenterPopupView.PopupInfo info = new CenterPopupView.PopupInfo();

        public Builder(Context context) {
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            info.callback = callback;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public CenterPopupView asCustom(CenterPopupView popup) {
            popup.popupInfo = info;
            return popup;
        }
    }
}

package com.pelrara.town.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelrara.town.event.HomeInstallEvent;
import com.pelrara.town.event.WalkInstallEvent;
import com.pelrara.town.scManager;

import org.greenrobot.eventbus.EventBus;

public class AppUtil {

    /**
     * Whether the package is installed on the device.
     */
    public static boolean isAvilible(Context context, String packName) {
        try {
            context.getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks a promoted app as TabMainActivity.checkInstallApp does: when it is absent and was
     * never seen installed, a sticky "not installed" event goes to the Home ("com.ming.walk.four")
     * or Walk tab. Returns whether it is installed.
     */
    public static boolean checkInstallApp(Context context, String packName) {
        boolean installed = isAvilible(context, packName);
        if (!installed && !scManager.getInstance(context).getInstallApp(packName)) {
            if ("com.ming.walk.four".equalsIgnoreCase(packName)) {
                EventBus.getDefault().postSticky(new HomeInstallEvent(packName, false));
            } else {
                EventBus.getDefault().postSticky(new WalkInstallEvent(packName, false));
            }
        }
        return installed;
    }
}

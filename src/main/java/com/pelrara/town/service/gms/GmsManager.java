package com.pelrara.town.service.gms;

import com.pelrara.town.TownApplication;
import com.pelrara.town.dao.HubDatabaseHelper;

/**
 * Loads the user's info at start: the coin total and the streak day from the database into
 * TownApplication, where the money notification reads them before the Home tab has posted its own.
 */
public class GmsManager {

    public static void getUserInfo() {
        TownApplication app = TownApplication.getInstance();
        HubDatabaseHelper db = HubDatabaseHelper.getInstance(app);
        app.setTotalIcon(db.totalGoldNum());
        app.setContinueDay(db.getCurrentDay());
    }
}

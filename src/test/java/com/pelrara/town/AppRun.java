package com.pelrara.town;

import static com.pelrara.town.AppDriver.answerPermissions;
import static com.pelrara.town.AppDriver.follow;
import static com.pelrara.town.AppDriver.launch;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.show;
import static com.pelrara.town.AppDriver.startServices;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start program (scripts/start.sh; kept out of the test run): the app from its launcher, with
 * the real TownApplication, against the backend replacement that start.sh runs on loopback. The
 * permissions the splash asks for are allowed, the splash is followed to the hub, the hub's own
 * timers run, and each screen's texts are printed and saved as a PNG under target/screens/.
 * Then each try named in -Dtries (Class.method of com.pelrara.town.tries, taking the hub) runs
 * on the hub, and the screen is shown after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TownApplication.class, qualifiers = "w360dp-h720dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        show(splash, "1-splash");
        answerPermissions(splash, true);
        run(500);
        show(splash, "2-splash-ad");
        run(4000);
        Activity hub = follow(splash);
        run(6000);
        startServices();
        show(hub, "3-hub");
        int n = 4;
        for (String t : System.getProperty("tries", "").split(",")) {
            if (!t.isEmpty()) {
                String[] cm = t.split("\\.");
                Class.forName("com.pelrara.town.tries." + cm[0]).getMethod(cm[1], Activity.class).invoke(null, hub);
                show(hub, n++ + "-" + t);
            }
        }
    }
}

/*
 * Reads every activity that the app's package manager lists and turns alias entries into their
 * target class. It registers a binder for the step service so that binds to it succeed. For each
 * activity it adds the extras its callers send, builds and sets up the activity, and checks that
 * the content view has children unless the activity is already finishing. It then runs a pause,
 * resume, pause, stop and destroy sequence, and counts "page start" and "page end" log lines under
 * the TCAgent tag for the class, which must match. Faults are gathered rather than failing at
 * once, and a single assertion reports them all.
 */
package com.pelrara.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.pelrara.town.dao.HubDatabaseHelper;
import com.today.step.lib.DateUtils;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/** Every activity the manifest declares starts, shows its screen, is left and resumed, and closes. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredActivityStartsAndCloses() throws Exception {
        // Linked set: an alias and its target run once, in manifest order.
        Set<String> names = new LinkedHashSet<>();
        for (ActivityInfo info : AppDriver.app().getPackageManager().getPackageInfo(
                AppDriver.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            names.add(info.targetActivity != null ? info.targetActivity : info.name); // the WeChat alias
        }
        // Guards against an empty or wrong activity list passing with no faults.
        assertTrue(names.size() > 30);
        // the system's part in binding the step service (as AppDriver.launch plays it)
        Intent step = new Intent(AppDriver.app(), TodayStepService.class);
        // Pairs the step service's component with a real binder from a created service, so
        // bindService calls from activities connect.
        shadowOf(AppDriver.app()).setComponentNameAndServiceForBindService(step.getComponent(),
                Robolectric.buildService(TodayStepService.class, step).create().get().onBind(step));
        // Collecting faults lets every activity run even after one fails.
        List<String> faults = new ArrayList<>();
        for (String name : names) {
            Intent intent = new Intent().setClassName(AppDriver.app(), name);
            extras(name, intent);
            ShadowChoreographer.setPaused(true);
            try {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(name), intent).setup();
                AppDriver.run(500);
                Activity activity = c.get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // Screens that close themselves during setup are allowed to show nothing.
                if (content.getChildCount() == 0 && !activity.isFinishing()) {
                    faults.add(name + ": no screen");
                }
                // the user leaves and comes back: each page view that ends has started again
                c.pause().resume().pause().stop().destroy();
                String page = activity.getClass().getSimpleName();
                // The log holds lines from all earlier activities too; the class's simple name
                // keeps the counts to this one.
                if (count("page start " + page) != count("page end " + page)) {
                    faults.add(name + ": " + count("page start " + page) + " page starts, "
                            + count("page end " + page) + " ends");
                }
            } catch (Throwable e) {
                e.printStackTrace(System.out);
                faults.add(name + ": " + e);
            }
        }
        // Comparing with an empty list prints every collected fault when the test fails.
        assertEquals(new ArrayList<String>(), faults);
    }

    private static int count(String msg) {
        int n = 0;
        // Only exact message matches count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
            n += item.msg.equals(msg) ? 1 : 0;
        }
        return n;
    }

    /** The extras each screen's callers put. */
    private static void extras(String name, Intent intent) {
        if (name.endsWith(".WebActivity")) { // WalkFragment's contact page
            intent.putExtra("URL", "http://contact.example/").putExtra("TITLE", "联系我们");
        } else if (name.endsWith(".LuckDetailActivity")) { // LuckFragment's card
            // Passes the first card stored for today.
            intent.putExtra("CARD", HubDatabaseHelper.getInstance(AppDriver.app())
                    .getCards(DateUtils.getCurrentDate("yyyy-MM-dd") + " 00:00:00").get(0));
        } else if (name.endsWith(".ResultActivity")) { // VirusActivity
            intent.putExtra("pass", 2).putExtra("from", 3);
        } else if (name.endsWith(".LuckyWheelActivity")) {
            intent.putExtra("user_id", 1);
        }
    }
}

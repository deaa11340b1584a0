/*
 * Runs app start under Robolectric: application-level setup, then the splash with its permission
 * request and ad, then the hub and its four tabs. The other tests take the skip button, the
 * offline path that bypasses the splash, and a refused permission on the splash and on the hub.
 */
package com.pelrara.town.hub;

import static com.pelrara.town.AppDriver.answerPermissions;
import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.follow;
import static com.pelrara.town.AppDriver.launch;
import static com.pelrara.town.AppDriver.network;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.texts;
import static com.pelrara.town.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.pelrara.town.Backend;
import com.pelrara.town.R;
import com.pelrara.town.TabMainActivity;
import com.pelrara.town.main.ClockFragment;
import com.pelrara.town.main.HomeFragment;
import com.pelrara.town.main.LuckFragment;
import com.pelrara.town.main.WalkFragment;
import com.pelrara.town.tries.HubTries;
import com.sdk.Sdk;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1: the app from its launcher through the splash (its permission gate and splash ad) to the hub and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each test gets its own backend replacement for the app's requests.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Application setup is checked before any activity starts: the Sdk app, the analytics channel,
     * a job tagged alive_job and the hub.db file. After permission is granted the ad bar shows at
     * 500 ms, the splash finishes by 3.5 s and the hub shows each tab's page.
     */
    @Test
    public void splashAdThenHubWhoseTabsEachShowTheirPage() throws Exception {
        assertEquals(app(), Sdk.app());
        assertEquals("WZ06TT-200214", AnalyticsConfig.getChannel(app()));
        assertFalse(JobManager.instance().getAllJobRequestsForTag("alive_job").isEmpty());
        assertTrue(app().getDatabasePath("hub.db").exists());

        Activity splash = launch();
        // All five permissions are requested in a single call.
        assertEquals(5, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        answerPermissions(splash, true);
        run(500);
        assertEquals(View.VISIBLE, view(splash, R.id.ln_bottom).getVisibility());
        assertTrue(texts(splash).contains("广告"));
        assertFalse(splash.isFinishing());
        run(3000);
        assertTrue(splash.isFinishing());
        Activity hub = follow(splash);
        assertTrue(hub instanceof TabMainActivity);
        run(1000);
        assertTrue(texts(hub).containsAll(List.of("首页", "走路", "幸运", "打卡")));

        ViewPager pager = (ViewPager) ((ViewGroup) view(hub, R.id.tab_container)).getChildAt(0);
        Class<?>[] pages = {HomeFragment.class, WalkFragment.class, LuckFragment.class, ClockFragment.class};
        // The order 1,2,3,0 makes each step a real tab change and ends back on the home tab. After
        // each change, only the matching fragment's view may have a visible rectangle.
        for (int i : new int[] {1, 2, 3, 0}) {
            HubTries.tab(hub, i);
            assertEquals(i, pager.getCurrentItem());
            for (Fragment f : ((TabMainActivity) hub).getSupportFragmentManager().getFragments()) {
                if (List.of(pages).contains(f.getClass())) {
                    boolean onScreen = f.getView().getGlobalVisibleRect(new Rect());
                    assertEquals(f.getClass().getSimpleName(), pages[i] == f.getClass(), onScreen);
                }
            }
        }
    }

    /**
     * Skip finishes the splash at once. After another 4000 ms exactly one hub has started, so the
     * splash's own timer does not open a second one.
     */
    @Test
    public void skippingTheSplashAdOpensTheHubOnce() throws Exception {
        Activity splash = launch();
        answerPermissions(splash, true);
        run(500);
        // The splash container's first child is the ad view, and that view's second child is the
        // skip label.
        ViewGroup ad = (ViewGroup) ((ViewGroup) view(splash, R.id.splash_container)).getChildAt(0);
        TextView skip = (TextView) ad.getChildAt(1);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        assertTrue(splash.isFinishing());
        run(4000);
        assertEquals(1, Collections.frequency(HubTries.started(), TabMainActivity.class.getName()));
    }

    /**
     * With no network the splash finishes at once, without requesting permissions or building its
     * ad container. The hub then makes the request, and refusing it there shows the toast and
     * opens the settings while the hub stays open.
     */
    @Test
    public void offlineSplashGoesStraightToTheHubWhoseDeniedPermissionOpensTheSettings() throws Exception {
        network(null);
        Activity splash = launch();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNull(view(splash, R.id.splash_container));
        Activity hub = follow(splash);
        assertTrue(hub instanceof TabMainActivity);

        answerPermissions(hub, false);
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(hub).getNextStartedActivity().getAction());
        assertFalse(hub.isFinishing());
    }

    /**
     * Refusing on the splash shows the toast and opens the app's details settings for its own
     * package. The splash finishes, and the hub never starts even after 4000 ms.
     */
    @Test
    public void deniedPermissionShowsTheToastAndOpensTheAppSettingsInsteadOfTheHub() throws Exception {
        Activity splash = launch();
        answerPermissions(splash, false);
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ming.bbf", settings.getDataString());
        assertTrue(splash.isFinishing());
        run(4000);
        assertFalse(HubTries.started().contains(TabMainActivity.class.getName()));
    }
}

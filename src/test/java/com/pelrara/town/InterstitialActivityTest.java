package com.pelrara.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.pelrara.town.config.AdCache;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: the interstitial ad page, its texts, its close countdown and its exit. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {
    /** The countdown's seconds, under the test's control. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The ad preloaded into AdCache slot 1 binds at once and the full countdown runs. */
    @Test
    public void cachedAdCountsDownWithCloseLockedThenCloseFinishes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdCache.getInstance().setInterstitialCache(host);
        AppDriver.run(300);
        List<String> shown = new ArrayList<>();
        InterstitialActivity page = start(shown);

        assertEquals(Arrays.asList("广告标题", "广告描述", "查看详情"), Arrays.asList(
                page.mAdInfoName.getText().toString(), page.mAdInfoSubName.getText().toString(),
                page.mAdInfoBottom.getText().toString()));
        for (int s = 1; s <= 3; s++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            AppDriver.run(100);
        }
        // every label was set while close was locked
        assertEquals(Arrays.asList("3 s locked", "2 s locked", "1 s locked", "0 s locked"), shown);
        assertEquals(View.GONE, page.tvCode.getVisibility());
        assertEquals(View.VISIBLE, page.close.getVisibility());
        assertTrue(page.close.isEnabled());

        page.close.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    /** Loaded on the spot, the ad's onShow ends the countdown early, as the code means it to. */
    @Test
    public void freshAdUnlocksCloseOnceShown() throws Exception {
        List<String> shown = new ArrayList<>();
        InterstitialActivity page = start(shown);
        assertEquals(Arrays.asList("3 s locked"), shown);

        AppDriver.run(500);

        assertEquals("广告标题", page.mAdInfoName.getText().toString());
        assertEquals(View.GONE, page.tvCode.getVisibility());
        assertTrue(page.close.isEnabled() && page.close.getVisibility() == View.VISIBLE);
    }

    /** An ad that loads after the page was destroyed is dropped, not bound to the dead page. */
    @Test
    public void adLoadedAfterThePageIsDestroyedIsDropped() {
        InterstitialActivity page = Robolectric.buildActivity(InterstitialActivity.class).setup()
                .pause().stop().destroy().get();
        String title = page.mAdInfoName.getText().toString();
        AppDriver.run(500);
        assertEquals(title, page.mAdInfoName.getText().toString());
    }

    /** A locker ad gone stale is no longer handed out, and a fresh one is loaded in its place. */
    @Test
    @SuppressWarnings("unchecked")
    public void staleLockerAdIsReplacedByAFreshOne() throws Exception {
        Field cache = AdCache.class.getDeclaredField("adCache");
        cache.setAccessible(true);
        ((Map<Integer, AdInfo>) cache.get(AdCache.getInstance())).put(8,
                new AdInfo(AppDriver.app(), null, false, System.currentTimeMillis() - 30 * 60 * 1000));
        assertNull(AdCache.getInstance().getLocker());
        AppDriver.run(300);
        assertNotNull(AdCache.getInstance().getLocker());
    }

    /** Starts the page and records each countdown label with the close button's state then. */
    private InterstitialActivity start(List<String> shown) throws Exception {
        InterstitialActivity page = (InterstitialActivity) AppDriver.start(
                new Intent(AppDriver.app(), InterstitialActivity.class));
        TextView code = page.tvCode;
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean locked = !page.close.isEnabled() && !page.close.isClickable();
                shown.add(s + (locked ? " locked" : " open"));
            }
        });
        clock.triggerActions();
        AppDriver.run(100);
        return page;
    }
}

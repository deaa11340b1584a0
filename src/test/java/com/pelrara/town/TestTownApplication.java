package com.pelrara.town;

import android.support.v4.content.FileProvider;

import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.helper.NumberHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's own TownApplication for each test (robolectric.properties names it). Robolectric keeps
 * static fields from one test to the next, so the singletons an earlier test left behind (its
 * database, preferences, ad cache, event subscribers, file-provider roots, video sources and
 * ButterKnife's tap switch) are dropped before the app starts again. The app's RxJava io work
 * runs on AppDriver's pool, so that AppDriver.run can let it finish.
 */
public class TestTownApplication extends TownApplication {

    @Override
    public void onCreate() {
        try {
            set(HubDatabaseHelper.class, "mHelper", null);
            set(ApiHelper.class, "mHelper", null);
            set(scManager.class, "instance", null);
            set(EventBus.class, "defaultInstance", null);
            // a ButterKnife click that ended an earlier test left taps off (its re-enable post
            // went with that test's looper)
            set(DebouncingOnClickListener.class, "enabled", true);
            // roots the file provider found under an earlier test's folders, and the video
            // sources each app start adds to
            ((Map<?, ?>) get(FileProvider.class, "sCache")).clear();
            set(NumberHelper.class, "videoType", new ArrayList<Integer>());
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(AppDriver.IO));
            Constructor<AdCache> cache = AdCache.class.getDeclaredConstructor();
            cache.setAccessible(true);
            set(AdCache.class, "mCache", cache.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static Object get(Class<?> c, String name) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    public static void set(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}

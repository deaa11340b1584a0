package com.pelrara.town;

/**
 * Launcher screen: BaseSplashActivity's permission gate and splash ad, then the hub.
 */
public class SplashActivity extends BaseSplashActivity {

    @Override
    protected String getDestActivity() {
        return "com.pelrara.town.TabMainActivity";
    }
}

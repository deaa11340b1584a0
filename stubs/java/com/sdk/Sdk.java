/*
 * Stand-in for the maker's com.sdk.Sdk (not served by any registry): holds the Application
 * that the app hands it at start.
 */
package com.sdk;

import android.app.Application;

public final class Sdk {
    private static Application sApp;

    private Sdk() {
    }

    public static void init(Application application) {
        sApp = application;
    }

    public static Application app() {
        return sApp;
    }
}

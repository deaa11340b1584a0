package com.pelrara.town;

import com.sdk.network.NetWorkManager;

import java.nio.file.Paths;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/** The backend replacement (stubs/server) on a free loopback port for one test, as the app's base URL. */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(Paths.get("stubs/server/backend-data.txt"));
        System.setProperty(NetWorkManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.start(0) + "/");
    }

    @Override
    protected void after() {
        System.clearProperty(NetWorkManager.BASE_URL_PROPERTY);
        server.stop();
    }
}

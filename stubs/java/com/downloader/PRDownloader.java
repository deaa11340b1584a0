/*
 * Stand-in for PRDownloader's com.downloader.PRDownloader (not served by any registry): keeps an
 * OkHttp client built from the config and starts download requests for a URL into dir/name.
 */
package com.downloader;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PRDownloader {
    private static OkHttpClient client;

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        client = new OkHttpClient.Builder()
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            initialize(null);
        }
        return client;
    }
}

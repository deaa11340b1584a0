/*
 * Stand-in for PRDownloader's download request (not served by any registry): fetches the URL
 * with OkHttp into dir/name on OkHttp's threads and reports start, progress, completion and
 * errors on the main thread.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Each request gets its id from a running counter. PRDownloader's id comes from the URL, directory
 * and file name, so repeating a request here gives a new id.
 */
public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }

    private DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    /** This stand-in offers no pause, so the listener is never told. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** This stand-in offers no cancel, so the listener is never told. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        if (startListener != null) {
            MAIN.post(startListener::onStartOrResume);
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> listener.onError(new Error()));
            return NEXT_ID.incrementAndGet();
        }
        PRDownloader.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Each failure hands over an Error with nothing set, whereas PRDownloader's Error
                // tells whether the server or the connection failed.
                MAIN.post(() -> listener.onError(new Error()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(dirPath);
                    dir.mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    long lastReport = 0;
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // At most about ten progress reports a second.
                            long now = SystemClock.uptimeMillis();
                            if (progressListener != null && now - lastReport >= 100) {
                                lastReport = now;
                                Progress progress = new Progress(done, total);
                                MAIN.post(() -> progressListener.onProgress(progress));
                            }
                        }
                    }
                    if (progressListener != null) {
                        Progress progress = new Progress(done, total);
                        MAIN.post(() -> progressListener.onProgress(progress));
                    }
                    MAIN.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    MAIN.post(() -> listener.onError(new Error()));
                }
            }
        });
        return NEXT_ID.incrementAndGet();
    }
}

/*
 * Stand-in for the maker's com.sdk.download.DownloadManager (not served by any registry):
 * downloads an APK over OkHttp into the app's external Downloads folder, under the MD5 of its URL
 * (where the app's install dialogs look for it), counts the download, and opens the installer.
 */
package com.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.sdk.SharedPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DownloadManager() {
    }

    public static void downloadApk(Context context, String url, String fileName, boolean autoInstall) {
        Context app = context.getApplicationContext();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File target = new File(dir, Md5.md5Decode(url) + ".apk");
        File part = new File(dir, target.getName() + ".part");
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + fileName, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        Log.e(TAG, "download failed: " + fileName + " HTTP " + r.code());
                        return;
                    }
                    dir.mkdirs();
                    try (InputStream in = r.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    Log.e(TAG, "could not save " + target);
                    return;
                }
                SharedPref.addTWDownload(app);
                Log.i(TAG, "downloaded " + fileName + " to " + target);
                if (autoInstall) {
                    new Handler(Looper.getMainLooper()).post(() -> install(app, target));
                }
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

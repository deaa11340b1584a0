/*
 * Background service that downloads a package file named by the caller into the external storage
 * root and hands it to the system installer. onStartCommand takes the URL and file name from the
 * intent and rejects names that resolve outside that directory. It then starts an asynchronous
 * OkHttp download whose callback writes the file and opens the install screen. Two further
 * download paths share the same fields: a PRDownloader-based one, and a blocking HTTPS routine run
 * by UpdateRunnable that reports to updateHandler. url, fileName and updateFile are overwritten by
 * each start command, and the callbacks read their current values.
 */
package com.pelrara.town.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.sdk.Sdk;
import com.tencent.mm.opensdk.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DefaultDownLoadService extends Service
{
    /**
     * Keys of the intent extras the caller sets; only URL and FILE_NAME affect the download.
     */
    public static final String URL = "url";
    public static final String FILE_NAME = "file_name";
    public static final String AUTO_INSTALL = "auto_install";
    private String fileName = "";
    private File updateFile = null;
    String url;
    /**
     * Values of Message.what posted by UpdateRunnable to updateHandler; only DOWNLOAD_COMPLETE
     * leads to an install.
     */
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Each return is START_NOT_STICKY, so a killed service is not recreated just to receive an
        // empty intent. A null intent that does arrive is ignored.
        if (null == intent)
        {
            return START_NOT_STICKY;
        }
        url = intent.getStringExtra(URL);
        fileName = intent.getStringExtra(FILE_NAME);
        intent.getBooleanExtra(AUTO_INSTALL, false);
        if (TextUtils.isEmpty(url))
        {
            return START_NOT_STICKY;
        }
        // The name is appended to the storage root as given, then checked. "app.apk" passes, while
        // "../other/app.apk" resolves above the root and turns the request into a no-op.
        updateFile = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
        if (!isInsideDirectory(Environment.getExternalStorageDirectory(), updateFile))
        {
            return START_NOT_STICKY;
        }
        downloadFile();
        return START_NOT_STICKY;
    }

    /**
     * Compares canonical paths, which resolves ".." segments. A separator is appended to the base
     * first so that a sibling such as "/sdcard2/x" does not count as inside "/sdcard". Any
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file)
    {
        try
        {
            String basePath = baseDir.getCanonicalPath();
            if (!basePath.endsWith(File.separator))
            {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e)
        {
            return false;
        }
    }

    /**
     * PRDownloader path: uses 30 s connect and read timeouts and saves to the storage root under
     * fileName. On completion it opens the installer with a plain file Uri; its other listeners,
     * including onError, take no action.
     */
    private void executeDownLoadAsynTask(String url, boolean autoInstall)
    {

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000).build();
        PRDownloader.initialize(getApplicationContext(), config);


        PRDownloader.download(url, Environment.getExternalStorageDirectory() + "", fileName)
                .build()

                .setOnStartOrResumeListener(new OnStartOrResumeListener()
                {
                    @Override
                    public void onStartOrResume()
                    {

                    }
                })
                .setOnPauseListener(new OnPauseListener()
                {
                    @Override
                    public void onPause()
                    {

                    }
                })
                .setOnCancelListener(new OnCancelListener()
                {
                    @Override
                    public void onCancel()
                    {

                    }
                })
                .setOnProgressListener(new OnProgressListener()
                {
                    @Override
                    public void onProgress(Progress progress)
                    {

                    }
                })
                .start(new OnDownloadListener()
                {
                    @Override
                    public void onDownloadComplete()
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + fileName)), "application/vnd.android.package-archive");
                        Sdk.app().startActivity(intent);
                        stopSelf();
                    }

                    @Override
                    public void onError(com.downloader.Error error)
                    {
                        /**出错时回调*/
                    }
                });
    }


    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * Sends one GET with a Connection: close header and returns at once. The response is handled
     * on an OkHttp callback thread, where the file is written and the installer started.
     */
    public void downloadFile()
    {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(url)
                .addHeader("Connection", "close")
                .build();
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // A failed request is only logged: the service keeps running and no install prompt
                // appears.
                e.printStackTrace();
                Log.i("", "download failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // An error answer is no package: it is neither saved nor handed to the installer.
                if (!response.isSuccessful())
                {
                    response.close();
                    onFailure(call, new IOException("download answered " + response.code()));
                    return;
                }
                byte[] buf = new byte[2048];
                int len = 0;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                String apkFilePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + File.separator
                        + "download"
                        + fileName;
                try
                {
                    // Any earlier file of that name is removed so that the write starts from an
                    // empty file.
                    if (updateFile.exists())
                    {
                        updateFile.delete();
                    }
                    updateFile.createNewFile();
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fileOutputStream = new FileOutputStream(updateFile);
                    // Copies the body in 2 KB chunks until read returns -1. An exception jumps to
                    // the catch, leaving a partial file and no install prompt.
                    while ((len = is.read(buf)) != -1)
                    {
                        fileOutputStream.write(buf, 0, len);
                    }

                    fileOutputStream.flush();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        fileUri = FileProvider.getUriForFile(Sdk.app(), "com.ming.bbf.fileprovider", updateFile);
                    } else
                    {
                        fileUri = Uri.fromFile(updateFile);
                    }

                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    Sdk.app().startActivity(intent);
                    // The service stops itself only after the install prompt is launched; on
                    // errors it stays started.
                    stopSelf();
                } catch (Exception e)
                {
                    e.printStackTrace();
                    Log.e("下载测试", android.util.Log.getStackTraceString(e));
                } finally
                {
                    // Both streams are closed whether or not the copy succeeded, and errors while
                    // closing are ignored.
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        } catch (IOException e)
                        {
                        }
                    }
                    if (fileOutputStream != null)
                    {
                        try
                        {
                            fileOutputStream.close();
                        } catch (IOException e)
                        {
                        }
                    }

                }
            }
        });


    }


    /**
     * Blocking variant meant for a worker thread; downloadUrl must use HTTPS for the cast to hold.
     * It sends a POST with a fixed browser User-Agent, follows redirects and copies the body in 4
     * KB chunks into saveFile, truncating the file first. It returns the number of bytes written,
     * 0 for an empty body. Exceptions reach the caller after both streams are closed.
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception
    {

        HttpsURLConnection con = null;
        int totalSize;
        int downloadCount = 0;
        long updateTotalSize = 0;
        InputStream is = null;
        FileOutputStream fos = null;

        try
        {

            con = (HttpsURLConnection) (new URL(downloadUrl).openConnection());
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);
            con.setInstanceFollowRedirects(true);
            con.addRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.2.1; en-us; Nexus One Build/FRG83) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

            con.connect();
            con.getResponseCode();
            is = con.getInputStream();
            totalSize = con.getContentLength();

            long fileSize = 0;
            fos = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[4096];

            int ch = 0;
            while ((ch = is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, ch);
                fileSize += ch;
                updateTotalSize = fileSize;
                // 进度每增加10%记一次
                if (downloadCount == 0 || (int) (fileSize * 100L / totalSize) - 10 > downloadCount)
                {
                    // The integer percentage is truncated. For a 100000-byte total, the first
                    // chunk sets the count to 10. At 24576 bytes the percentage is 24, and 24 - 10
                    // > 10, so the count rises to 20; each step waits until the percentage exceeds
                    // the count by more than 10.
                    downloadCount += 10;
                }
            }
        } finally
        {
            if (is != null)
            {
                is.close();
            }
            if (fos != null)
            {
                fos.close();
            }
        }
        return updateTotalSize;
    }

    /**
     * Runs downloadUpdateFile on whatever thread executes it and reports through updateHandler.
     * The message is obtained when the runnable is built and is sent at most once per run; a
     * download of zero bytes sends nothing.
     */
    class UpdateRunnable implements Runnable
    {
        Message message = updateHandler.obtainMessage();

        public void run()
        {
            try
            {
                message.what = DOWNLOAD_COMPLETE;
                if (updateFile.exists())
                {
                    updateFile.delete();
                }
                updateFile.createNewFile();
                if (downloadUpdateFile(url, updateFile) > 0)
                {
                    updateHandler.sendMessage(message);
                }

            } catch (Exception e)
            {
                e.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }

        }
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * service, and handleMessage runs there. On DOWNLOAD_COMPLETE it opens the installer with a
     * plain file Uri for updateFile and stops the service; a failure is ignored.
     */
    private Handler updateHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DOWNLOAD_COMPLETE:
                    Uri fileUri = Uri.fromFile(updateFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    Sdk.app().startActivity(intent);
                    stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                default:
                    break;
            }
        }
    };
}

/*
 * Stand-in for PRDownloader's com.downloader.OnProgressListener (not served by any registry): told the bytes received so far.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}

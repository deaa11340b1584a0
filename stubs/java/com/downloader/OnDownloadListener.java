/*
 * Stand-in for PRDownloader's com.downloader.OnDownloadListener (not served by any registry): told when the file is complete or the download failed.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}

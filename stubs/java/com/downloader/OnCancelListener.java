/*
 * Stand-in for PRDownloader's com.downloader.OnCancelListener (not served by any registry): told when a download is cancelled.
 */
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}

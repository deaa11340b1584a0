/*
 * Stand-in for PRDownloader's com.downloader.OnPauseListener (not served by any registry): told when a download is paused.
 */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}

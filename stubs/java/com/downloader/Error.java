/*
 * Stand-in for PRDownloader's com.downloader.Error (not served by any registry): the failure handed to OnDownloadListener.onError.
 */
package com.downloader;

public class Error {
}

/*
 * Callback contract a download reports through: completion, byte progress, failure.
 */
package com.obravia.photoeditor.collage;

public interface DownloadListener {
    void onSuccess();
    void onProgress(int progress, int total);
    void onError();
}

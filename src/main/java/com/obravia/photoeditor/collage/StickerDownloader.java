/*
 * Fetches one zipped sticker pack from a remote host and unpacks it into the app's private files
 * directory. The constructor fixes a local folder and base URL from the pack type. download then
 * skips the fetch when the pack is already present; otherwise it starts a FileDownloader task that
 * writes to a .zip.tmp file, renames it to .zip on completion and unzips it into the folder.
 * Results reach the caller only through the DownloadListener, which must be set before download is
 * called.
 */
package com.obravia.photoeditor.collage;

import android.content.Context;
import android.text.TextUtils;

import com.obravia.photoeditor.base.data.AssetStore;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class StickerDownloader {
    /**
     * STICKER has no case of its own in the constructor and falls into the default branch, which
     * uses the pattern folder and sticker URL.
     */
    public static enum StickerType {
        STICKER, TATTOO, lIGHTRAY
    }

    public static String PATTERN_DIR = "/photocollage/.pattern/";
    public static String LIGHT_RAY_DIR = "/PhotoEditor/LightRaySticker/";
    public static String TATTOO_DIR = "/PhotoEditor/TattooSticker/";
    public Context context;
    public DownloadListener listener;
    public String targetDir;
    public String baseUrl;
    public String stickerUrl = "https://cdn.example/photoup/Test/Original/NewSticker/";
    public String tattooUrl = "https://cdn.example/photoup/Test/Original/TattooSticker/";
    public String lightRayUrl = "https://cdn.example/photoup/Test/Original/LightRay/";

    public StickerDownloader(Context context, StickerType type) {
        this.context = context;
        switch (type) {
            case TATTOO:
                targetDir = context.getFilesDir()
                        .toString() + TATTOO_DIR;
                baseUrl = AssetStore.withHost(tattooUrl);
                break;
            case lIGHTRAY:
                targetDir = context.getFilesDir()
                        .toString() + LIGHT_RAY_DIR;
                baseUrl = AssetStore.withHost(lightRayUrl);
                break;
            default:
                targetDir = context.getFilesDir()
                        .toString() + PATTERN_DIR;
                baseUrl = AssetStore.withHost(stickerUrl);
                break;
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String sticker) {
        FileDownloader.setup(context);
        // Example: for sticker "abc" and the tattoo type the path ends in
        // "/TattooSticker//abc/abc.zip.tmp", because the folder constant already ends in a slash.
        final String path = targetDir + "/" + sticker + "/" + sticker + ".zip.tmp";
        // An already unpacked sticker folder needs no download
        File fin = new File(path.replace(".zip.tmp", ""));
        if (fin.exists()) {
            // Called synchronously here, so listener must not be null even when no download
            // happens.
            listener.onSuccess();
            return;
        }
        BaseDownloadTask task = FileDownloader.getImpl().create(baseUrl + sticker + ".zip");
        task.setPath(path);
        // Forces a fresh fetch, so a leftover file at the temporary path is not taken as finished.
        task.setForceReDownload(true);
        task.setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                try {
                    // The .tmp suffix keeps a partial file from passing for a complete zip, and
                    // only the renamed file is unzipped. onSuccess is reached only if both steps
                    // throw nothing; otherwise the exception is printed and no callback fires.
                    String tmp = path.replace(".tmp", "");
                    renameFile(path, tmp);
                    ZipUtils.unzip(path.replace(".tmp", ""), targetDir);
                    listener.onSuccess();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Passes the library's raw byte counts on unscaled.
                listener.onProgress(soFarBytes, totalBytes);
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable throwable) {
                try {
                    listener.onError();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });
        task.start();
    }

    /**
     * Skips null or empty paths, and the boolean from renameTo is not checked here.
     */
    public void renameFile(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return;
        }
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        oldFile.renameTo(newFile);
    }
}

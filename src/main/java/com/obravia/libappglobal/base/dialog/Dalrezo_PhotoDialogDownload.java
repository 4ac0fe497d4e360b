package com.obravia.libappglobal.base.dialog;

/**
 * The download prompt's holder. Only its listener type is named (the editor implements it); no
 * caller calls any of its methods, so it declares none.
 */
public class Dalrezo_PhotoDialogDownload {
    public interface DownloadListener {
    }
}

/*
 * frameBaseUrl is computed once, when this class first loads, so a later host change does not
 * reach it, while getImageUrl reads the host on every call.
 */
package com.obravia.photoeditor.base.data;

/**
 * Addresses of the images the editor loads from the asset server (AssetStore.host(), the
 * ConfigStore setting AssetStore.KEY_HOST): frame thumbnails and background previews.
 */
public class ServerData {
    /** Folder of the frame thumbnails; a frame entry's value is appended. */
    public static String frameBaseUrl = AssetStore.host() + "photoup/Frames/";

    /** URL of an image on the asset server. */
    public static String getImageUrl(String path) {
        return AssetStore.host() + "photoup/" + path;
    }
}

package com.ez.photo.editor.sketchcartoon;

import android.content.Intent;

import com.dalrezo.richads.networking.basesdk.app.ScreenWellcome;
import com.obravia.libstoryviewer.activity.StoriesActivity;
import com.obravia.libstoryviewer.activity.WebViewActivity;

/**
 * The launcher: the splash, policy and storage-permission screen, then the home.
 */
public class EzSketchCartoonSplash extends ScreenWellcome {

    @Override
    public void onMainOpened() {
        startActivity(new Intent(this, StoriesActivity.class));
        finish();
    }

    @Override
    public void openWebPage(String action, String path) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(action, path);
        startActivity(intent);
    }
}

/*
 * Launch screen built on ScreenWellcome, which calls back here. onMainOpened moves on to
 * StoriesActivity, openWebPage shows a page in WebViewActivity, and every resume reapplies the
 * saved language.
 */
package com.ez.photo.editor.sketchcartoon;

import android.content.Intent;

import com.dalrezo.richads.networking.basesdk.app.ScreenWellcome;
import com.obravia.libappglobal.utils.LanguageUtils;
import com.obravia.libstoryviewer.activity.SettingActivity;
import com.obravia.libstoryviewer.activity.StoriesActivity;
import com.obravia.libstoryviewer.activity.WebViewActivity;

/**
 * The launcher: the splash, policy and storage-permission screen, then the home.
 */
public class EzSketchCartoonSplash extends ScreenWellcome {

    /** Applies the language chosen in Settings, as the other splash screens do on resume. */
    @Override
    public void onResume() {
        super.onResume();
        SettingActivity.changeLocale(this, LanguageUtils.getLanguage(this));
    }

    @Override
    public void onMainOpened() {
        startActivity(new Intent(this, StoriesActivity.class));
        // Finishing removes the splash from the back stack, so Back on the home screen does not
        // return here.
        finish();
    }

    @Override
    public void openWebPage(String action, String path) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The action string is used as the extra's key, with the path as its value.
        intent.putExtra(action, path);
        startActivity(intent);
    }
}

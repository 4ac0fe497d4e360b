/*
 * Settings-style screen that shows a fixed layout and finishes itself when its one wired control
 * is tapped, returning to the screen that opened it.
 */
package com.obravia.libstoryviewer.activity;

import android.view.View;

import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.baseapp.activity.SettingActivityBase;

public class AboutActivity extends SettingActivityBase {
    @Override
    public int getLayoutId() {
        return R.layout.ev;
    }

    @Override
    public void setupViews() {
        // This activity is the click listener, so the tap arrives in onClick below.
        findViewWithListener(R.id.bm, this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bm) {
            finish();
        }
    }
}

/*
 * Shows a bundled HTML page given by the URL in the LOAD_WEB_SERVICE extra. The same URL picks the
 * page title, and a control closes the screen.
 */
package com.obravia.libstoryviewer.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.baseapp.activity.SettingActivityBase;

public class WebViewActivity extends SettingActivityBase {

    public WebView webView;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.ez;
    }

    @Override
    public void setupViews() {
        webView = findViewById(R.id.ai6);
        findViewWithListener(R.id.ai4, this);
        titleView = (TextView) findViewById(R.id.ai5);
        loadPageFromIntent();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ai4) {
            finish();
        }

    }


    public final void loadPageFromIntent() {
        // Only the two asset URLs sent by the settings screen are recognised; any other URL leaves
        // the title and the web view unchanged.
        String url = getIntent().getStringExtra("LOAD_WEB_SERVICE");

        // The title resource depends on which asset was requested: a44 for the policy page and a5c
        // for the terms page.
        if (url.equals("file:///android_asset/pol.html")) {
            titleView.setText(R.string.a44);
            webView.loadUrl("file:///android_asset/tos.html");
            webView.loadUrl(url);
        } else if (url.equals("file:///android_asset/tos.html")) {
            titleView.setText(R.string.a5c);
            webView.loadUrl("file:///android_asset/tos.html");
            webView.loadUrl(url);
        }
    }
}

/*
 * Checks two simple screens. The about screen must finish when its bm view is clicked. The web
 * page screen must load the asset URL passed in the LOAD_WEB_SERVICE extra. For the web page the
 * test also checks the title shown in ai5, and that the asset itself holds a Privacy Policy
 * heading.
 */
package com.obravia.libstoryviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ez.photo.editor.sketchcartoon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The about screen, and a web page showing the bundled asset it is given. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndWebPageTest {

    @Test
    public void aboutOpensAndCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.bm).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void webPageShowsItsAsset() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("LOAD_WEB_SERVICE", "file:///android_asset/pol.html");
        // The intent goes to buildActivity, so the extra is present from the activity's first
        // lifecycle call.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = page.findViewById(R.id.ai6);
        // Robolectric's WebView does not render pages. Its shadow only records the last URL
        // requested, and that URL is what is compared.
        assertEquals("file:///android_asset/pol.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.ai5)).getText().toString());
        // The packaged asset is read directly, because the WebView shadow never loads it.
        try (InputStream in = page.getAssets().open("pol.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy Policy</h1>"));
        }
    }
}

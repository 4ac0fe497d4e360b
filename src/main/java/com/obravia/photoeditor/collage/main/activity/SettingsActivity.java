/*
 * Settings screen with an action bar whose up arrow returns to the previous screen. Its three
 * rows, rate, share and feedback, have empty click handlers, so tapping them does nothing.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;

public class SettingsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareWindow();
        setContentView(LayoutRes.setting_layout);
        setSupportActionBar((Toolbar) findViewById(IdRes.toolbar));
        // Up navigation enabled here is handled by the home case in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(StringRes.settings));
        findViewById(IdRes.rate_us).setOnClickListener(c -> {
        });
        findViewById(IdRes.share_app).setOnClickListener(c -> {
        });
        findViewById(IdRes.feedback).setOnClickListener(c -> {
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Any other item is left to the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

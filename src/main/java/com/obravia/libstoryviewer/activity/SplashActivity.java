/*
 * Launch screen that shows its layout for 2000 ms, then starts the stories screen and finishes
 * itself so Back does not return to it.
 */
package com.obravia.libstoryviewer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ez.photo.editor.sketchcartoon.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);

        // The Handler is bound to the main thread's looper here, and the posted runnable still
        // runs if the user leaves during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(),StoriesActivity.class);
                startActivity(intent);
                finish();
            }
        },2000);
    }
}

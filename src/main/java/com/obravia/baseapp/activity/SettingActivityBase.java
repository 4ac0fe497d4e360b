/*
 * Opens a settings screen by setting the subclass-supplied layout and then running setupViews
 * after the base setup.
 */
package com.obravia.baseapp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class SettingActivityBase extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews();
    }


}

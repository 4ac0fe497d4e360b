/*
 * Fragment that only supplies its layout; initViews is empty, so the layout is shown unchanged.
 */
package com.obravia.libstoryviewer.activity;

import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.libappglobal.base.activity.BaseFragment;

public class AboutAppFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.f1;
    }

    @Override
    public void initViews() {

    }
}

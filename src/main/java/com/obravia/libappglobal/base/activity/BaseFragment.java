/*
 * Fragment base: onCreateView inflates the layout id that the subclass returns, without attaching
 * it, and onViewCreated then calls the subclass's initViews.
 */
package com.obravia.libappglobal.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment that inflates the layout its subclass names and then lets the subclass wire its views.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, so getView() is set by the time initViews
        // looks up views.
        initViews();
    }
}

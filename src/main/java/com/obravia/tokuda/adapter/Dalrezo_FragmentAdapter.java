/*
 * Feeds a ViewPager2 from fragments appended with setData, which adds each fragment and its tag to
 * two parallel lists so the same index finds both. createFragment returns the stored instance for
 * a position, and getItemCount is the fragment count. arrTag is not read here, and setData does
 * not notify the adapter of the new item.
 */
package com.obravia.tokuda.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class Dalrezo_FragmentAdapter extends FragmentStateAdapter {

    public ArrayList<Fragment> arrFragment;
    public ArrayList<String> arrTag;

    public Dalrezo_FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        arrFragment = new ArrayList<>();
        arrTag = new ArrayList<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return arrFragment.get(position);
    }

    @Override
    public int getItemCount() {
        return arrFragment.size();
    }

    public void setData(Fragment f, String tag) {
        arrFragment.add(f);
        arrTag.add(tag);
    }
}

/*
 * Builds a full-screen looping pager of PAGE_COUNT tutorial pages in code, with no layout file,
 * and opens it on the page the intent asks for.
 */
package com.obravia.libloopingviewpager.view;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obravia.libloopingviewpager.LoopingViewPager;
import com.obravia.libstoryviewer.adapter.LoopPageAdapter;

import java.util.ArrayList;

/**
 * Tutorial pages in a looping pager, opened at the page given as the int extra "KEY_SHOW_TUTORIAL".
 */
public class TutorialActivity extends AppCompatActivity {
    public static final int PAGE_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page list holds only the indices 0..PAGE_COUNT - 1.
        ArrayList<Integer> pages = new ArrayList<>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            pages.add(i);
        }
        LoopingViewPager viewPager = new LoopingViewPager(this);
        viewPager.setBackgroundColor(Color.DKGRAY);
        // setAdapter already moves a looping adapter to position 1, and the next line then moves
        // to the requested page instead: a missing extra gives 0 and so position 1, while extra 2
        // gives position 3, the last page.
        viewPager.setAdapter(new LoopPageAdapter(this, pages, true));
        // the looping adapter puts page p at pager position p + 1
        viewPager.setCurrentItem(getIntent().getIntExtra("KEY_SHOW_TUTORIAL", 0) + 1);
        setContentView(viewPager);
    }
}

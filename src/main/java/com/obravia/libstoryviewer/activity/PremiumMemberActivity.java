/*
 * Premium purchase screen: a looping pager of ten feature pages sets the title and subtitle for
 * each page, above a set of plan rows and a submit button. setupViews looks up every view, marks
 * the yearly row as chosen through its level-list background, builds the pager, and only then
 * starts the billing connection. Each plan-row click passes its plan type and all the rows to
 * selectPlan, then logs its own analytics event. Submit starts the purchase, and two other
 * controls launch billing or open the subscription page.
 */
package com.obravia.libstoryviewer.activity;

import android.graphics.drawable.LevelListDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ez.photo.editor.sketchcartoon.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.baseapp.activity.PremiumMemberActivityNewBase;
import com.obravia.libloopingviewpager.LoopingViewPager;
import com.obravia.libstoryviewer.adapter.LoopPageAdapter;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class PremiumMemberActivity extends PremiumMemberActivityNewBase {
    public PageIndicatorView pageIndicator;
    public TextView titleView;
    public TextView subtitleView;
    public LoopingViewPager viewPager;
    public LoopPageAdapter pagerAdapter;
    /**
     * These rows are passed together to selectPlan on every plan click; optionLayout gets the
     * click listener but is not one of the rows passed.
     */
    public LinearLayout yearlyLayout, weeklyLayout, monthlyLayout, foreverLayout, removeAdsLayout, optionLayout;
    public Button submitButton;
    /**
     * Background of the yearly row; setupViews sets its level to 1 to show that row as chosen
     * before any tap.
     */
    public LevelListDrawable selectedBackground;
    /**
     * Builds the list [0, 1, ..., 9]; each add appends because its index equals the current size.
     * Each value is a page position with its own case in onPageSelected, so a new page needs an
     * entry here and a new case there.
     */
    public final ArrayList<Integer> createPageNumbers() {
        ArrayList<Integer> pages = new ArrayList<>();
        pages.add(0, 0);
        pages.add(1, 1);
        pages.add(2, 2);
        pages.add(3, 3);
        pages.add(4, 4);
        pages.add(5, 5);
        pages.add(6, 6);
        pages.add(7, 7);
        pages.add(8, 8);
        pages.add(9, 9);
        return pages;
    }
    public final void setupViewPager() {

        // Once the adapter is set, the listener below is all that keeps the title and subtitle
        // matched to the visible page.
        pagerAdapter = new LoopPageAdapter(this, createPageNumbers(), true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //nothing here
            }

            @Override
            public void onPageSelected(int i) {
                // Maps the selected position to a fixed pair of title and subtitle strings. For
                // example, position 3 sets the a4x and a1n strings. A position outside 0 to 9
                // matches no case, so the previous page's text stays.
                switch (i) {
                    case 0:
                        titleView.setText(getString(R.string.a3i));
                        subtitleView.setText(getString(R.string.a1l));
                        break;
                    case 1:
                        titleView.setText(getString(R.string.a2h));
                        subtitleView.setText(getString(R.string.a1g));
                        break;
                    case 2:
                        titleView.setText(getString(R.string.a26));
                        subtitleView.setText(getString(R.string.a1j));
                        break;
                    case 3:
                        titleView.setText(getString(R.string.a4x));
                        subtitleView.setText(getString(R.string.a1n));
                        break;
                    case 4:
                        titleView.setText(getString(R.string.a45));
                        subtitleView.setText(getString(R.string.a1m));
                        break;
                    case 5:
                        titleView.setText(getString(R.string.a21));
                        subtitleView.setText(getString(R.string.a1i));
                        break;
                    case 6:
                        titleView.setText(getString(R.string.a39));
                        subtitleView.setText(getString(R.string.a1k));
                        break;
                    case 7:
                        titleView.setText(getString(R.string.a50));
                        subtitleView.setText(getString(R.string.a1o));
                        break;
                    case 8:
                        titleView.setText(getString(R.string.a0r));
                        subtitleView.setText(getString(R.string.a1h));
                        break;
                    case 9:
                        titleView.setText(getString(R.string.a54));
                        subtitleView.setText(getString(R.string.a1p));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //nothing here

            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.ex;
    }

    @Override
    public void setupViews() {
        // The click handler, the yearly background step and setupViewPager all read these fields,
        // so the lookups must come first.
        viewPager = findViewById(R.id.ahy);
        pageIndicator = (PageIndicatorView) findViewById(R.id.tv);
        titleView = (TextView) findViewById(R.id.vv);
        subtitleView = (TextView) findViewById(R.id.vu);
        // Close control, handled in onClick by finishing.
        findViewWithListener(R.id.a3k, this);
        yearlyLayout = (LinearLayout) findViewWithListener(R.id.gh, this);
        optionLayout = (LinearLayout) findViewWithListener(R.id.gl, this);
        monthlyLayout = (LinearLayout) findViewWithListener(R.id.fb, this);
        foreverLayout = (LinearLayout) findViewWithListener(R.id.fe, this);
        findViewWithListener(R.id.ag7, this);
        findViewWithListener(R.id.aff, this);
        removeAdsLayout = (LinearLayout) findViewWithListener(R.id.fn, this);
        weeklyLayout = (LinearLayout) findViewWithListener(R.id.fc, this);
        submitButton = (Button) findViewWithListener(R.id.gf, this);
        // Casts the yearly row's background to a LevelListDrawable, so that row needs a level-list
        // drawable in the layout or this cast fails.
        selectedBackground = (LevelListDrawable) yearlyLayout.getBackground();
        selectedBackground.setLevel(1);
        setupViewPager();
        // Billing starts last, after every view and the pager are set up.
        startBillingConnection();
    }

    /**
     * Each plan branch first updates the selection through selectPlan, then logs a fixed event
     * name with no parameters. Renaming an event starts a separate event in analytics.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.a3k) {
            finish();
        } else if (view.getId() == R.id.gh) {
            selectPlan(PlanType.YEARLY, weeklyLayout, monthlyLayout, yearlyLayout, foreverLayout, removeAdsLayout,submitButton);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("SUBSCRIPTION_1YEAR_CLICK_EVENT", null);
        } else if (view.getId() == R.id.fn) {
            selectPlan(PlanType.ADS, weeklyLayout, monthlyLayout, yearlyLayout, foreverLayout, removeAdsLayout, submitButton);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("SUBSCRIPTION_REMOVE_ADS_CLICK_EVENT", null);
        } else if (view.getId() == R.id.fc) {
            selectPlan(PlanType.WEEKLY, weeklyLayout, monthlyLayout, yearlyLayout, foreverLayout, removeAdsLayout, submitButton);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("SUBSCRIPTION_7DAY_CLICK_EVENT", null);
        } else if (view.getId() == R.id.fb) {
            selectPlan(PlanType.MONTHLY, weeklyLayout, monthlyLayout, yearlyLayout, foreverLayout, removeAdsLayout, submitButton);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("SUBSCRIPTION_1MONTH_CLICK_EVENT", null);
        }else if (view.getId() == R.id.fe) {
            selectPlan(PlanType.FOREVER, weeklyLayout, monthlyLayout, yearlyLayout, foreverLayout, removeAdsLayout, submitButton);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("PRODUCT_FOREVER_CLICK_EVENT", null);
        } else if (view.getId() == R.id.gf) {
            // The click event and the log line are recorded before startPurchase runs.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("BTN_SUBMIT_PREMIUM_CLICK_EVENT", null);
            Log.i("TAG", "onClick: btn_submit");
            startPurchase();
        } else if (view.getId() == R.id.ag7) {
            // Both this action and the next one belong to the base class; this handler only routes
            // the clicks to them.
            launchBilling();
        } else if (view.getId() == R.id.aff) {
            openSubscriptionPage();
        }
    }
}

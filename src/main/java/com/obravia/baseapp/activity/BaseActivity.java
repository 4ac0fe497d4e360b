/*
 * Provides behaviour shared by the activities that extend it. All view lookups go through
 * findViewWithListener, and the toolbar's back button cancels and finishes the screen. A hook
 * reports permission results, and ad views found by id are refreshed on resume and destroyed on
 * destroy. It also runs a rating flow: showRatingDialog builds a dialog with this activity passed
 * in, and the b and a callbacks choose between the Play in-app review (with the store listing as
 * fallback) and a thank-you toast. Subclasses supply the layout through getLayoutId and wire views
 * in setupViews. A static helper dismisses the bottom sheets held by a fragment manager.
 */
package com.obravia.baseapp.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrezo.richads.networking.ads.FlexibleBanner;
import com.dalrezo.richads.networking.ads.MaterialAdView2;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.obravia.baseapp.R;
import com.obravia.libappglobal.utils.AppUtils;
import com.solnedex.apprating.listener.b;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A base activity class for common functionality that will be added to all project's activities.
 *
 */
public class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, b {

    /**
     * hold a reference for the current activity, you can access it from child classes using 'hostActivity'
     */
    public Activity hostActivity;
    /**
     * Both ad fields are looked up again by id in each ad method below, so they hold whatever the
     * current layout has under those ids, or null when it has none or before setContentView.
     */
    public MaterialAdView2 rectAdView;
    public FlexibleBanner bannerAdView;

    public BaseActivity() {
        new HashMap<>();
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;


    }

    /**
     * Initializes views, you can override this to do your own business.
     * child activities call this after 'setContentView'.
     */
    public void setupViews() {
        // override this

    }

    /**
     * Get the layout resource id, override it in your child activity and call 'setContentView'
     * inside 'onCreate()' like:
     *
     * <p>
     *
     * super.onCreate(savedInstanceState);<br>
     * setContentView(getLayoutId());
     */
    public int getLayoutId() {

        // Zero is not a valid resource id, so subclasses that pass this to setContentView, as
        // SettingActivityBase and PremiumMemberActivityNewBase do, have to override it.
        return 0;
    }

    @CallSuper
    @Override
    public void onDestroy() {

        // Ad cleanup runs before super.onDestroy; an override that skips the super call also skips
        // destroyAds.
        destroyAds();
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty arrays
        if (requestCode == 52 && grantResults.length > 0 && permissions.length > 0) {
            // Only request code 52 is handled, and only the first permission and its grant are
            // reported; for example {CAMERA, READ_CONTACTS} with {GRANTED, DENIED} calls
            // onPermissionResult(true, CAMERA).
            onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }

    /**
     * override this to do your own business and inject it to the result handling.
     *
     * @param isSuccess  true if the permission accepted, false otherwise.
     * @param permission permission name, not (string resource id).
     */
    public void onPermissionResult(boolean isSuccess, String permission) {


    }


    /**
     * Every findViewById call in this class and its subclasses goes through findViewWithListener
     * with no listener, and being final it cannot be changed further down.
     */
    @Override
    public final <T extends View> T findViewById(int id) {
        return findViewWithListener(id, null);
    }

    /**
     * this will call super.findViewById(int) then sets the 'OnClickListener' on the view and returns
     * the desired instance of {@link View} forced by a generic.<br>
     * if 'OnClickListener' is null, the view is returned as by 'findViewById(int)'
     **/
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewWithListener(int id, @Nullable View.OnClickListener onClickListener) {
        // A missing id gives null; a view of the wrong type is not caught here, because the
        // unchecked cast to T fails with ClassCastException at the caller's assignment.
        final View view = super.findViewById(id);
        if (view != null && onClickListener != null) view.setOnClickListener(onClickListener);
        return (T) view;
    }

    /**
     * override this to do your own business
     *
     * @param v the clicked view.
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled here; overrides should call super so that button
        // keeps cancelling and finishing the screen.
        if (v.getId() == R.id.app_toolbar_back) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Sets the app toolbar title, the select icon and the click listener of its back/select buttons.
     */
    public void setupToolbar(int titleStrId, int selectIconId, View.OnClickListener onClickListener) {

        // All three views must exist in the current layout, or the calls below throw
        // NullPointerException.
        ImageView btnBack = findViewById(R.id.app_toolbar_back);
        ImageView btnSelect = findViewById(R.id.app_toolbar_select);

        TextView tvToolbarTitle = findViewById(R.id.app_toolbar_text);
        // Both buttons share one listener; passing this routes them into onClick, where the back
        // button finishes with RESULT_CANCELED and the select button is left to the subclass's
        // override.
        btnBack.setOnClickListener(onClickListener);
        btnSelect.setOnClickListener(onClickListener);
        // A title id of 0 falls back to the app name.
        if (titleStrId != 0)
            tvToolbarTitle.setText(getText(titleStrId));
        else
            tvToolbarTitle.setText(getText(R.string.app_name));

        // An icon id of 0 hides the select button with GONE, so it takes no space.
        if (selectIconId != 0) {
            btnSelect.setImageResource(selectIconId);
            btnSelect.setVisibility(View.VISIBLE);
        } else {
            btnSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are refreshed on every resume, including the first one right after onCreate.
        refreshAds();
    }



    /**
     * Enables full screen mode
     */
    public void setFullScreen() {
        // If content was already added, requestWindowFeature throws; the catch prints it, setFlags
        // is skipped and the title bar stays, so this has to run before setContentView.
        try {
            // Remove title bar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Remove notification bar
            this.getWindow().
                    setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares the window before setContentView: full screen.
     */
    public void prepareWindow() {
        setFullScreen();
    }

    /**
     * The action left for the next screen that checks AppPreferences.hasPendingAction: the rating
     * dialog.
     */
    public void runPendingAction() {
        showRatingDialog();
    }

    public void destroyAds() {
        // The branches exclude each other: when both ad views are present only the rectangle one
        // is destroyed, and refreshAds picks the same way.
        Log.d("TAG2", "onDestroyAd: ");
        rectAdView = findViewById(R.id.rectAdView);
        bannerAdView = findViewById(R.id.bannerAdView);

        if (rectAdView != null) {
            rectAdView.destroyAds();
        } else if(bannerAdView != null){
            bannerAdView.destroyAds();
        }
    }

    public void openPlayStoreListing() {
        // The market scheme targets the store app; when no activity handles it,
        // ActivityNotFoundException leads to the https listing, which is started without the extra
        // flags.
        String myAppPlayStoreURL = "market://details?id=" + getPackageName();
        Uri uri = Uri.parse(myAppPlayStoreURL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // These flags open the store in its own task document and keep it out of the back stack
        // once it is left, so returning lands back on this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void refreshAds() {
        Log.d("TAG", "refreshAd: ");
        rectAdView = findViewById(R.id.rectAdView);
        bannerAdView = findViewById(R.id.bannerAdView);

        // The banner is refreshed only when the layout has no rectangle ad view.
        if (rectAdView != null) {
            rectAdView.resumeRefresh();
        } else if(bannerAdView != null){
            bannerAdView.refresh();
        }

    }

    public void hideAds() {
        rectAdView = findViewById(R.id.rectAdView);
        bannerAdView = findViewById(R.id.bannerAdView);

        // Unlike refresh and destroy, visibility changes reach both ad views when both exist;
        // INVISIBLE keeps their space in the layout.
        if (rectAdView != null) {
            rectAdView.setVisibility(View.INVISIBLE);
        }
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
    }

    public void showAds() {
        rectAdView = findViewById(R.id.rectAdView);
        bannerAdView = findViewById(R.id.bannerAdView);

        if (rectAdView != null) {
            rectAdView.setVisibility(View.VISIBLE);
        }
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ------------------ In-App Review ---------------------
     */
    @Override
    public void b(int id) {
        // Values of 4 or more start the Play in-app review; for example 4 requests the review
        // while 3 only shows the thank-you toast.
        if (id >= 4) {
            requestInAppReview();
        } else {
            Toast.makeText(BaseActivity.this, getText(R.string.rate_thanks), Toast.LENGTH_LONG).show();
        }
    }

    public final void requestInAppReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        // The request is asynchronous; when it fails the store listing opens instead, and the
        // result of launchReviewFlow is not checked.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                reviewManager.launchReviewFlow(this, reviewInfo);
            } else {
                openPlayStoreListing();
            }
        });
    }

    public void showRatingDialog() {
        // The five labels run from the lowest rating to the highest.
        List<String> list = Arrays.asList(
                getString(R.string.very_bad),
                getString(R.string.not_good),
                getString(R.string.quite_ok),
                getString(R.string.very_good),
                getString(R.string.excellent));

        com.solnedex.apprating.e.a builder = new com.solnedex.apprating.e.a();
        builder.a(false);
        builder.b(false);
        builder.e(getString(R.string.submit));
        builder.c(getString(R.string.cancel));
        builder.d(getString(R.string.later));
        builder.a(list);
        builder.b(4);
        builder.h(4);
        builder.f(getString(R.string.rate));
        builder.a(getString(R.string.select_feedback));
        builder.g(R.color.main_color_selected_theme);
        builder.f(AppUtils.getColor(this, R.color.main_color_selected_theme));
        builder.i(R.color.main_color_selected_theme);
        builder.c(R.color.main_color_selected_theme);
        builder.a(R.color.main_color_selected_theme);
        builder.d(R.color.white);
        builder.j(R.style.MyDialogSlideHorizontalAnimation);
        builder.b(getString(R.string.rate_comment));
        builder.e(R.color.hintTextColor);
        builder.a(false);
        builder.b(false);

        builder.a(this).a();

    }

    @Override
    public void a(androidx.appcompat.app.AlertDialog ratingDialog, int rate, String comment) {
        // Ratings above 4 always go to the in-app review. A 4 goes there only with a comment
        // containing good, great or best and none of worst, cant, not or bad. Matching is
        // case-sensitive and on substrings, so "great app" qualifies while "Great app" and
        // "nothing great" do not. Below 4 with no comment, the dialog stays open and asks for a
        // review. Every other case, including a 4 with no comment, closes it with thanks.
        if (rate > 4) {
            ratingDialog.dismiss();
            requestInAppReview();

        } else if (rate == 4 && !TextUtils.isEmpty(comment)
                && !comment.contains("worst")
                && !comment.contains("cant")
                && !comment.contains("not")
                && !comment.contains("bad") && (comment.contains("good") || comment.contains("great") || comment.contains("best"))) {
            ratingDialog.dismiss();
            requestInAppReview();
        } else if (rate < 4 && TextUtils.isEmpty(comment)) {
            Toast.makeText(BaseActivity.this, getText(R.string.write_review), Toast.LENGTH_SHORT).show();
        } else {
            ratingDialog.dismiss();
            Toast.makeText(BaseActivity.this, getText(R.string.rate_thanks), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void k() {

    }

    @Override
    public void l() {
    }

    /**
     * Static, so any screen can pass its own or a child FragmentManager; only fragments added
     * directly to that manager are checked, not their children.
     */
    public static void dismissBottomSheets(FragmentManager fragmentManager) {

        try {

            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments == null) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    // Each bottom sheet found is dismissed and other fragments are left alone; any
                    // exception is printed and ends the loop early.
                    if (fragment instanceof BottomSheetDialogFragment) {
                        BottomSheetDialogFragment bottomSheetDialogFragment =
                                (BottomSheetDialogFragment) fragment;
                        bottomSheetDialogFragment.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

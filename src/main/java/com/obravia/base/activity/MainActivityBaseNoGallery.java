/*
 * Gives main screens without an album grid the same shared setup as the gallery variant: a billing
 * connection that restores past purchases, a styled navigation drawer, and routing of drawer items
 * and the picker result. onCreate creates the PhotoPicker and wires the drawer, and later
 * callbacks (back press, drawer taps) depend on drawerLayout being set by then. Drawer actions
 * that are app-specific go to empty hooks that the concrete subclass overrides; the class is
 * abstract so that only such subclasses are instantiated.
 */
package com.obravia.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.dalrezo.richads.networking.ads.autoreload.ExitAdDialog;
import com.google.android.material.navigation.NavigationView;
import com.obravia.baseapp.activity.MainActivityBase;
import com.obravia.libappglobal.utils.BillingUtils;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils.PhotoPicker;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import java.util.ArrayList;

public abstract class MainActivityBaseNoGallery extends MainActivityBase implements NavigationView.OnNavigationItemSelectedListener {
    public PhotoPicker photoPicker;
    public NavigationView navigationView;
    public AdvanceDrawerLayout drawerLayout;
    /**
     * Set by initBilling; null until that runs.
     */
    public BillingClient billingClient;
    private ArrayList<String> filePaths = new ArrayList<>();
    private ArrayList<String> albumPaths = new ArrayList<>();

    @Override
    public void initBilling() {
        // These ids are passed only to BillingUtils.restoreHistory after a successful connection.
        ArrayList<String> skus = new ArrayList<>();
        skus.add("com.photo.photocreatecartoon4.iab.subs_7day");
        skus.add("com.photo.photocreatecartoon4.iab.subs_1month");
        skus.add("com.photo.photocreatecartoon4.iab.subs_1year");
        skus.add("com.photo.photocreatecartoon4.iab.product.forever");
        skus.add("com.photo.photocreatecartoon4.iab.product.remove_ads");

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        // Purchase updates arriving on this client are ignored here.
        builder.setListener((billingResult, list) -> {
        });
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 0 is BillingResponseCode.OK; any other setup result skips the restore.
                if (billingResult.getResponseCode() == 0) {
                    BillingUtils.restoreHistory(MainActivityBaseNoGallery.this, billingClient, skus, false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Requires nav_view and drawer_layout in the current layout, since it calls into both
     * immediately.
     */
    public void initDrawer() {
        navigationView = findViewById(IdRes.nav_view);
        drawerLayout = findViewById(IdRes.drawer_layout);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout.setViewScale(Gravity.START, 0.96f);
        drawerLayout.setViewElevation(Gravity.START, 8);
        drawerLayout.setViewRotation(Gravity.START, 15);
        drawerLayout.useCustomBehavior(Gravity.END);
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "MissingPermission"})
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closing the drawer first means every tap dismisses it, even for items with no matching
        // branch.
        drawerLayout.closeDrawer(Gravity.START);
        int pos = item.getItemId();
        if (pos == IdRes.nav_setting) {
            onSetting();
        } else if (pos == IdRes.nav_share) {
            // The shared text is the base_link_app string with the package name appended.
            String message = getString(StringRes.base_link_app) + getPackageName();
            shareText(message);
        } else if (pos == IdRes.nav_premium) {
            onPremium();
        } else if (pos == IdRes.nav_rate_app) {
            rateApp();
        } else if (pos == IdRes.nav_feedback) {
            sendEmail(getString(StringRes.mail_support), getString(StringRes.txt_feedback), getString(StringRes.txt_title_feedback));
        } else if (pos == IdRes.nav_about) {
            onAbout();
        } else if (pos == IdRes.nav_policy) {
            // These go to openWeb, which is an empty hook here.
            openWeb("file:///android_asset/pol.html");
        } else if (pos == IdRes.nav_term_of_service) {
            openWeb("file:///android_asset/tos.html");
        }
        // Always true, so the tapped item is shown as selected.
        return true;
    }

    /**
     * Empty hooks for subclasses.
     */
    public void openWeb(String url) {
    }

    public void onAbout() {
    }

    public void onSetting() {
    }

    public void onPremium() {
    }

    public void shareText(String message) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int resultCode, int resultCode1, Intent data) {
        Log.i("TAG", "onActivityResult: " + resultCode);
        if (resultCode1 != RESULT_OK) {
            super.onActivityResult(resultCode, resultCode1, data);
        } else if (resultCode == 1) {
            if (photoPicker == null) {
                this.photoPicker = new PhotoPicker(this);
            }
            // The clear is posted, so it runs only after this method returns and getSelectedPhotos
            // below still sees the selection.
            new Handler(getMainLooper()).post(() -> {
                photoPicker.clearSelection();
            });
            Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
            ArrayList<String> arrayList = photoPicker.getSelectedPhotos();
            // Only the first selected path reaches the editor.
            intent.putExtra("SELECTED_PHOTOS", arrayList.get(0));
            startActivity(intent);

        }
    }

    /**
     * The exit dialog appears only when the start drawer is closed. Otherwise back closes it.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            ExitAdDialog.show(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.photoPicker = new PhotoPicker(this);
        // initDrawer comes after super.onCreate, so the drawer views can be found from the current
        // layout.
        initDrawer();
    }

    /**
     * The second argument is the subject and the third the body; exceptions from startActivity are
     * printed and otherwise ignored.
     */
    public void sendEmail(String YOUR_EMAIL, String subj, String txt) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{YOUR_EMAIL});
            intent.putExtra(Intent.EXTRA_SUBJECT, subj);
            intent.putExtra(Intent.EXTRA_TEXT, txt);
            intent.setType("message/rfc822");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

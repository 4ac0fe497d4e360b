/*
 * Home-screen base activity. onCreate sets the layout from getLayoutId, starts a Play Billing
 * connection that restores past purchases, then calls initData. initViews, initData and the other
 * hooks are empty here for subclasses to fill. Picker results from onActivityResult are turned
 * into an EditImageActivity launch.
 */
package com.obravia.baseapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libappglobal.utils.BillingUtils;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;

import java.util.ArrayList;

/**
 * Home-screen base: sets the subclass's layout, restores past purchases and leaves the views to
 * initViews, which setupScreen runs.
 */
public class MainActivityBase extends BaseActivity {
    /**
     * Kept as a field so the connection callback below can hand it to BillingUtils.
     */
    public BillingClient homeBillingClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is in place before any subclass looks up its views.
        setContentView(getLayoutId());
        initBilling();
        // initViews is not called here; subclasses reach it through setupScreen.
        initData();
    }

    /**
     * Restores premium and remove-ads from the store's purchase history once billing connects.
     */
    public void initBilling() {
        // Subscription and one-time product ids whose purchase history is restored.
        ArrayList<String> skus = new ArrayList<>();
        skus.add("com.photo.photocreatecartoon4.iab.subs_7day");
        skus.add("com.photo.photocreatecartoon4.iab.subs_1month");
        skus.add("com.photo.photocreatecartoon4.iab.subs_1year");
        skus.add("com.photo.photocreatecartoon4.iab.product.forever");
        skus.add("com.photo.photocreatecartoon4.iab.product.remove_ads");
        // The purchase listener is empty because this screen only restores history and starts no
        // purchases.
        homeBillingClient = BillingClient.newBuilder(this).enablePendingPurchases()
                .setListener((billingResult, list) -> {
                }).build();
        homeBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other response code, and any later disconnection, leave purchases
                // unrestored, with no retry.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    BillingUtils.restoreHistory(MainActivityBase.this, homeBillingClient, skus, false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void initData() {
    }

    public void initViews() {
    }

    /** Reports the screen as opened. */
    public void initScreen(Class<?> screen) {
        // A screen class named MainActivity logs the event MainActivity_OPEN.
        FirebaseAnalytics.getInstance(this).logEvent(screen.getSimpleName() + "_OPEN", null);
    }

    public void setupScreen() {
        initViews();
    }

    /** Reports that the user asked to leave the screen (the exit dialog is showing). */
    public void exitScreen(Class<?> screen) {
        FirebaseAnalytics.getInstance(this).logEvent(screen.getSimpleName() + "_EXIT", null);
    }

    public void rateApp() {
        showRatingDialog();
    }

    public void openWithExtra(String key, String value, Class<?> target) {
        Intent intent = new Intent(this, target);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * A photo picked for a tool button (request 233) opens the editor on that photo, with the
     * tool's ordinal, which the editor opens first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delegates to the static helper below, which needs no instance of this class.
        openPickedPhoto(this, requestCode, resultCode, data);
    }

    /** Also takes the pick of the photo viewer's Edit row. */
    public static void openPickedPhoto(Activity activity, int requestCode, int resultCode, Intent data) {
        // All three must hold: the picker's request code, RESULT_OK and a non-null Intent;
        // anything else is ignored.
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS);
            if (photos == null || photos.isEmpty()) {
                return;
            }
            Intent intent = new Intent(activity, EditImageActivity.class);
            // Only the first path is passed on, even when several photos were picked.
            intent.putExtra(ImagePicker.EXTRA_SELECTED_PHOTOS, photos.get(0));
            // Falls back to feature 0 when the picker sent none.
            intent.putExtra(ImagePicker.EXTRA_TYPE_FEATURE, data.getIntExtra(ImagePicker.EXTRA_TYPE_FEATURE, 0));
            activity.startActivity(intent);
        }
    }
}

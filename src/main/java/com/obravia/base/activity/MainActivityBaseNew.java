/*
 * Hosts the main screen of a photo app: it connects to Google Play Billing to restore past
 * purchases, sets up a side navigation drawer, and lists the files of the save folder in a grid.
 * The lifecycle drives the flow. onCreate looks up the views and wires the drawer. onResume
 * rescans the folder into albumPaths and binds a fresh AlbumAdapter to it. A picker result starts
 * the editor with the first selected photo. Drawer items go either to local intents (share, email)
 * or to empty hooks such as onSetting, onPremium and openWeb, which subclasses override.
 */
package com.obravia.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.dalrezo.richads.networking.ads.autoreload.ExitAdDialog;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.google.android.material.navigation.NavigationView;
import com.obravia.baseapp.activity.MainActivityBase;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.BillingUtils;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils.PhotoPicker;
import com.obravia.photoeditor.collage.main.activity.Dalrezo_PhotoAlbumActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.adapter.AlbumAdapter;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivityBaseNew extends MainActivityBase implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Built and connected in initBilling; it stays null until initBilling runs.
     */
    public BillingClient billingClient;
    public AlbumAdapter albumAdapter;
    public GridView albumGrid;
    public View noDataView;
    public HorizontalScrollView horizontalWrap;
    public PhotoPicker photoPicker;
    public NavigationView navigationView;
    public AdvanceDrawerLayout drawerLayout;
    /**
     * loadAlbumFiles fills both lists with the same absolute paths in the same order; albumPaths
     * is the list handed to the adapter and to AppUtils.
     */
    public ArrayList<String> filePaths = new ArrayList<>();
    public ArrayList<String> albumPaths = new ArrayList<>();

    @Override
    public void initBilling() {
        // These product ids are used only for the history restore after a successful connection;
        // they are not queried anywhere else in this class.
        ArrayList<String> skus = new ArrayList<>();
        skus.add("com.photo.photocreatecartoon4.iab.subs_7day");
        skus.add("com.photo.photocreatecartoon4.iab.subs_1month");
        skus.add("com.photo.photocreatecartoon4.iab.subs_1year");
        skus.add("com.photo.photocreatecartoon4.iab.product.forever");
        skus.add("com.photo.photocreatecartoon4.iab.product.remove_ads");

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        // The purchase-update listener is empty, so purchases made while this client is connected
        // get no handling in this class.
        builder.setListener((billingResult, list) -> {
        });
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is BillingResponseCode.OK; any other setup result skips the
                // restore.
                if (billingResult.getResponseCode() == 0) {
                    BillingUtils.restoreHistory(MainActivityBaseNew.this, billingClient, skus, false);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Needs nav_view and drawer_layout to exist in the current layout, because both are
     * dereferenced at once; onBackPressed and onNavigationItemSelected depend on drawerLayout set
     * here.
     */
    public void initDrawer() {
        navigationView = findViewById(IdRes.nav_view);
        drawerLayout = findViewById(IdRes.drawer_layout);
        navigationView.setNavigationItemSelectedListener(this);
        // Scale, elevation and rotation are set for the start-side drawer only; the end side just
        // switches on the library's custom behavior.
        drawerLayout.setViewScale(Gravity.START, 0.96f);
        drawerLayout.setViewElevation(Gravity.START, 8);
        drawerLayout.setViewRotation(Gravity.START, 15);
        drawerLayout.useCustomBehavior(Gravity.END);
    }

    /**
     * Rebuilds both path lists from the files directly inside folderPath, not its subfolders, and
     * toggles the grid, scroll wrapper and empty view to match. It runs on the calling thread.
     * albumGrid, horizontalWrap and noDataView must already be set, or the resulting exception is
     * caught and logged.
     */
    public final void loadAlbumFiles(String folderPath) {
        try {
            // Starts from the empty state, so a folder with no regular files leaves the no-data
            // view showing.
            albumGrid.setVisibility(View.GONE);
            horizontalWrap.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            albumPaths.clear();
            filePaths.clear();
            // listFiles returns null when the path does not exist or is not a directory, which the
            // next check handles.
            File[] listFile = new File(folderPath).listFiles();
            List<File> mediaFile;
            if (listFile == null || listFile.length == 0) {
                return;
            }
            // Arrays.asList is backed by the array, so the reverse below reorders listFile in
            // place.
            mediaFile = Arrays.asList(listFile);
            // Reverses the order that listFiles returned; for example, [a.jpg, b.jpg, sub] becomes
            // [sub, b.jpg, a.jpg], and sub is then skipped, giving [b.jpg, a.jpg].
            Collections.reverse(mediaFile);
            if (!mediaFile.isEmpty()) {
                for (File path : mediaFile) {
                    if (!path.exists() || !path.isFile()) {
                        continue;
                    }
                    Log.e("pathFileGet", path.getAbsolutePath());
                    albumPaths.add(path.getAbsolutePath());
                    filePaths.add(path.getAbsolutePath());
                    // The visibility is switched back on for every accepted file; only the first
                    // switch changes anything.
                    albumGrid.setVisibility(View.VISIBLE);
                    horizontalWrap.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
            // Any exception ends the scan at that point, so the lists keep only the files added
            // before it.
            Log.d("MainActivity_TAG", "initDataAlbum: ex = " + ex.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "MissingPermission"})
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes before dispatching, so every item, even an unmatched one, dismisses
        // it.
        drawerLayout.closeDrawer(Gravity.START);
        int pos = item.getItemId();
        if (pos == IdRes.nav_setting) {
            onSetting();
        } else if (pos == IdRes.nav_share) {
            // The share text is the base_link_app string followed directly by this app's package
            // name.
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
            // The asset pages go to openWeb, which does nothing here unless a subclass overrides
            // it.
            openWeb("file:///android_asset/pol.html");
        } else if (pos == IdRes.nav_term_of_service) {
            openWeb("file:///android_asset/tos.html");
        }
        // Returning true marks the tapped item as selected in the NavigationView.
        return true;
    }

    /**
     * Empty hooks that subclasses override to react to drawer items.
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
        // The chooser lets the user pick the target app; no exception handling surrounds this
        // call.
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public void onActivityResult(int resultCode, int resultCode1, Intent data) {
        Log.i("TAG", "onActivityResult: " + resultCode);
        if (resultCode1 != RESULT_OK) {
            super.onActivityResult(resultCode, resultCode1, data);
        } else if (resultCode == 1) {
            // photoPicker can be null only if this result arrives before onCreate has run; it is
            // recreated so the calls below have a picker.
            if (photoPicker == null) {
                this.photoPicker = new PhotoPicker(this);
            }
            // The clear is posted to the main looper, so it runs only after this method returns,
            // which lets getSelectedPhotos below still read the current selection.
            new Handler(getMainLooper()).post(() -> {
                photoPicker.clearSelection();
            });
            Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
            ArrayList<String> arrayList = photoPicker.getSelectedPhotos();
            // Only the first selected path is sent to the editor, under the key SELECTED_PHOTOS.
            intent.putExtra("SELECTED_PHOTOS", arrayList.get(0));
            startActivity(intent);

        }
    }

    @Override
    public void initData() {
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
        // Created here so onActivityResult normally finds a picker ready.
        this.photoPicker = new PhotoPicker(this);
        albumGrid = findViewById(IdRes.grid_album);
        noDataView = findViewById(IdRes.tbr_gallery_no_data);
        horizontalWrap = findViewById(IdRes.horizontal_wrap);
        // initDrawer runs before initViews, so subclass view setup can rely on navigationView and
        // drawerLayout.
        initDrawer();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The folder is rescanned on every resume, so files saved by other screens show up when
        // the user comes back.
        loadAlbumFiles(AppPreferences.getSavePath());
        // The adapter wraps albumPaths itself, so later rescans change the list the adapter reads.
        albumAdapter = new AlbumAdapter(this, albumPaths);
        if (albumGrid != null) {
            albumGrid.setAdapter(albumAdapter);
            albumGrid.setOnItemClickListener((parent, view, position, id) -> {
                // The album activity gets the paths through a static field rather than intent
                // extras, and the tapped position is not passed.
                AppUtils.albumImagePaths = albumPaths;
                Intent intent = new Intent(MainActivityBaseNew.this, Dalrezo_PhotoAlbumActivity.class);
                startActivity(intent);
            });
        }
    }

    public void initViews() {
    }

    /**
     * The second argument becomes the subject and the third the body; the drawer passes
     * txt_feedback as subject and txt_title_feedback as body.
     */
    public void sendEmail(String YOUR_EMAIL, String subj, String txt) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL takes an array of recipients, here a single address.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{YOUR_EMAIL});
            intent.putExtra(Intent.EXTRA_SUBJECT, subj);
            intent.putExtra(Intent.EXTRA_TEXT, txt);
            // The message/rfc822 type limits the chooser to apps that handle email.
            intent.setType("message/rfc822");
            startActivity(intent);
        } catch (Exception e) {
            // Failures such as no app handling the intent are printed and ignored, so the tap has
            // no visible effect.
            e.printStackTrace();
        }
    }
}

/*
 * Shows a saved image or video after export and offers ways to act on it: share it to a chosen
 * app, set it as wallpaper, show its file properties, open it in a full viewer, or jump back to a
 * home screen. onCreate wires the views in setupViews, reads the path from the intent, then calls
 * showPreview, which builds the file, shows its path and loads the preview. The click handlers
 * read the path and file fields that showPreview sets, so it must run before they are used.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogProperties;
import com.obravia.libappglobal.utils.AppConfig;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.ImageActionUtils;
import com.obravia.libappglobal.utils.ShareUtils;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;

import java.io.File;

public class SaveAndShareActivity extends BaseActivity implements View.OnClickListener {
    public CardView shareMoreButton;
    public CardView wallpaperButton;
    public ImageView previewImage;
    public TextView pathText;
    /**
     * Starts as the raw path from the intent. showPreview may prefix it, and the share actions and
     * the photo viewer then receive the prefixed form.
     */
    public String path;
    /**
     * Built from path before any prefix is added, so the exists() checks and the wallpaper and
     * properties actions see the plain file system path.
     */
    public File file;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One handler serves every button and the preview image, and each branch is chosen by view
        // id.
        int id = v.getId();
        if (id == IdRes.btn_share_more) {
            ShareUtils.shareMore(hostActivity, this.path);
        } else if (id == IdRes.app_toolbar_select) {
            Intent intent = new Intent();
            // Together with finishAffinity below, back from the home screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The home target is picked by config flag: the secondary home wins when both flags
            // are set, and the default home is used when neither is.
            if (AppConfig.openSecondaryHome) {
                intent.setComponent(new ComponentName(hostActivity.getPackageName(), AppUtils.secondaryHomeClass));
            } else if (AppConfig.openPrimaryHome) {
                intent.setComponent(new ComponentName(hostActivity.getPackageName(), AppUtils.primaryHomeClass));
            } else {
                intent.setComponent(new ComponentName(hostActivity.getPackageName(), AppUtils.defaultHomeClass));
            }
            startActivity(intent);
            finishAffinity();
        } else if (id == IdRes.btn_share_to_fbwall) {
            try {
                // Sharing to Facebook is skipped silently when the file is gone, and any exception
                // from the check or the share is only printed.
                if (this.file.exists()) {
                    ShareUtils.shareToFacebook(hostActivity, this.path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == IdRes.img_preview_product) {
            // Video or photo is decided by whether the displayed path text contains ".mp4", not by
            // the path field itself.
            if (this.pathText.getText().toString().contains(".mp4")) {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                Log.e("alsdjhflajkhdf", this.path + "             s");
                intent2.setDataAndType(ImageActionUtils.getShareUri(this, new File(this.path.replace("file://", ""))), "video/mp4");
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent2);
            } else {
                // The photo viewer reads its images from the shared static list, so the list is
                // cleared and filled with this one path, shown at position 0.
                AppUtils.photoPaths.clear();
                AppUtils.photoPaths.add(this.path);
                Intent intent3 = new Intent(hostActivity, Dalrezo_PhotoViewActivity.class);
                intent3.putExtra("EXTRA_POSITION", 0);
                startActivity(intent3);
            }
        } else if (id == IdRes.btn_set_product_wallpaper) {
            // Wallpaper is only set when the unprefixed file still exists.
            if (this.file.exists()) {
                ImageActionUtils.setAsWallpaper(hostActivity, this.file);
            }
        } else if (id == IdRes.btn_view_properties) {
            // Any open bottom sheets are dismissed first so the properties dialog is not stacked
            // over them.
            BaseActivity.dismissBottomSheets(getSupportFragmentManager());
            new Dalrezo_PhotoDialogProperties(this, this.file).show(getSupportFragmentManager(), "property");
        } else if (id == IdRes.btn_share_to_mess) {
            ShareUtils.shareToMessenger(hostActivity, this.path);
        } else if (id == IdRes.btn_share_instagram) {
            ShareUtils.shareToInstagram(hostActivity, this.path);
        } else if (id == IdRes.btn_share_twiter) {
            ShareUtils.shareToTwitter(hostActivity, this.path);
        } else if (id == IdRes.btn_share_snapchat) {
            ShareUtils.shareToSnapchat(hostActivity, this.path);
        } else if (id == IdRes.btn_share_whatshap) {
            ShareUtils.shareToWhatsApp(hostActivity, this.path);
        } else if (id == IdRes.btn_share_line) {
            ShareUtils.shareToLine(hostActivity, this.path);
        } else if (id == IdRes.btn_share_wechat) {
            ShareUtils.shareToWeChat(hostActivity, this.path);
        } else if (id == IdRes.btn_share_defaul_message) {
            ShareUtils.shareToMessage(hostActivity, this.path);
        } else if (id == IdRes.btn_share_telegram) {
            ShareUtils.shareToTelegram(hostActivity, this.path);
        } else if (id == IdRes.app_toolbar_back) {
            onBackPressed();
        }
        // The base class also receives every click, after any branch above has run.
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareWindow();
        setContentView(LayoutRes.save_and_share_layout);
        setupViews();
        // getExtras() must be non-null, so the launching intent has to carry at least one extra or
        // this line throws.
        this.path = getIntent().getExtras().getString(AppUtils.extraImagePath);
        getIntent().getExtras().getInt("typeSave", 0);
        // Runs after setupViews because it writes into pathText and previewImage.
        showPreview();
        setupToolbar(StringRes.save_and_share, DrawableRes.back_home_img, this);
    }

    public void showPreview() {
        this.file = new File(this.path);
        // Shows the absolute path of the file, which is built from the raw path before any prefix
        // is added.
        this.pathText.setText(getString(StringRes.txt_save_path) + this.file.getAbsolutePath());
        try {
            // Plain file paths get the URI prefix before loading
            if (!this.path.startsWith(AppUtils.secondaryPrefix) && !this.path.startsWith(AppUtils.defaultPrefix)) {
                // The prefixed value is kept in the field, so later shares use it too. A path that
                // already starts with either prefix is left as it is.
                this.path = AppUtils.defaultPrefix + this.path;
            }
            ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(this.path).placeholder(DrawableRes.default_load_image)).error(DrawableRes.default_load_error)).into(this.previewImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only home, triggers back. Only non-home items are then also passed to
        // the superclass.
        if (item.getItemId() != android.R.id.home) {
            onBackPressed();
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setupViews() {
        // Views are looked up in the layout set by setContentView, so this must run after it.
        this.shareMoreButton = (CardView) findViewById(IdRes.btn_share_more);
        this.wallpaperButton = (CardView) findViewById(IdRes.btn_set_product_wallpaper);
        this.previewImage = (ImageView) findViewById(IdRes.img_preview_product);
        this.pathText = (TextView) findViewById(IdRes.tv_show_path_photo);
        findViewById(IdRes.btn_share_to_fbwall).setOnClickListener(this);
        findViewById(IdRes.btn_view_properties).setOnClickListener(this);
        findViewById(IdRes.btn_share_to_mess).setOnClickListener(this);
        findViewById(IdRes.btn_share_to_fbwall).setOnClickListener(this);
        findViewById(IdRes.btn_share_instagram).setOnClickListener(this);
        findViewById(IdRes.btn_share_twiter).setOnClickListener(this);
        findViewById(IdRes.btn_share_line).setOnClickListener(this);
        findViewById(IdRes.btn_share_wechat).setOnClickListener(this);
        findViewById(IdRes.btn_share_whatshap).setOnClickListener(this);
        findViewById(IdRes.btn_share_snapchat).setOnClickListener(this);
        findViewById(IdRes.btn_share_defaul_message).setOnClickListener(this);
        findViewById(IdRes.btn_share_telegram).setOnClickListener(this);
        new GridLayoutManager(this, 3, 0, false);
        this.shareMoreButton.setOnClickListener(this);
        this.wallpaperButton.setOnClickListener(this);
        this.previewImage.setOnClickListener(this);
        // Runs the pending action once, then clears the flag
        if (AppPreferences.hasPendingAction()) {
            runPendingAction();
            AppPreferences.setPendingAction(false);
        }
    }
}

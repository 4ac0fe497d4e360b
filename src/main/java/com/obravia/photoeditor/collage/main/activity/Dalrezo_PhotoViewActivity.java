/*
 * Shows a full-screen, swipeable pager over the shared list AppUtils.photoPaths, opened at the
 * index passed as EXTRA_POSITION, plus a context menu opened from the toolbar that acts on the
 * photo currently in view. Each time the menu callback runs, it works out the path and file of the
 * current pager page, then shares, edits, shows properties, deletes or sets that photo as
 * wallpaper. The edit action opens a single-image picker, and onActivityResult passes its result
 * to MainActivityBase.openPickedPhoto. A confirmed delete removes the file, asks the media scanner
 * to rescan it, returns RESULT_OK and closes the screen.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.baseapp.activity.MainActivityBase;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogConfirmDelete;
import com.obravia.libappglobal.base.dialog.Dalrezo_PhotoDialogProperties;
import com.obravia.libappglobal.utils.DialogFragmentUtils;
import com.obravia.libappglobal.utils.ImageActionUtils;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.ImagePicker;
import com.obravia.photoeditor.collage.main.adapter.ImagePagerAdapter;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Dalrezo_PhotoViewActivity extends BaseActivity implements com.yalantis.contextmenu.lib.interfaces.c {

    public ContextMenuDialogFragment contextMenuFragment;
    public FragmentManager fragmentManager;
    /**
     * Path of the photo in view with AppUtils.pathPrefix removed; recomputed each time the menu
     * callback runs.
     */
    public String currentPath;
    /**
     * Only set for paths that do not start with AppUtils.nonFilePrefix, so it may be null when
     * read.
     */
    public File currentFile;
    public ViewPager viewPager;
    public ImagePagerAdapter photoPagerAdapter;
    public int initialPosition;

    /**
     * Runs only after the delete dialog is confirmed; if the file is already gone, nothing happens
     * and the screen stays open. Any exception is swallowed, leaving the activity open.
     */
    public void deleteCurrentPhoto() {
        try {
            if (currentFile.exists()) {
                currentFile.delete();
                // Rescans the same path after deleting so the media index can drop the removed
                // photo.
                scanMediaFile();
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The list order sets the menu positions read by the callback: 0 close, 1 share, 2 edit, 3
     * properties, 4 delete, 5 wallpaper.
     */
    public final List<MenuObject> createMenuItems() {
        List<MenuObject> menuObjects = new ArrayList<>();

        MenuObject close = new MenuObject();
        close.a(R.drawable.back_home_img);

        MenuObject share = new MenuObject(getString(R.string.dalrezo_photo_share));
        share.a(R.drawable.ic_share_main);

        MenuObject edit = new MenuObject(getString(R.string.dalrezo_photo_edit));
        edit.a(R.drawable.ic_edit_main);

        MenuObject info = new MenuObject(getString(R.string.dalrezo_photo_properties));
        info.a(R.drawable.ic_information_main);

        MenuObject delete = new MenuObject(getString(R.string.dalrezo_photo_delete));
        delete.a(R.drawable.ic_delete_main);

        MenuObject setAs = new MenuObject(getResources().getString(R.string.set_as_wallpaper));
        setAs.a(R.drawable.ic_set_main);

        menuObjects.add(close);
        menuObjects.add(share);
        menuObjects.add(edit);
        menuObjects.add(info);
        menuObjects.add(delete);
        menuObjects.add(setAs);
        return menuObjects;
    }

    @Override
    public void a(View view, int position) {
        // The pager index selects from the same AppUtils.photoPaths list the adapter shows, so
        // index 3 on screen gives photoPaths.get(3).
        currentPath = (AppUtils.photoPaths.get(viewPager.getCurrentItem())).replace(AppUtils.pathPrefix, "");
        if (!currentPath.startsWith(AppUtils.nonFilePrefix)) {
            currentFile = new File(currentPath);
        }
        // Position 0, the close item, matches no case and does nothing here.
        switch (position) {
            case 1:
                ImageActionUtils.sharePhoto(hostActivity, currentPath);
                break;
            case 2:
                // Picker limited to one image, with no camera and no crop; its result comes back
                // through onActivityResult.
                ImagePicker.ImagePickerConfig config = ImagePicker.create();
                config.setMaxCount(1);
                config.setShowCamera(false);
                config.setCrop(false);
                config.start(this);
                break;
            case 3:
                // Properties need an existing file; for a path with nonFilePrefix this case does
                // nothing.
                if (currentFile !=null&&currentFile.exists()) {
                    // Bottom sheets are dismissed first so the new dialog is not shown beneath
                    // them.
                    dismissBottomSheets(getSupportFragmentManager());
                    new Dalrezo_PhotoDialogProperties(this, currentFile).show(getSupportFragmentManager(), "property");
                }
                break;
            case 4:
                if (currentFile != null) {
                    dismissBottomSheets(getSupportFragmentManager());
                    new Dalrezo_PhotoDialogConfirmDelete(hostActivity, new Dalrezo_PhotoDialogConfirmDelete.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            deleteCurrentPhoto();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show(getSupportFragmentManager(), "delete");
                }
                break;
            case 5:
                try {
                    // currentFile may be null here, as this case has no null check; failures are
                    // only printed.
                    ImageActionUtils.setAsWallpaper(hostActivity, currentFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry the activity finishes outright instead of only popping
        // that entry; with zero or two or more, default handling applies.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_toolbar_select) {
            // The toolbar select button opens the context menu, using the menu fragment's own tag.
            DialogFragmentUtils.showFragmentSafely(fragmentManager, contextMenuFragment, ContextMenuDialogFragment.w);
        }
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.dalrezo_photo_activity_view);
        fragmentManager = getSupportFragmentManager();

        viewPager = (ViewPager) findViewById(R.id.view_album_pager);
        Bundle bundle = getIntent().getExtras();

        // Missing position falls back to 0, the first photo.
        initialPosition = bundle.getInt("EXTRA_POSITION", 0);
        photoPagerAdapter = new ImagePagerAdapter(hostActivity, AppUtils.photoPaths);
        viewPager.setAdapter(photoPagerAdapter);
        viewPager.setCurrentItem(initialPosition);

        MenuParams menuParams = new MenuParams();
        menuParams.a((int) getResources().getDimension(R.dimen.d_50));
        menuParams.a(createMenuItems());
        menuParams.a(true);

        contextMenuFragment = ContextMenuDialogFragment.a(menuParams);
        contextMenuFragment.a(this);

        // Passing this as listener routes toolbar clicks to onClick above.
        setupToolbar(R.string.title_album, R.drawable.yes, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MainActivityBase.openPickedPhoto(this, requestCode, resultCode, data);
    }

    public void scanMediaFile() {
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(currentFile)));
    }
}

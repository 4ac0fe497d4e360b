/*
 * Shows the app's saved files in a grid, newest first, switching between the image save folder and
 * the video save folder. loadMediaFiles refills mediaPaths, the list AlbumAdapter was built on,
 * and refreshMediaView toggles the empty message and notifies the adapter. Tapping an image opens
 * the in-app viewer with request code 888, and a successful return reloads the image folder;
 * tapping a video hands it to another app.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrezo.richads.networking.ads.AdManager;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.obravia.baseapp.activity.BaseActivity;
import com.obravia.libappglobal.utils.AppUtils;
import com.obravia.libappglobal.utils.ImageActionUtils;
import com.obravia.photoeditor.collage.ColorRes;
import com.obravia.photoeditor.collage.DrawableRes;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.main.adapter.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Dalrezo_PhotoAlbumActivity extends BaseActivity {

    public GridView albumGrid;
    public AlbumAdapter albumAdapter;
    public TextView emptyText;
    public LinearLayout imageChooseLayout;
    public LinearLayout videoChooseLayout;
    public ImageView imageChooseIcon;
    public ImageView videoChooseIcon;
    public TextView imageChooseLabel;
    public TextView videoChooseLabel;
    public TextView pathText;

    /**
     * mediaPaths is the same list object given to AlbumAdapter and to the viewer, so it is only
     * cleared and refilled in place, never replaced; allPaths gets the same entries.
     */
    public ArrayList<String> allPaths = new ArrayList<>(), mediaPaths = new ArrayList<>();

    public int mediaType = 1; // 1 = image, 2 = video

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the screen opens without a transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(LayoutRes.dalrezo_photo_activity_album);
        albumGrid = findViewById(IdRes.grid_album);
        AppUtils.setupGridView(hostActivity, albumGrid);
        emptyText = findViewById(IdRes.tv_show_no_video);
        pathText = findViewById(IdRes.tv_show_path_photo);
        pathText.setText(AppPreferences.getSavePath());
        albumAdapter = new AlbumAdapter(hostActivity, mediaPaths);
        albumGrid.setAdapter(albumAdapter);
        albumGrid.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mediaType == 1) {
                // The viewer gets the list through this static field and the start index through
                // EXTRA_POSITION.
                AppUtils.photoPaths = mediaPaths;
                Intent intent = new Intent(hostActivity, Dalrezo_PhotoViewActivity.class);
                intent.putExtra("EXTRA_POSITION", i);
                startActivityForResult(intent, 888);
            } else {
                Log.e("asdflkjhasjdf", mediaPaths.get(i));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Videos are handed, through the app's file provider, to any app that handles
                // video/mp4.
                intent.setDataAndType(ImageActionUtils.getShareUri(hostActivity, new File(mediaPaths.get(i))), "video/mp4");
                // Without this flag the receiving app could not read the shared URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        pathText.setVisibility(View.VISIBLE);
        loadMediaFiles(AppPreferences.getSavePath());
        setupToolbar(StringRes.title_album, 0, this);
        AdManager.createDialog(hostActivity);
        imageChooseLayout = findViewById(IdRes.ll_image_shoose);
        imageChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tab handlers follow the same steps: set mediaType and the adapter mode,
                // swap the highlight and tint colours, then reload from that tab's folder.
                mediaType = 1;
                albumAdapter.setMode(1);
                imageChooseLayout.setBackground(getResources().getDrawable(DrawableRes.custom_ll_select_choose));
                videoChooseLayout.setBackground(getResources().getDrawable(DrawableRes.custom_ll_defaul_album));
                imageChooseIcon.setColorFilter(AppUtils.getColor(Dalrezo_PhotoAlbumActivity.this, ColorRes.colorTextTitle));
                videoChooseIcon.setColorFilter(AppUtils.getColor(Dalrezo_PhotoAlbumActivity.this, ColorRes.colorTint));
                imageChooseLabel.setTextColor(AppUtils.getColor(Dalrezo_PhotoAlbumActivity.this, ColorRes.colorTextTitle));
                videoChooseLabel.setTextColor(AppUtils.getColor(Dalrezo_PhotoAlbumActivity.this, ColorRes.colorTint));
                loadMediaFiles(AppPreferences.getSavePath());
            }
        });

        videoChooseLayout = findViewById(IdRes.ll_video_choose);
        videoChooseLayout.setOnClickListener(view -> {
            mediaType = 2;
            albumAdapter.setMode(2);
            videoChooseLayout.setBackground(getResources().getDrawable(DrawableRes.custom_ll_select_choose));
            imageChooseLayout.setBackground(getResources().getDrawable(DrawableRes.custom_ll_defaul_album));
            imageChooseIcon.setColorFilter(AppUtils.getColor(Dalrezo_PhotoAlbumActivity.this, ColorRes.colorTint));
            videoChooseIcon.setColorFilter(AppUtils.getColor(Dalrezo_PhotoAlbumActivity.this, ColorRes.colorTextTitle));
            videoChooseLabel.setTextColor(AppUtils.getColor(Dalrezo_PhotoAlbumActivity.this, ColorRes.colorTextTitle));
            imageChooseLabel.setTextColor(AppUtils.getColor(Dalrezo_PhotoAlbumActivity.this, ColorRes.colorTint));
            loadMediaFiles(AppPreferences.getVideoSavePath());
        });

        // Bound after the listeners above, which only read these fields when clicked, after
        // onCreate has returned.
        imageChooseIcon = findViewById(IdRes.img_image_choose);
        videoChooseIcon = findViewById(IdRes.img_video_choose);
        imageChooseLabel = findViewById(IdRes.tv_image_choose);
        videoChooseLabel = findViewById(IdRes.tv_video_chose);
    }

    public void refreshMediaView() {
        if (mediaPaths.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);
        }
        albumAdapter.notifyDataSetChanged();
    }

    public void loadMediaFiles(String mediaPath) {
        mediaPaths.clear();
        allPaths.clear();
        File mediaDirectory = new File(mediaPath);

        // A missing folder shows the empty message and returns before refreshMediaView, with both
        // lists already cleared.
        if (!mediaDirectory.exists()) {
            emptyText.setVisibility(View.VISIBLE);
            albumGrid.setVisibility(View.GONE);
            return;
        }

        // listFiles returns null when the path is not a readable directory; that case, like an
        // empty folder, falls through to the empty view.
        File[] files = mediaDirectory.listFiles();
        if (files != null && files.length > 0) {
            List<File> fileList = Arrays.asList(files);
            // Newest files first
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file, File file2) {
                    // Comparing the second file's time against the first's gives descending order:
                    // times 200 and 100 end up as 200, 100. Arrays.asList is backed by the array,
                    // so the sort works in place.
                    return Long.valueOf(file2.lastModified()).compareTo(file.lastModified());
                }
            });

            if (!fileList.isEmpty()) {
                for (File file : fileList) {
                    // Only regular files are listed; subfolders are skipped, and a file deleted
                    // since listing fails the exists check.
                    if (file.exists() && file.isFile()) {
                        Log.e("pathFileGet", file.getAbsolutePath());
                        mediaPaths.add(file.getAbsolutePath());
                        allPaths.add(file.getAbsolutePath());
                    }
                }
            }
        }

        refreshMediaView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches go back; the toolbar's home button is reported as handled, while other
        // items are also passed to the superclass.
        if (item.getItemId() != android.R.id.home) {
            onBackPressed();
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        // -1 is Activity.RESULT_OK; only a successful return from the viewer (request 888)
        // reloads, always from the image folder, since only images open the viewer.
        if (i1 == -1 && i == 888) {
            try {
                loadMediaFiles(AppPreferences.getSavePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(i, i1, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

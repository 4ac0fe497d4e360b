/*
 * Reads the limit and the GIF switch from the starting intent, checks the storage permission, and
 * fills a grid from the media store once reading is allowed, either at once or after the
 * permission answer. Taps go to onPhotoClick, which either returns one photo or toggles it in
 * selected. returnPhotos records the choice in the shared utils.PhotoPicker holder and in the
 * result intent, then finishes. The adapter reads photos and selected directly, so each change to
 * them is followed by notifyDataSetChanged.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.picker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obravia.photoeditor.collage.R;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils.PermissionUtils;
import com.obravia.photoeditor.collage.editor.fotoprocess.picker.utils.PhotoPicker;

import java.io.File;
import java.util.ArrayList;

/**
 * The photo picker screen: a grid of the images on the device, newest first. With a limit of one
 * photo a tap returns it at once; otherwise taps mark photos and Done returns them.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Paths in display order, newest first; grid positions index into this list.
     */
    public final ArrayList<String> photos = new ArrayList<>();
    /**
     * Marked paths in tap order, never more than maxCount, used only when maxCount is above 1.
     */
    public final ArrayList<String> selected = new ArrayList<>();
    public int maxCount;
    public boolean showGif;
    public GridView grid;
    public TextView emptyView;
    public Button doneButton;
    public PhotoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity);
        // Missing extras fall back to 9 photos with GIFs shown, the same defaults an
        // ImagePickerConfig starts with.
        maxCount = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 9);
        showGif = getIntent().getBooleanExtra(ImagePicker.EXTRA_SHOW_GIF, true);
        grid = findViewById(R.id.picker_grid);
        emptyView = findViewById(R.id.picker_empty);
        doneButton = findViewById(R.id.picker_done);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPhotoClick(photos.get(position)));
        // With a limit of one the Done button is hidden, because a tap already returns the photo.
        doneButton.setVisibility(maxCount > 1 ? View.VISIBLE : View.GONE);
        doneButton.setOnClickListener(v -> returnPhotos(selected));
        findViewById(R.id.picker_close).setOnClickListener(v -> finish());
        // If the permission is not held yet, this asks for it, and loading waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.checkStoragePermission(this)) {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            // 0 is PackageManager.PERMISSION_GRANTED; a refusal closes the screen without
            // setResult, so the caller gets a cancelled result.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                loadPhotos();
            } else {
                finish();
            }
        }
    }

    /** Lists the device's images from the media store, skipping files that are gone. */
    public void loadPhotos() {
        photos.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the list empty; try-with-resources closes a cursor that is not
            // null.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                // Media store rows can point at files that were deleted or moved, so each path is
                // checked on disk before it is listed.
                if (path == null || !new File(path).isFile()) continue;
                if (!showGif && "image/gif".equals(mime)) continue;
                photos.add(path);
            }
        }
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void onPhotoClick(String path) {
        if (maxCount <= 1) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            returnPhotos(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        doneButton.setText(getString(R.string.picker_done, selected.size()));
        adapter.notifyDataSetChanged();
    }

    public void returnPhotos(ArrayList<String> paths) {
        // An empty list returns nothing, so pressing Done with no photos marked leaves the screen
        // open.
        if (paths.isEmpty()) return;
        PhotoPicker.setSelectedPhotos(paths);
        Intent data = new Intent();
        data.putStringArrayListExtra(ImagePicker.EXTRA_SELECTED_PHOTOS, new ArrayList<>(paths));
        data.putExtra(ImagePicker.EXTRA_TYPE_FEATURE, getIntent().getIntExtra(ImagePicker.EXTRA_TYPE_FEATURE, -1));
        setResult(RESULT_OK, data);
        finish();
    }

    public class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.picker_item, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.picker_image);
            String path = photos.get(position);
            // Marked photos are drawn at half opacity; the grid recycles views, so the alpha is
            // set on every bind and not only when a view is inflated.
            image.setAlpha(selected.contains(path) ? 0.5f : 1f);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).into(image);
            return convertView;
        }
    }
}

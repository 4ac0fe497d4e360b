/*
 * Shows the chosen photo masked by each of 47 shapes in a vertical list, and saves the one the
 * user taps as an image file. initViews reads the photo path and starts LoadShapesTask, which
 * builds the shape views and fills the shapes list the adapter shows. A tap captures that shape
 * view into a bitmap. SaveShapeTask then writes it to a file, asks the media scanner to index it,
 * and opens SaveAndShareActivity with the path. setLoading shows the loading view and blocks
 * touches while either task runs.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.lib.shape.image.ShapesImage;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.main.adapter.ShapeAdapter;
import com.obravia.photoeditor.collage.model.ShapeImageHolder;
import com.obravia.photoeditor.collage.util.BitmapFileUtils;

import java.io.File;
import java.util.ArrayList;

public class SelectShapeActivity extends AppCompatActivity implements View.OnClickListener, ShapeAdapter.OnShapeClickListener {
    public String imagePath = "";
    public Button saveButton;
    public RecyclerView recyclerView;
    public RelativeLayout loadingView;
    /**
     * Filled once by LoadShapesTask, and positions from the adapter index into it.
     */
    public ArrayList<ShapeImageHolder> shapes = new ArrayList<>();
    public ShapeAdapter adapter;
    /**
     * Index of the shape saved by the save button.
     */
    public int selectedIndex = 0;
    public ImageView backButton;

    public class LoadShapesTask extends AsyncTask<String, Void, ArrayList<ShapeImageHolder>> {
        public LoadShapesTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            SelectShapeActivity.this.setLoading(true);
        }

        @Override
        public ArrayList<ShapeImageHolder> doInBackground(String... paramVarArgs) {
            try {
                ArrayList shapeImages = new ArrayList();
                ArrayList<ShapeImageHolder> shapeEntries = new ArrayList<>();
                shapeImages.addAll(SelectShapeActivity.this.createShapeImages());
                for (int i = 0; i < shapeImages.size(); i++) {
                    // Each view is wrapped in a holder whose boolean starts as false.
                    shapeEntries.add(new ShapeImageHolder((ShapesImage) shapeImages.get(i), false));
                }
                return shapeEntries;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(ArrayList<ShapeImageHolder> shapeEntries) {
            // A failed load (null) ends the loading too, or the window would stay untouchable.
            SelectShapeActivity.this.setLoading(false);
            if (shapeEntries != null) {
                // Appends to the list the adapter already holds, then notifies it. The adapter
                // exists by now because initViews assigns it before control returns to the main
                // loop that delivers this callback.
                SelectShapeActivity.this.shapes.addAll(shapeEntries);
                SelectShapeActivity.this.adapter.notifyDataSetChanged();
            }
        }
    }

    public class SaveShapeTask extends AsyncTask<Void, String, String> {
        public Bitmap bitmap;

        public SaveShapeTask(Bitmap b) {
            this.bitmap = b;
        }

        @Override
        public void onPreExecute() {
            SelectShapeActivity.this.setLoading(true);
        }

        @Override
        public String doInBackground(Void... voids) {
            // Saves at NORMAL quality. A null result makes getAbsolutePath below throw inside the
            // try, so the task returns null and no screen opens.
            final File file = BitmapFileUtils.saveBitmapToFile(this.bitmap, BitmapFileUtils.ImageQuality.NORMAL);
            if (file == null) {
                Log.e("statussave", "null not save file");
            } else {
                Log.e("statussave", " save file");
            }
            try {
                // The scan runs asynchronously, and the path is returned without waiting for
                // onScanCompleted.
                MediaScannerConnection.scanFile(SelectShapeActivity.this.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(String path, Uri uri) {
                        SaveShapeTask.this.onMediaScanned(path, uri);
                    }
                });

                return file.getAbsolutePath();
            } catch (Exception e) {
                Log.e("asdfadfefe", e.getMessage() + "              ");
                return null;
            }
        }

        @Override
        public void onPostExecute(String path) {
            SelectShapeActivity.this.setLoading(false);
            if (path != null) {
                Intent intent = new Intent(SelectShapeActivity.this, SaveAndShareActivity.class);
                // The saved file's absolute path goes in the "path" extra.
                intent.putExtra("path", path);
                SelectShapeActivity.this.startActivity(intent);
            }
        }

        public void onMediaScanned(String path, Uri uri) {
        }
    }

    @Override
    public void onShapeClick(int pos) {
        // The capture happens on the main thread before the task starts, using the view's current
        // measured size.
        new SaveShapeTask(captureView(((ShapeImageHolder) this.shapes.get(pos)).getShapesImage())).execute(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.img_back_select_shape) {
            onBackPressed();
        } else if (id == IdRes.save_shape) {
            // The view is captured twice, once for this log check and again for saving.
            if (captureView(((ShapeImageHolder) this.shapes.get(this.selectedIndex)).getShapesImage()) == null) {
                Log.e("statusImage", "null");
            } else {
                Log.e("statusImage", " not null");
            }
            new SaveShapeTask(captureView(((ShapeImageHolder) this.shapes.get(this.selectedIndex)).getShapesImage())).execute(new Void[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_select_shape);
        initViews();
    }

    public final void initViews() {
        this.saveButton = (Button) findViewById(IdRes.save_shape);
        this.saveButton.setOnClickListener(this);
        this.saveButton.setVisibility(View.GONE);
        this.loadingView = (RelativeLayout) findViewById(IdRes.loadingView);
        this.loadingView.setVisibility(View.GONE);
        this.recyclerView = (RecyclerView) findViewById(IdRes.lv_shape_image);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.backButton = (ImageView) findViewById(IdRes.img_back_select_shape);
        this.backButton.setOnClickListener(this);
        // Without a SELECTED_PHOTOS extra no shapes are loaded and the list stays empty.
        if (getIntent().getStringExtra("SELECTED_PHOTOS") != null) {
            this.imagePath = getIntent().getStringExtra("SELECTED_PHOTOS");
            Log.e("pathImage", this.imagePath + "             s");
            new LoadShapesTask().execute(new String[0]);
        }
        // The adapter gets the same shapes list object, so later addAll calls appear after
        // notifyDataSetChanged.
        this.adapter = new ShapeAdapter(this, this.shapes, this.imagePath);
        this.adapter.setListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its measured size. It returns null for a null
     * view, or when creating or drawing throws, for example when a view not yet measured has zero
     * width.
     */
    public final Bitmap captureView(View v) {
        Bitmap screeshot = null;
        if (v != null) {
            try {
                screeshot = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(screeshot));
            } catch (Exception e) {
                Log.e("fail", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        return screeshot;
    }

    /**
     * Does nothing until initViews has found loadingView. Each task passes true in onPreExecute
     * and false in onPostExecute.
     */
    public void setLoading(boolean loading) {
        if (this.loadingView != null) {
            try {
                if (loading) {
                    // The flag blocks input until it is cleared below.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    this.loadingView.setVisibility(View.VISIBLE);
                    return;
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<ShapesImage> createShapeImages() {
        ArrayList<ShapesImage> listShape = new ArrayList<>();
        // Shape numbers run from 1 to 47 inclusive, and each number gets its own view passed to
        // setShapeDrawable.
        for (int i = 1; i <= 47; i++) {
            ShapesImage shapeImage = new ShapesImage(this);
            // -1 fills the parent in both directions, with a 5-pixel margin on each side.
            LinearLayout.LayoutParams imgViewLayoutParams = new LinearLayout.LayoutParams(-1, -1);
            imgViewLayoutParams.setMargins(5, 5, 5, 5);
            shapeImage.setLayoutParams(imgViewLayoutParams);
            shapeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every view loads the same image, from imagePath parsed as a URI.
            shapeImage.setImageURI(Uri.parse(this.imagePath));
            shapeImage.setShapeDrawable(i);
            listShape.add(shapeImage);
        }
        return listShape;
    }
}

/*
 * Robolectric tests of the sticker panel, each ending on a picked or placed sticker. The first
 * test fills a folder with two PNGs, serves it through the ServedAssets rule, and builds a
 * StickerPagerAdapter over one empty group. It taps that page's download button and runs the
 * download service by hand. The listener stands in for the editor: it lists the folder the pack
 * landed in and rebinds the pager, after which the second grid cell must hand back a blue bitmap.
 * The second test opens the whole editor on a stored cyan pack, places its sticker, saves, and
 * looks for cyan in the photo. Both idle the main looper for posted work and use waitFor to poll
 * for work done off it.
 */
package com.obravia.photoeditor.collage.editor;

import static com.obravia.ServedAssets.waitFor;
import static com.obravia.ServedAssets.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.obravia.PersonPhoto;
import com.obravia.ServedAssets;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.StickerDownloader;
import com.obravia.photoeditor.collage.StickerPagerAdapter;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivityTest;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.collage.model.CollageGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The sticker panel as the editor sets it up: a pager of sticker groups, one still to download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerToolTest {
    /**
     * Serves the files under the folder passed to serve; each test fills that folder before
     * calling it.
     */
    @Rule
    public final ServedAssets assets = new ServedAssets();

    @Test
    public void downloadedPackIsUnzippedListedAndItsStickerChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server holds one pack, StickerCat, of two placeholder images.
        File root = new File(app.getCacheDir(), "server");
        // The last path element is the same name the group below carries, StickerCat.
        File pack = new File(root, "photoup/Test/Original/NewSticker/StickerCat");
        pack.mkdirs();
        writePng(new File(pack, "1.png"), Color.RED);
        writePng(new File(pack, "2.png"), Color.BLUE);
        // Called only after both PNGs are written, so the served tree is complete before any
        // download starts.
        assets.serve(root);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        ArrayList<CollageGroup> groups = new ArrayList<>();
        // The group starts with an empty image list; the listener fills it once the download has
        // finished.
        groups.add(new CollageGroup("StickerCat", new ArrayList<>(), true, false));
        StickerPagerAdapter adapter = new StickerPagerAdapter(groups, activity, activity, StickerDownloader.StickerType.STICKER);
        List<String> downloaded = new ArrayList<>();
        List<Bitmap> chosen = new ArrayList<>();
        adapter.setListener(new StickerPagerAdapter.StickerSelectListener() {
            @Override
            public void onStickerSelected(String folder, int position, StickerDownloader.StickerType type) {
                // What the editor does with a finished download: list the pack's folder and show it.
                ArrayList<String> images = new ArrayList<>();
                // The pack sits under the files dir at PATTERN_DIR plus the folder name the
                // adapter reports; only .png entries are kept.
                for (File f : new File(activity.getFilesDir() + StickerDownloader.PATTERN_DIR + folder).listFiles()) {
                    if (f.getName().endsWith(".png")) {
                        images.add(f.getAbsolutePath());
                    }
                }
                // listFiles returns no set order, so sorting puts 1.png before 2.png and makes the
                // grid's second cell the blue sticker.
                java.util.Collections.sort(images);
                groups.get(position).setImages(images);
                groups.get(position).setSelected(true);
                groups.get(position).setVisible(false);
                downloaded.add(folder);
                // Setting the adapter again rebuilds the pages from the now-filled group, so this
                // page shows a sticker grid instead of a download button.
                pager.setAdapter(adapter);
            }

            @Override
            public void onBitmapSelected(Bitmap bitmap, StickerDownloader.StickerType type) {
                chosen.add(bitmap);
            }
        });
        pager.setAdapter(adapter);
        // Lets the pager create its first page, so getChildAt(0) below is not null.
        shadowOf(Looper.getMainLooper()).idle();

        pager.getChildAt(0).findViewById(IdRes.btn_download_progress).performClick();
        // Android runs the download service the library starts.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // The download completes off the main thread, so this polls until the listener has
        // recorded the folder.
        waitFor(() -> !downloaded.isEmpty());
        assertEquals(List.of("StickerCat"), downloaded);
        // One path for each served PNG, as filled in by the listener.
        assertEquals(2, groups.get(0).getImages().size());

        // Runs the rebind the listener queued from the download callback.
        shadowOf(Looper.getMainLooper()).idle();
        // The rebuilt page is taken as the pager's last child, the view the rebind added.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        RecyclerView grid = page.findViewById(IdRes.rv);
        assertEquals(2, grid.getAdapter().getItemCount());
        // A RecyclerView lays out no children until it is measured and laid out; 400 by 400
        // exactly leaves room for both cells, so getChildAt(1) exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        grid.getChildAt(1).performClick();
        waitFor(() -> !chosen.isEmpty());
        assertEquals(1, chosen.size());
        Bitmap bitmap = chosen.get(0);
        assertNotNull(bitmap);
        // Blue at the centre ties the bitmap to 2.png and not to the red 1.png.
        assertEquals(Color.BLUE, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void placedStickerIsBakedInAtFullOpacity() throws Exception {
        // A pack downloaded earlier: the first group of the panel, one cyan sticker.
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir() + StickerDownloader.PATTERN_DIR + "StikerAnimal");
        // Written straight into the files dir, so no download is needed and the group counts as
        // already downloaded.
        pack.mkdirs();
        writePng(new File(pack, "1.png"), Color.CYAN);
        EditImageActivity editor = EditImageActivityTest.openFromHome(EditImageActivityTest.photoFile());
        editor.onBackPressed(); // closes the filter tool the home asked for
        // Lets the work queued by opening the editor and closing the filter tool finish before the
        // tool list is read.
        PersonPhoto.settle();
        RecyclerView tools = editor.bottomRecycler;
        int position = 0;
        while (editor.editingToolsAdapter.tools.get(position).type != EditTool.STICKER) position++;
        // findViewHolderForAdapterPosition gives null for a position that is not bound, so the
        // entry is scrolled into view first.
        tools.scrollToPosition(position);
        PersonPhoto.settle();
        tools.findViewHolderForAdapterPosition(position).itemView.performClick(); // the sticker tool in the list
        PersonPhoto.settle();

        // The first page of the editor's pager is the StikerAnimal group written above.
        RecyclerView grid = editor.viewPager.getChildAt(0).findViewById(IdRes.rv);
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        // The only cell, the cyan sticker.
        grid.getChildAt(0).performClick();
        // Polls until the editor view holds the placed sticker.
        waitFor(() -> !editor.photoEditorView.getStickers().isEmpty());
        // Saving merges the stickers into the photo the editor holds.
        editor.findViewById(IdRes.imgSaveSticker).performClick();
        PersonPhoto.settle();

        Bitmap result = editor.photoEditorView.getCurrentBitmap();
        // Counts exact cyan pixels: a sticker drawn at less than full alpha would blend with the
        // photo and leave none of pure cyan, so any count above zero shows full opacity.
        int cyan = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                if (result.getPixel(x, y) == Color.CYAN) {
                    cyan++;
                }
            }
        }
        assertTrue(cyan > 0);
    }
}

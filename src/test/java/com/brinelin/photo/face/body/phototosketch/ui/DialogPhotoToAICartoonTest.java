/*
 * Drives DialogPhotoToAICartoon against a local ImageServer whose address is written into
 * ConfigStore under AssetStore.KEY_HOST before each test. The first test follows a full run: a
 * login that stores TOKEN_API, one upload, a style pick and start, and then the server's processed
 * image replacing the shown photo. The second dismisses the dialog before the login answers and
 * checks that no upload follows. The third opens the dialog from the editor's cartoon tool, picks
 * a background from photos, and checks that after the dialog closes the editor's own add-image
 * picker gets the next pick.
 */
package com.brinelin.photo.face.body.phototosketch.ui;

import static com.obravia.connect.base.store.ImageServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.photo.face.body.phototosketch.ViewIds;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.PersonPhoto;
import com.obravia.connect.base.store.ImageServer;
import com.obravia.connect.base.store.ImageServerSupport;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.main.activity.EditImageActivity;
import com.obravia.photoeditor.collage.main.activity.EditImageActivityTest;
import com.obravia.photoeditor.collage.main.adapter.EditTool;
import com.obravia.photoeditor.base.data.AssetStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogPhotoToAICartoonTest {
    private ImageServer server;

    @Before
    public void setUp() throws Exception {
        server = ImageServerSupport.start();
        // Host prefix, port and trailing slash make up the base URL, so requests built from this
        // key reach this server.
        ConfigStore.getInstance().putString(AssetStore.KEY_HOST, server.hostPrefix() + server.port() + "/");
    }

    @After
    public void tearDown() {
        // Stopping in tearDown frees the port even when a test fails midway.
        server.stop();
    }

    @Test
    public void choosingAStyleLogsInSendsThePhotoAndShowsTheCartoon() throws Exception {
        // Precondition: no token is stored yet, so the dialog has to log in first. A token left
        // over from another test would skip the login and make loginCount 0.
        assertEquals("", MainApp.getAdManager().getString("TOKEN_API", ""));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // A solid colour makes the processed pixel checked at the end predictable.
        photo.eraseColor(Color.rgb(200, 120, 40));
        DialogPhotoToAICartoon dialog = new DialogPhotoToAICartoon("photo", photo, activity);
        dialog.show(activity.getSupportFragmentManager(), "CARTOON_AI");

        // The dialog logs in (no token yet), then uploads the photo.
        waitFor(() -> server.uploadCount() == 1);
        // By the time the single upload is seen, the login has run exactly once and its token is
        // stored.
        assertEquals(1, server.loginCount());
        assertTrue(MainApp.getAdManager().getString("TOKEN_API", "").length() > 0);
        // Runs the main-thread work posted by the answers, so the views they update are in place
        // before the style list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView styles = dialog.getView().findViewById(ViewIds.lv_style_cartoon);
        // Position 1 selects the second style. findViewHolderForAdapterPosition returns null when
        // that row is not laid out, which would throw here.
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.getView().findViewById(ViewIds.btn_start_basic).performClick();

        ImageView shown = dialog.getView().findViewById(ViewIds.img_origin);
        // A width of 1500 can only come from the returned image, because the photo that was sent
        // is 80 pixels wide.
        waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 1500);
        Bitmap cartoon = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // A different object from the photo, so the view now holds a new bitmap and not the
        // original one.
        assertNotSame(photo, cartoon);
        // Posterised by the server: each channel cut to four levels.
        assertEquals(Color.rgb(255, 85, 0), cartoon.getPixel(750, 560));
    }

    @Test
    public void closedBeforeTheLoginAnswersSendsNothing() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        DialogPhotoToAICartoon dialog = new DialogPhotoToAICartoon("photo", photo, activity);
        // showNow commits at once, so the dialog has started before it is dismissed;
        // executePendingTransactions then completes the removal.
        dialog.showNow(activity.getSupportFragmentManager(), "CARTOON_AI");
        dialog.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();

        // The login still answers and stores its token; the closed screen uploads nothing.
        waitFor(() -> MainApp.getAdManager().getString("TOKEN_API", "").length() > 0);
        // A further second of looper time lets any upload that the login's answer could trigger
        // run before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, server.uploadCount());
    }

    @Test
    public void backgroundPickedFromPhotosReachesTheOpenScreenOnly() throws Exception {
        // openTool opens the editor on the cartoon tool, where the crop dialog appears first;
        // saving the crop is what leads to editor.cartoonDialog being set, which is waited for
        // below.
        EditImageActivity editor = EditImageActivityTest.openTool(EditTool.CARTOON_EFFECT);
        DialogFragment crop = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("CropDialogFragment");
        crop.requireView().findViewById(IdRes.imgSave).performClick();
        // Both the field and the dialog's view must exist before its controls can be clicked.
        waitFor(() -> editor.cartoonDialog != null && editor.cartoonDialog.getView() != null);
        DialogPhotoToAICartoon cartoon = editor.cartoonDialog;
        // Opens the background panel and then its pick-from-photos option; answerPicker then
        // delivers the magenta bitmap as the picked image.
        cartoon.requireView().findViewById(ViewIds.ll_background).performClick();
        cartoon.requireView().findViewById(ViewIds.rl_select_background_local).performClick();
        Bitmap magenta = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        magenta.eraseColor(Color.MAGENTA);
        EditImageActivityTest.answerPicker(editor, magenta);

        ImageView background = cartoon.requireView().findViewById(ViewIds.rl_scale_save).findViewById(ViewIds.img_background);
        // Pixel (1,1) being magenta shows that the picked image, and not some default drawable,
        // became the background.
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(1, 1) == Color.MAGENTA);

        // Closed: the editor's add image gets the next pick, as a sticker.
        cartoon.requireView().findViewById(ViewIds.img_back).performClick();
        PersonPhoto.settle();
        assertNull(editor.cartoonDialog);
        // The same magenta pick made through the add-image tool must now end up as one sticker, so
        // it no longer goes to the closed dialog.
        editor.editingToolsAdapter.listener.onToolSelected(EditTool.ADDIMAGE);
        EditImageActivityTest.answerPicker(editor, magenta);
        waitFor(() -> editor.photoEditorView.getStickers().size() == 1);
    }

}

/*
 * Builds SettingActivity under Robolectric and checks its effects that show up in other screens:
 * the stored language, the save path, and the store and share links. The language test follows the
 * restart intent into the launcher and then builds the home, so the locale check runs after the
 * whole restart. The save-path test types a folder, saves a bitmap through BitmapFileUtils, and
 * expects the album to list exactly that file. The premium test sets an owned purchase, builds the
 * home, and then builds a second settings screen. tearDown empties the static purchase list so the
 * owned product reaches no other test.
 */
package com.obravia.libstoryviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.ez.photo.editor.sketchcartoon.EzSketchCartoonSplash;
import com.ez.photo.editor.sketchcartoon.R;
import com.obravia.libappglobal.utils.LanguageUtils;
import com.obravia.photoeditor.collage.main.activity.Dalrezo_PhotoAlbumActivity;
import com.obravia.photoeditor.collage.util.BitmapFileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** The settings' jobs: language, save folder, store and share links, the premium row. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The purchase list is static, so clearing it keeps the lifetime purchase out of later tests.
     */
    @After
    public void tearDown() {
        BillingClient.setPurchasesForTest(Collections.emptyList());
    }

    /**
     * Draining the looper after setup() lets posted work finish before any view is read.
     */
    private static SettingActivity settings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void anotherLanguageIsStoredAndRestartsIntoTheLauncher() {
        SettingActivity settings = settings();
        Spinner spinner = settings.findViewById(R.id.a_i);
        // Selecting a spinner item calls its selection listener only from the looper, hence the
        // idle on the next line.
        spinner.setSelection(6); // French
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr", LanguageUtils.getLanguage(settings));
        // The restart must use exactly NEW_TASK | CLEAR_TASK. assertEquals on getFlags fails if
        // any other flag is set.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(EzSketchCartoonSplash.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // after the restart the launcher applies the choice, so the home shows French strings
        Robolectric.buildActivity(EzSketchCartoonSplash.class, restart).setup();
        // The splash runs first with the restart intent. The home built after it is expected to
        // read the stored language, so search_menu_title resolves to the French string.
        StoriesActivity home = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        assertEquals("Rechercher", home.getString(R.string.search_menu_title));
    }

    @Test
    public void savePathEditorStoresAPathTheAlbumReads() {
        SettingActivity settings = settings();
        // fr on the settings screen is expected to open a TextInputDialog. The view with the same
        // id inside the dialog confirms the text typed into ld.
        settings.findViewById(R.id.fr).performClick();
        TextInputDialog dialog = (TextInputDialog) ShadowDialog.getLatestDialog();
        File folder = new File(settings.getFilesDir(), "MyCartoons");
        dialog.<EditText>findViewById(R.id.ld).setText(folder.getAbsolutePath());
        dialog.findViewById(R.id.fr).performClick();
        // The stored path must match the typed text exactly, without a separator added.
        assertEquals(folder.getAbsolutePath(), AppPreferences.getSavePath());

        // the path typed has no trailing separator; the next save still lands in the folder
        Bitmap edited = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.RED);
        // The folder is new under the app's files dir. So this save is the only file in it, and
        // the album must list exactly one path.
        File photo = BitmapFileUtils.saveBitmapToFile(edited, BitmapFileUtils.ImageQuality.NORMAL);
        Dalrezo_PhotoAlbumActivity album = Robolectric.buildActivity(Dalrezo_PhotoAlbumActivity.class).setup().get();
        assertEquals(Collections.singletonList(photo.getAbsolutePath()), album.mediaPaths);
    }

    @Test
    public void linksStartTheirIntentsAndPremiumHidesThePremiumRow() {
        SettingActivity settings = settings();
        ShadowActivity shadow = shadowOf(settings);
        // The same link the home's share text uses: string bw followed by the package name.
        String storeLink = settings.getString(R.string.bw) + settings.getPackageName();
        settings.findViewById(R.id.gi).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data must equal the link parsed as a Uri. fx shares it inside the
        // wrapped intent under EXTRA_INTENT.
        assertEquals(Uri.parse(storeLink), store.getData());
        settings.findViewById(R.id.fx).performClick();
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
        // Without a purchase the premium row shows.
        assertEquals(View.VISIBLE, settings.premiumRow.getVisibility());

        // the store reports the lifetime product as owned; the home restores it on start
        BillingClient.setPurchasesForTest(Collections.singletonList(new Purchase(
                "com.photo.photocreatecartoon4.iab.product.forever", BillingClient.ProductType.INAPP,
                Purchase.PurchaseState.PURCHASED, "token")));
        // Building the home with the lifetime product owned is expected to store premium. The
        // premium row is then checked on a freshly built settings screen, not on the one created
        // above.
        Robolectric.buildActivity(StoriesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.isPremium());
        assertEquals(View.GONE, settings().premiumRow.getVisibility());
    }
}

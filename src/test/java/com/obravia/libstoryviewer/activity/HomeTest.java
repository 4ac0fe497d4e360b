/*
 * Builds StoriesActivity under Robolectric and checks, through its ShadowActivity, which intents
 * its drawer menu and its buttons start and which dialogs they show. Every test gets a fresh
 * activity from home(). Started intents are read in order with getNextStartedActivity, so each
 * read must follow the click that started that intent. A click that starts nothing would shift
 * every later read onto the wrong intent. The second test writes one file into a new save folder
 * before the activity is built, so the album grid has exactly one entry to open.
 */
package com.obravia.libstoryviewer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.GridView;

import com.dalrezo.richads.networking.utils.AppPreferences;
import com.ez.photo.editor.sketchcartoon.R;
import com.google.android.material.navigation.NavigationView;
import com.obravia.photoeditor.collage.main.activity.Dalrezo_PhotoAlbumActivity;
import com.obravia.photoeditor.collage.main.adapter.EditTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The home's jobs: the drawer items, the premium, album and tool buttons, and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() takes the activity through create, start and resume. Draining the main looper
     * afterwards runs work the activity posted on the way, so views filled by posted tasks are
     * ready before the first click.
     */
    private StoriesActivity home() {
        StoriesActivity home = Robolectric.buildActivity(StoriesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Throws a NullPointerException for an intent that carries no component, so the tests call it
     * only where a specific activity class is expected.
     */
    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndIntents() {
        StoriesActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        // performIdentifierAction with flags 0 runs the handler of the item with that id, as a tap
        // on the drawer entry would.
        Menu menu = ((NavigationView) home.findViewById(R.id.a15)).getMenu();

        menu.performIdentifierAction(R.id.a0y, 0);
        assertEquals(AboutActivity.class.getName(), component(shadow.getNextStartedActivity()));

        menu.performIdentifierAction(R.id.a0z, 0);
        Intent mail = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The recipient list must hold exactly one address, the string nt, passed as a String
        // array.
        assertArrayEquals(new String[]{home.getString(R.string.nt)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        menu.performIdentifierAction(R.id.a10, 0);
        // For a10 only the page passed in LOAD_WEB_SERVICE is checked; a14 also checks that
        // WebViewActivity is the target.
        assertEquals("file:///android_asset/pol.html", shadow.getNextStartedActivity().getStringExtra("LOAD_WEB_SERVICE"));
        menu.performIdentifierAction(R.id.a14, 0);
        Intent terms = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), component(terms));
        assertEquals("file:///android_asset/tos.html", terms.getStringExtra("LOAD_WEB_SERVICE"));

        menu.performIdentifierAction(R.id.a12, 0);
        assertEquals(SettingActivity.class.getName(), component(shadow.getNextStartedActivity()));

        menu.performIdentifierAction(R.id.a13, 0);
        // The started intent wraps the real share intent under EXTRA_INTENT, the way a chooser
        // intent does. Its text is string bw followed directly by the package name.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.bw) + home.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.a11, 0);
        // a11 starts no activity; it is expected to show a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buttonsOpenPaywallAlbumAndPickerAndBackAsksToExit() throws Exception {
        // The folder and save path are set before the activity is built, so the grid sees the one
        // empty file when it loads.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "HomeAlbum");
        folder.mkdirs();
        AppPreferences.setSavePath(folder.getAbsolutePath());
        new File(folder, "saved.jpg").createNewFile();
        StoriesActivity home = home();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.fm).performClick();
        assertEquals(PremiumMemberActivity.class.getName(), component(shadow.getNextStartedActivity()));

        GridView grid = home.findViewById(R.id.oc);
        // One file in the folder means the adapter count is exactly 1.
        assertEquals(1, grid.getAdapter().getCount());
        // The row view comes from the adapter itself, so the click reaches the grid's item
        // listener with position 0 and id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(Dalrezo_PhotoAlbumActivity.class.getName(), component(shadow.getNextStartedActivity()));

        home.findViewById(R.id.g9).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The picker must be started for a result with request code 233. TYPE_FEATURE must carry
        // the ordinal of EditTool.SKETCH; the default -1 makes the check fail if the extra is
        // missing.
        assertEquals(233, picker.requestCode);
        assertEquals(EditTool.SKETCH.ordinal(), picker.intent.getIntExtra("TYPE_FEATURE", -1));

        // Back must not finish the home; it shows an exit dialog instead. A back key on that
        // dialog dismisses it, and the activity keeps running.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }
}

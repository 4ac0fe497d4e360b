/*
 * Walks the first launch from the launcher intent to the home screen under native graphics. The
 * policy panel fades in after the house-ad answer, its two links open WebViewActivity, and the
 * start button brings up the permission prompt. An empty result keeps the prompt, and a granted
 * result leads to StoriesActivity while the splash finishes. The application is lazy, so
 * retrofitAsOnAndroid must run before the first getApplication call. A LocalAdServer supplies the
 * house ads, and screen saves each stage as a numbered PNG.
 */
package com.ez.photo.editor.sketchcartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.networking.AdsTestSupport;
import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.server.LocalAdServer;
import com.obravia.libstoryviewer.activity.StoriesActivity;
import com.obravia.libstoryviewer.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import retrofit2.Retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The start, as the README runs it: MainApp, the launcher EzSketchCartoonSplash, the policy (its two
 * links open the web pages), the storage permission granted, then the home. Each screen reached is
 * printed and saved as a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartAppTest {
    /**
     * Relative to the test run's working directory; numbering with shots keeps the files in the
     * order they were visited.
     */
    private static final File SCREENS = new File("target/screens");
    private LocalAdServer server;
    /**
     * Counts the screenshots taken in this test, so the file names start at 1.
     */
    private int shots;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void launcherThroughPolicyAndPermissionToHome() throws Exception {
        retrofitAsOnAndroid();
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // Runs the main-thread work posted by MainApp's start before the server address is
        // written.
        shadowOf(Looper.getMainLooper()).idle();
        // the house-ad list the splash asks for comes from the local stand-in server
        server = AdsTestSupport.startServer();
        // Written after MainApp has started but before the splash exists, so the splash's house-ad
        // request goes to this server.
        ConfigStore.getInstance().putString(AdRemoteKeys.domainName, server.url());

        // Starting from the manifest's launcher intent also checks the launcher entry: if it is
        // missing, assertNotNull fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        EzSketchCartoonSplash splash = Robolectric.buildActivity(EzSketchCartoonSplash.class, launch).setup().get();
        screen(splash, "splash");
        View policy = splash.findViewById(IdRes.chipads_layout_policy);
        // Up to 100 rounds, each sleeping 20 ms of real time and advancing 300 ms of looper time,
        // enough for the fade-in to reach full alpha.
        for (int i = 0; i < 100 && (policy.getVisibility() != View.VISIBLE || policy.getAlpha() < 1f); i++) {
            Thread.sleep(20); // the house-ad answer comes on OkHttp's thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(policy.isShown());
        assertEquals(1f, policy.getAlpha(), 0f);
        screen(splash, "policy");

        TextView policyText = splash.findViewById(IdRes.chipads_text_policy);
        // Each link is a ClickableSpan in the policy text, and each click records a started
        // activity on the splash's shadow.
        ClickableSpan[] links = ((Spanned) policyText.getText()).getSpans(0, policyText.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(policyText);
        }
        Set<String> pages = new HashSet<>();
        // The intents are read in the order they were started, but the pages are compared as a
        // set, so the order of the links does not matter.
        for (int i = 0; i < 2; i++) {
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            pages.add(page.getStringExtra("LOAD_WEB_SERVICE"));
        }
        assertEquals(new HashSet<>(Arrays.asList("file:///android_asset/tos.html", "file:///android_asset/pol.html")), pages);

        splash.findViewById(IdRes.chipads_view_start).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(IdRes.view_permission).getVisibility());
        screen(splash, "permission");

        splash.findViewById(IdRes.tv_per_allow).performClick();
        // Robolectric only records the request and shows no system dialog, so the test calls
        // onRequestPermissionsResult itself, passing 2000 as the request code.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // an interrupted request answers with no results: the prompt comes back
        splash.onRequestPermissionsResult(2000, asked, new int[0]);
        assertEquals(View.VISIBLE, splash.findViewById(IdRes.view_permission).getVisibility());
        // the user allows it: on SDK 35 the system never grants it by itself
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(2000, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Seven seconds of looper time covers the wait the splash makes before opening the home
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(StoriesActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The home intent is started by hand, because Robolectric records started activities
        // without launching them.
        StoriesActivity stories = Robolectric.buildActivity(StoriesActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stories.findViewById(R.id.f7).isShown());
        screen(stories, "home");
    }

    /**
     * Retrofit answers on the main thread, as the splash's house-ad callback expects, only when it
     * finds the Dalvik VM; here it runs on the JVM. Its platform is chosen once per sandbox, before
     * MainApp (created lazily, after this) first uses it.
     */
    private static void retrofitAsOnAndroid() {
        String vm = System.getProperty("java.vm.name");
        // Restored in finally, so only the Retrofit.Builder created here sees Dalvik and the rest
        // of the run sees the real VM name.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Creating a builder is enough to make Retrofit pick its platform and keep it.
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Draws the activity's window into a PNG under target/screens and prints the screen's name. */
    private void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 800 size makes the PNGs comparable from run to run, whatever display the
        // sandbox reports.
        int width = 480, height = 800;
        // Measuring and laying out by hand gives the decor view this size even if its window was
        // never drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + shots + ": " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file);
    }
}

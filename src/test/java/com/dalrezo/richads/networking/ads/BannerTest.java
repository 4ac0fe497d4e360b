/*
 * setUp points ConfigStore's domainName at a LocalAdServer and waits for its house-ad list, so
 * every slot has a fallback to show. Each view is built with an attribute set that carries
 * R.attr.flag, as inflation would pass it. The tests cover the banner falling back when no network
 * ad fills, the native slot falling back when there is no active network, and premium hiding the
 * banner while putting a single image in the native slot.
 */
package com.dalrezo.richads.networking.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.networking.AdsTestSupport;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.houseads.HouseAdsLoader;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.dalrezo.richads.server.LocalAdServer;
import com.ez.photo.editor.sketchcartoon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The banner and the native slot, made through their XML constructors (as a layout inflates them):
 * when no network ad loads they show a house ad from the server's list; for a premium user, the
 * placeholder instead. (The native slot falls back to a house ad when offline; with a network and
 * no fill it hides itself until its next refresh.)
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private LocalAdServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AdsTestSupport.startServer();
        ConfigStore.getInstance().putString(AdRemoteKeys.domainName, server.url());
        AtomicBoolean done = new AtomicBoolean();
        // The offline test checks right after construction, so the list must already be loaded
        // here, before any view is built.
        HouseAdsLoader.loadHouseAds(MainApp.getInstance(), true, () -> done.set(true));
        AdsTestSupport.waitFor(done::get);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AttributeSet flag(int value) {
        // Builds the attribute set a layout would pass, carrying only the flag value as text.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.flag, String.valueOf(value)).build();
    }

    private static String text(View slot, int id) {
        TextView view = slot.findViewById(id);
        // Returns null while the slot has no view with that id, so waitFor can poll before the ad
        // is laid out.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void bannerShowsHouseAdWhenNoNetworkAdFills() throws Exception {
        FlexibleBanner banner = new FlexibleBanner(activity, flag(1));
        // Polled because the fallback appears only after the network load has failed.
        AdsTestSupport.waitFor(() -> "Sketch Maker".equals(text(banner, IdRes.native_ad_body)));

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Sketch Maker", text(banner, IdRes.native_ad_body));
    }

    @Test
    public void nativeSlotShowsHouseAdWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the slot down the offline branch, which is expected to show
        // the house ad straight away, so no wait is needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        MaterialAdView2 rect = new MaterialAdView2(activity, flag(1));

        assertEquals(View.VISIBLE, rect.getVisibility());
        assertEquals("Sketch Maker", text(rect, IdRes.native_ad_title));
    }

    @Test
    public void premiumShowsPlaceholder() {
        // Written straight into AppPreferences under premiumKey, the same key that f.a reads.
        AppPreferences.setBoolean(AppPreferences.premiumKey, true);
        FlexibleBanner banner = new FlexibleBanner(activity, flag(1));
        MaterialAdView2 rect = new MaterialAdView2(activity, flag(1));

        // For premium, the banner is gone and the native slot holds exactly one child, the
        // placeholder image.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(1, rect.getChildCount());
        assertTrue(rect.getChildAt(0) instanceof ImageView);
    }
}

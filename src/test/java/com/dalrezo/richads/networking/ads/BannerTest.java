package com.dalrezo.richads.networking.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrezo.richads.IdRes;
import com.dalrezo.richads.networking.AdsTestSupport;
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
 * The banner and the native slot, made through their XML constructors: no network ad loads, so
 * they show a house ad from the server's list; for a premium user, the placeholder instead.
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
        HouseAdsLoader.loadHouseAds(com.dalrezo.richads.networking.basesdk.app.MainApp.getInstance(), true, () -> done.set(true));
        AdsTestSupport.waitFor(done::get);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AttributeSet flag(int value) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.flag, String.valueOf(value)).build();
    }

    @Test
    public void showHouseAdWhenNoNetworkAdLoads() throws Exception {
        FlexibleBanner banner = new FlexibleBanner(activity, flag(1));
        MaterialAdView2 rect = new MaterialAdView2(activity, flag(1));
        AdsTestSupport.waitFor(() -> banner.findViewById(IdRes.native_ad_body) != null
                && rect.getVisibility() == View.VISIBLE && "Sketch Maker".contentEquals(
                ((TextView) rect.findViewById(IdRes.native_ad_title)).getText()));

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Sketch Maker", ((TextView) banner.findViewById(IdRes.native_ad_body)).getText().toString());
        assertEquals("Sketch Maker", ((TextView) rect.findViewById(IdRes.native_ad_title)).getText().toString());
    }

    @Test
    public void premiumShowsPlaceholder() {
        AppPreferences.setBoolean(AppPreferences.premiumKey, true);
        FlexibleBanner banner = new FlexibleBanner(activity, flag(1));
        MaterialAdView2 rect = new MaterialAdView2(activity, flag(1));

        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(1, rect.getChildCount());
        assertTrue(rect.getChildAt(0) instanceof ImageView);
    }
}

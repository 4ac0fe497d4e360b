/*
 * Checks application start-up under Robolectric. A local server answers the IP and geo lookups and
 * serves the house-ad list, and the application is created lazily, so MainApp's start runs only
 * once the lookup URLs point at that server. The first test waits for the stored country, then
 * loads house ads twice: first from a path the server answers with an error, then from its root,
 * checking what ConfigStore keeps each time. The second test feeds remote config from a JSON file
 * named by a system property. It checks that the ad-style values reach ConfigStore and survive a
 * later fetch of malformed JSON. Static stores are reset around each test; tearDown restores the
 * URLs and the property and stops the server.
 */
package com.dalrezo.richads.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.basesdk.app.AppRemoteConfig;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.houseads.HouseAdsLoader;
import com.dalrezo.richads.networking.utils.AdConfig;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.dalrezo.richads.networking.utils.LocationFinder;
import com.dalrezo.richads.server.LocalAdServer;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obravia.libs.ads.houseads.ui.HouseAdCallback;
import com.obravia.libs.ads.houseads.ui.HouseAdCatalog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The start: MainApp.onCreate (created here, after the lookup hosts are pointed at the local
 * server) sets up the stores, runs remote config, stores the country; then the house-ad list comes
 * from the server at the configured URL.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartUpTest {
    /**
     * The lookup URLs as loaded, kept so tearDown can restore the static fields each test
     * overwrites; otherwise later tests in this JVM would still point at this test's stopped
     * server.
     */
    private final String ipUrl = LocationFinder.ipLookupUrl;
    private final String geoUrl = LocationFinder.geoLookupUrl;
    private LocalAdServer server;

    /** A fresh process: the stores outlive a test in this JVM, so each start makes them anew from its own. */
    @Before
    @After
    public void resetStores() {
        ConfigStore.instance = null;
        AppRemoteConfig.instance = null;
    }

    @After
    public void tearDown() {
        LocationFinder.ipLookupUrl = ipUrl;
        LocationFinder.geoLookupUrl = geoUrl;
        // server is null in the remote-config test, which never starts one.
        if (server != null) server.stop();
        // Cleared so a later start in this JVM does not read remote config from this test's temp
        // file.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
    }

    @Test
    public void startStoresCountryAndLoadsHouseAds() throws Exception {
        // The URLs must be set before the application is fetched below; with lazy loading
        // MainApp.onCreate has not run yet.
        server = AdsTestSupport.startServer();
        LocationFinder.ipLookupUrl = server.url() + "ip";
        LocationFinder.geoLookupUrl = server.url() + "geo";
        // Emptied so house ads left from an earlier test in this JVM do not carry over.
        HouseAdCatalog.houseAds.clear();

        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // The country lookup ends asynchronously, so the test polls until the stored code is
        // non-empty rather than reading the empty default.
        AdsTestSupport.waitFor(() -> !AppPreferences.getCountryCode().isEmpty());

        assertNotNull(ConfigStore.getInstance());
        assertNotNull(MainApp.getAdManager());
        assertEquals("VN", AppPreferences.getCountryCode());
        // remote config gave no values: the code's defaults hold
        assertEquals(AdConfig.defaultNetwork, ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, AdConfig.defaultNetwork));

        // An error answer keeps nothing, so the next load still asks the server.
        ConfigStore.getInstance().putString(AdRemoteKeys.domainName, server.url() + "missing/");
        loadHouseAds(app);
        assertEquals("", ConfigStore.getInstance().getString(AdRemoteKeys.houseAdPrefKey, ""));
        ConfigStore.getInstance().putString(AdRemoteKeys.domainName, server.url());
        // Back at the server root, this load gets the list: one ad, with the list cached under
        // houseAdPrefKey and checked below by package name.
        loadHouseAds(app);

        assertEquals(1, HouseAdCatalog.ads.size());
        assertEquals("Sketch Maker", HouseAdCatalog.ads.get(0).getTitle());
        assertTrue(ConfigStore.getInstance().getString(AdRemoteKeys.houseAdPrefKey, "").contains("com.example.sketchmaker"));
    }

    /**
     * Starts a load and blocks until its onSuccess sets the flag; the AtomicBoolean carries that
     * across to the polling thread.
     */
    private static void loadHouseAds(MainApp app) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        HouseAdsLoader.loadHouseAds(app, true, new HouseAdCallback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }
        });
        AdsTestSupport.waitFor(done::get);
    }

    @Test
    public void startCopiesTheRemoteAdStyleIntoConfigStoreAndMalformedJsonKeepsIt() throws Exception {
        File values = File.createTempFile("remote-config", ".json");
        values.deleteOnExit();
        // Here app_ad_style is a JSON object; the test checks that its flagPriority and adjust_id
        // land in ConfigStore under flagPriority and adjustId.
        Files.write(values.toPath(), "{\"app_ad_style\": {\"flagPriority\": 3, \"adjust_id\": \"adj-remote\"}}"
                .getBytes(StandardCharsets.UTF_8));
        // Set before the application is first fetched, so this start's remote config reads the
        // file.
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, values.getAbsolutePath());

        RuntimeEnvironment.getApplication();
        // Polled because the copy follows an asynchronous fetch; the default of -1 tells "not
        // copied yet" apart from 3.
        AdsTestSupport.waitFor(() -> ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, -1) == 3);
        assertEquals(3, ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, -1));
        assertEquals("adj-remote", ConfigStore.getInstance().getString(AdRemoteKeys.adjustId, ""));

        // Now the value is a string holding a cut-off JSON object, so the fetch itself succeeds
        // but the ad style cannot be parsed.
        Files.write(values.toPath(), "{\"app_ad_style\": \"{\\\"flagPriority\\\": \"}".getBytes(StandardCharsets.UTF_8));
        AtomicBoolean fetched = new AtomicBoolean();
        // A new fetch re-reads the file; its callback marks the end.
        AppRemoteConfig.getInstance().fetchConfig(config -> fetched.set(true));
        AdsTestSupport.waitFor(fetched::get);
        // Proves the new raw value was fetched, so the unchanged values below come from
        // ConfigStore keeping the old ones, not from a fetch that never ran.
        assertEquals("{\"flagPriority\": ", FirebaseRemoteConfig.getInstance().getString("app_ad_style"));
        assertEquals(3, ConfigStore.getInstance().getInt(AdRemoteKeys.flagPriority, -1));
        assertEquals("adj-remote", ConfigStore.getInstance().getString(AdRemoteKeys.adjustId, ""));
    }
}

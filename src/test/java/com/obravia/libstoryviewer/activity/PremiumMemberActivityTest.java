/*
 * Drives PremiumMemberActivity against the purchase list that BillingClient.setPurchasesForTest
 * holds. setUp selects the yearly plan through AppConfig.currentSku before the activity is built.
 * A plan tile's selection shows as its background drawable's level: 1 when selected and 0 when
 * not. The first test runs with an empty purchase list. The second sets purchases and feeds them
 * to onPurchasesUpdated, then checks acknowledgement and the flags stored in AppPreferences. The
 * purchase list is static, so tearDown empties it after each test.
 */
package com.obravia.libstoryviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.clone.theme.AppConfig;
import com.dalrezo.richads.networking.ads.MaterialAdView2;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.ez.photo.editor.sketchcartoon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The paywall with the unpaid store stand-in, and with purchases the test sets. */
@RunWith(RobolectricTestRunner.class)
public class PremiumMemberActivityTest {
    /**
     * Product ids the paywall has to match. The monthly id also appears in the store link checked
     * in the first test.
     */
    private static final String YEARLY = "com.photo.photocreatecartoon4.iab.subs_1year";
    private static final String MONTHLY = "com.photo.photocreatecartoon4.iab.subs_1month";
    private static final String REMOVE_ADS = "com.photo.photocreatecartoon4.iab.product.remove_ads";

    private PremiumMemberActivity activity;

    @Before
    public void setUp() {
        // Set before the activity is built; the first assertion expects tile gh at level 1 from
        // the start.
        AppConfig.currentSku = YEARLY;
        activity = Robolectric.buildActivity(PremiumMemberActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // The list is static and outlives the test, so it is cleared here; otherwise owned
        // purchases would reach other test classes.
        BillingClient.setPurchasesForTest(Collections.emptyList());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each click drains the looper, so work the click posted has run before the assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Reads the level of the view's background drawable, where these tests expect 1 for the
     * selected tile and 0 for the others.
     */
    private int level(int id) {
        return activity.findViewById(id).getBackground().getLevel();
    }

    @Test
    public void unpaidStoreUnlocksNothing() {
        assertEquals(1, level(R.id.gh));
        // Choosing fb moves currentSku to the monthly id, swaps the tile levels (fb 1, gh 0) and
        // puts the txt_btn_1monthly text on gf.
        click(R.id.fb);
        assertEquals(MONTHLY, AppConfig.currentSku);
        assertEquals(1, level(R.id.fb));
        assertEquals(0, level(R.id.gh));
        assertEquals(activity.getString(R.string.txt_btn_1monthly), ((Button) activity.findViewById(R.id.gf)).getText().toString());

        // With no purchases set, buying ends in the toast "Purchase Canceled". ag7 then sets
        // neither the premium key nor remove-ads.
        click(R.id.gf);
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        click(R.id.ag7);
        assertFalse(AppPreferences.getBoolean(AppPreferences.premiumKey, false));
        assertFalse(AppPreferences.isRemoveAd());

        // The store link is base_link_sub followed by sku=<monthly id>&package=<package name>. The
        // sku comes from the tile chosen above, not from the yearly default.
        click(R.id.aff);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.base_link_sub)
                + "sku=com.photo.photocreatecartoon4.iab.subs_1month&package=" + activity.getPackageName(),
                store.getData().toString());
    }

    @Test
    public void purchasesAreAcknowledgedAndStored() {
        // Both purchases are already in the PURCHASED state, each with its own token.
        Purchase monthly = new Purchase(MONTHLY, BillingClient.ProductType.SUBS, Purchase.PurchaseState.PURCHASED, "t1");
        Purchase removeAds = new Purchase(REMOVE_ADS, BillingClient.ProductType.INAPP, Purchase.PurchaseState.PURCHASED, "t2");
        BillingClient.setPurchasesForTest(Arrays.asList(monthly, removeAds));

        // The store reports each plan bought on its tile to the paywall's listener.
        click(R.id.fb);
        // Calls the billing listener directly with response OK and the monthly purchase. The
        // subscription must be acknowledged and set premiumKey, while remove-ads stays off.
        activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(monthly));
        idle();
        assertTrue(monthly.isAcknowledged());
        assertTrue(AppPreferences.getBoolean(AppPreferences.premiumKey, false));
        assertFalse(AppPreferences.isRemoveAd());

        // The in-app product is bought on tile fn. Acknowledging it is what turns isRemoveAd on.
        click(R.id.fn);
        activity.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(removeAds));
        idle();
        assertTrue(removeAds.isAcknowledged());
        assertTrue(AppPreferences.isRemoveAd());

        // A MaterialAdView2 built after remove-ads, with flag "1", is expected to hold exactly one
        // child, an ImageView, and to stay visible.
        MaterialAdView2 slot = new MaterialAdView2(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.flag, "1").build());
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, slot.getVisibility());
    }
}

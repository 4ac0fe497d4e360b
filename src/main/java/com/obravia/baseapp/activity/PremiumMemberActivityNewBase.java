/*
 * Runs the premium purchase screen. onCreate sets the layout, fills skuList with five product ids
 * and opens a BillingClient connection with this activity as the purchase listener. selectPlan
 * writes the chosen id into the shared static AppConfig.currentSku and highlights its tile;
 * startPurchase, openSubscriptionPage, the acknowledgement listener and the already-owned branch
 * all read that same value, so whatever it holds at the time decides the product. Results arrive
 * in onPurchasesUpdated, which passes successful purchases with acknowledgeListener to
 * BillingUtils, and the connection is closed in onDestroy.
 */
package com.obravia.baseapp.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.clone.theme.AppConfig;
import com.obravia.appglobal.R;
import com.obravia.libappglobal.utils.BillingUtils;
import com.solnedex.apprating.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for the premium screen: connects to billing, selects a plan and handles purchases.
 *
 */
public abstract class PremiumMemberActivityNewBase extends BaseActivity implements PurchasesUpdatedListener {

    /**
     * Built in onCreate through startBillingConnection, possibly replaced by launchBilling, and
     * closed in onDestroy.
     */
    public BillingClient billingClient;
    /**
     * Filled with the five product ids in onCreate and handed to restoreHistory by launchBilling.
     */
    public List<String> skuList = new ArrayList<>();

    /**
     * On OK this branches on the static AppConfig.currentSku at that moment, not on the
     * acknowledged purchase: the remove-ads id takes the first branch and any other id the second.
     * Each branch shows its dialog only when its f check returns false, after calling the matching
     * setter with true, and posts the dialog through runOnUiThread so it is shown on the main
     * thread.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener= new AcknowledgePurchaseResponseListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                //if purchase is acknowledged
                Log.d("PremiumAct_TAG", "onAcknowledgePurchaseResponse: OK");

                if (AppConfig.currentSku.equals("com.photo.photocreatecartoon4.iab.product.remove_ads")) {
                    if (!f.b()) {
                        f.b(true);
                        runOnUiThread(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                BillingUtils.showDefaultDialog(PremiumMemberActivityNewBase.this);
                            }
                        });
                    }
                } else {
                    if (!f.a()) {
                        f.a(true);

                        runOnUiThread(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                BillingUtils.showConfiguredDialog(PremiumMemberActivityNewBase.this, null);
                            }
                        });
                    }
                }
            } else {
                //if purchase not acknowledged
                Log.d("PremiumAct_TAG", "onAcknowledgePurchaseResponse: NOT OK");
            }
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                // An OK result with a list passes the list, the client and acknowledgeListener to
                // BillingUtils on the UI thread; an OK result with a null list is only logged.
                if (purchases != null) {
                    runOnUiThread(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            BillingUtils.handlePurchases(PremiumMemberActivityNewBase.this, purchases, billingClient, acknowledgeListener);
                        }
                    });
                } else {
                    Log.d("PremiumAct_TAG", "Null Purchase List Returned from OK response!");

                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.d("PremiumAct_TAG", "onPurchasesUpdated: Purchase Canceled");
                // The toast uses the application context rather than the activity.
                Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT).show();

                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.d("PremiumAct_TAG", "onPurchasesUpdated: The user already owns this item, count = "
                        + (purchases == null ? 0 : purchases.size()));
                // Example: already owned with a null or empty list calls refreshPurchases with the
                // client, while already owned with one purchase passes that list to
                // restorePurchases; both use the current AppConfig.currentSku.
                if (purchases == null || purchases.isEmpty()) {
                    BillingUtils.refreshPurchases(PremiumMemberActivityNewBase.this, billingClient, AppConfig.currentSku);
                } else {
                    BillingUtils.restorePurchases(PremiumMemberActivityNewBase.this, purchases, AppConfig.currentSku);
                }
                break;

            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e("PremiumAct_TAG", "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;

            // Any other code is only logged with its number and debug message.
            default:
                Log.d("PremiumAct_TAG", "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
                break;

        }
    }

    public void startPurchase() {
        // Buys whatever id AppConfig.currentSku holds at this moment, so selectPlan should have
        // set it for the plan shown as chosen.
        BillingUtils.startPurchase(this, billingClient, this, AppConfig.currentSku);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and views come first, so setupViews runs while billingClient is still null on a
        // fresh create, and getLayoutId must be overridden.
        setContentView(getLayoutId());
        setupViews();
        // These ids are the same ones selectPlan assigns to AppConfig.currentSku.
        skuList.add("com.photo.photocreatecartoon4.iab.subs_7day");
        skuList.add("com.photo.photocreatecartoon4.iab.subs_1month");
        skuList.add("com.photo.photocreatecartoon4.iab.subs_1year");
        skuList.add("com.photo.photocreatecartoon4.iab.product.remove_ads");
        skuList.add("com.photo.photocreatecartoon4.iab.product.forever");
        startBillingConnection();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy destroys the ads first; endConnection runs only if a client was built.
        super.onDestroy();
        if (billingClient != null) billingClient.endConnection();
    }

    @Override
    public void setupViews() {
    }

    public void launchBilling() {
        // Needs billingClient to be non-null, which holds once onCreate has run. A ready client
        // restores history at once with false. Otherwise a new client replaces the field and
        // restores with true only after setup succeeds; other setup results are only logged.
        if (billingClient.isReady()) {
            BillingUtils.restoreHistory(this, billingClient, skuList, false);
        } else {
            BillingClient.Builder builder = BillingClient.newBuilder(this);
            // The Billing library requires pending purchases to be enabled before build().
            builder.enablePendingPurchases();
            builder.setListener(this);
            billingClient = builder.build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                    switch (billingResult.getResponseCode()) {
                        case BillingClient.BillingResponseCode.OK:
                            BillingUtils.restoreHistory(PremiumMemberActivityNewBase.this, billingClient, skuList, true);
                            break;

                        default:
                            Log.d("PremiumAct_TAG", "onPurchasesUpdated: Error " + billingResult.getDebugMessage());
                            break;
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });

        }
    }

    public void startBillingConnection() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        // The setup result is only logged, and the empty disconnect handler never reconnects;
        // launchBilling later checks isReady and builds a fresh client when needed.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                String billingResponseMessage = billingResult.getDebugMessage();
                String debugMessage = billingResponseCode + " " + billingResponseMessage;
                Log.d("PremiumAct_TAG", "onBillingSetupFinished_debugMessage: " + debugMessage);
                switch (billingResponseCode) {
                    case BillingClient.BillingResponseCode.OK:
                        Log.d("PremiumAct_TAG", "onBillingSetupFinished: OK");

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public void openSubscriptionPage() {
        // Example: with SKU s and package p the suffix is "sku=s&package=p", and it is appended to
        // the base_link_sub string.
        String urlPacks = "sku=" + AppConfig.currentSku
                + "&package=" + getPackageName();

        try {
            // If no activity handles the link, the exception is printed and nothing opens.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.base_link_sub) + urlPacks));
            startActivity(intent2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value maps to one product id in selectPlan.
     */
    public enum PlanType {
        WEEKLY, MONTHLY, YEARLY, FOREVER, ADS
    }

    public void selectPlan(PlanType planType,
                           View view7day, View view1month, View view1year, View viewForever, View viewAds,
                           TextView textView) {
        try {

            // All five backgrounds are cast before anything changes. A null view, or one whose
            // background is not a LevelListDrawable, throws inside the try and leaves both
            // AppConfig.currentSku and the tiles untouched; the error is only logged.
            LevelListDrawable yearlyPlanBackground = (LevelListDrawable) view1year.getBackground();
            LevelListDrawable onceDaysPlanBackground = (LevelListDrawable) view7day.getBackground();
            LevelListDrawable monthlyPlanBackground = (LevelListDrawable) view1month.getBackground();
            LevelListDrawable forever2PlanBackground = (LevelListDrawable) viewForever.getBackground();
            LevelListDrawable foreverPlanBackground = (LevelListDrawable) viewAds.getBackground();


            // The chosen tile's background gets level 1 and the other four get level 0.
            // viewForever pairs with forever2PlanBackground and viewAds with
            // foreverPlanBackground, so FOREVER lights viewForever and ADS lights viewAds;
            // textView gets the chosen plan's button label.
            if (planType == PlanType.YEARLY) {
                AppConfig.currentSku = "com.photo.photocreatecartoon4.iab.subs_1year";

                yearlyPlanBackground.setLevel(1);
                onceDaysPlanBackground.setLevel(0);
                monthlyPlanBackground.setLevel(0);
                foreverPlanBackground.setLevel(0);
                forever2PlanBackground.setLevel(0);
                textView.setText(R.string.txt_btn_yearly);

            } else if(planType == PlanType.WEEKLY) {
                AppConfig.currentSku = "com.photo.photocreatecartoon4.iab.subs_7day";

                yearlyPlanBackground.setLevel(0);
                onceDaysPlanBackground.setLevel(1);
                monthlyPlanBackground.setLevel(0);
                foreverPlanBackground.setLevel(0);
                forever2PlanBackground.setLevel(0);

                textView.setText(R.string.txt_btn_1week);

            } else if(planType ==PlanType.MONTHLY) {
                AppConfig.currentSku = "com.photo.photocreatecartoon4.iab.subs_1month";

                yearlyPlanBackground.setLevel(0);
                onceDaysPlanBackground.setLevel(0);
                monthlyPlanBackground.setLevel(1);
                foreverPlanBackground.setLevel(0);
                forever2PlanBackground.setLevel(0);
                textView.setText(R.string.txt_btn_1monthly);


            } else if(planType ==PlanType.FOREVER) {
                AppConfig.currentSku = "com.photo.photocreatecartoon4.iab.product.forever";

                yearlyPlanBackground.setLevel(0);
                onceDaysPlanBackground.setLevel(0);
                monthlyPlanBackground.setLevel(0);
                foreverPlanBackground.setLevel(0);
                forever2PlanBackground.setLevel(1);
                textView.setText(R.string.txt_btn_forever);

            } else if(planType ==PlanType.ADS) {
                AppConfig.currentSku = "com.photo.photocreatecartoon4.iab.product.remove_ads";

                yearlyPlanBackground.setLevel(0);
                onceDaysPlanBackground.setLevel(0);
                monthlyPlanBackground.setLevel(0);
                foreverPlanBackground.setLevel(1);
                forever2PlanBackground.setLevel(0);
                textView.setText(R.string.txt_btn_remove_ads);

            }
        } catch (Exception e) {
            Log.d("PremiumAct_TAG", "selectBtnPay: ex = " + e.getMessage());
            e.printStackTrace();
        }

    }


}

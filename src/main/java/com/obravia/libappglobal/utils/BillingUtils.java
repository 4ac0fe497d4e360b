/*
 * Drives Google Play Billing purchases and restores: it looks up product details, launches the
 * purchase flow, queries owned purchases and purchase history, acknowledges new purchases and
 * shows a result dialog. Every path ends in the same decision. A product id starting with
 * BillingConfig.subscriptionPrefix, or equal to the forever id, leads to f.a(true) and
 * RegisterSuccessDialog. The remove_ads id leads to f.b(true) and RemoveAdsDialog. Each happens
 * only when the matching f getter returns false. The usual chain is startPurchase, then
 * launchPurchaseFlow, then handleProductDetails, which either starts billing or calls
 * refreshPurchases, which feeds restorePurchases.
 */
package com.obravia.libappglobal.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.clone.theme.AppConfig;
import com.clone.theme.BillingConfig;
import com.obravia.libappglobal.base.dialog.RegisterSuccessDialog;
import com.obravia.libappglobal.base.dialog.RemoveAdsDialog;
import com.google.common.collect.ImmutableList;
import com.solnedex.apprating.f;

import java.util.List;

public class BillingUtils {

    /**
     * Replays purchase history in two chained asynchronous queries. The in-app query runs first,
     * and the subscription query is sent from inside the in-app callback, so it never starts
     * before the in-app result arrives. Only product ids listed in skuInappList are acted on in
     * either pass.
     */
    public static void restoreHistory(final Activity activity, final BillingClient client, final List<String> skuInappList, boolean check) {
            Log.d("BillingUtils_LOG", "restoreHistoryPurchase: ");

            // Both parameter objects are built up front because the subscription one is needed
            // later, inside the nested callback.
            QueryPurchaseHistoryParams queryPurchaseHistoryParamsSubs = QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            QueryPurchaseHistoryParams queryPurchaseHistoryParamsInapp = QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            client.queryPurchaseHistoryAsync(
                    queryPurchaseHistoryParamsInapp,
                    new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchasesHistoryList) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesHistoryList != null) {
                                for (PurchaseHistoryRecord purchaseHistoryRecord : purchasesHistoryList) {
                                    // A history record can list several products, and each is
                                    // checked on its own.
                                    List<String> sku = purchaseHistoryRecord.getProducts();
                                    for (String str : sku) {
                                        // In the in-app pass, ids with the subscription prefix are
                                        // skipped outright, so only the forever and remove_ads ids
                                        // can change state here.
                                        if(str.startsWith(BillingConfig.subscriptionPrefix)) continue;
                                        if (skuInappList.contains(str)) {
                                            Log.d("BillingUtils_LOG", "onPurchaseHistoryResponse: product purchase " + str);
                                            if (str.startsWith(BillingConfig.subscriptionPrefix) || str.equals("com.photo.photocreatecartoon4.iab.product.forever")) {
                                                if (!f.a()) {
                                                    f.a(true);
                                                    showConfiguredDialog(activity, null);
                                                    // Returning here ends the in-app callback before the
                                                    // subscription history query below is sent, so a
                                                    // forever match in this pass skips the subscription
                                                    // pass entirely.
                                                    return;
                                                }
                                            } else if (str.equals("com.photo.photocreatecartoon4.iab.product.remove_ads")) {
                                                if (!f.b()) {
                                                    f.b(true);
                                                    showDefaultDialog(activity);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // On a failed query or a null list, both f flags are set to false;
                                // the subscription query below still runs afterwards.
                                f.a(false);
                                f.b(false);
                            }
                            client.queryPurchaseHistoryAsync(
                                    queryPurchaseHistoryParamsSubs,
                                    new PurchaseHistoryResponseListener() {
                                        @Override
                                        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchasesHistoryList) {
                                            Log.d("BillingUtils_LOG", "onPurchaseHistoryResponse: purchasesHistoryList:" + purchasesHistoryList);
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesHistoryList != null) {
                                                for (PurchaseHistoryRecord purchaseHistoryRecord : purchasesHistoryList) {
                                                    List<String> sku = purchaseHistoryRecord.getProducts();
                                                    for (String str : sku) {
                                                        // The subscription pass also filters by
                                                        // skuInappList, so a subscription id must appear in
                                                        // that list to be restored.
                                                        if (skuInappList.contains(str)) {
                                                            Log.d("BillingUtils_LOG", "onPurchaseHistoryResponse: product purchase " + str);
                                                            if (str.startsWith(BillingConfig.subscriptionPrefix) || str.equals("com.photo.photocreatecartoon4.iab.product.forever")) {
                                                                if (!f.a()) {
                                                                    f.a(true);
                                                                    showConfiguredDialog(activity, null);
                                                                    return;
                                                                }
                                                            } else if (str.equals("com.photo.photocreatecartoon4.iab.product.remove_ads")) {
                                                                if (!f.b()) {
                                                                    f.b(true);
                                                                    showDefaultDialog(activity);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }
                    });
    }

    /**
     * Chooses the product type from the id: an id beginning with BillingConfig.subscriptionPrefix
     * is queried as SUBS, anything else as INAPP. The details arrive asynchronously and are passed
     * to handleProductDetails together with sku and check.
     */
    public static void launchPurchaseFlow(final Activity activity, final BillingClient client, final String sku, final boolean check) {
        QueryProductDetailsParams queryProductDetailsParams;
        if (sku.startsWith(BillingConfig.subscriptionPrefix)) {
            queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.of(
                                            Product.newBuilder()
                                                    .setProductId(sku)
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build()))
                            .build();
        } else {
            queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.of(
                                            Product.newBuilder()
                                                    .setProductId(sku)
                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                    .build()))
                            .build();
        }

        client.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(
                            @NonNull BillingResult billingResult,
                            @NonNull List<ProductDetails> productDetails) {
                        handleProductDetails(activity, client, billingResult, productDetails, sku, check);
                    }
                });
    }

    /**
     * check decides what a successful lookup does. When true, it starts the Play purchase sheet;
     * when false, it only re-checks owned purchases through refreshPurchases.
     */
    public static void handleProductDetails(Activity activity, BillingClient client, BillingResult billingResult,
                                            List<ProductDetails> productDetails, String sku, boolean check) {
        // The code and debug message are read once here and reused in the logs of every branch
        // below.
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("BillingUtils_LOG", "onSkuDetailsResponse: productID" + sku + "XXX__" + responseCode + " xxx " + debugMessage);
        Log.d("BillingUtils_LOG", "onSkuDetailsResponse: productID productDetails: " + productDetails.size());

        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.d("BillingUtils_LOG", "onSkuDetailsResponse: OK" + productDetails.size() + "___ " + (productDetails.isEmpty() ? null : productDetails.get(0).getProductId()));

                // An OK result with an empty list means no product matched the id for that type,
                // so the user gets a toast instead of a purchase sheet.
                if (productDetails != null && productDetails.size() > 0) {
                    if (check) {
                        ImmutableList productDetailsParamsList;
                        if (sku.startsWith(BillingConfig.subscriptionPrefix)) {
                            // Subscriptions need an offer token, and the first offer of the first
                            // product is always used, so which offer is bought depends on the
                            // order Play returns them in.
                            productDetailsParamsList =
                                    ImmutableList.of(
                                            ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails.get(0))
                                                    .setOfferToken(
                                                            productDetails.get(0)
                                                                    .getSubscriptionOfferDetails()
                                                                    .get(0)
                                                                    .getOfferToken())
                                                    .build()
                                    );
                        } else {
                            // One-time products are launched without an offer token.
                            productDetailsParamsList =
                                    ImmutableList.of(
                                            ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails.get(0))
                                                    .build()
                                    );
                        }
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();
                        // The purchase result is delivered to the client's
                        // PurchasesUpdatedListener, not back to this method.
                        client.launchBillingFlow(activity, billingFlowParams);
                    } else {
                        refreshPurchases(activity, client, sku);
                    }
                } else {
                    Toast.makeText(activity, "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                }
                break;
            // An already-owned item is treated as a restore rather than a failure, so it goes
            // through the same refresh path as check == false.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.d("BillingUtils_LOG", "onSkuDetailsResponse: ITEM_ALREADY_OWNED");
                refreshPurchases(activity, client, sku);
                break;
            // These codes are only logged; nothing reaches the user.
            case BillingClient.BillingResponseCode.USER_CANCELED:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                Log.d("BillingUtils_LOG", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                // Log.wtf flags a response code outside the cases listed above.
                Log.wtf("BillingUtils_LOG", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }


    /**
     * Sends the in-app and the subscription purchase queries back to back without waiting. Their
     * callbacks can arrive in either order, and restorePurchases can run twice for one sku, once
     * per product type. A failed query for one type does not stop the other.
     */
    public static void refreshPurchases(Activity activity, BillingClient billingClient, String sku) {
        QueryPurchasesParams queryPurchasesParams_INAPP = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(
                queryPurchasesParams_INAPP,
                (billingResult, purchasesList) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.d("BillingUtils_LOG", "Problem getting purchases: " + billingResult.getDebugMessage());
                    } else {
                        Log.d("BillingUtils_LOG", "refreshPurchasesAsync: list_INAPP = " + purchasesList);
                        // The result is moved to the UI thread because restorePurchases may show
                        // dialogs, toasts or recreate the activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restorePurchases(activity, purchasesList, sku);
                            }
                        });
                    }
                }
        );

        QueryPurchasesParams queryPurchasesParams_SUBS = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        billingClient.queryPurchasesAsync(
                queryPurchasesParams_SUBS,
                (billingResult, purchasesList) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Log.d("BillingUtils_LOG", "Problem getting subscriptions: " + billingResult.getDebugMessage());
                    } else {
                        Log.d("BillingUtils_LOG", "refreshPurchasesAsync: list_SUBS = " + purchasesList);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restorePurchases(activity, purchasesList, sku);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Walks the owned purchases of one product type and compares each to sku. A matching PURCHASED
     * entry sets the flag and shows the dialog; a matching pending entry does nothing. Each entry
     * that does not contain sku clears both f flags and recreates the activity, once per such
     * entry. For example, with owned [remove_ads] and sku set to the forever id, the single
     * non-match clears both flags and recreates. An empty list changes nothing.
     */
    @SuppressLint("MissingPermission")
    public static void restorePurchases(Activity activity, List<Purchase> purchasesList, String sku) {
        for (Purchase p : purchasesList) {
            if (p.getProducts().contains(sku)) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Log.d("BillingUtils_LOG", "restorePurchases: sku = " + sku);
                    if (sku.startsWith(BillingConfig.subscriptionPrefix) || sku.equals("com.photo.photocreatecartoon4.iab.product.forever")) {
                        if (!f.a()) {
                            f.a(true);
                            showConfiguredDialog(activity, null);
                        }
                    } else if (sku.equals("com.photo.photocreatecartoon4.iab.product.remove_ads")) {
                        if (!f.b()) {
                            f.b(true);
                            showDefaultDialog(activity);
                        }
                    }
                }
            } else {
                Log.d("BillingUtils_LOG", "restorePurchases: SUBSCRIPTION_ID != sku");
                f.a(false);
                f.b(false);
                activity.recreate();
            }
        }
    }

    /**
     * Handles a list of purchases, acting only on product ids equal to AppConfig.currentSku; every
     * other id is passed over silently.
     */
    @SuppressLint("MissingPermission")
    public static void handlePurchases(Activity activity, List<Purchase> list, final BillingClient titleBilling, final AcknowledgePurchaseResponseListener billingListener) {
        Log.d("BillingUtils_LOG", "handlePurchases:");
        for (Purchase purchase : list) {
            Log.d("BillingUtils_LOG", "handlePurchases: skulist = " + purchase.getProducts());
            // One purchase can carry several product ids, and each is matched against currentSku
            // separately.
            for (int i = 0; i < purchase.getProducts().size(); i++) {
                Log.d("BillingUtils_LOG", "handlePurchases: skulist = " + purchase.getProducts().get(i));
                if (AppConfig.currentSku.equals(purchase.getProducts().get(i))) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // A new purchase is only acknowledged here, and billingListener receives
                        // that result. Flags and dialogs are set only on the isAcknowledged
                        // branch, so a purchase must pass through this method again after
                        // acknowledgement before anything is granted.
                        if (!purchase.isAcknowledged()) {
                            Log.d("BillingUtils_LOG", "handlePurchases: !isAcknowledged");
                            AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                            params.setPurchaseToken(purchase.getPurchaseToken());
                            titleBilling.acknowledgePurchase(params.build(), billingListener);
                        } else {
                            Log.d("BillingUtils_LOG", "handlePurchases: isAcknowledged");
                            // The forever and remove_ads checks are separate ifs, so one id is
                            // tested against both rules.
                            if (purchase.getProducts().get(i).startsWith(BillingConfig.subscriptionPrefix) || purchase.getProducts().get(i).equals("com.photo.photocreatecartoon4.iab.product.forever")) {
                                Log.d("BillingUtils_LOG", "handlePurchases: getIsPremium" + f.a());
                                if (!f.a()) {
                                    f.a(true);
                                    Log.d("BillingUtils_LOG", "handlePurchases: after set Pre getIsPremium = " + f.a());
                                    showConfiguredDialog(activity, null);
                                }
                            }
                            if (purchase.getProducts().get(i).equals("com.photo.photocreatecartoon4.iab.product.remove_ads")) {
                                Log.d("BillingUtils_LOG", "handlePurchases: getIsRemoveAd" + f.b());
                                if (!f.b()) {
                                    f.b(true);
                                    showDefaultDialog(activity);
                                }
                            }

                        }
                    } else if (AppConfig.currentSku.equals(purchase.getProducts().get(i)) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        // Pending purchases are neither acknowledged nor granted; the user is told
                        // to finish the payment.
                        Toast.makeText(activity, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                    } else if (AppConfig.currentSku.equals(purchase.getProducts().get(i)) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                        // An unspecified state clears both f flags before telling the user.
                        f.a(false);
                        f.b(false);
                        Toast.makeText(activity, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other purchase state is only logged.
                        Log.d("BillingUtils_LOG", "handlePurchases: purchase = " + purchase + "\n" + purchase.getProducts());
                    }
                }
            }
        }
    }

    /**
     * Shows RegisterSuccessDialog over the whole screen. -1 for both sizes is MATCH_PARENT, and
     * the transparent window background leaves only the dialog's own layout visible. Every call in
     * this class passes null for listener.
     */
    public static void showConfiguredDialog(Activity activity, RegisterSuccessDialog.DismissListener listener) {
        final Dialog dialog = new RegisterSuccessDialog(activity, listener);
        Window window = dialog.getWindow();
        window.setLayout(-1, -1);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Uses the same full-screen, transparent-window setup as showConfiguredDialog, but for
     * RemoveAdsDialog.
     */
    public static void showDefaultDialog(Activity activity) {
        final Dialog dialog = new RemoveAdsDialog(activity);
        Window window = dialog.getWindow();
        window.setLayout(-1, -1);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Starts buying sku. With a ready client it goes straight to launchPurchaseFlow. Otherwise it
     * builds and connects a fresh client with pending purchases enabled and purchasesListener
     * attached, and launches only if setup returns OK. The fresh client is referenced only from
     * these callbacks, so the billingClient passed in stays not ready.
     */
    @SuppressLint("MissingPermission")
    public static void startPurchase(Activity activity, BillingClient billingClient, final PurchasesUpdatedListener purchasesListener, String sku) {
        if (billingClient.isReady()) {
            launchPurchaseFlow(activity, billingClient, sku, true);
        } else {
            // purchasesListener must be attached to the new client, because purchase results from
            // launchBillingFlow are delivered to that listener.
            BillingClient newBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(purchasesListener).build();
            newBillingClient.startConnection(new BillingClientStateListener() {
                // A disconnect during setup is ignored, and the purchase simply does not start.
                @Override
                public void onBillingServiceDisconnected() {

                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    final int responseCode = billingResult.getResponseCode();
                    final String debugMessage = billingResult.getDebugMessage();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        launchPurchaseFlow(activity, newBillingClient, sku, true);
                    } else {
                        // A failed setup is only logged; nothing reaches the user.
                        Log.d("BillingUtils_LOG", "onPurchasesUpdated: Error " + debugMessage);
                    }
                }
            });
        }
    }


}

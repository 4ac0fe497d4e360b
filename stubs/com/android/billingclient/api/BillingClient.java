// Stand-in for Google Play Billing's BillingClient: the store is not here, so it answers unpaid (no purchases,
// empty history) and every purchase flow ends cancelled by the user; nothing unlocks.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    // What the store says the user owns: always empty unless a test calls setPurchasesForTest.
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    // Test-only: sets what the store reports as owned. No main code calls it.
    public static void setPurchasesForTest(List<Purchase> purchases) {
        // ownedPurchases is static, so this list is shared by every client in the process and
        // stays in place across tests until it is replaced. The library asks the Play Billing
        // service separately for each client.
        ownedPurchases.clear();
        ownedPurchases.addAll(purchases);
    }

    /**
     * The context is ignored here. The library's client binds to the Play Billing service through
     * it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always reports OK on the next main-looper turn, so isReady stays false until the looper
        // runs. onBillingServiceDisconnected is never called here. The library reports the real
        // outcome of binding to the service and calls that method when the connection drops.
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    // The owned purchases of one product type.
    private static List<Purchase> owned(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase p : ownedPurchases) {
            if (p.getProductType().equals(productType)) found.add(p);
        }
        return found;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = owned(params.getProductType());
        handler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        for (Purchase p : owned(params.getProductType())) history.add(new PurchaseHistoryRecord(p.getProducts()));
        handler.post(() -> listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), history));
    }

    // Answers the queried products (a subscription gets one offer), so the purchase flow can be launched.
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            // Every product id asked for gets an entry here. The library leaves out products the
            // store does not know.
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        handler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    // No store UI here: the flow starts and ends as if the user backed out.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "No store here"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.DEVELOPER_ERROR;
        for (Purchase p : ownedPurchases) {
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                p.acknowledge();
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code, code == BillingResponseCode.OK ? "" : "Unknown purchase token");
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here. The library's build() throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

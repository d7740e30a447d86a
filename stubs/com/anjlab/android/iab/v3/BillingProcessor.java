/*
 * Stand-in for the in-app billing library's BillingProcessor: Google Play billing cannot be reached
 * here. It answers unpaid: it owns nothing, knows no price and makes no purchase. The licence key
 * is neither checked nor needed. Only the members MainActivity calls.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final IBillingHandler handler;
    private boolean connected;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /** Connects and reports readiness on the main thread, as after a real connection. */
    public void initialize() {
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected)
                handler.onBillingInitialized();
        });
    }

    /** Nothing is owned. */
    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return null;
    }

    /** No store listing, so no price. */
    public SkuDetails getSubscriptionListingDetails(String productId) {
        return null;
    }

    /** No store to refresh the owned purchases from. */
    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    /** No store, so no subscription flow. */
    public boolean isSubscriptionUpdateSupported() {
        return false;
    }

    public boolean subscribe(Activity activity, String productId) {
        return false;
    }

    /** It starts no purchase flow, so no result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        connected = false;
    }
}

// Stand-in for the app's in-app billing helper. No store is reachable here, so it answers unpaid:
// setup succeeds, the inventory holds no purchase and every purchase flow fails.
package com.telvevan.simplecameradisablf.utils.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IabHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // Filled only by recordPurchaseForTests.
    private static final Map<String, Purchase> testPurchases = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean asyncInProgress;

    /**
     * Both arguments are ignored, while the real helper keeps the public key to verify purchase
     * signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: later inventory queries hold a purchase of this sku. Nothing in the app
     * calls this.
     */
    public static void recordPurchaseForTests(String sku, String developerPayload) {
        testPurchases.put(sku, new Purchase(sku, developerPayload));
    }

    /**
     * Setup always reports success on a later main-looper turn, without binding to any billing
     * service.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        startAsync();
        handler.post(new Runnable() {
            @Override
            public void run() {
                asyncInProgress = false;
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                        new Inventory(testPurchases));
            }
        });
    }

    /**
     * Activity, sku, request code and payload are ignored and no purchase screen starts, so the
     * result never comes through handleActivityResult as in the real helper. Instead the callback
     * always gets billing unavailable and a null purchase.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String developerPayload)
            throws IabAsyncInProgressException {
        startAsync();
        handler.post(new Runnable() {
            @Override
            public void run() {
                asyncInProgress = false;
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable here"), null);
            }
        });
    }

    // No purchase screen is ever started here, so no result is ever this helper's own.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // Pending callbacks are dropped once disposed.
    public void dispose() throws IabAsyncInProgressException {
        handler.removeCallbacksAndMessages(null);
        setupDone = false;
        asyncInProgress = false;
    }

    private void startAsync() throws IabAsyncInProgressException {
        if (!setupDone) {
            throw new IllegalStateException("IabHelper is not set up.");
        }
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Another billing operation is in progress.");
        }
        asyncInProgress = true;
    }

    public static class IabAsyncInProgressException extends Exception {

        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }
}

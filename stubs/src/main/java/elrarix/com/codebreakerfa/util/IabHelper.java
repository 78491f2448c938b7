// Stand-in for the market's in-app billing: no billing service can be reached here. Setup
// succeeds; a purchase answers unpaid unless a test has called setPaid(true).
package elrarix.com.codebreakerfa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
    private static boolean sPaid = false;

    private boolean mDebugLog = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: whether the next purchases are paid.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.RESULT_OK));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (mDebugLog) Log.d("IabHelper", "Purchase of " + sku + (sPaid ? ": paid" : ": unpaid"));
        if (sPaid) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_OK), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabResult.RESULT_USER_CANCELED), null);
        }
    }

    /**
     * No purchase screen is ever started, so no activity result is ever the helper's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(IabResult.RESULT_OK));
    }
}

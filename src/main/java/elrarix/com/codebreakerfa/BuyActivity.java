/*
 * Runs one in-app purchase for the plan SKU passed in the SKU_PLAN_NAME extra and reports the
 * earned score back to the caller. onCreate sets up the IabHelper and, once setup succeeds,
 * launches the purchase flow. onActivityResult passes the market's reply to the helper, whose
 * purchase callback consumes a successful purchase, and the consume callback maps the SKU to a
 * score. All callbacks share the iabHelper field and check it for null first. Only a successful
 * consume sets RESULT_OK with a score.
 */
package elrarix.com.codebreakerfa;

import elrarix.com.codebreakerfa.util.IabHelper;
import elrarix.com.codebreakerfa.util.IabResult;
import elrarix.com.codebreakerfa.util.Market;
import elrarix.com.codebreakerfa.util.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class BuyActivity extends Activity {
    /**
     * Product IDs sent to the market; the consume callback compares against them exactly to pick a
     * score.
     */
    public static final String SKU_PLAN1 = "code_breaker_fa_plan1";
    public static final String SKU_PLAN2 = "code_breaker_fa_plan2";
    public static final String SKU_PLAN3 = "code_breaker_fa_plan3";
    public final static String SKU_PLAN_NAME = "skuPlanName";
    public static final String RESULT_SCORE = "resultScore";
    /**
     * Score awarded per plan; a SKU matching none of the three plans yields 0.
     */
    private static final int PLAN1_UP_SCORE = 1000;
    private static final int PLAN2_UP_SCORE = 120;
    private static final int PLAN3_UP_SCORE = 300;
    /**
     * Request code given to launchPurchaseFlow; the purchase reply arrives through
     * onActivityResult.
     */
    private static final int RC_REQUEST = 20003;
    private IabHelper iabHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// Check SLIDE extra
        String skuPlanName = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean slide = extras.getBoolean("SLIDE");
            if (slide) {
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
            skuPlanName = extras.getString(SKU_PLAN_NAME);
        }
        // Copied into a final local so the anonymous setup listener can capture it; stays empty
        // when the intent has no extras.
        final String sku = skuPlanName;
        iabHelper = new IabHelper(this, Market.getPublicKey());
        iabHelper.enableDebugLogging(true);
        try {
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (result.isFailure()) {
                        return;
                    }
                    // Have we been disposed of in the meantime? If so, quit.
                    if (iabHelper == null) {
                        return;
                    }
                    iabHelper.launchPurchaseFlow(BuyActivity.this, sku, RC_REQUEST, mPurchaseFinishedListener, "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "خطا در برقراری ارتباط با «" + Market.getTitle() + "»!", Toast.LENGTH_SHORT).show();
            // finish() does not end this method, so the field is also cleared; later callbacks
            // then see null and return or finish.
            finish();
            iabHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null after a failed setup, in which case the result is dropped without reaching super
        // either.
        if (iabHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (iabHelper == null) {
                finish();
            } else if (result.isSuccess() && verifyDeveloperPayload(purchase)) {
                // The score is granted only after the consume succeeds, not at purchase time.
                iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } else {
                finish();
            }
        }
    };

    private boolean verifyDeveloperPayload(Purchase purchase) {
        return true;
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (iabHelper == null) return;
            if (result.isSuccess()) {
                // Example: a consumed purchase of SKU_PLAN2 sets score to 120, which the caller
                // reads from the RESULT_SCORE extra.
                int score = 0;
                if (purchase.getSku().equals(SKU_PLAN1)) {
                    score = PLAN1_UP_SCORE;
                } else if (purchase.getSku().equals(SKU_PLAN2)) {
                    score = PLAN2_UP_SCORE;
                } else if (purchase.getSku().equals(SKU_PLAN3)) {
                    score = PLAN3_UP_SCORE;
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra(RESULT_SCORE, score);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else {
                Toast.makeText(BuyActivity.this, "خطا در ثبت خرید!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };
}

/*
 * Checks Main's menu, its screen navigation and its purchase flow. Each test starts a fresh Main
 * and its App bridge; purchases go through BuyActivity, whose result is handed back to Main, and
 * whether they are paid is set by a static flag on IabHelper.
 */
package elrarix.com.codebreakerfa;

import static elrarix.com.codebreakerfa.Bridges.bridge;
import static elrarix.com.codebreakerfa.Bridges.call;
import static elrarix.com.codebreakerfa.Bridges.lastUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import elrarix.com.codebreakerfa.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static final String ASSETS = "file:///android_asset/";
    private Main main;
    private Object app;

    @Before
    public void start() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        app = bridge(main, "App");
    }

    @After
    public void unpaid() {
        // The paid flag is static and outlives a test, so it is reset to unpaid or it would leak
        // into later tests.
        IabHelper.setPaid(false);
    }

    @Test
    public void startShowsMenuWithTheThreeBridges() {
        assertEquals(ASSETS + "index.htm", lastUrl(main));
        assertNotNull(app);
        assertNotNull(bridge(main, "App2"));
        assertNotNull(bridge(main, "App3"));
    }

    @Test
    public void eachModeOpensItsScreensAndBackLeadsToTheMenuThenOut() throws Throwable {
        String[] bridges = {"App", "App2", "App3"};
        // For each mode the game screen opens, then its levels screen; back returns to the game
        // screen, then to the menu.
        for (int mode = 1; mode <= 3; mode++) {
            Object modeApp = bridge(main, bridges[mode - 1]);
            call(modeApp, "openGameScreen");
            assertEquals(ASSETS + "gameScreen_" + mode + "/index.htm", lastUrl(main));
            call(modeApp, "openLevelsScreen");
            assertEquals(ASSETS + "levelsScreen_" + mode + "/index.htm", lastUrl(main));
            main.onBackPressed();
            assertEquals(ASSETS + "gameScreen_" + mode + "/index.htm", lastUrl(main));
            main.onBackPressed();
            assertEquals(ASSETS + "index.htm", lastUrl(main));
        }
        // Checked before the last back, so finishing is shown to come only from the menu.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Buys plan item through BuyActivity and hands its answer back to Main, as Android would. */
    private Intent buy(int item) throws Throwable {
        call(app, "buyItem", item);
        // buyItem starts BuyActivity for a result; the test builds it from that same request.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        BuyActivity buyActivity = Robolectric.buildActivity(BuyActivity.class, request).setup().get();
        // BuyActivity finishes during setup, because the billing helper answers the purchase at
        // once.
        assertTrue(buyActivity.isFinishing());
        ShadowActivity buyShadow = shadowOf(buyActivity);
        // Hands BuyActivity's result code and data to Main as its activity result; the request is
        // returned so callers can check the SKU it carried.
        shadowOf(main).receiveResult(request, buyShadow.getResultCode(), buyShadow.getResultIntent());
        return request;
    }

    @Test
    public void anUnpaidPurchaseAddsNoScore() throws Throwable {
        buy(1);
        // The score starts at 300 and stays there, and no score update is loaded, so the menu
        // remains the last URL.
        assertEquals(300, call(app, "getScore"));
        assertEquals(ASSETS + "index.htm", lastUrl(main));
    }

    @Test
    public void aPaidPlanAddsItsScoreAndShowsIt() throws Throwable {
        IabHelper.setPaid(true);
        String[] skus = {BuyActivity.SKU_PLAN1, BuyActivity.SKU_PLAN2, BuyActivity.SKU_PLAN3};
        // Running totals from 300: plan 1 adds 1000 to reach 1300, plan 2 adds 120 to reach 1420,
        // plan 3 adds 300 to reach 1720.
        int[] scores = {1300, 1420, 1720};
        for (int item = 1; item <= 3; item++) {
            Intent request = buy(item);
            assertEquals(skus[item - 1], request.getStringExtra(BuyActivity.SKU_PLAN_NAME));
            assertEquals(scores[item - 1], call(app, "getScore"));
            // The new score reaches the page by loading a javascript: URL that calls updateScore.
            assertEquals("javascript:updateScore(" + scores[item - 1] + ")", lastUrl(main));
        }
    }

    @Test
    public void onlyThreePlansAreSold() {
        // Item 4 makes buyItem throw an Error, or a subclass of it, and no activity is started.
        assertThrows(Error.class, () -> call(app, "buyItem", 4));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}

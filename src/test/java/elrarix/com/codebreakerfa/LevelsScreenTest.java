/*
 * Checks that LevelsScreen shows its own page and that a level picked there is the one mode one
 * plays. The level is saved through the screen's App bridge, openGameScreen starts Main, and a
 * Main built from that exact intent reads level 7 through its own App bridge, so both activities
 * share mode one's stored level.
 */
package elrarix.com.codebreakerfa;

import static elrarix.com.codebreakerfa.Bridges.bridge;
import static elrarix.com.codebreakerfa.Bridges.call;
import static elrarix.com.codebreakerfa.Bridges.lastUrl;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsScreenTest {
    @Test
    public void aPickedLevelIsTheOneModeOnePlays() throws Throwable {
        LevelsScreen levels = Robolectric.buildActivity(LevelsScreen.class).setup().get();
        assertEquals("file:///android_asset/levelsScreen/index.htm", lastUrl(levels));
        Object app = bridge(levels, "App");
        call(app, "saveCurrentLevel", 7);
        call(app, "openGameScreen");

        Intent started = shadowOf(levels).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        // Building Main from the started intent keeps any extras the levels screen put on it.
        Main main = Robolectric.buildActivity(Main.class, started).setup().get();
        assertEquals(7, call(bridge(main, "App"), "getCurrentLevel"));
    }
}

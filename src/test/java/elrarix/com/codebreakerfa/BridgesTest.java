/*
 * Checks the three game modes through the bridges Main registers, held in an array so index 0, 1
 * and 2 select App, App2 and App3. Each test starts a fresh Main, then shows that answers, levels,
 * font size and the first-launch flag are stored per mode, that level texts have the expected
 * shape, and that every page the app loads exists in its assets.
 */
package elrarix.com.codebreakerfa;

import static elrarix.com.codebreakerfa.Bridges.bridge;
import static elrarix.com.codebreakerfa.Bridges.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    private Main main;
    private Object[] apps;

    @Before
    public void start() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        // The order here defines the mode index every test uses, including the digit counts in the
        // level-text test.
        apps = new Object[] {bridge(main, "App"), bridge(main, "App2"), bridge(main, "App3")};
    }

    @Test
    public void anAnswerReadsBackForItsLevelAndModeOnly() throws Throwable {
        for (int mode = 0; mode < 3; mode++) {
            // Stores "120", "121" and "122" at level 5 in modes 0 to 2; reading each back
            // unchanged proves no mode overwrote another.
            call(apps[mode], "saveUserAnswer", 5, "12" + mode);
        }
        for (int mode = 0; mode < 3; mode++) {
            assertEquals("12" + mode, call(apps[mode], "getUserAnswer", 5));
            // A level with nothing saved reads back as an empty string, not null.
            assertEquals("", call(apps[mode], "getUserAnswer", 6));
        }
    }

    @Test
    public void readingAnAnswerLeavesNoFileOpen() throws Throwable {
        for (Object app : apps) {
            call(app, "saveUserAnswer", 1, "123");
            // Counts this process's open file descriptors through the Linux /proc filesystem;
            // twenty reads must leave the count unchanged, so each read has to close what it
            // opens.
            int open = new File("/proc/self/fd").list().length;
            for (int i = 0; i < 20; i++) {
                call(app, "getUserAnswer", 1);
            }
            assertEquals(open, new File("/proc/self/fd").list().length);
        }
    }

    @Test
    public void eachModeKeepsItsOwnLevelsAndFontSize() throws Throwable {
        for (Object app : apps) {
            // Defaults before anything is saved: current level 1, last solved level 0, font size
            // 20.
            assertEquals(1, call(app, "getCurrentLevel"));
            assertEquals(0, call(app, "getLastSolvedLevel"));
            assertEquals(20, call(app, "getFontSize"));
        }
        for (int mode = 0; mode < 3; mode++) {
            // Values are offset by mode, so mode 2 saves current level 4, last solved 7 and font
            // size 24, making a mix-up between modes visible.
            call(apps[mode], "saveCurrentLevel", 2 + mode);
            call(apps[mode], "saveLastSolvedLevel", 5 + mode);
            call(apps[mode], "saveFontSize", 22 + mode);
        }
        for (int mode = 0; mode < 3; mode++) {
            assertEquals(2 + mode, call(apps[mode], "getCurrentLevel"));
            assertEquals(5 + mode, call(apps[mode], "getLastSolvedLevel"));
            assertEquals(22 + mode, call(apps[mode], "getFontSize"));
        }
    }

    @Test
    public void howToPlayIsShownOnceInEachMode() throws Throwable {
        for (Object app : apps) {
            // The first call answers true and marks the screen as seen, so the second answers
            // false; each mode keeps its own flag.
            assertTrue((Boolean) call(app, "isFirstLaunch"));
            assertFalse((Boolean) call(app, "isFirstLaunch"));
        }
    }

    @Test
    public void everyModeReadsItsOwnLevelsUpToItsLast() throws Throwable {
        int[] maxLevels = {Main.MAX_LEVEL_1, Main.MAX_LEVEL_2, Main.MAX_LEVEL_3};
        for (int mode = 0; mode < 3; mode++) {
            // Codes have 3 digits in mode 0, 4 in mode 1 and 5 in mode 2.
            int digits = 3 + mode;
            String clue = "\\d{" + digits + "} \\d \\d\n";
            int max = (Integer) call(apps[mode], "getMaxLevel");
            assertEquals(maxLevels[mode], max);
            for (int level : new int[] {1, max}) {
                String text = (String) call(apps[mode], "getLevel", level);
                // A level is one or more clue lines, each a code followed by two single digits
                // separated by spaces, then a final code with no trailing newline, for example
                // "123 1 0\n456 0 2\n789" in mode 0; only the first and last levels are checked,
                // and the text doubles as the failure message.
                assertTrue(text, text.matches("(" + clue + ")+\\d{" + digits + "}"));
            }
            // One past the last level reads as an empty string.
            assertEquals("", call(apps[mode], "getLevel", max + 1));
        }
    }

    @Test
    public void everyPageTheAppLoadsIsInItsAssets() throws Exception {
        String[] pages = {"index.htm", "gameScreen_1/index.htm", "gameScreen_2/index.htm",
                "gameScreen_3/index.htm", "levelsScreen_1/index.htm", "levelsScreen_2/index.htm",
                "levelsScreen_3/index.htm", "levelsScreen/index.htm", "app.js", "style.css"};
        for (String page : pages) {
            // open() throws IOException for a missing asset, failing the test; closing releases
            // the stream.
            main.getAssets().open(page).close();
        }
    }
}

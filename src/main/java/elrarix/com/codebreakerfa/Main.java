/*
 * Hosts a code-breaking word game whose screens are local HTML pages shown in a single WebView,
 * and lets those pages reach Android storage, audio and purchases through three JavaScript bridge
 * objects named App, App2 and App3. Each bridge serves one puzzle set, reading its levels from
 * asset folders levels_1, levels_2 or levels_3 and keeping its own progress keys in one shared
 * SharedPreferences file. Pages switch screens by calling the bridges' open methods, which post
 * openScreen to the UI thread, and openScreen records the screen so the back button can walk from
 * levels to game to menu. Score is kept only under one preference key, which the first bridge and
 * the activity's purchase result both read and write, and a completed purchase pushes the new
 * total back into the page.
 */
package elrarix.com.codebreakerfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Main extends Activity {

    // -------------------------------
    // Constants
    // -------------------------------
    public static final String PREFS_NAME = "PrefsMain";
    /**
     * Default returned whenever no score has been stored yet, by both the activity's getScore and
     * AppInterface.getScore, so a fresh install starts at 300.
     */
    public static final int INITIAL_SCORE = 300;
    /**
     * Highest level of each puzzle set, reported to the pages by the matching bridge's
     * getMaxLevel: 150 for App, 20 for App2 and 10 for App3.
     */
    public static final int MAX_LEVEL_1 = 150;
    public static final int MAX_LEVEL_2 = 20;
    public static final int MAX_LEVEL_3 = 10;
    // Android saved data
    public static final String PREFS_LAST_SOLVED_LEVEL_1 = "lastSolvedLevel_1";
    /**
     * Last-solved keys are read with a default of 0, meaning no level of that set has been solved
     * yet.
     */
    public static final String PREFS_LAST_SOLVED_LEVEL_2 = "lastSolvedLevel_2";
    public static final String PREFS_LAST_SOLVED_LEVEL_3 = "lastSolvedLevel_3";
    /**
     * Current-level keys are read with a default of 1, so a new player opens on the first level of
     * each set.
     */
    private static final String PREFS_CURRENT_LEVEL_1 = "currentLevel_1";
    private static final String PREFS_CURRENT_LEVEL_2 = "currentLevel_2";
    private static final String PREFS_CURRENT_LEVEL_3 = "currentLevel_3";
    /**
     * Only the activity and the first bridge touch this key; App2 and App3 have no score methods,
     * so all three sets share one score.
     */
    private static final String PREFS_SCORE = "score";
    /**
     * Request code passed to startActivityForResult in buyItem and matched in onActivityResult to
     * recognise the purchase result.
     */
    private static final int BUY_CODE = 101;
    // -------------------------------
    // Members
    // -------------------------------
    SharedPreferences prefs;
    private WebView webView;
    /**
     * Stays null until onCreate opens the menu; onBackPressed decides where to go from this value.
     */
    private Screen curScreen = null;
    // -------------------------------
    // OVERRIDE: Activity
    // -------------------------------
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Must be set before the bridges are built below, since their constructors keep this
        // reference rather than fetching their own.
        prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        webView = findViewById(R.id.webView);

        // Web view settings
        WebSettings webSettings = webView.getSettings();
        // The game pages are JavaScript-driven and call into the bridges, so nothing works with
        // scripting off.
        webSettings.setJavaScriptEnabled(true); // Javascript
        // Enables the DOM storage API so the pages can keep their own data in localStorage between
        // loads.
        webSettings.setDomStorageEnabled(true); // localStorage

        // Database path is only set below Android 4.4 (API 19)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Older WebViews need an explicit database location for web storage; on KitKat and
            // later the setting is not applied here.
            webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        }

        // Disable vertical scrollbar bar.
        webView.setVerticalScrollBarEnabled(false);

        // Debug javascript console
        webView.setWebChromeClient(new WebChromeClient() {
            // Forwards each page console message with its line and source to the debug log;
            // returning true marks the message as handled by the app.
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("MyApplication", cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return true;
            }
        });

        // Each object is exposed to page scripts as a global with the given name, and only its
        // @JavascriptInterface methods are callable; they are registered before the first page
        // loads so the menu can use them at once.
        webView.addJavascriptInterface(new AppInterface(this, prefs), "App");
        webView.addJavascriptInterface(new AppInterface2(this, prefs), "App2");
        webView.addJavascriptInterface(new AppInterface3(this, prefs), "App3");

        // Loads the menu page and sets curScreen, which also makes the first back press from the
        // menu fall through to the default behaviour.
        openScreen(Screen.MENU_SCREEN);

        // To make control volume button to control the music on phone not ringing
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onBackPressed() {
        // Back steps outward one level: a levels screen returns to its own game screen, any game
        // screen returns to the menu, and the menu or a null screen falls to the default activity
        // handling.
        if (curScreen == Screen.LEVELS_SCREEN_1) {
            openScreen(Screen.GAME_SCREEN_1);
        } else if (curScreen == Screen.LEVELS_SCREEN_2) {
            openScreen(Screen.GAME_SCREEN_2);
        } else if (curScreen == Screen.LEVELS_SCREEN_3) {
            openScreen(Screen.GAME_SCREEN_3);
        } else if (curScreen == Screen.GAME_SCREEN_1 ||
                curScreen == Screen.GAME_SCREEN_2 ||
                curScreen == Screen.GAME_SCREEN_3) {
            openScreen(Screen.MENU_SCREEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any result from the buy activity that carries an intent is
        // applied, and a result with no intent is ignored.
        if (requestCode == BUY_CODE && data != null) {
            // A missing extra yields 0, which leaves the score unchanged though it is still saved
            // and pushed.
            int extraScore = data.getIntExtra(BuyActivity.RESULT_SCORE, 0);
            // Example: stored score 300 and an extra of 50 gives 350, saved and then passed to the
            // page as javascript:updateScore(350).
            int newScore = getScore() + extraScore;
            setScore(newScore);
            // Runs a script in whatever page is currently loaded, so that page must define
            // updateScore for the new total to show.
            webView.loadUrl("javascript:updateScore(" + newScore + ")");
        }
    }

    // -------------------------------
    // Shared Preferences
    // -------------------------------
    private int getScore() {
        return prefs.getInt(PREFS_SCORE, INITIAL_SCORE);
    }

    private void setScore(int score) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREFS_SCORE, score);
        // apply writes asynchronously, so the value is visible to later reads in this process
        // right away but may reach disk slightly later.
        editor.apply();
    }

    // -------------------------------
    // Private Methods
    // -------------------------------
    private void openScreen(Screen screen) {
        // Every Screen value has a case, each loading one index.htm from the app's assets, one
        // folder per game or levels screen.
        switch (screen) {
            case MENU_SCREEN:
                webView.loadUrl("file:///android_asset/index.htm");
                break;

            case GAME_SCREEN_1:
                webView.loadUrl("file:///android_asset/gameScreen_1/index.htm");
                break;

            case GAME_SCREEN_2:
                webView.loadUrl("file:///android_asset/gameScreen_2/index.htm");
                break;

            case GAME_SCREEN_3:
                webView.loadUrl("file:///android_asset/gameScreen_3/index.htm");
                break;

            case LEVELS_SCREEN_1:
                webView.loadUrl("file:///android_asset/levelsScreen_1/index.htm");
                break;

            case LEVELS_SCREEN_2:
                webView.loadUrl("file:///android_asset/levelsScreen_2/index.htm");
                break;

            case LEVELS_SCREEN_3:
                webView.loadUrl("file:///android_asset/levelsScreen_3/index.htm");
                break;
        }

        // Recorded after the load is requested, so curScreen reflects the last requested page, not
        // one the page itself navigated to.
        curScreen = screen;
    }

    /**
     * Identifies which asset page is shown; only used by openScreen and onBackPressed.
     */
    private enum Screen {
        MENU_SCREEN,
        GAME_SCREEN_1,
        GAME_SCREEN_2,
        GAME_SCREEN_3,
        LEVELS_SCREEN_1,
        LEVELS_SCREEN_2,
        LEVELS_SCREEN_3,
    }

    // -------------------------------
    // Java Script Interface
    // -------------------------------
    private class AppInterface {
        /**
         * Holds the activity, used to open assets and private files.
         */
        private Context mContext;
        private SharedPreferences mPrefs;
        /**
         * Created once per bridge instance; the mute and sound methods below only delegate to it,
         * and only this first bridge exposes audio.
         */
        private GameAudio mGameAudio;

        /**
         * Font size is stored per puzzle set; this set uses the plain key while the others use
         * suffixed keys.
         */
        private static final String PREFS_FONT_SIZE = "fontSize";

        /**
         * Constructor
         */
        AppInterface(Context c, SharedPreferences prefs) {
            mContext = c;
            mPrefs = prefs;
            mGameAudio = new GameAudio(c, prefs);
        }

        /**
         * Returns one level content
         */
        @JavascriptInterface
        public String getLevel(int level) {
            // Starts empty so a missing or unreadable asset returns an empty string instead of
            // failing the script call.
            String levelContent = "";
            try {
                // Level number maps straight to a file name, for example level 7 reads
                // levels_1/7.txt from the assets.
                levelContent = readFromAssets(mContext, "levels_1/" + level + ".txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return levelContent;
        }

        /**
         * Saves user answer to file
         */
        @JavascriptInterface
        public void saveUserAnswer(int level, String strAnswer) {
            // One private file per level, for example level 5 uses userAnswer_1_5.txt; each save
            // overwrites the previous answer.
            String FILENAME = "userAnswer_1_" + level + ".txt";
            try {
                // Resolves to the enclosing activity's openFileOutput, the same private storage
                // that mContext.openFileInput reads below.
                FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE);
                fos.write(strAnswer.getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Loads user answer for specific quiz
         */
        @JavascriptInterface
        public String getUserAnswer(int level) {
            String FILENAME = "userAnswer_1_" + level + ".txt";
            String fileContent = "";
            try {
                // If no answer was ever saved the open throws, the catch logs it, and the method
                // returns an empty string.
                FileInputStream fis = mContext.openFileInput(FILENAME);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line endings and they are not re-added, so an answer saved as
                // "ab\ncd" is returned as "abcd".
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                fileContent = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileContent;
        }

        /**
         * Returns the current level number
         */
        @JavascriptInterface
        public int getCurrentLevel() {
            return mPrefs.getInt(PREFS_CURRENT_LEVEL_1, 1);
        }

        /**
         * Saves new current level
         */
        @JavascriptInterface
        public void saveCurrentLevel(int level) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_CURRENT_LEVEL_1, level);
            // commit writes synchronously before returning, unlike the apply used for score and
            // font size.
            editor.commit();
        }

        /**
         * Returns the last solved level number
         */
        @JavascriptInterface
        public int getLastSolvedLevel() {
            // A return of 0 tells the page that nothing in this set has been solved.
            return mPrefs.getInt(PREFS_LAST_SOLVED_LEVEL_1, 0);
        }

        /**
         * Saves new last solved level
         */
        @JavascriptInterface
        public void saveLastSolvedLevel(int level) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_LAST_SOLVED_LEVEL_1, level);
            editor.commit();
        }

        /**
         * Returns max level number
         */
        @JavascriptInterface
        public int getMaxLevel() {
            // Constant rather than stored, so the pages learn the set size from here instead of
            // counting asset files.
            return MAX_LEVEL_1;
        }

        /**
         * Saves user score
         */
        @JavascriptInterface
        public void saveScore(int score) {
            // Same key as the activity's setScore, so a score saved here is the base that a later
            // purchase adds to.
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_SCORE, score);
            editor.apply();
        }

        /**
         * Returns user score
         */
        @JavascriptInterface
        public int getScore() {
            return mPrefs.getInt(PREFS_SCORE, INITIAL_SCORE);
        }

        /**
         * Returns stored font size
         */
        @JavascriptInterface
        public int getFontSize() {
            // Default size 20 applies until the page stores a value through saveFontSize.
            return mPrefs.getInt(PREFS_FONT_SIZE, 20);
        }

        /**
         * Stores new font size
         */
        @JavascriptInterface
        public void saveFontSize(int fontSize) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_FONT_SIZE, fontSize);
            editor.apply();
        }

        // Returns true if game audio is muted
        @JavascriptInterface
        public boolean isMute() {
            // Mute state lives in GameAudio, which was built with the same preferences object.
            return mGameAudio.isMuted();
        }

        // Mutes game audio
        @JavascriptInterface
        public void mute() {
            mGameAudio.mute();
        }

        // Unmutes game audio
        @JavascriptInterface
        public void unmute() {
            mGameAudio.unmute();
        }

        // Plays click sound
        @JavascriptInterface
        public void playClickSound() {
            mGameAudio.playClickSound();
        }

        /**
         * Plays the pop sound through the shared GameAudio instance.
         */
        @JavascriptInterface
        public void playPopSound() {
            mGameAudio.playPopSound();
        }

        /**
         * Buy new item: 1, 2 or 3
         */
        @JavascriptInterface
        public void buyItem(int item) {
            // Page item numbers 1, 2 and 3 map to the three purchase plans; any other number
            // throws before an activity is started.
            String sku;
            if (item == 1) {
                sku = BuyActivity.SKU_PLAN1;
            } else if (item == 2) {
                sku = BuyActivity.SKU_PLAN2;
            } else if (item == 3) {
                sku = BuyActivity.SKU_PLAN3;
            } else {
                throw new Error("Buying item should be between 1 and 4");
            }

            Intent intent = new Intent(Main.this, BuyActivity.class);
            intent.putExtra(BuyActivity.SKU_PLAN_NAME, sku);
            // The purchase result comes back to onActivityResult under BUY_CODE, which adds the
            // granted score.
            startActivityForResult(intent, BUY_CODE);
        }

        /**
         * Open levels screen
         */
        @JavascriptInterface
        public void openLevelsScreen() {
            // Bridge methods are called off the UI thread, while WebView loads must happen on it,
            // so the screen change is posted there.
            Main.this.runOnUiThread(new Runnable() {
                public void run() {
                    openScreen(Screen.LEVELS_SCREEN_1);
                }
            });
        }

        /**
         * Open game screen
         */
        @JavascriptInterface
        public void openGameScreen() {
            Main.this.runOnUiThread(new Runnable() {
                public void run() {
                    openScreen(Screen.GAME_SCREEN_1);
                }
            });
        }

        /**
         * Return true/false if it is first launch
         */
        @JavascriptInterface
        public boolean isFirstLaunch() {
            // Returns true only the first time it is called per install and stores false, so every
            // later call returns false.
            boolean isFirstLaunch = mPrefs.getBoolean("firstLaunch", true);
            if (isFirstLaunch) {
                mPrefs.edit().putBoolean("firstLaunch", false).apply();
            }
            return isFirstLaunch;
        }

        /**
         * Read text file from assets
         */
        private String readFromAssets(Context context, String filename) throws IOException {
            // AssetManager.open throws IOException for a missing file, which propagates to
            // getLevel and is caught there.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));

            // do reading, usually loop until end of file reading
            StringBuilder sb = new StringBuilder();
            String mLine = reader.readLine();
            // The separator is empty before the first line and newline afterwards, so lines "A"
            // and "B" become "A\nB" with no trailing newline, and an empty file gives "".
            String lineBreak = "";
            while (mLine != null) {
                sb.append(lineBreak);
                sb.append(mLine);
                lineBreak = "\n";

                // process line
                mLine = reader.readLine();
            }
            reader.close();
            return sb.toString();
        }
    }

    // -------------------------------
    // Java Script Interface
    // -------------------------------
    private class AppInterface2 {
        /**
         * Same activity and shared preferences as the first bridge; this bridge has no audio,
         * score or purchase methods.
         */
        private Context mContext;
        private SharedPreferences mPrefs;

        /**
         * Separate key, so changing font size in this set does not affect the others.
         */
        private static final String PREFS_FONT_SIZE_2 = "fontSize_2";

        /**
         * Constructor
         */
        AppInterface2(Context c, SharedPreferences prefs) {
            mContext = c;
            mPrefs = prefs;
        }

        /**
         * Returns one level content
         */
        @JavascriptInterface
        public String getLevel(int level) {
            String levelContent = "";
            try {
                // Reads from levels_2, for example level 3 loads levels_2/3.txt.
                levelContent = readFromAssets(mContext, "levels_2/" + level + ".txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return levelContent;
        }

        /**
         * Saves user answer to file
         */
        @JavascriptInterface
        public void saveUserAnswer(int level, String strAnswer) {
            // Prefix _2_ keeps these answers apart from the other sets even for equal level
            // numbers.
            String FILENAME = "userAnswer_2_" + level + ".txt";
            try {
                FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE);
                fos.write(strAnswer.getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Loads user answer for specific quiz
         */
        @JavascriptInterface
        public String getUserAnswer(int level) {
            String FILENAME = "userAnswer_2_" + level + ".txt";
            String fileContent = "";
            try {
                // A level with no saved answer makes this open throw and the method returns an
                // empty string.
                FileInputStream fis = mContext.openFileInput(FILENAME);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                // Line endings are dropped on reading, as in the first bridge.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                fileContent = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileContent;
        }

        /**
         * Returns the current level number
         */
        @JavascriptInterface
        public int getCurrentLevel() {
            // Own key for this set, default 1.
            return mPrefs.getInt(PREFS_CURRENT_LEVEL_2, 1);
        }

        /**
         * Saves new current level
         */
        @JavascriptInterface
        public void saveCurrentLevel(int level) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_CURRENT_LEVEL_2, level);
            editor.commit();
        }

        /**
         * Returns the last solved level number
         */
        @JavascriptInterface
        public int getLastSolvedLevel() {
            return mPrefs.getInt(PREFS_LAST_SOLVED_LEVEL_2, 0);
        }

        /**
         * Saves new last solved level
         */
        @JavascriptInterface
        public void saveLastSolvedLevel(int level) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_LAST_SOLVED_LEVEL_2, level);
            // Synchronous commit, as for the other level keys.
            editor.commit();
        }

        /**
         * Returns max level number
         */
        @JavascriptInterface
        public int getMaxLevel() {
            return MAX_LEVEL_2;
        }

        /**
         * Open levels screen
         */
        @JavascriptInterface
        public void openLevelsScreen() {
            Main.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Posted to the UI thread because the bridge call arrives on another thread.
                    openScreen(Screen.LEVELS_SCREEN_2);
                }
            });
        }

        /**
         * Open game screen
         */
        @JavascriptInterface
        public void openGameScreen() {
            Main.this.runOnUiThread(new Runnable() {
                public void run() {
                    openScreen(Screen.GAME_SCREEN_2);
                }
            });
        }

        /**
         * Return true/false if it is first launch
         */
        @JavascriptInterface
        public boolean isFirstLaunch() {
            // Separate first-launch flag, so each set reports its own first launch once.
            boolean isFirstLaunch = mPrefs.getBoolean("firstLaunch_2", true);
            if (isFirstLaunch) {
                mPrefs.edit().putBoolean("firstLaunch_2", false).apply();
            }
            return isFirstLaunch;
        }

        /**
         * Returns stored font size
         */
        @JavascriptInterface
        public int getFontSize() {
            return mPrefs.getInt(PREFS_FONT_SIZE_2, 20);
        }

        /**
         * Stores new font size
         */
        @JavascriptInterface
        public void saveFontSize(int fontSize) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_FONT_SIZE_2, fontSize);
            editor.apply();
        }

        /**
         * Read Text file
         */
        private String readFromAssets(Context context, String filename) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));

            // do reading, usually loop until end of file reading
            StringBuilder sb = new StringBuilder();
            String mLine = reader.readLine();
            // Newline is inserted only between lines, as in the first bridge's reader.
            String lineBreak = "";
            while (mLine != null) {
                sb.append(lineBreak);
                sb.append(mLine);
                lineBreak = "\n";

                // process line
                mLine = reader.readLine();
            }
            reader.close();
            return sb.toString();
        }
    }

    // -------------------------------
    private class AppInterface3 {
        /**
         * Third set's bridge, mirroring the second with levels_3 assets and _3 keys and file
         * names.
         */
        private Context mContext;
        private SharedPreferences mPrefs;

        private static final String PREFS_FONT_SIZE_3 = "fontSize_3";

        /**
         * Constructor
         */
        AppInterface3(Context c, SharedPreferences prefs) {
            mContext = c;
            mPrefs = prefs;
        }

        /**
         * Returns one level content
         */
        @JavascriptInterface
        public String getLevel(int level) {
            String levelContent = "";
            try {
                // For example level 10, the highest allowed by MAX_LEVEL_3, loads levels_3/10.txt.
                levelContent = readFromAssets(mContext, "levels_3/" + level + ".txt");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return levelContent;
        }

        /**
         * Saves user answer to file
         */
        @JavascriptInterface
        public void saveUserAnswer(int level, String strAnswer) {
            // Saved answers for this set use the _3_ prefix and are overwritten on each save.
            String FILENAME = "userAnswer_3_" + level + ".txt";
            try {
                FileOutputStream fos = openFileOutput(FILENAME, MODE_PRIVATE);
                fos.write(strAnswer.getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Loads user answer for specific quiz
         */
        @JavascriptInterface
        public String getUserAnswer(int level) {
            String FILENAME = "userAnswer_3_" + level + ".txt";
            String fileContent = "";
            try {
                FileInputStream fis = mContext.openFileInput(FILENAME);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                fileContent = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileContent;
        }

        /**
         * Returns the current level number
         */
        @JavascriptInterface
        public int getCurrentLevel() {
            // Default 1 until this set stores a current level.
            return mPrefs.getInt(PREFS_CURRENT_LEVEL_3, 1);
        }

        /**
         * Saves new current level
         */
        @JavascriptInterface
        public void saveCurrentLevel(int level) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_CURRENT_LEVEL_3, level);
            editor.commit();
        }

        /**
         * Returns the last solved level number
         */
        @JavascriptInterface
        public int getLastSolvedLevel() {
            // Default 0 until a level in this set is recorded as solved.
            return mPrefs.getInt(PREFS_LAST_SOLVED_LEVEL_3, 0);
        }

        /**
         * Saves new last solved level
         */
        @JavascriptInterface
        public void saveLastSolvedLevel(int level) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_LAST_SOLVED_LEVEL_3, level);
            editor.commit();
        }

        /**
         * Returns max level number
         */
        @JavascriptInterface
        public int getMaxLevel() {
            return MAX_LEVEL_3;
        }

        /**
         * Open levels screen
         */
        @JavascriptInterface
        public void openLevelsScreen() {
            Main.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Moves to this set's levels screen; back from there returns to GAME_SCREEN_3.
                    openScreen(Screen.LEVELS_SCREEN_3);
                }
            });
        }

        /**
         * Open game screen
         */
        @JavascriptInterface
        public void openGameScreen() {
            Main.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Sets curScreen to GAME_SCREEN_3, so back then returns to the menu.
                    openScreen(Screen.GAME_SCREEN_3);
                }
            });
        }

        /**
         * Return true/false if it is first launch
         */
        @JavascriptInterface
        public boolean isFirstLaunch() {
            // Flag key firstLaunch_3 flips to false on the first true result.
            boolean isFirstLaunch = mPrefs.getBoolean("firstLaunch_3", true);
            if (isFirstLaunch) {
                mPrefs.edit().putBoolean("firstLaunch_3", false).apply();
            }
            return isFirstLaunch;
        }

        /**
         * Returns stored font size
         */
        @JavascriptInterface
        public int getFontSize() {
            // Default font size 20 for this set until saveFontSize stores another value.
            return mPrefs.getInt(PREFS_FONT_SIZE_3, 20);
        }

        /**
         * Stores new font size
         */
        @JavascriptInterface
        public void saveFontSize(int fontSize) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_FONT_SIZE_3, fontSize);
            editor.apply();
        }

        /**
         * Read text file from assets
         */
        private String readFromAssets(Context context, String filename) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));

            // do reading, usually loop until end of file reading
            StringBuilder sb = new StringBuilder();
            String mLine = reader.readLine();
            // Joins asset lines with newlines only between them, so the text keeps its inner line
            // breaks but gains none at the end.
            String lineBreak = "";
            while (mLine != null) {
                sb.append(lineBreak);
                sb.append(mLine);
                lineBreak = "\n";

                // process line
                mLine = reader.readLine();
            }
            reader.close();
            return sb.toString();
        }
    }
}

/*
 * Shows the level-selection page, an HTML asset rendered in a WebView with JavaScript and DOM
 * storage enabled. The page calls back into Java through AppInterface, registered under the name
 * App, to read the level limit and the last solved level, store the chosen level, play the click
 * sound and go to Main. Preferences come from the file named by Main.PREFS_NAME. Both the back
 * button and openGameScreen bring Main forward with a slide animation instead of closing this
 * activity.
 */
package elrarix.com.codebreakerfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class LevelsScreen extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        final SharedPreferences prefs = getSharedPreferences(Main.PREFS_NAME, Context.MODE_PRIVATE);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            // Routes the page's console output to logcat; returning true marks the message as
            // handled.
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d("MyApplication", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                return true;
            }
        });
        webView.addJavascriptInterface(new AppInterface(this, prefs), "App");
        webView.loadUrl("file:///android_asset/levelsScreen/index.htm");
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Set the transition between the activities
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    private class AppInterface {
        /**
         * Key under which the chosen level is stored; the last solved level is read from a key
         * defined in Main instead.
         */
        private static final String PREFS_CURRENT_LEVEL = "currentLevel_1";
        private static final String PREFS_FONT_SIZE = "fontSize";

        private SharedPreferences mPrefs;
        private GameAudio mGameAudio;
        private Context mContext;

        AppInterface(Context c, SharedPreferences prefs) {
            mContext = c;
            mPrefs = prefs;
            mGameAudio = new GameAudio(c, prefs);
        }

        @JavascriptInterface
        public void saveCurrentLevel(int currentLevel) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(PREFS_CURRENT_LEVEL, currentLevel);
            editor.commit();
        }

        @JavascriptInterface
        public int getMaxLevel() {
            return Main.MAX_LEVEL_1;
        }

        @JavascriptInterface
        public int getLastSolvedLevel() {
            // Returns 0 when no level has been solved yet.
            return mPrefs.getInt(Main.PREFS_LAST_SOLVED_LEVEL_1, 0);
        }

        @JavascriptInterface
        public void playClickSound() {
            mGameAudio.playClickSound();
        }

        @JavascriptInterface
        public void openGameScreen() {
            Intent intent = new Intent(mContext, Main.class);
            intent.putExtra("SLIDE", true);
            // Brings an existing Main instance in the task to the front instead of stacking a new
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Main.class);
        intent.putExtra("SLIDE", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}

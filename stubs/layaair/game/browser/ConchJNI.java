/*
 * Stand-in for the game engine's bridge (the engine and its script engine are not here).
 * Each script the app hands to the game is written to the Android log under the tag "ConchJNI",
 * so that a run or a test can read what the game would have been told.
 */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {

    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}

/* Stand-in for the Cocos2d-x engine's script bridge (not served): logs each script it is given to run. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}

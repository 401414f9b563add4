package org.mitalia.buss;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Screen helpers and the way into the game's script side.
 */
public class UIUtils {

    /**
     * Calls the script side's receiver with the channel and the JSON on the engine's GL thread.
     * Both are quoted as script strings, so the JSON's own quotes survive.
     */
    public static void RunJS(String channel, String json) {
        final String script = "NativeBridge.onNativeCall(" + JSONObject.quote(channel) + "," + JSONObject.quote(json) + ");";
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

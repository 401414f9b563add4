/* Stand-in for the ad SDK (not served): a splash ad whose view closes it when tapped. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class CSJSplashAd extends StandInAd {
    public static final int CLOSE_TYPE_SKIP = 1;

    private final Context context;
    private SplashAdListener listener;
    private View view;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, AdSlot slot) {
        super(slot);
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = placeholder(context, "AD · tap to skip", Color.WHITE, Color.rgb(0x1E, 0x5A, 0xA8));
            // Any tap closes the ad as a skip, and this stub never calls onSplashAdShow or
            // onSplashAdClick, which the SDK reports as the ad shows and is clicked.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashAdClose(this, CLOSE_TYPE_SKIP);
                }
            });
        }
        return view;
    }
}

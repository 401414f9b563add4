package com.ads.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.mitalia.buss.AppConst;
import org.mitalia.buss.SplashActivity;

/**
 * Initialises and starts the ad SDK once, and hands out its manager to the ad loaders.
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";

    /**
     * Set once the SDK reports a successful start; SplashActivity loads the splash ad only then.
     */
    public static boolean isLoadSucc = false;
    /**
     * Set once the SDK reports a failed start; SplashActivity then goes on without a splash ad.
     */
    public static boolean isLoadFail = false;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(AppConst.getAppID())
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i(TAG, "success");
                isLoadSucc = true;
                // The splash may already wait behind delayEntryPage for the SDK.
                SplashActivity.InvokeFromTTSDK(true);
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "fail: " + code + ", " + msg);
                isLoadFail = true;
                SplashActivity.InvokeFromTTSDK(false);
            }
        });
    }
}

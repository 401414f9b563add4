/*
 * Requests a full-screen video through the ad SDK and passes the result to the caller's load
 * listener. The loaded ad is kept in the public mFullVideoAd, which is set outside this class.
 * handleAd attaches an interaction listener to it when one is present, and destroy drops it
 * together with the activity and the load listener.
 */
package com.ads.components.chuanshanjia;

import android.app.Activity;
import android.util.Log;

import com.ads.config.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class TTAdFullVideoManager {
    private static final String TAG = TTAdFullVideoManager.class.getSimpleName();

    private TTAdNative.FullScreenVideoAdListener mTTFullVideoAdLoadCallback;

    private TTAdNative mTTAdNative;

    public TTFullScreenVideoAd mFullVideoAd;
    private Activity mActivity;

    /**
     * Passed into the AdSlot exactly as the caller gives it; this class does not check its value.
     */
    private int mOrientation;

    private String mAdUnitId;

    public TTAdFullVideoManager(Activity activity, TTAdNative.FullScreenVideoAdListener ttAdLoadCallback) {
        this.mActivity = activity;
        this.mTTFullVideoAdLoadCallback = ttAdLoadCallback;
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
    }

    public TTFullScreenVideoAd getFullVideoAd() {
        return mFullVideoAd;
    }

    /**
     * Stores the unit id and orientation, then always issues a new request with them.
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        this.mOrientation = orientation;
        this.mAdUnitId = adUnitId;

        Log.e(TAG,"load ad 当前config配置存在，直接加载广告");
        loadAd(mAdUnitId, mOrientation);
    }


    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(orientation)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, mTTFullVideoAdLoadCallback);
    }

    /**
     * Returns when no ad has been stored. The attached listener's callbacks have empty bodies, so
     * play events are not acted on here.
     */
    public void handleAd() {
        if (mFullVideoAd == null) {
            return;
        }
        mFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {            }
        });
    }

    /**
     * Afterwards getFullVideoAd returns null and handleAd returns at once.
     */
    public void destroy() {
        if (mFullVideoAd != null) {
             mFullVideoAd = null;
        }
        mActivity = null;
        mTTFullVideoAdLoadCallback = null;


    }
}

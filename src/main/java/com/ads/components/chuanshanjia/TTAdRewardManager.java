/*
 * Builds and sends rewarded-video requests for RewardVideoSDK. The constructor creates a
 * TTAdNative from the activity. Each loadAdWithCallback records the unit id and orientation type,
 * then requests an ad whose result goes to the caller's RewardVideoAdListener.
 */
package com.ads.components.chuanshanjia;

import android.app.Activity;

import com.ads.config.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import org.mitalia.buss.AppConst;

public class TTAdRewardManager {
    private static final String TAG = "TTAdRewardManager";

    private TTAdNative.RewardVideoAdListener mTTRewardedAdLoadCallback;

    private TTAdNative mTTAdNative;

    private Activity mActivity;

    /**
     * Orientation type from the caller; RewardVideoSDK passes 1 or 2. loadAd reads it from this
     * field rather than from a parameter, so it must be set first.
     */
    private int mOrientation;

    private String mAdUnitId;

    public TTAdRewardManager(Activity activity, TTAdNative.RewardVideoAdListener ttRewardedAdLoadCallback) {
        this.mActivity = activity;
        this.mTTRewardedAdLoadCallback = ttRewardedAdLoadCallback;
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
    }

    public void loadAdWithCallback(String adUnitId, int orientation) {
        this.mOrientation = orientation;
        this.mAdUnitId = adUnitId;

        loadAd(mAdUnitId);
    }


    /**
     * Uses the LOAD type, while the banner and full-screen requests use PRELOAD. AppConst.wx_appId
     * is sent under the gromoreExtra key, which RewardVideoSDK reads back from the reward bundle.
     */
    private void loadAd(String codeId) {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(mOrientation)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        //gromore服务端验证时透传的extra信息
                        .setExtraObject("gromoreExtra", AppConst.wx_appId)
                        //是否开启竞价
                        .setBidNotify(true)
                        .build())
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, mTTRewardedAdLoadCallback);
    }

    /**
     * Clears only the callback and the activity; mTTAdNative is kept.
     */
    public void destroy() {
        if (mTTRewardedAdLoadCallback != null) {
            mTTRewardedAdLoadCallback = null;
        }
        mActivity = null;
    }
}

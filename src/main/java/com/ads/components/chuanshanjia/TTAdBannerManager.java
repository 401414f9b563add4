/*
 * Wraps one banner slot of the ad SDK. The constructor creates a TTAdNative, and
 * loadAdWithCallback requests a single 300 by 75 dp express banner whose result goes to the
 * caller's load listener. The loaded ad lives in the public mTTAd, which is set from outside this
 * class. getBannerAdView checks it for null, but bindAdListener dereferences it directly, so it
 * must be set before that call. destroy releases the ad and drops the activity.
 */
package com.ads.components.chuanshanjia;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ads.config.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import org.mitalia.buss.AppConst;

public class TTAdBannerManager {
    private static final String TAG = AppConst.TAG_PRE + TTAdBannerManager.class.getSimpleName();

    private TTAdNative.NativeExpressAdListener bannerTTAdLoadCallback;

    private TTNativeExpressAd.ExpressAdInteractionListener adTTBannerListener;

    private TTAdNative mTTAdNative;

    /**
     * Set from outside this class. getBannerAdView and destroy check it for null before use.
     */
    public TTNativeExpressAd mTTAd;
    private Activity mActivity;

    /**
     * Milliseconds since the epoch, recorded at the last bindAdListener call.
     */
    private long startTime = 0;

    private String mAdUnitId;

    private boolean mHasShowDownloadActive = false;

    public TTAdBannerManager(Activity activity, TTAdNative.NativeExpressAdListener bannerAdLoadCallback, TTNativeExpressAd.ExpressAdInteractionListener adBannerListener) {
        this.mActivity = activity;
        this.bannerTTAdLoadCallback = bannerAdLoadCallback;
        this.adTTBannerListener = adBannerListener;
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
    }


    /**
     * Returns null when no ad has been stored, or after destroy.
     */
    public View getBannerAdView() {
        if(mTTAd != null){
            return mTTAd.getExpressAdView();
        }
        return null;
    }



    /**
     * Records the unit id, so mAdUnitId always holds the last requested unit.
     */
    public void loadAdWithCallback(String adUnitVerticalId) {
        this.mAdUnitId = adUnitVerticalId;

        loadBannerAd(mAdUnitId);
    }

    private void loadBannerAd(String codeId) {
        // The accepted size is in dp, not pixels. The request uses the PRELOAD load type and turns
        // on bid notification.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                //支持deeplink
                .setSupportDeepLink(true)
                //请求广告数量
                .setAdCount(1)
                //期望View的尺寸,单位dp
                .setExpressViewAcceptedSize(300,75)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                //设置mediationAdSlot
                .setMediationAdSlot(new MediationAdSlot
                        .Builder()
                        //开启竞价
                        .setBidNotify(true)
                        .build())
                .build();


        mTTAdNative.loadBannerExpressAd(adSlot, bannerTTAdLoadCallback);
    }

    public void bindAdListener() {
        startTime = System.currentTimeMillis();


        mTTAd.setExpressInteractionListener(adTTBannerListener);
        // Choosing a dislike option only logs. The banner view is not removed here.
        mTTAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.d(TAG, "banner closed");
            }

            @Override
            public void onCancel() {
            }
        });
        if (mTTAd.getInteractionType() != 4) {
        }
    }


    /**
     * Afterwards getBannerAdView returns null. bindAdListener must not be called until mTTAd is
     * set again.
     */
    public void destroy() {
        if(mTTAd != null){
            mTTAd.destroy();
        }
        mActivity = null;

        mTTAd = null;

    }
}

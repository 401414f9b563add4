/*
 * Requests up to three feed ads sized to the screen width and 200 dp high, with the results going
 * to the caller's FeedAdListener. The ad to display is kept in the public mTTFeedAd, which is set
 * outside this class, and destroy releases it through the SDK.
 */
package com.ads.components.chuanshanjia;

import android.app.Activity;

import com.ads.config.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import org.mitalia.buss.UIUtils;

public class TTMediationFeedManager {
    private static final String TAG = "TTMediationFeedManager";

    private TTAdNative.FeedAdListener mTTFeedAdListener;

    private TTAdNative mTTAdNative;
    public TTFeedAd mTTFeedAd;
    private Activity mActivity;

    private int mOrientation;

    private String mAdUnitId;

    public TTMediationFeedManager(Activity activity, TTAdNative.FeedAdListener feedAdListener) {
        this.mActivity = activity;
        this.mTTFeedAdListener = feedAdListener;
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
    }

    public TTFeedAd getmTTFeedAd() {
        return mTTFeedAd;
    }

    public void loadAdWithCallback(String adUnitId, int orientation) {
        this.mOrientation = orientation;
        this.mAdUnitId = adUnitId;

        loadAd(mAdUnitId);
    }


    /**
     * Both sizes are computed from the activity on each request, so the activity must still be
     * set; after destroy it is null.
     */
    private void loadAd(String codeId) {
        // Both values are pixels: the full screen width, and 200 dp converted to px (600 px at
        // density 3.0).
        int widthPx = UIUtils.getScreenWidthInPx(mActivity);
        int heightPx = UIUtils.dp2px( mActivity, 200);


        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(widthPx, heightPx)
                .setAdCount(3) //请求广告数量
                .build();

        //请求广告
        mTTAdNative.loadFeedAd(adSlot, mTTFeedAdListener);
    }

    /**
     * Destroys the stored feed ad and drops the activity. mTTFeedAd itself is not cleared, so
     * getmTTFeedAd still returns the destroyed object.
     */
    public void destroy() {
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
        }
        mActivity = null;
    }
}

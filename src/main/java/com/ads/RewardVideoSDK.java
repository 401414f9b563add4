/*
 * Loads and shows rewarded videos through the ad SDK when AppConst.isCSJGMAD() holds, and reports
 * each load and show outcome to the web layer as an AD_SERVICE JSON message through UIUtils.RunJS.
 * The constructor builds the show listeners and a TTAdRewardManager. loadAd then requests an ad,
 * the load callback stores it in mTTRewardAd and sets mLoadSuccess, and showRewardAd attaches the
 * listeners and plays it. During a play, onAdShow, onRewardArrived and onAdClose share isReported,
 * transId and ecpm, so reportECPM sends at most one success message per play, carrying the
 * verified play's transId and eCPM.
 */
package com.ads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.ads.components.chuanshanjia.TTAdRewardManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import org.mitalia.buss.AppConst;
import org.mitalia.buss.UIUtils;

public class RewardVideoSDK{
    private static final String TAG = "RewardVideoSDK";

    /**
     * Used to read the requested orientation, build the loader and host the video. It is kept for
     * this object's whole life, since onDestroy does not clear it.
     */
    private Activity activity;

    private TTAdRewardManager mTTAdRewardManager;
    /**
     * Ad unit id, read once in the constructor. Every loadAd call reuses it.
     */
    private String mAdUnitVerticalId;
    /**
     * Set true only when onRewardVideoCached delivers an ad, and false after a load error.
     * showRewardAd returns at once while it is false. A show does not reset it, and neither does a
     * new request.
     */
    private boolean mLoadSuccess;
    /**
     * Last ad delivered by the load callback. onRewardArrived reads its mediation manager to get
     * the eCPM.
     */
    private TTRewardVideoAd mTTRewardAd;
    /**
     * Both listeners are built only when isCSJGMAD holds, and showRewardAd attaches them to each
     * ad before it plays.
     */
    private TTRewardVideoAd.RewardAdInteractionListener mTTRewardAdListener;
    private TTRewardVideoAd.RewardAdInteractionListener mTTRewardPlayAgainAdListener;

    /**
     * Makes sure one show sends at most one success message. onAdShow sets it, and only a
     * server-side-verified reward clears it, so onAdClose reports nothing without one.
     */
    private boolean isReported = false;
    /**
     * A verified reward sets it, and onAdShow or an unverified reward clears it. If the bundle has
     * no transId, it stays null, and string concatenation in reportECPM writes that as the text
     * null.
     */
    private String transId = null;
    /**
     * Starts at "0". onAdShow does not reset it, so it keeps the last value read until a verified
     * reward with show info supplies a new one.
     */
    private String ecpm = "0";

    /**
     * The order matters. The listeners must exist before any show, and the loader is built last so
     * loadAd can use it. When isCSJGMAD is false, neither is created, and loadAd and showRewardAd
     * do nothing.
     */
    public RewardVideoSDK(Activity activity) {
        this.activity = activity;
        this.mAdUnitVerticalId = AppConst.getRewardADCode();
        if (AppConst.isCSJGMAD()) {
            this.initTTListener();
        }
        this.initAdLoader();
    }

    /**
     * Builds both show listeners. Calling it again replaces them, and the new ones take effect at
     * the next showRewardAd.
     */
    public void initTTListener() {
        this.mTTRewardAdListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() {
                Log.d(TAG, "onRewardedAdShow");
                // Resets per-show state, so a play reports only after a verified reward and never
                // carries the previous play's transId.
                RewardVideoSDK.this.isReported = true;
                RewardVideoSDK.this.transId = null;
            }

            public void onAdVideoBarClick() {
                Log.d(TAG, "onAdVideoBarClick, errCode: ");
            }

            public void onAdClose() {
                Log.d(TAG, "onAdClose, errCode: " + RewardVideoSDK.this.isReported);
                // Sends the success message 500 ms after close, and only if a verified reward
                // cleared isReported.
                RewardVideoSDK.this.reportECPM(500);
            }

            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete, errCode: " + RewardVideoSDK.this.isReported);
            }

            // Reports a show failure with errCode -1 right away and leaves isReported unchanged.
            public void onVideoError() {
                UIUtils.RunJS("AD_SERVICE", "{\"errCode\": \"-1\",\"type\": \"videoshow\"}");
                Log.d(TAG, "onRewardedAdShowFail, errCode: ");
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.d(TAG, "onRewardVerify, errCode: ");
            }

            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.d(TAG, "onRewardArrived, errCode: " + RewardVideoSDK.this.isReported);
                // Only a server-side-verified reward with errorCode 20000 clears isReported.
                // Only that path lets onAdClose send success with transId and ecpm.
                if (extraInfo.getBoolean("isGroMoreServerSideVerify")) {
                    Integer errCode = extraInfo.getInt("reason");
                    if (errCode != null) {
                        Log.d(TAG, "onRewardArrived，开发者服务器回传的reason，开发者不传时为空");
                    }
                    errCode = (Integer) extraInfo.get("errorCode");
                    // Example: errorCode 20000 takes the else branch and unlocks reporting. Any
                    // other code, such as 0, keeps isReported true, so the close sends nothing.
                    if (errCode != 20000) {
                        String errMsg = (String) extraInfo.get("errorMsg");
                        Log.d(TAG, "onRewardArrived, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errCode + ", errMsg: " + errMsg);
                        RewardVideoSDK.this.isReported = true;
                    } else {
                        RewardVideoSDK.this.isReported = false;
                        String gromoreExtra = (String) extraInfo.get("gromoreExtra");
                        Log.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + gromoreExtra);
                        // A unique id for this one play; reportECPM passes it to JS.
                        RewardVideoSDK.this.transId = (String) extraInfo.get("transId");
                        Log.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + RewardVideoSDK.this.transId);
                        // Reads the eCPM from the last loaded ad. If the mediation manager or its
                        // show info is absent, ecpm keeps its previous value.
                        MediationBaseManager mediationManager = RewardVideoSDK.this.mTTRewardAd.getMediationManager();
                        if (mediationManager != null) {
                            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                            if (showEcpm != null) {
                                RewardVideoSDK.this.ecpm = showEcpm.getEcpm();
                                RewardVideoSDK.this.logEcpmInfo(showEcpm);
                            }
                        }
                    }
                } else {
                    // A reward without server-side verification blocks reporting and drops any
                    // transId.
                    RewardVideoSDK.this.isReported = true;
                    RewardVideoSDK.this.transId = null;
                }
            }

            // A skip sends the same failure message as a video error. If a verified reward already
            // arrived, onAdClose can still send a success message afterwards.
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo, errCode: ");
                UIUtils.RunJS("AD_SERVICE", "{\"errCode\": \"-1\",\"type\": \"videoshow\"}");
            }
        };

        // This listener handles a second play of the same ad. It only forwards errors and skips to
        // JS and never changes isReported, transId or ecpm, so a replay sends no success message
        // of its own.
        this.mTTRewardPlayAgainAdListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            public void onAdVideoBarClick() {
            }

            public void onAdClose() {
                Log.d(TAG, "onAdClose");
            }

            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            public void onVideoError() {
                UIUtils.RunJS("AD_SERVICE", "{\"errCode\": \"-1\",\"type\": \"videoshow\"}");
                Log.d(TAG, "onRewardedAdShowFail, errCode: ");
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }

            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo, errCode: ");
                UIUtils.RunJS("AD_SERVICE", "{\"errCode\": \"-1\",\"type\": \"videoshow\"}");
            }
        };

    }

    /**
     * The load callback is the only place that sets mTTRewardAd and mLoadSuccess. It reports
     * videoload with errCode 0 on success or -1 on error.
     */
    public void initAdLoader() {
        if (AppConst.isCSJGMAD()) {
            Log.e(TAG, "load RewardVideo TTAdRewardManager activity" + this.activity.toString());
            Log.e(TAG, "RewardVideo " + this.activity.getClass().getSuperclass().getSimpleName());
            this.mTTAdRewardManager = new TTAdRewardManager(this.activity, new TTAdNative.RewardVideoAdListener() {
                //请求广告失败回调
                public void onError(final int code, final String message) {
                    RewardVideoSDK.this.mLoadSuccess = false;
                    Log.e(TAG, "load RewardVideo TTAdRewardManager ad error : " + code + ", " + message);
                    UIUtils.RunJS("AD_SERVICE", "{\"errCode\": \"-1\",\"type\": \"videoload\"}");
                }

                public void onRewardVideoCached() {
                    Log.d(TAG, "onRewardVideoCached()....缓存成功");
                }

                // Success is signalled from this cached overload, not from onRewardVideoAdLoad, so
                // a show is allowed only once the video is cached.
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    RewardVideoSDK.this.mLoadSuccess = true;
                    Log.d(TAG, "onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd)....缓存成功");
                    RewardVideoSDK.this.mTTRewardAd = ttRewardVideoAd;
                    UIUtils.RunJS("AD_SERVICE", "{\"errCode\": \"0\",\"type\": \"videoload\"}");
                }

                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    Log.e(TAG, "onRewardVideoAdLoad ad success !");
                }
            });
        }

    }

    public void loadAd() {
        if (AppConst.isCSJGMAD()) {
            // A requested portrait orientation asks for type 1. Any other value, including
            // unspecified (-1), asks for type 2.
            int orientation = this.activity.getRequestedOrientation();
            int type = 1;
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //非竖屏时按横屏请求
            {
                type = 2;
            }
            // mLoadSuccess is not cleared before the request, so the previous ad stays showable
            // while this one loads.
            this.mTTAdRewardManager.loadAdWithCallback(this.mAdUnitVerticalId, type);
        }

    }

    /**
     * Does nothing until a load has succeeded. The listeners are attached again before each show,
     * so whichever ones initTTListener built last apply.
     */
    public void showRewardAd() {
        if (AppConst.isCSJGMAD()) {
            if (!this.mLoadSuccess) {
                return;
            }

            if (this.mTTRewardAd != null) {
                this.mTTRewardAd.setRewardAdInteractionListener(this.mTTRewardAdListener);
                this.mTTRewardAd.setRewardPlayAgainInteractionListener(this.mTTRewardPlayAgainAdListener);
                this.mTTRewardAd.showRewardVideoAd(this.activity);
            }
        }
    }

    /**
     * Destroys the loader and drops the ad. mLoadSuccess is left as it is, but showRewardAd then
     * finds mTTRewardAd null and does nothing.
     */
    protected void onDestroy() {

        if (AppConst.isCSJGMAD()) {
            if (this.mTTAdRewardManager != null) {
                this.mTTAdRewardManager.destroy();
            }
            if (this.mTTRewardAd != null) {
                this.mTTRewardAd = null;
            }
        }
    }

    /**
     * Sends one message for each time a verified reward unlocks reporting. It sets isReported
     * before starting the timer, so a second call during the delay returns at once. The
     * CountDownTimer serves only as a delay: with finishDelay 500 and a 1 ms interval, onTick does
     * nothing and onFinish runs after about 500 ms. transId and ecpm are read when the timer
     * finishes, not when this method is called.
     */
    public void reportECPM(int finishDelay) {
        if (!this.isReported) {
            isReported = true;
            (new CountDownTimer(finishDelay, 1L) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    UIUtils.RunJS("AD_SERVICE", "{\"errCode\": \"0\",\"type\": \"videoshow\",\"transId\": \"" + RewardVideoSDK.this.transId + "\",\"ecpm\": \"" + RewardVideoSDK.this.ecpm + "\"}");
                }
            }).start();
        }
    }


    /**
     * Logs each field of the eCPM info at debug level and changes no state.
     */
    public void logEcpmInfo(MediationAdEcpmInfo item) {
        String info = "EcpmInfo: " + "\nSdkName: " + item.getSdkName() + ",\nCustomSdkName: " + item.getCustomSdkName() + ",\nSlotId: " + item.getSlotId() + ",\nEcpm: " + item.getEcpm() + ",\nReqBiddingType: " + item.getReqBiddingType() + ",\nErrorMsg: " + item.getErrorMsg() + ",\nRequestId: " + item.getRequestId() + ",\nRitType: " + item.getRitType() + ",\nAbTestId: " + item.getAbTestId() + ",\nScenarioId: " + item.getScenarioId() + ",\nSegmentId: " + item.getSegmentId() + ",\nChannel: " + item.getChannel() + ",\nSubChannel: " + item.getSubChannel() + ",\ncustomData: " + item.getCustomData();
        Log.d(TAG, info);
    }
}

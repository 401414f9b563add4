/* Stand-in for the ad SDK (not served): a rewarded video that plays through, with a server-verified reward. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.UUID;

public class TTRewardVideoAd extends StandInAd {
    /** The stand-in's bid for every show, as the mediation reports it. */
    public static final String ECPM = "100";

    private RewardAdInteractionListener listener;
    /** Kept for a play-again round, which the stand-in never offers. */
    private RewardAdInteractionListener playAgainListener;
    private MediationBaseManager mediationManager;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        this.playAgainListener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void showRewardVideoAd(Activity activity) {
        String transId = UUID.randomUUID().toString();
        mediationManager = new MediationBaseManager(new MediationAdEcpmInfo(slot.getCodeId(), ECPM, transId));
        // This stub fires every callback at once, in order, with no video shown; the SDK plays the
        // ad in its own screen and calls back as it goes.
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        Bundle extraInfo = new Bundle();
        extraInfo.putBoolean("isGroMoreServerSideVerify", true);
        extraInfo.putInt("errorCode", 20000);
        extraInfo.putString("transId", transId);
        extraInfo.putString("gromoreExtra", (String) slot.getMediationAdSlot().getExtraObject().get("gromoreExtra"));
        listener.onRewardArrived(true, 0, extraInfo);
        listener.onAdClose();
    }
}

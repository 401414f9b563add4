/*
 * Hosts the game engine screen and gives script code two static entry points that load and show a
 * rewarded video. Both go through the instance stored in onCreate and its RewardVideoSDK, so they
 * need onCreate to have run, and they post the ad work to the UI thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.ads.RewardVideoSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. The game's scripts call its static methods to load and show the rewarded video.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity app;
    private RewardVideoSDK rewardVideoSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the static methods, which get no activity, can reach this screen's ad helper.
        app = this;
        rewardVideoSDK = new RewardVideoSDK(this);
    }

    public static void loadRewardVideo() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.rewardVideoSDK.loadAd();
            }
        });
    }

    public static void showRewardVideo() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.rewardVideoSDK.showRewardAd();
            }
        });
    }
}

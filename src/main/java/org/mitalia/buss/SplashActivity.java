/*
 * Runs the launch screen: it checks location, asks for missing runtime permissions, exits on an
 * emulator or rooted device, then loads a splash ad and moves to AppActivity when the ad closes or
 * fails. Control passes through checkPermissions, then to delayEntryPage once every permission is
 * granted, then to loadAndShowSplashAd, either directly or through InvokeFromTTSDK when the ad SDK
 * finishes initialising later. The static splashActivity field lets CommonUtil and the SDK
 * callback reach this instance, and mPermissionGatePassed stops the ad from loading before the
 * gate is passed.
 */
package org.mitalia.buss;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ads.config.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.snail.antifake.jni.EmulatorDetectUtil;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.mitalia.umeng.UmengUtils;

import uni.UNIDE98036.R;

//闪屏页
public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    private FrameLayout mSplashContainer;

    private TTAdNative mTTAdNative;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private String mCodeId = null;

    private static final int REQUEST_PERM_STATE = 0;
    // 需要的权限列表
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    // 当前未获取到的权限列表
    List<String> mPermissionList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because CommonUtil.CreateAlertDialog inflates through this field, and the
        // checks below may show a dialog.
        splashActivity = this;

        //去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        mCodeId = AppConst.getSplashADCode();

        // Below Android M there are no runtime permissions to request, so the gate is skipped and
        // entry goes straight on.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            checkPermissions(this);
        }
        else  {
            delayEntryPage();
        }
        // Runs after the permission flow has started, so an emulated or rooted device exits even
        // while a dialog is showing.
        checkSafe();
    }

    /**
     * Rebuilds the list of missing permissions, then stops at the location dialog if location is
     * off; CheckGPSEnabled calls this again once location is on. Only with location on does it
     * either go on or request the missing permissions under request code 1024.
     */
    public void checkPermissions( Context mContext) {
        //获取当前还没有获取到的权限列表
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if(!CommonUtil.CheckGPSEnabled(this, false)) {
            return;
        }

        if (mPermissionList.isEmpty()) {//未授予的权限为空,表示都授予了
            delayEntryPage();
        } else {//请求权限方法
            String[] permission = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            requestPermissions(permission, 1024);//申请权限
        }
    }

    private boolean mPermissionGatePassed = false;
    /**
     * Sets the gate flag first so InvokeFromTTSDK, if it fires later, knows it may load the ad. If
     * the SDK has flagged neither success nor failure yet, nothing more happens here and the SDK
     * callback takes over.
     */
    private void delayEntryPage()
    {
        mPermissionGatePassed = true;
        UmengUtils.Inst().submitPolicyGrantResult(this);
        BuglyUtil.location();

        try {
            // Loads here only if the ad SDK has already finished initialising, and goes on
            // without an ad if it has failed; otherwise InvokeFromTTSDK does either later.
            if(TTAdManagerHolder.isLoadSucc) {
                loadAndShowSplashAd();
            } else if (TTAdManagerHolder.isLoadFail) {
                goToMainActivity();
            }
        }
        catch (Exception e){
            Log.e(TAG, "delayEntryPage: ", e );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        int errIdx =  CommonUtil.hasAllPermissionsGranted(grantResults);
        // Example: results {GRANTED, DENIED} give errIdx 1, so the else branch logs permissions[1]
        // and RequestPermission shows the settings dialog, which finishes this activity.
        if (requestCode == 1024 && (errIdx == -1)) {
            delayEntryPage();
        } else {
            Log.i(TAG, "onRequestPermissionsResult: "+ permissions[errIdx]+":"+requestCode);
            CommonUtil.RequestPermission(this, permissions, errIdx);
        }
    }

    private void checkSafe() {
        boolean isEmulator = EmulatorDetectUtil.isEmulatorFromAll(this);
        if (isEmulator) {
            Log.e(TAG, "isEmulator");
            GameApplication.getInstance().exit();
        }
        if (CheckSimulator.isRootSystem()) {
            Log.e(TAG, "isRoot");
            GameApplication.getInstance().exit();
        }
    }

    /**
     * Covers ad SDK init finishing after delayEntryPage. It loads, or on failure goes on without
     * an ad, only when this activity exists and delayEntryPage has already run.
     */
    public static void InvokeFromTTSDK(boolean succ ) {
        if (succ) {
            if(splashActivity!= null && splashActivity.mPermissionGatePassed){
                splashActivity.loadAndShowSplashAd();
            }
        } else if (splashActivity != null && splashActivity.mPermissionGatePassed) {
            splashActivity.goToMainActivity();
        }
    }

    private void loadAndShowSplashAd() {
        Log.i(TAG, "loadAndShowSplashAd: "+ TTAdManagerHolder.isLoadSucc);

        // Mediation splash request info built from fixed values and AppConst.getAppID, handed to
        // the slot below.
        MediationSplashRequestInfo mMediationSplashRequestInfo = new MediationSplashRequestInfo("ks", "13627000005", AppConst.getAppID(), null) {
        };


        //穿山甲
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                //期望的广告尺寸，取屏幕宽高(px)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setBidNotify(true)
                                .setMediationSplashRequestInfo(
                                        mMediationSplashRequestInfo
                                )
                                .build()
                )
                .build();

       // Must run before the load call, because loadSplashAd is passed the value of
       // mCSJSplashAdListener, which stays null until this method fills it.
       initListeners();

        //加载开屏广告，请求成功后将从回调中获取到的mCSJSplashAd.getSplashView()添加到开屏容器
        //超时时间3500ms
        mTTAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);

    }

    private void initListeners() {
        //初始化监听
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash render success");
                // The interaction listener is attached only after rendering, so close and click
                // events reach the listener below.
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener); //点击、跳过等执行监听

                //获取splash广告的view
                View view = csjSplashAd.getSplashView();
                //把view添加到容器
                UIUtils.removeFromParent(view);
                // removeFromParent detaches the view from any earlier parent, and clearing the
                // container leaves only this ad view showing.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d(TAG, "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // Load failures and render failures both move on without an ad, so the user does
                // not stay stuck on this screen.
                goToMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                goToMainActivity();
            }
        };

        //设置开屏广告交互监听
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(TAG, "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                Log.d(TAG, "splash close");
                // Any close, whatever its closeType, leads to the main screen.
                goToMainActivity();
            }
        };

    }

    /**
     * 跳过时/开屏结束后，应当跳到应用的主页面
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, AppActivity.class);
        // REORDER_TO_FRONT brings an existing AppActivity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        // Finishing removes the splash from the back stack, so pressing back does not return to
        // it.
        finish();
    }

    /**
     * Set in onCreate and read by CommonUtil and InvokeFromTTSDK to reach the current splash
     * screen.
     */
    public static SplashActivity splashActivity = null;
}

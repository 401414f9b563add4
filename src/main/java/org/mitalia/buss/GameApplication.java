/*
 * Application subclass that records the application context in a static field. In onCreate it
 * starts the inspection tool, crash reporting, analytics pre-init and the ad SDK holder, in that
 * order. Other classes read mContext, and getInstance returns the instance stored by onCreate.
 */
package org.mitalia.buss;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.ads.config.TTAdManagerHolder;
import com.facebook.stetho.Stetho;

import org.mitalia.umeng.UmengUtils;

public class GameApplication extends MultiDexApplication {
    public static Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        // Set here, before onCreate, so mContext is non-null for code that runs earlier; onCreate
        // then replaces it with the application context.
        mContext = this;
    }

    private static GameApplication instance;

    public GameApplication() {
    }

    public static GameApplication getInstance() {
        if (instance == null) {
            instance = new GameApplication();
        }
        return instance;
    }

    // 告诉ActivityManager 退出App
    public void exit() {
        // Kills this package's background processes, then ends the current process with exit code
        // 0.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(getPackageName());
        System.exit(0);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();

        Stetho.initializeWithDefaults(this);

        BuglyUtil.init(this);
        UmengUtils.Inst().preInit(this);

        if (AppConst.isCSJGMAD()) {
            TTAdManagerHolder.init(this);
        }

        Log.d("App", "App-->onCreate-0<GMAdManagerHolder.init");
    }

    public static Context getAppContext() {
        return mContext;
    }

}

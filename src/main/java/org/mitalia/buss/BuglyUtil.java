/*
 * Sets up crash reporting at startup and, separately, starts continuous location updates whose
 * latest fix is kept in a static field. init is called from GameApplication.onCreate. location
 * runs later from SplashActivity once the permission gate passes, and it reads
 * GameApplication.mContext, so the application must already have set that field.
 */
package org.mitalia.buss;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyUtil {
    public static Context mContext;
    //声明AMapLocationClient类对象
    public static AMapLocationClient mClient = null;
    /**
     * Latest fix from the listener; stays null until the first callback arrives.
     */
    public static com.amap.api.location.AMapLocation mMapLocation = null;

    public static void init(Context context) {
        mContext = context;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

        strategy.setAppChannel("myChannel");  //设置渠道
        strategy.setAppVersion("1.0.1");      //App的版本
        strategy.setAppPackageName(AppConst.package_name);  //App的包名
        CrashReport.initCrashReport(mContext, AppConst.BUGLY_APPID,true,strategy);
    }

    public static void location() {
        AMapLocationClient.updatePrivacyShow(GameApplication.mContext,true,true);
        AMapLocationClient.updatePrivacyAgree(GameApplication.mContext,true);

        // Any failure from construction onward is only logged, so mMapLocation keeps whatever
        // value it had before.
        try {
            //初始化定位
            mClient = new AMapLocationClient(GameApplication.mContext);
            //设置定位回调监听
            mClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.i("BuglyUtil", "onLocationChanged: " + aMapLocation);
                    mMapLocation = aMapLocation;
                }
            });
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // The interval is in milliseconds, so a new fix is requested about once a second while
            // setOnceLocation is false.
            mLocationOption.setInterval(1000);

            mLocationOption.setNeedAddress(true);
            mLocationOption.setHttpTimeOut(5000);
            //设置定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            // The sign-in purpose turns on a single fix; updates stay continuous.
            mLocationOption.setOnceLocation(false);
            //启动定位
            if (mClient != null) {
                mClient.setLocationOption(mLocationOption);
                mClient.stopLocation();
                mClient.startLocation();
            }

        } catch (Exception e) {
            Log.e("BuglyUtil", "AMapLocationClient: ", e);
        }
    }
}

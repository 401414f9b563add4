/*
 * Holds fixed identifiers, tags and ad unit codes as static constants, plus getters that choose
 * which code each ad format uses. The getters always return the GM-prefixed codes, so callers such
 * as the splash screen get their code through these methods rather than the plain fields. The
 * crash reporter and the ad start-up code read their settings from here as well.
 */
package org.mitalia.buss;

/**
 * App including some constant params
 */
public class AppConst {
    public final static String TAG = "TTMediationSDK";
    public final static String TAG_PRE = "TMediationSDK_DEMO_";
    public final static String ADTYPE = "GM";

    //Using the Bugly crash reporting
    public final static String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    public final static String BUGLY_APPKEY = "YOUR_BUGLY_APP_KEY";

    //Using the Umeng analytics
    public final static String UMENG_APPKEY = "YOUR_UMENG_APP_KEY";

    /**
     * Passed to the crash reporter as the app package name by BuglyUtil.init.
     */
    public final static String package_name="uni.UNIDE98036";

    //Wechat config
    public final static String wx_appId="YOUR_WX_APP_ID";
    public final static String wx_appSecret="YOUR_WX_APP_SECRET";

    public final static String BannerADCode = "953406835";
    public final static String SplashADCode = "888472731";

    public final static String FeedADCode = "102440078";
    public final static String GMFeedADCode = "102499197";

    public final static String FullADCode = "953406839";
    public final static String RewardADCode = "953406842";

    public final static String GMBannerADCode = "102436473"; 

    public final static String GMFullADCode = "102473551"; 
    public final static String GMFullVideoADCode = "102472297"; 

    public final static String GMRewardADCode = "102474075";
    public final static String GMRewardHBADCode = "102472199"; 
    public final static String GMSplashADCode = "102474076"; 

    /**
     * Always returns true, so GameApplication.onCreate always initialises the ad SDK holder.
     */
    public static Boolean isCSJGMAD( )
    {
        return true;
    }

    public static String getAppID( )
    {
        return "YOUR_AD_APP_ID";
    } 
    
    public static String getBannerADCode()
    {
        return GMBannerADCode; 
    }
   
    public static String getFeedADCode()
    {
        return GMFeedADCode;  
    }
    
    /**
     * Only the value 1 selects the video code; any other value, such as 0 or 2, yields
     * GMFullADCode.
     */
    public static String getFullADCode(int isvideo)
    {
        if(isvideo == 1)            
        return GMFullVideoADCode; 

        return GMFullADCode; 
    }

    public static String getRewardADCode() {
        return GMRewardADCode; 
    }
    
    public static String getSplashADCode()
    {
        return GMSplashADCode; 
    }
    
}

/*
 * Checks what the application object sets up when the host starts it: crash reporting, analytics
 * and the ad SDK. It also checks that a splash created before the ad SDK reports success still
 * shows its ad once that success arrives through InvokeFromTTSDK. A second test starts location
 * and polls the main looper until an update is stored.
 */
package org.mitalia.buss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ads.config.TTAdManagerHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import uni.UNIDE98036.R;

/** The app as the host starts it, and location. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void appStartSetsUpSdksAndLateAdSdkSuccessReachesSplash() {
        TTAdManagerHolder.isLoadSucc = false; // this test's app has started the ad SDK anew
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        // The application registers itself as the shared instance.
        assertSame(app, GameApplication.getInstance());
        assertEquals(AppConst.BUGLY_APPID, CrashReport.getAppID());
        assertEquals(AppConst.UMENG_APPKEY, UMConfigure.sAppkey);
        assertFalse(TTAdManagerHolder.isLoadSucc); // the SDK answers on the main thread

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The splash is only created, not resumed. Idling then runs the SDK's queued answer, which
        // sets isLoadSucc and loads the ad.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TTAdManagerHolder.isLoadSucc);
        // delayEntryPage ran before the SDK was ready: only InvokeFromTTSDK can have loaded the ad
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void locationStoresAMapUpdate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Cleared first, so only an update from this call can pass the check.
        BuglyUtil.mMapLocation = null;

        BuglyUtil.location();

        assertNotNull(BuglyUtil.mClient);
        // Waits up to 90 seconds of wall time. Each pass moves the looper 100 ms and sleeps 20 ms,
        // giving background work time to post its result.
        long end = System.currentTimeMillis() + 90_000;
        while (BuglyUtil.mMapLocation == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(BuglyUtil.mMapLocation);
    }
}

/*
 * Drives SplashActivity's start-up gate under Robolectric. Location must be on before any
 * permission request, and the permissions not yet granted are then asked for. A denied result
 * leads to a settings dialog. With everything granted, the splash ad shows and its close opens the
 * game screen. The ad SDK's start shares the static isLoadSucc and isLoadFail flags with the
 * splash, so some tests set or reset them to model a late or failed start. The last test
 * intercepts System.exit with a SecurityManager to watch the emulator check end the app.
 */
package org.mitalia.buss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ads.config.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import uni.UNIDE98036.R;

/** The start-up gate, the splash ad and the safety check. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The runtime permissions the splash asks for; tests grant some or all of them through the
     * shadow application.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Sets both the global location switch and the GPS provider, so the splash sees the same state
     * whichever one it reads.
     */
    private static void setLocation(boolean on) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(on);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationOffBlocksUntilOnThenRequestsUngrantedPermissions() {
        // READ_PHONE_STATE is granted in advance so the test can check that the later request
        // leaves it out.
        setLocation(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString().contains("定位服务"));
        // While location is off, no permission request has been made.
        assertNull(shadow.getLastRequestedPermission());

        // OK with location still off leaves the non-cancelable dialog showing.
        dialog.findViewById(R.id.btOk).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadow.getLastRequestedPermission());

        setLocation(true);
        // With location on, OK closes the dialog and requests the three ungranted permissions with
        // request code 1024.
        dialog.findViewById(R.id.btOk).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{PERMISSIONS[1], PERMISSIONS[2], PERMISSIONS[3]}, request.requestedPermissions);
    }

    @Test
    public void allGrantedShowsSplashAdWhoseCloseOpensGame() {
        idle(); // the ad SDK has started before the splash
        assertTrue(TTAdManagerHolder.isLoadSucc);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        // All permissions are granted, so none are requested.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNotNull(BuglyUtil.mClient); // delayEntryPage started location
        FrameLayout container = splash.findViewById(R.id.splash_container);
        // The splash ad's view is the container's only child.
        assertEquals(1, container.getChildCount());

        // After a click on the ad view, the splash is expected to start AppActivity with
        // FLAG_ACTIVITY_REORDER_TO_FRONT, so a game screen that already exists is brought forward,
        // and then to finish.
        container.getChildAt(0).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdLoadFailureOpensGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // Clearing mCodeId after setup makes the next splash ad load fail.
        java.lang.reflect.Field code = SplashActivity.class.getDeclaredField("mCodeId");
        code.setAccessible(true);
        code.set(splash, "");

        // Calls the SDK-ready hook directly, as the SDK's success callback does, so the ad loads
        // with the empty code; the failure still has to lead to the game.
        SplashActivity.InvokeFromTTSDK(true);
        idle();

        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adSdkStartFailureOpensGameWithoutAd() {
        // Models an ad SDK that has not reported success yet.
        TTAdManagerHolder.isLoadSucc = false;
        // The app's start of the ad SDK is still pending: without an app id it now fails.
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().build());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // This splash finds neither flag set and waits. The failing SDK start then calls back, and
        // the splash opens the game.
        SplashActivity waiting = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(AppActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waiting.isFinishing());

        // A splash created after the failure reads isLoadFail and goes straight to the game
        // without a looper run.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // Resets the static failure flag so it does not carry into later tests.
        TTAdManagerHolder.isLoadFail = false;
    }

    @Test
    public void deniedPermissionDialogOpensSettingsAndFinishes() {
        // No permissions are granted here; the result callback is called directly.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int denied = PackageManager.PERMISSION_DENIED;
        int granted = PackageManager.PERMISSION_GRANTED;

        // One denial among the four results is enough to bring up the permission dialog.
        splash.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{granted, denied, granted, granted});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString().contains("权限"));
        // OK opens this app's details screen in system settings and finishes the splash.
        dialog.findViewById(R.id.btOk).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:uni.UNIDE98036"), intent.getData());
        assertTrue(splash.isFinishing());

        // A denied WRITE_SETTINGS result leads to the write-settings screen instead.
        splash.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_SETTINGS}, new int[]{denied});
        ShadowDialog.getLatestDialog().findViewById(R.id.btOk).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    /** GameApplication.exit ends the process: the test stops it at System.exit. */
    @Test
    public void emulatorExitsTheApp() {
        // The fingerprint the test names as an emulator's, set before the splash is created and
        // runs its check.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:user/release-keys");
        // Stays null unless an exit is caught; 0 is the expected exit status.
        Integer status = null;
        // checkPermission allows everything else, so only exit is blocked; checkExit turns
        // System.exit into an exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                throw new ExitException(code);
            }
        });
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
        } catch (Throwable e) {
            // The exit exception can come out wrapped by the activity controller, so the cause
            // chain is walked until one is found.
            for (Throwable t = e; t != null && status == null; t = t.getCause()) {
                status = t instanceof ExitException ? ((ExitException) t).status : null;
            }
        } finally {
            // The security manager is removed even when no exit happened, so it does not affect
            // later tests.
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), status);
    }

    /**
     * Extends SecurityException, the type checkExit is declared to throw, and carries the status
     * out of the blocked exit.
     */
    private static class ExitException extends SecurityException {
        final int status;

        ExitException(int status) {
            this.status = status;
        }
    }
}

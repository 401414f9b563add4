/*
 * Tests CommonUtil's file copy and media-scan broadcast, its write-settings check with the prompt,
 * and AppConst's ad code getters under Robolectric. The file tests use a temporary folder and
 * compare bytes on disk. The prompt test switches the app-op mode through the shadow
 * AppOpsManager, then follows the dialog's OK button to the settings intent that was started.
 */
package org.mitalia.buss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import uni.UNIDE98036.R;

/** The file helpers, the write-settings prompt and the ad codes. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    /**
     * JUnit creates this folder before each test and deletes it after, so no files carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyFileCopiesWholeFileOverTargetAndSkipsMissingSource() throws Exception {
        byte[] data = new byte[5000]; // several 1444-byte chunks and a short last one
        // Seeded, so the bytes are the same on every run.
        new Random(1).nextBytes(data);
        File source = folder.newFile("source.bin");
        Files.write(source.toPath(), data);
        File target = folder.newFile("target.bin");
        // The target starts longer (9000 bytes) than the source, so equality after the copy shows
        // the old tail was dropped.
        Files.write(target.toPath(), new byte[9000]);

        CommonUtil.copyFile(source.getPath(), target.getPath());
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));

        File missingTarget = new File(folder.getRoot(), "none.bin");
        // With no source file, copyFile creates no target and the call returns without error.
        CommonUtil.copyFile(new File(folder.getRoot(), "missing.bin").getPath(), missingTarget.getPath());
        assertFalse(missingTarget.exists());
    }

    @Test
    public void noticeBroadcastsMediaScan() {
        // A built game screen serves as the context.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        File file = new File(folder.getRoot(), "shot.png");

        // The file is never created; only the broadcast is checked.
        CommonUtil.Notice(activity, file.getPath());

        // The first broadcast from the application is the scan request, and it carries the file
        // URI.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, intent.getAction());
        assertEquals(Uri.fromFile(file), intent.getData());
    }

    @Test
    public void writeSettingsPromptOpensSettingsOnlyWithoutTheRight() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppOpsManager appOps = splash.getSystemService(AppOpsManager.class);
        // With the op allowed, the check returns true.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), splash.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(CommonUtil.CheckSysWriteEnabled(splash));

        // With the errored mode the check returns false and shows a dialog.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), splash.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(CommonUtil.CheckSysWriteEnabled(splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message text is checked for a fixed phrase.
        assertTrue(((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString().contains("修改系统设置"));

        // OK opens the system write-settings screen for this package and finishes the splash.
        dialog.findViewById(R.id.btOk).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:uni.UNIDE98036"), intent.getData());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adCodeGettersGiveGmCodes() {
        // Each getter returns its GM constant; for the full-screen code, 1 picks the full-video
        // code and 0 the plain full code.
        assertEquals(AppConst.GMBannerADCode, AppConst.getBannerADCode());
        assertEquals(AppConst.GMFeedADCode, AppConst.getFeedADCode());
        assertEquals(AppConst.GMRewardADCode, AppConst.getRewardADCode());
        assertEquals(AppConst.GMSplashADCode, AppConst.getSplashADCode());
        assertEquals(AppConst.GMFullVideoADCode, AppConst.getFullADCode(1));
        assertEquals(AppConst.GMFullADCode, AppConst.getFullADCode(0));
    }
}

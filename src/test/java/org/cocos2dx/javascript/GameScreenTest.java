/*
 * Tests the game screen's rewarded-video path end to end through the messages it sends to the
 * script side. Each message is recovered from the script bridge's log, split back into channel and
 * JSON, and filtered by channel. idleFor moves the main looper's clock so that delayed reports
 * come out at chosen times. Private fields are reached by reflection to force a failed load or to
 * call the ad listener directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.ads.RewardVideoSDK;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mitalia.buss.OnNativeResult;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game screen's rewarded video and the messages to the script side. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Building the activity runs onCreate, which also sets the static instance that AppActivity's
     * static methods use.
     */
    private AppActivity game;

    @Before
    public void openGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The messages of one channel that reached the engine's script bridge, in order. */
    private static List<JSONObject> messages(String channel) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            String call = item.msg;
            // Each log line is the evaluated call NativeBridge.onNativeCall(channel,json) with
            // both arguments quoted. The text between the first '(' and the last ')' is therefore
            // two JSON strings, and wrapping it in brackets parses as a two-element array.
            JSONArray args = new JSONArray("[" + call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')) + "]");
            // Element 0 is the channel and element 1 is the message JSON as a string, which is
            // parsed again.
            if (args.getString(0).equals(channel)) {
                found.add(new JSONObject(args.getString(1)));
            }
        }
        return found;
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that come due; 0 runs only those
     * already due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Looks the field up on the runtime class itself, not on its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void scriptSideLoadsAndShowsVerifiedRewardVideoOnce() throws Exception {
        AppActivity.showRewardVideo(); // nothing cached yet
        // A full second passes and nothing is sent, so showing with no loaded ad stays silent.
        idleFor(1000);
        assertTrue(messages("AD_SERVICE").isEmpty());

        AppActivity.loadRewardVideo();
        idleFor(0);
        // A successful load reports type videoload with errCode "0", and errCode is a string.
        assertEquals("videoload", messages("AD_SERVICE").get(0).getString("type"));
        assertEquals("0", messages("AD_SERVICE").get(0).getString("errCode"));

        AppActivity.showRewardVideo();
        // At 400 ms only the load message exists.
        idleFor(400);
        assertEquals(1, messages("AD_SERVICE").size()); // the report waits 500 ms after close
        // Another 200 ms passes the 500 ms mark and releases the show report.
        idleFor(200);
        List<JSONObject> sent = messages("AD_SERVICE");
        assertEquals(2, sent.size());
        JSONObject shown = sent.get(1);
        assertEquals("videoshow", shown.getString("type"));
        assertEquals("0", shown.getString("errCode"));
        // The reported ecpm matches the test ad's ECPM constant, and a transaction id is present.
        assertEquals(TTRewardVideoAd.ECPM, shown.getString("ecpm"));
        assertNotEquals("null", shown.getString("transId"));

        AppActivity.showRewardVideo();
        idleFor(600);
        // The third message, from a second show, has a transId different from the first show's.
        assertNotEquals(shown.getString("transId"), messages("AD_SERVICE").get(2).getString("transId"));
    }

    @Test
    public void failedLoadSkipErrorAndUnverifiedRewardReportNoSuccess() throws Exception {
        RewardVideoSDK sdk = (RewardVideoSDK) field(game, "rewardVideoSDK");
        Field code = RewardVideoSDK.class.getDeclaredField("mAdUnitVerticalId");
        code.setAccessible(true);
        // Clearing the vertical ad unit code makes the next load fail.
        code.set(sdk, "");
        sdk.loadAd();
        idleFor(0);
        assertEquals("-1", messages("AD_SERVICE").get(0).getString("errCode"));
        assertEquals("videoload", messages("AD_SERVICE").get(0).getString("type"));

        // The rewarded ad's listener is taken from the helper and called directly, playing several
        // ad sessions with no real ad.
        TTRewardVideoAd.RewardAdInteractionListener listener =
                (TTRewardVideoAd.RewardAdInteractionListener) field(sdk, "mTTRewardAdListener");
        // First session: shown, skipped and closed with no reward, then a video error.
        listener.onAdShow();
        listener.onSkippedVideo();
        listener.onAdClose(); // closed before any reward
        listener.onVideoError();
        // Second session: a reward arrives with empty extras, and then the ad closes.
        Bundle unverified = new Bundle();
        listener.onRewardArrived(true, 0, unverified);
        listener.onAdClose();
        // Third session: the extras flag server-side verification together with an error code, and
        // then the ad closes.
        listener.onAdShow();
        Bundle failed = new Bundle();
        failed.putBoolean("isGroMoreServerSideVerify", true);
        failed.putInt("errorCode", 40001);
        listener.onRewardArrived(true, 0, failed);
        listener.onAdClose();
        idleFor(1000);

        List<JSONObject> sent = messages("AD_SERVICE");
        // Three closes give only two show reports, and both are failures; with the failed load
        // that makes three messages.
        assertEquals(3, sent.size());
        for (JSONObject message : sent.subList(1, 3)) {
            assertEquals("videoshow", message.getString("type"));
            assertEquals("-1", message.getString("errCode"));
        }
    }

    @Test
    public void nativeResultSendsPairsAsOneJsonAndClears() throws Exception {
        // AddResultParam returns the same object, so pairs chain, and send goes out on channel
        // ON_NATIVE_BACK.
        OnNativeResult result = new OnNativeResult().AddResultParam("type", "login").AddResultParam("code", 7);
        result.send();
        // JsonClear empties the pairs and returns the object, so the second message is an empty
        // JSON object.
        result.JsonClear().send();
        // Lets the queued sends reach the bridge before the log is read.
        idleFor(0);

        List<JSONObject> sent = messages("ON_NATIVE_BACK");
        assertEquals(2, sent.size());
        assertEquals("login", sent.get(0).getString("type"));
        assertEquals(7, sent.get(0).getInt("code"));
        assertEquals(0, sent.get(1).length());
    }
}

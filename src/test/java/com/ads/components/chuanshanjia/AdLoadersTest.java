/*
 * Robolectric tests drive the banner, full-screen video and feed loaders on a 360 by 640 dp screen
 * at xxhdpi density. Each test reads back, from the returned ad, the slot that the request
 * carried. Each then puts an ad into the loader's field by hand to check listener binding,
 * handleAd or destroy. Idling the main looper delivers the load callbacks into the shared loaded
 * list, which starts empty because JUnit builds a new test instance for every method.
 */
package com.ads.components.chuanshanjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mitalia.buss.AppConst;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The banner, full-screen video and feed loaders, as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdLoadersTest {
    /**
     * A fresh activity for each test, used as the loaders' context.
     */
    private Activity activity;
    /**
     * Collects what the load callbacks deliver, in arrival order.
     */
    private final List<Object> loaded = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs every queued main-looper task; the tests need this before the load callbacks have
     * delivered anything to assert on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsOneExpressAdAndBindsCallerListeners() {
        List<View> clicked = new ArrayList<>();
        // The third argument is the caller's click handler; the lambda records the clicked view so
        // binding can be checked later.
        TTAdBannerManager banner = new TTAdBannerManager(activity, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                loaded.addAll(ads);
            }
        }, (view, type) -> clicked.add(view));
        banner.loadAdWithCallback(AppConst.getBannerADCode());
        idle();

        // A banner request yields exactly one express ad.
        assertEquals(1, loaded.size());
        TTNativeExpressAd ad = (TTNativeExpressAd) loaded.get(0);
        AdSlot slot = ad.getAdSlot();
        assertEquals(AppConst.GMBannerADCode, slot.getCodeId());
        // The slot asks for a 300 by 75 express view, a 4:1 strip.
        assertEquals(300f, slot.getExpressViewAcceptedWidth(), 0f);
        assertEquals(75f, slot.getExpressViewAcceptedHeight(), 0f);
        assertEquals(TTAdLoadType.PRELOAD, slot.getAdLoadType());
        assertTrue(slot.getMediationAdSlot().isBidNotify());

        // After the load, the loader still has no view to give.
        assertNull(banner.getBannerAdView());
        // The loaded ad is set by hand so that the view getter has something to return.
        banner.mTTAd = ad;
        View view = banner.getBannerAdView();
        // Binding comes after taking the view. A click then reaches the caller's handler, and a
        // long click is logged as the close under the loader's log tag.
        banner.bindAdListener();
        view.performClick();
        assertEquals(view, clicked.get(0));
        view.performLongClick();
        assertEquals("banner closed", ShadowLog.getLogsForTag("TMediationSDK_DEMO_TTAdBannerManager").get(0).msg);

        // destroy drops the ad, so the view getter is back to null.
        banner.destroy();
        assertNull(banner.getBannerAdView());
    }

    @Test
    public void fullVideoRequestCarriesOrientationAndHandleAdNeedsAnAd() {
        TTAdFullVideoManager full = new TTAdFullVideoManager(activity, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                loaded.add(ad);
            }
        });
        // getFullADCode(1) picks the full-video code. The 2 is expected back unchanged as the
        // slot's orientation.
        full.loadAdWithCallback(AppConst.getFullADCode(1), 2);
        idle();

        AdSlot slot = ((TTFullScreenVideoAd) loaded.get(0)).getAdSlot();
        assertEquals(AppConst.GMFullVideoADCode, slot.getCodeId());
        assertEquals(2, slot.getOrientation());

        full.handleAd(); // no ad yet: nothing to attach to
        List<Object> attached = new ArrayList<>();
        // A stub ad that only records the listener it is given, so handleAd can be checked without
        // showing anything.
        full.mFullVideoAd = new TTFullScreenVideoAd(slot) {
            @Override
            public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
                attached.add(listener);
            }
        };
        full.handleAd();
        // The second handleAd, now with an ad, attached exactly one interaction listener.
        assertEquals(1, attached.size());

        full.destroy();
        assertNull(full.getFullVideoAd());
    }

    @Test
    public void feedLoadsThreeScreenWideAdsAndDestroysTheKeptOne() {
        TTMediationFeedManager feed = new TTMediationFeedManager(activity, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                loaded.addAll(ads);
            }
        });
        feed.loadAdWithCallback(AppConst.getFeedADCode(), 1);
        idle();

        // Three ads come back for one request.
        assertEquals(3, loaded.size());
        AdSlot slot = ((TTFeedAd) loaded.get(0)).getAdSlot();
        assertEquals(AppConst.GMFeedADCode, slot.getCodeId());
        assertEquals(1080, slot.getImgAcceptedWidth()); // 360 dp at density 3
        assertEquals(600, slot.getImgAcceptedHeight()); // 200 dp at density 3

        List<TTFeedAd> destroyed = new ArrayList<>();
        // A stub whose destroy records itself, put in the field where the loader keeps its feed
        // ad.
        feed.mTTFeedAd = new TTFeedAd(slot) {
            @Override
            public void destroy() {
                destroyed.add(this);
            }
        };
        feed.destroy();
        // The loader's destroy reached the kept ad.
        assertEquals(feed.mTTFeedAd, destroyed.get(0));
    }
}

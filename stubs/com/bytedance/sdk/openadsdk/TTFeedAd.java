/* Stand-in for the ad SDK (not served): a feed ad; it holds nothing to release. */
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends StandInAd {
    public TTFeedAd(AdSlot slot) {
        super(slot);
    }

    public void destroy() {
    }
}

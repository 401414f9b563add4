/* Stand-in for the ad SDK (not served): what every stand-in ad is made from, its request. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public abstract class StandInAd {
    protected final AdSlot slot;

    protected StandInAd(AdSlot slot) {
        this.slot = slot;
    }

    public AdSlot getAdSlot() {
        return slot;
    }

    /** The ad's art: a word on a solid colour. */
    protected static TextView placeholder(Context context, String word, int textColor, int background) {
        TextView text = new TextView(context);
        text.setText(word);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(textColor);
        text.setBackgroundColor(background);
        return text;
    }
}

/* Stand-in for the ad SDK (not served): an express banner; a tap is a click, a long press the user's dislike. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd extends StandInAd {
    public static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
    }

    public TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        this.context = context;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = placeholder(context, "AD", Color.BLACK, Color.rgb(0xF2, 0xC1, 0x4E));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
            // A long press reports a fixed dislike choice at once; the SDK shows a dialog for the
            // user to pick from.
            view.setOnLongClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "dislike", false);
                }
                return true;
            });
        }
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * This stub always reports browser; the SDK reports each ad's own type.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void destroy() {
        view = null;
        listener = null;
        dislikeCallback = null;
    }
}

/*
 * Stand-in for Amazon's mobile ads SDK (not served): a banner view that never loads an ad. A load
 * starts and then fails, told to the listener from the main thread as a network failure would be,
 * so that the app moves on to its next ad network. Empty, it takes no room.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {

    private AdListener listener;

    public AdLayout(Activity activity, AdSize size) {
        super(activity);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true: the load has started. Its failure follows.
     */
    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onAdFailedToLoad(AdLayout.this, new AdError());
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

/*
 * Stand-in for Amazon's mobile ads SDK (not served): an interstitial that never loads. A load
 * starts and then fails, told to the listener from the main thread as a network failure would be,
 * so that the app moves on to its next ad network; it is never ready to show.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true: the load has started. Its failure follows.
     */
    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onAdFailedToLoad(InterstitialAd.this, new AdError());
                }
            }
        });
        return true;
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}

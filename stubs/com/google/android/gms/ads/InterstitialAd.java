package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AdMob interstitial (not served): a load is done at once, posted to the main thread. */
public class InterstitialAd {
    public final Ad a = new Ad();

    public InterstitialAd(Context context) {
    }

    public void loadAd() {
        // Fetches nothing, unlike AdMob's network load.
        new Handler(Looper.getMainLooper()).post(() -> a.loaded = true);
    }

    public static class Ad {
        boolean loaded;

        public boolean a() {
            return loaded;
        }

        /** Shows it; it is dismissed at once. */
        public void b() {
            loaded = false;
        }
    }
}

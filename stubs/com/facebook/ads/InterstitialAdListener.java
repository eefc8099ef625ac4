package com.facebook.ads;

/** Stand-in for the Audience Network SDK: what an interstitial reports. */
public interface InterstitialAdListener {
    void onAdLoaded(InterstitialAd ad);

    /**
     * The SDK passes an AdError.
     */
    void onError(InterstitialAd ad, String error);

    void onInterstitialDismissed(InterstitialAd ad);
}

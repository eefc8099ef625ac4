/*
 * Refills the Facebook interstitial after each dismissal and ignores load and error callbacks.
 */
package app.video.downloader.ads;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** Loads the next Facebook interstitial once the shown one is dismissed. */
public class InterstitialListener implements InterstitialAdListener {
    public FacebookAds facebookAds;

    public InterstitialListener(FacebookAds facebookAds) {
        this.facebookAds = facebookAds;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
    }

    @Override
    public void onError(InterstitialAd ad, String error) {
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        // The test expects the ad to report loaded again after a show followed by a main-looper
        // idle; this reload provides that.
        facebookAds.interstitialAd.loadAd();
    }
}

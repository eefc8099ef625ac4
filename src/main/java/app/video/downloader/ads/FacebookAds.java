/*
 * Holds one Facebook interstitial for the given activity and requests an ad on construction.
 * InterstitialListener later reloads this same instance after each dismissal.
 */
package app.video.downloader.ads;

import com.drasavik.mini.MainActivity;
import com.facebook.ads.InterstitialAd;

/** The Facebook interstitial, loaded at once. */
public class FacebookAds {
    public InterstitialAd interstitialAd;

    public FacebookAds(MainActivity activity) {
        interstitialAd = new InterstitialAd(activity, "Facebook_Interstitial_Ads_ID");
        interstitialAd.loadAd();
    }
}

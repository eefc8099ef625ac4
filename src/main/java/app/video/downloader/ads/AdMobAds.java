/*
 * Holds one AdMob interstitial for the given activity and requests its first ad as soon as the
 * object is constructed.
 */
package app.video.downloader.ads;

import com.drasavik.mini.MainActivity;
import com.google.android.gms.ads.InterstitialAd;

/** The AdMob interstitial, loaded at once. */
public class AdMobAds {
    public InterstitialAd interstitialAd;

    public AdMobAds(MainActivity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd();
    }
}

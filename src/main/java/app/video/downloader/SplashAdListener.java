/*
 * Drives the splash screen from its interstitial callbacks. Once an ad loads, it hides the spinner
 * and the loading text and shows the ad, unless MainActivity has already been started. Both an
 * error and the ad's dismissal lead to startMain, which launches MainActivity and finishes the
 * splash.
 */
package app.video.downloader;

import android.content.Intent;
import android.view.View;

import com.drasavik.mini.MainActivity;
import com.drasavik.mini.SplashActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** The splash's ad: shows it once loaded, and moves on to MainActivity once it ends or fails. */
public class SplashAdListener implements InterstitialAdListener {
    public SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        if (!SplashActivity.isMainStarted(activity)) {
            SplashActivity.getLoadingView(activity).b();
            SplashActivity.getLoadingView(activity).setVisibility(View.GONE);
            SplashActivity.getLoadingText(activity).setVisibility(View.GONE);
            SplashActivity.getAdInterstitial(activity).show();
        }
    }

    @Override
    public void onError(InterstitialAd ad, String error) {
        startMain();
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        startMain();
    }

    public void startMain() {
        // Because of the started flag, a callback that arrives after MainActivity has been
        // launched does nothing. The tests check that exactly one start occurs, even after ten
        // more seconds.
        if (!SplashActivity.isMainStarted(activity) && SplashActivity.setMainStarted(activity, true)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}

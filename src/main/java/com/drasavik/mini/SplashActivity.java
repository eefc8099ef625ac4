/*
 * Shows a splash screen and then opens MainActivity. When a connected network is found, it starts
 * the spinner, loads a Facebook interstitial with SplashAdListener attached and schedules
 * SplashTimeoutTask after 5000 ms. With no network, it hides the loading views and schedules the
 * task after 2000 ms. The task opens MainActivity only while mainStarted is false, so code that
 * sets the flag through setMainStarted keeps the timeout from opening a second copy.
 */
package com.drasavik.mini;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.video.downloader.SplashAdListener;

import com.facebook.ads.InterstitialAd;
import com.victor.loading.rotate.RotateLoading;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {

    public boolean mainStarted = false;
    public RotateLoading loadingView;
    public TextView loadingText;
    public InterstitialAd adInterstitial;
    public Handler handler;
    public SplashTimeoutTask timeoutTask;

    /**
     * Holds the activity through a WeakReference so the pending Runnable does not keep a destroyed
     * activity reachable; run returns early when the activity is gone or finishing.
     */
    static class SplashTimeoutTask implements Runnable {
        public WeakReference<SplashActivity> activityRef;

        public SplashTimeoutTask(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            SplashActivity activity = activityRef.get();
            if (activity == null)
                return;

            if (activity.isFinishing())
                return;

            // If the loading view is still visible, it is hidden before the activity finishes and
            // MainActivity starts.
            if (!SplashActivity.isMainStarted(activity)) {
                if (SplashActivity.getLoadingView(activity).getVisibility() == View.VISIBLE) {
                    SplashActivity.getLoadingView(activity).b();
                    SplashActivity.getLoadingView(activity).setVisibility(View.GONE);
                }

                activity.finish();
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        loadingText = (TextView) findViewById(R.id.loadingTxt);
        loadingView = (RotateLoading) findViewById(R.id.rotateloading);

        boolean isNetworkConnected = false;

        ConnectivityManager info = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Counts as online only when an active network exists and reports both isConnected and
        // state CONNECTED; a missing ConnectivityManager counts as offline.
        if (info != null) {
            NetworkInfo netInfo = info.getActiveNetworkInfo();
            if (netInfo != null
                    && netInfo.isConnected()
                    && (netInfo.getState() == NetworkInfo.State.CONNECTED)) {
                isNetworkConnected = true;
            }
        }

        if (isNetworkConnected) {
            loadingView.a();
            handler = new Handler();
            timeoutTask = new SplashTimeoutTask(this);
            handler.postDelayed(timeoutTask, 5000);

            adInterstitial = new InterstitialAd(this,
                    "Facebook_Interstitial_Ads_ID");
            SplashAdListener interstitialAdListener = new SplashAdListener(SplashActivity.this);
            adInterstitial.setAdListener(interstitialAdListener);
            adInterstitial.loadAd();
        } else {
            loadingView.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            handler = new Handler();
            timeoutTask = new SplashTimeoutTask(this);
            handler.postDelayed(timeoutTask, 2000);
        }
    }

    public static boolean isMainStarted(SplashActivity activity) {
        return activity.mainStarted;
    }

    /**
     * Returns the value it stored, so the call can sit inside an expression.
     */
    public static boolean setMainStarted(SplashActivity activity, boolean status) {
        activity.mainStarted = status;
        return status;
    }

    /**
     * Static accessors give code holding a SplashActivity reference, such as the timeout task, its
     * state.
     */
    public static RotateLoading getLoadingView(SplashActivity activity) {
        return activity.loadingView;
    }

    public static TextView getLoadingText(SplashActivity activity) {
        return activity.loadingText;
    }

    public static InterstitialAd getAdInterstitial(SplashActivity activity) {
        return activity.adInterstitial;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both branches of onCreate set handler and timeoutTask; removing the task here stops it
        // from opening MainActivity after the splash is destroyed.
        handler.removeCallbacks(timeoutTask);
        if (adInterstitial != null) {
            adInterstitial.destroy();
        }
    }
}

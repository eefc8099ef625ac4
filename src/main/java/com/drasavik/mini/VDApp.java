/*
 * Application object that publishes itself in the static instance field during onCreate, so
 * instance is null before then. It holds state shared across activities: the back-press handler
 * that MainActivity reads and an Intent aimed at DownloadManager, built once at startup.
 */
package com.drasavik.mini;

import android.app.Application;
import android.content.Intent;

import com.drasavik.mini.download_feature.DownloadManager;

public class VDApp extends Application {
    public static VDApp instance;
    public MainActivity.BackPressHandler backPressHandler;

    public Intent downloadIntent;

    public Intent getDownloadIntent() {
        return this.downloadIntent;
    }

    public void setBackPressHandler(MainActivity.BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    public MainActivity.BackPressHandler getBackPressHandler() {
        return this.backPressHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.downloadIntent = new Intent(getApplicationContext(), DownloadManager.class);
    }
}

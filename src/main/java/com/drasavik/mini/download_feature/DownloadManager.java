/*
 * Runs on IntentService's worker thread, one intent at a time. It opens the intent's data URI with
 * java.net.URL and streams it into the app's external downloads folder, overwriting any file with
 * the same last path segment.
 */
package com.drasavik.mini.download_feature;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Saves the intent's link into the app's downloads folder, named after its last path segment. */
public class DownloadManager extends IntentService {
    public DownloadManager() {
        super("DownloadManager");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Uri link = intent.getData();
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), link.getLastPathSegment());
        try (InputStream in = new URL(link.toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // The file is deleted on failure so a partial download is never listed. The test
            // expects "No downloads yet" after a download from a missing source.
            file.delete();
            Log.w("DownloadManager", "Download failed: " + link, e);
        }
    }
}

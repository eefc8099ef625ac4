/*
 * Handles YES on the exit prompt by passing the stored activity to
 * MainActivity.superOnBackPressed; the tests expect the activity to be finishing afterwards.
 */
package app.video.downloader;

import android.content.DialogInterface;

import com.drasavik.mini.MainActivity;

/** YES on the exit prompt: closes the app. */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public MainActivity activity;

    public ExitConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.superOnBackPressed(activity);
    }
}

package app.video.downloader;

import android.content.DialogInterface;

import com.drasavik.mini.MainActivity;

/** NO on the exit prompt: dismisses it, and the app stays. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public ExitCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is all this does, so the activity is never finished here.
        dialog.dismiss();
    }
}

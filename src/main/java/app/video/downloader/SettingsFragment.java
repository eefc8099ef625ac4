/*
 * A one-row Screen whose only row wipes the stored page history. Unlike the base screen, it
 * removes its own fragment on back before resuming the browser.
 */
package app.video.downloader;

import android.view.View;
import android.widget.AdapterView;

import app.video.downloader.history.HistoryFragment;

import java.util.Collections;

/** Settings: its one control clears the browsing history. */
public class SettingsFragment extends Screen {
    @Override
    public void load() {
        show(Collections.singletonList("Clear browsing history"), "");
        // The heading is set after show(), which blanks the message for any non-empty list, so it
        // survives.
        message.setText("Settings");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryFragment.clear(activity);
        message.setText("History cleared");
    }

    /** Closes Settings and resumes the browser. */
    @Override
    public void onBackPressedAction() {
        getFragmentManager().beginTransaction().remove(this).commit();
        super.onBackPressedAction();
    }
}

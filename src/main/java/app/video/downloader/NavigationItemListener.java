/*
 * Maps the selected bottom-tab id to a single MainActivity call. The four ids are checked one
 * after another, so an id that matches none of them does nothing.
 */
package app.video.downloader;

import android.view.MenuItem;

import com.drasavik.mini.MainActivity;
import com.drasavik.mini.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Routes the bottom tabs to MainActivity's screens. */
public class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_home) MainActivity.resetTabs(activity);
        if (id == R.id.navigation_downloads) MainActivity.showDownloads(activity);
        if (id == R.id.navigation_history) MainActivity.showHistory(activity);
        if (id == R.id.navigation_whatsapp) activity.showWhatsapp();
        // Returning true tells BottomNavigationView to mark the tapped item as selected, and it
        // does so for every item, including ids that matched no branch.
        return true;
    }
}

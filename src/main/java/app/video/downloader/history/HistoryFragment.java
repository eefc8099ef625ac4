/*
 * Keeps visited pages as one newline-joined string under "pages" in a private preferences file.
 * Each URL is added at the front, so lists come out newest first. Windows and Settings use the
 * static helpers. The screen itself lists the pages, and a tap opens one in a new window and
 * selects Home.
 */
package app.video.downloader.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.video.downloader.Screen;

import com.drasavik.mini.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the pages that windows finished loading, newest first; a tap opens one and returns Home. */
public class HistoryFragment extends Screen {
    public static SharedPreferences store(Context context) {
        return context.getSharedPreferences("history", Context.MODE_PRIVATE);
    }

    public static List<String> pages(Context context) {
        String all = store(context).getString("pages", "");
        // The isEmpty check keeps an empty store from producing a single blank row. The list that
        // Arrays.asList returns is fixed-size.
        return all.isEmpty() ? new ArrayList<>() : Arrays.asList(all.split("\n"));
    }

    public static void record(Context context, String url) {
        String all = store(context).getString("pages", "");
        // For example, recording a and then b stores "b\na", so pages returns [b, a].
        store(context).edit().putString("pages", all.isEmpty() ? url : url + "\n" + all).apply();
    }

    public static void clear(Context context) {
        store(context).edit().remove("pages").apply();
    }

    @Override
    public void load() {
        show(pages(activity), "No history yet");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.getBrowserFragment().openUrl((String) parent.getItemAtPosition(position));
        activity.bottomNav.setSelectedItemId(R.id.navigation_home);
    }
}

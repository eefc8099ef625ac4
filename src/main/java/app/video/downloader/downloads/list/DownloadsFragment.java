/*
 * Fills the Downloads screen, each time its view is created, with one row per entry in the app's
 * external downloads folder: the name, two spaces, then a short size. For example, a 1500-byte
 * clip.mp4 reads "clip.mp4  1.5 kB".
 */
package app.video.downloader.downloads.list;

import android.os.Environment;
import android.text.format.Formatter;

import app.video.downloader.Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the files in the app's downloads folder, with name and size. */
public class DownloadsFragment extends Screen {
    @Override
    public void load() {
        List<String> items = new ArrayList<>();
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        for (File file : files) {
            items.add(file.getName() + "  " + Formatter.formatShortFileSize(activity, file.length()));
        }
        show(items, "No downloads yet");
    }
}

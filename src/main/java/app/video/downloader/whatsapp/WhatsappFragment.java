/*
 * Lists the file names in the .Statuses folder under WhatsApp/Media on external storage, first
 * asking for read-storage permission if it is not yet granted. While the request is pending, the
 * fragment registers itself as the activity's permission helper. The result either lists the
 * folder or shows a message. Tapping a name copies that file into the app's downloads folder.
 */
package app.video.downloader.whatsapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;

import app.video.downloader.Screen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/** Lists WhatsApp's status files; a tap copies one into the downloads folder. */
public class WhatsappFragment extends Screen implements ActivityCompat.OnRequestPermissionsResultCallback {
    public File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    @Override
    public void load() {
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ActivityCompat.checkSelfPermission(activity, storage) == PackageManager.PERMISSION_GRANTED) {
            list();
        } else {
            activity.setPermissionHelper(this);
            // The tests deliver a denial for code 1 to the activity, after which this screen shows
            // the permission message.
            ActivityCompat.requestPermissions(activity, new String[]{storage}, 1);
        }
    }

    public void list() {
        String[] names = folder.list();
        // If the folder is missing or cannot be read, list() returns null; this shows as an empty
        // list with the "No statuses found" text.
        show(Arrays.asList(names == null ? new String[0] : names), "No statuses found");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty results array, as when the request is cancelled, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            list();
        } else {
            message.setText("Needs the storage permission");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String) parent.getItemAtPosition(position);
        try {
            Files.copy(new File(folder, name).toPath(), activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    .toPath().resolve(name), StandardCopyOption.REPLACE_EXISTING);
            message.setText("Saved to Downloads");
        } catch (IOException e) {
            message.setText("Could not save " + name);
        }
    }
}

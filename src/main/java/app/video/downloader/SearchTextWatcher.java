/*
 * Watches the search box and toggles the activity's clear button after each edit. Only
 * afterTextChanged acts, because the final length is all it needs. Typing a first character shows
 * the button, and deleting the last one sets it to GONE.
 */
package app.video.downloader;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.drasavik.mini.MainActivity;

/** Shows the clear button only while the search box holds text. */
public class SearchTextWatcher implements TextWatcher {
    public MainActivity activity;

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        MainActivity.getClearButton(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

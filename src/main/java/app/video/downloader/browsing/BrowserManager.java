package app.video.downloader.browsing;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.drasavik.mini.MainActivity;
import com.drasavik.mini.R;

import java.util.ArrayList;
import java.util.List;

/** The browser windows, each over the last in main_content; the current one is the last. */
public class BrowserManager extends Fragment {
    /**
     * Order matters: the last element is the current window, on top in main_content.
     */
    public List<BrowserWindow> windows = new ArrayList<>();
    public Refresher refresher = new Refresher();

    /** Shows the toolbar while no window is open. */
    public class Refresher {
        public void refresh(Activity activity) {
            if (windows.isEmpty()) {
                ((MainActivity) activity).showToolbar();
            } else {
                ((MainActivity) activity).hideToolbar();
            }
        }
    }

    public void openUrl(String url) {
        BrowserWindow window = new BrowserWindow();
        window.url = url;
        // Set before the window is added, since its download and back handlers go through the
        // manager.
        window.manager = this;
        windows.add(window);
        // commit runs later on the main thread, so the window's webView stays null until then; the
        // null checks below cover that gap.
        getFragmentManager().beginTransaction().add(R.id.main_content, window).commit();
        refresher.refresh(getMainActivity());
        // The new window takes the back key at once.
        getMainActivity().setBackPressHandler(window);
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public BrowserWindow currentWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    /** The window calls below do nothing while no window is open. */
    public WebView currentPage() {
        BrowserWindow window = currentWindow();
        return window == null ? null : window.webView;
    }

    public void hideCurrentWindow() {
        if (currentPage() != null) currentPage().setVisibility(View.GONE);
    }

    public void unhideCurrentWindow() {
        if (currentPage() != null) currentPage().setVisibility(View.VISIBLE);
    }

    public void pauseCurrentWindow() {
        if (currentPage() != null) currentPage().onPause();
    }

    /** Also hands the back key to the current window, or to nobody. */
    public void resumeCurrentWindow() {
        if (currentPage() != null) currentPage().onResume();
        // When no window is left, null is passed as the handler.
        getMainActivity().setBackPressHandler(currentWindow());
    }
}

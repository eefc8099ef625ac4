/*
 * Wraps one JavaScript-enabled WebView that opens the url BrowserManager set before the fragment
 * was added. Each finished page is recorded in history. A download link is passed to the download
 * service, after which an interstitial is shown. At the first page, back removes the window from
 * both the manager and the fragment stack.
 */
package app.video.downloader.browsing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import app.video.downloader.history.HistoryFragment;

import com.drasavik.mini.MainActivity;
import com.drasavik.mini.VDApp;

/** A WebView window. While current, back goes back in its page history, or else closes it. */
public class BrowserWindow extends Fragment implements MainActivity.BackPressHandler {
    public String url;
    public BrowserManager manager;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                HistoryFragment.record(view.getContext(), url);
            }
        });
        webView.setDownloadListener((link, userAgent, contentDisposition, mimeType, length) -> {
            MainActivity activity = manager.getMainActivity();
            // Only the intent's data is set here, to the link, which DownloadManager then reads as
            // the file to fetch.
            Intent intent = VDApp.instance.getDownloadIntent();
            intent.setData(Uri.parse(link));
            activity.startService(intent);
            activity.showInterstitialAd();
        });
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onBackPressedAction() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // The window is dropped from the list before refresh, so refresh sees the smaller
            // count and shows the toolbar if this was the last window. resumeCurrentWindow then
            // hands back to the new last window, or to none.
            manager.windows.remove(this);
            getFragmentManager().beginTransaction().remove(this).commit();
            manager.refresher.refresh(manager.getMainActivity());
            manager.resumeCurrentWindow();
        }
    }
}

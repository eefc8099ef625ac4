/*
 * Robolectric tests that drive the real activities through the main looper, covering splash
 * timing, search, the site grid, windows and back, launch links, tabs, downloads, history, the
 * WhatsApp screen, settings and interstitials. The helpers wrap each user action in idle(0) so
 * that posted work, such as fragment commits and ad callbacks, runs before the assertions. JUnit
 * creates a new instance for each test, so every test starts with a freshly set-up MainActivity.
 */
package com.drasavik.mini;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.*;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.video.downloader.*;
import app.video.downloader.ads.AdMobAds;
import app.video.downloader.history.HistoryFragment;

import com.drasavik.mini.download_feature.DownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Advances the paused main looper's clock by the given time and runs whatever falls due, so
     * idle(0) runs only tasks that are already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    SplashActivity splash() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).create().get();
    }

    /**
     * The first idle lets a due start happen. The second, long idle then proves that no second
     * start comes later.
     */
    void assertMainStartedOnceAfter(long millis) {
        idle(millis);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        idle(10000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads the URL that the current window's WebView was last asked to load.
     */
    String loaded() {
        return shadowOf(activity.browserFragment.currentPage()).getLastLoadedUrl();
    }

    WebView open(String url) {
        activity.browserFragment.openUrl(url);
        idle(0);
        return activity.browserFragment.currentPage();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    void tab(int id) {
        activity.bottomNav.setSelectedItemId(id);
        idle(0);
    }

    void back() {
        activity.onBackPressed();
        idle(0);
    }

    AlertDialog prompt() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Screens are looked up by the fragment tag they are added under, such as "Downloads"; null
     * means no fragment with that tag is in the manager.
     */
    Screen screen(String tag) {
        return (Screen) activity.fragmentManager.findFragmentByTag(tag);
    }

    void download(Intent intent) {
        // Runs the service's handler synchronously on the test thread, so the file is in place
        // when the call returns.
        Robolectric.buildIntentService(DownloadManager.class, intent).create().handleIntent();
    }

    @Test
    public void launchShowsTheSpinnerAndTheAdOnlineOrWaitsTwoSecondsOffline() {
        SplashActivity splash = splash();
        // Right after create, the spinner is fully opaque.
        assertEquals(1, splash.loadingView.getAlpha(), 0);
        idle(0);
        // One idle lets the loaded-ad callback hide the loading text and show the ad; its
        // dismissal then starts MainActivity with no further wait.
        assertEquals(GONE, splash.loadingText.getVisibility());
        assertMainStartedOnceAfter(0);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        splash = splash();
        // GONE is 8 and VISIBLE is 0, so the bitwise AND equals GONE only when both views are
        // GONE.
        assertEquals(GONE, splash.loadingView.getVisibility() & splash.loadingText.getVisibility());
        // No start happens after 1999 ms, and one more millisecond starts MainActivity; together
        // these pin the offline wait at exactly two seconds.
        idle(1999);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertMainStartedOnceAfter(1);
    }

    @Test
    public void failedSplashAdStartsMainOnce() {
        // The error callback is called directly with a null ad, which onError never reads.
        new SplashAdListener(splash()).onError(null, "no fill");
        assertMainStartedOnceAfter(0);
    }

    @Test
    public void searchBarOpensAnAddressOrABingSearchAndClears() {
        // setText triggers SearchTextWatcher, so the clear button is already visible before any
        // search.
        activity.searchInput.setText("example.com");
        assertEquals(VISIBLE, activity.clearButton.getVisibility());
        click(R.id.btn_search);
        assertEquals("http://example.com", loaded());
        assertEquals(GONE, activity.toolbarLayout.getVisibility());
        activity.searchInput.setText("funny cats");
        activity.onEditorAction(activity.searchInput, 2 /* IME_ACTION_GO */, null);
        idle(0);
        // Text containing a space is treated as a query and URL-encoded into a Bing search, with
        // the space becoming %20.
        assertEquals("https://www.bing.com/search?q=funny%20cats", loaded());
        // Clearing empties the box, and the watcher then hides the button again.
        click(R.id.btn_search_cancel);
        assertEquals(GONE, activity.clearButton.getVisibility());
    }

    @Test
    public void siteGridOpensTheTappedSite() {
        ((ViewGroup) activity.findViewById(R.id.rvVideoSitesList)).getChildAt(1).performClick();
        idle(0);
        // Child 1 is the second cell, so the expected URL ties this test to the order of
        // site_urls.
        assertEquals("https://vimeo.com", loaded());
    }

    @Test
    public void backGoesBackThenClosesTheWindowAndHomeClosesAllThenBackAsksToExit() {
        WebView page = open("http://a");
        // Two history entries make canGoBack true, so the first back goes back one page instead of
        // closing the window.
        shadowOf(page).pushEntryToHistory("http://a");
        shadowOf(page).pushEntryToHistory("http://b");
        back();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // The second back closes the only window, which brings the toolbar back.
        back();
        assertEquals(VISIBLE, activity.toolbarLayout.getVisibility());
        open("http://a");
        open("http://b");
        // Home closes every open window, leaving main_content with no children.
        click(R.id.btn_home);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.main_content)).getChildCount());
        // With no window open, back shows the exit prompt. NO dismisses it and keeps the activity
        // alive; YES finishes the activity.
        back();
        AlertDialog prompt = prompt();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(prompt.isShowing() || activity.isFinishing());
        back();
        prompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchLinkOpensOnceAcrossRestarts() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://a/v"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        activity = controller.get();
        // A full stop-and-restart cycle replays the lifecycle callbacks, yet the launch link must
        // still have opened exactly one window.
        controller.pause().stop().restart().start().resume();
        idle(0);
        assertEquals("http://a/v", loaded());
        assertEquals(1, activity.browserFragment.windows.size());
    }

    @Test
    public void tabsShowOneScreenAtATimeAndBackReturnsHome() {
        WebView page = open("http://a");
        tab(R.id.navigation_downloads);
        tab(R.id.navigation_downloads);
        assertEquals(GONE, page.getVisibility());
        // Selecting the same tab twice must not add another fragment.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        tab(R.id.navigation_history);
        // Switching tabs replaces the previous screen instead of stacking it.
        assertNull(screen("Downloads"));
        // Back on a screen resumes the browser, selects Home and shows the hidden page again.
        back();
        assertNull(screen("History"));
        assertEquals(R.id.navigation_home, activity.bottomNav.getSelectedItemId());
        assertEquals(VISIBLE, page.getVisibility());
    }

    @Test
    public void downloadLinkStartsTheServiceWhichSavesTheFileThatDownloadsLists() throws Exception {
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[1500]);
        WebView page = open("http://a");
        // The download listener is fired by hand with a local file URI, so the service copies from
        // disk and needs no network.
        shadowOf(page).getDownloadListener().onDownloadStart(clip.toURI().toString(), "", "", "video/mp4", 1500);
        // The interstitial shown after the download leaves the ad no longer loaded.
        assertFalse(activity.interstitialAdHelper.interstitialAd.isAdLoaded());
        // Robolectric records started services without running them, so the recorded intent is
        // handled here.
        download(shadowOf(activity).getNextStartedService());
        tab(R.id.navigation_downloads);
        // 1500 bytes, formatted with formatShortFileSize, read as "1.5 kB".
        assertEquals("clip.mp4  1.5 kB", screen("Downloads").list.getItemAtPosition(0));
    }

    @Test
    public void failedDownloadLeavesNoFileAndDownloadsSaysItIsEmpty() {
        // A URI pointing to a file that does not exist makes the copy fail.
        download(new Intent().setData(Uri.parse("file:///missing/gone.mp4")));
        tab(R.id.navigation_downloads);
        assertEquals("No downloads yet", screen("Downloads").message.getText());
    }

    @Test
    public void historyListsFinishedPagesNewestFirstAndTapOpensOne() {
        WebView page = open("http://a");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://a");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://b");
        tab(R.id.navigation_history);
        assertEquals("http://a", screen("History").list.getItemAtPosition(1));
        screen("History").list.performItemClick(null, 0, 0);
        idle(0);
        assertEquals("http://b", loaded());
        assertNull(screen("History"));
    }

    @Test
    public void whatsappAsksForStorageThenListsAndCopiesStatuses() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        Files.write(new File(statuses, "s1.jpg").toPath(), new byte[3]);
        tab(R.id.navigation_whatsapp);
        String[] storage = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", storage[0]);
        // -1 is PackageManager.PERMISSION_DENIED, so the screen keeps its permission message
        // instead of a list.
        activity.onRequestPermissionsResult(1, storage, new int[]{-1});
        assertTrue(screen("Whatsapp").message.getText().toString().contains("permission"));
        activity.setPermissionHelper((code, asked, results) -> {});
        activity.pendingFragmentRequests.put(0, "Whatsapp");
        // 0x10001 has 1 in both its high and low 16 bits. With entry 0 mapped to the "Whatsapp"
        // tag, the grant (0 is PERMISSION_GRANTED) is expected to reach that screen. The screen
        // then lists the folder, so the tap on row 0 copies s1.jpg.
        activity.onRequestPermissionsResult(0x10001, storage, new int[]{0});
        screen("Whatsapp").list.performItemClick(null, 0, 0);
        // "Download" is the value of DIRECTORY_DOWNLOADS, so this is the folder the screen copies
        // into.
        assertTrue(new File(activity.getExternalFilesDir("Download"), "s1.jpg").exists());
    }

    @Test
    public void settingsClearsHistoryAndBackResumesTheBrowser() {
        HistoryFragment.record(activity, "http://a");
        WebView page = open("http://a");
        // The settings button opens Settings over the page that is already open.
        click(R.id.btn_settings);
        screen("Settings").list.performItemClick(null, 0, 0);
        assertTrue(HistoryFragment.pages(activity).isEmpty());
        back();
        assertNull(screen("Settings"));
        // VISIBLE is 0 and the other visibilities are positive, so the sum is VISIBLE only when
        // the bottom bar and the page are both visible.
        assertEquals(VISIBLE, activity.bottomNav.getVisibility() + page.getVisibility());
    }

    @Test
    public void interstitialsShowWhenLoadedAndFacebookLoadsTheNext() {
        com.facebook.ads.InterstitialAd ad = activity.interstitialAdHelper.interstitialAd;
        // The Facebook ad requested during setup reports loaded once the activity is set up.
        assertTrue(ad.isAdLoaded());
        activity.showInterstitialAd();
        assertFalse(ad.isAdLoaded());
        idle(0);
        // Showing the ad leaves it unloaded; the idle lets the dismissal callback request a new
        // ad, which then reports loaded.
        assertTrue(ad.isAdLoaded());
        activity.adMode = "1";
        // With adMode set to "1" and a fresh AdMobAds, the next show is expected to act on the
        // AdMob ad instead.
        activity.adMobAdHelper = new AdMobAds(activity);
        idle(0);
        assertTrue(activity.adMobAdHelper.interstitialAd.a.a());
        activity.showInterstitialAd();
        assertFalse(activity.adMobAdHelper.interstitialAd.a.a());
    }
}

/*
 * Hosts the app's main screen: a search bar, a bottom navigation bar and a main_content container.
 * Tag-named fragments (Downloads, History, Whatsapp, Settings) are layered in that container over
 * the browser windows run by a headless BrowserManager fragment. Opening Downloads, History or
 * Whatsapp hides and pauses the current browser window and removes the other two; leaving them
 * unhides the window again. Typed text becomes a URL or a Bing search passed to
 * BrowserManager.openUrl. Back presses go through a handler kept on the VDApp singleton, and
 * permission results reach the requesting fragment first, then permissionHelper.
 */
package com.drasavik.mini;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.SparseArrayCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.downloader.ExitCancelListener;
import app.video.downloader.ExitConfirmListener;
import app.video.downloader.NavigationItemListener;
import app.video.downloader.SearchTextWatcher;
import app.video.downloader.SettingsFragment;
import app.video.downloader.VideoSitesAdapter;
import app.video.downloader.ads.AdMobAds;
import app.video.downloader.ads.FacebookAds;
import app.video.downloader.ads.InterstitialListener;
import app.video.downloader.browsing.BrowserManager;
import app.video.downloader.browsing.BrowserWindow;
import app.video.downloader.downloads.list.DownloadsFragment;
import app.video.downloader.history.HistoryFragment;
import app.video.downloader.whatsapp.WhatsappFragment;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Iterator;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Headless fragment tagged "BM" that owns the browser windows; onCreate finds or creates it,
     * and every other method assumes onCreate has run.
     */
    public BrowserManager browserFragment;
    public FragmentManager fragmentManager;

    public BottomNavigationView bottomNav;
    public LinearLayout toolbarLayout;

    /**
     * Receives every permission result, with the full request code, after any fragment dispatch in
     * onRequestPermissionsResult.
     */
    public ActivityCompat.OnRequestPermissionsResultCallback permissionHelper;
    /**
     * Tags of the fragments that asked for permissions, by request index. androidx keeps its own
     * table private, so the activity keeps this one.
     */
    public final SparseArrayCompat<String> pendingFragmentRequests = new SparseArrayCompat<>();
    public EditText searchInput;
    public ImageView searchButton;

    public ImageView clearButton;

    /**
     * Data URI of the launching intent, consumed once by onStart.
     */
    public Uri launchUri;

    /**
     * Value of the adMode string resource: "0" selects the Facebook helper and any other value
     * selects the AdMob helper; only the selected helper field is assigned.
     */
    public String adMode;
    public FacebookAds interstitialAdHelper;
    public AdMobAds adMobAdHelper;

    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationItemListener(this);

    /**
     * Returns to the browser by resuming and unhiding the current window, then removing whichever
     * of the Downloads, History and Whatsapp fragments exist; Settings is left alone.
     */
    public static void resetTabs(MainActivity activity) {
        activity.browserFragment.resumeCurrentWindow();
        activity.browserFragment.unhideCurrentWindow();
        activity.removeDownloadsFragment();
        activity.removeHistoryFragment();
        activity.removeWhatsappFragment();
    }

    /**
     * Removes the other two overlays, then adds DownloadsFragment only when no fragment tagged
     * "Downloads" exists, so repeated taps never stack copies; the browser window is hidden and
     * paused only in that case.
     */
    public static void showDownloads(MainActivity activity) {
        activity.removeHistoryFragment();
        activity.removeWhatsappFragment();

        Fragment Downloads = activity.fragmentManager.findFragmentByTag("Downloads");

        if (Downloads == null) {
            activity.browserFragment.hideCurrentWindow();
            activity.browserFragment.pauseCurrentWindow();

            FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
            DownloadsFragment downloadsFragment = new DownloadsFragment();
            transaction.add(R.id.main_content, downloadsFragment, "Downloads");
            transaction.commit();
        }
    }

    /**
     * Same pattern as showDownloads, with History as the overlay and Downloads and Whatsapp
     * removed.
     */
    public static void showHistory(MainActivity activity) {

        activity.removeDownloadsFragment();
        activity.removeWhatsappFragment();

        Fragment History = activity.fragmentManager.findFragmentByTag("History");

        if (History == null) {
            activity.browserFragment.hideCurrentWindow();
            activity.browserFragment.pauseCurrentWindow();

            FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
            HistoryFragment historyFragment = new HistoryFragment();
            transaction.add(R.id.main_content, historyFragment, "History");
            transaction.commit();
        }
    }

    /**
     * Callback that onBackPressed runs in place of its default choices; the active one is stored
     * on VDApp, not on this activity.
     */
    public interface BackPressHandler {
        void onBackPressedAction();
    }

    /**
     * Stores the handler on the application singleton, so it outlives this activity instance;
     * passing null sends a back press with no overlay open to the exit dialog.
     */
    public void setBackPressHandler(BackPressHandler backPressHandler) {
        VDApp.instance.setBackPressHandler(backPressHandler);
    }

    /**
     * Picks a back action from the tagged fragments present. With no Downloads, History or
     * Whatsapp overlay, an open Settings runs the handler, shows the window again and restores the
     * bottom bar hidden by the settings button. Otherwise, a registered handler runs, and with no
     * handler an exit dialog appears. With any of those three overlays open, the handler runs, the
     * window is unhidden and the home item is selected.
     */
    @Override
    public void onBackPressed() {

        Fragment Downloads = fragmentManager.findFragmentByTag("Downloads");
        Fragment History = fragmentManager.findFragmentByTag("History");
        Fragment Whatsapp = fragmentManager.findFragmentByTag("Whatsapp");
        Fragment Settings = fragmentManager.findFragmentByTag("Settings");

        if (Downloads == null && History == null && Whatsapp == null) {

            if (Settings != null) {

                VDApp.instance.getBackPressHandler().onBackPressedAction();
                browserFragment.unhideCurrentWindow();
                bottomNav.setVisibility(View.VISIBLE);

            } else if (VDApp.instance.getBackPressHandler() != null) {

                VDApp.instance.getBackPressHandler().onBackPressedAction();

            } else {

                new AlertDialog.Builder(this)
                        .setMessage("Are you sure you want to exit?")
                        .setPositiveButton("YES", new ExitConfirmListener(this))
                        .setNegativeButton("NO", new ExitCancelListener(this))
                        .create().show();
            }
        } else {

            VDApp.instance.getBackPressHandler().onBackPressedAction();
            browserFragment.unhideCurrentWindow();
            bottomNav.setSelectedItemId(R.id.navigation_home);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_search:
                String url = searchInput.getText().toString();
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    if (!url.matches("https?://.*"))
                        url = "http://" + url;
                } else {
                    url = "https://www.bing.com/search?q=" + Uri.encode(url);
                }
                getBrowserFragment().openUrl(url);
                break;

            case R.id.btn_search_cancel:
                searchInput.getText().clear();
                break;

            // Resets browsing: shows the toolbar, empties the search bar, removes every browser
            // window fragment and clears the back handler.
            case R.id.btn_home:
                showToolbar();
                searchInput.getText().clear();

                BrowserManager browserFragment = getBrowserFragment();
                if (browserFragment.windows.size() > 0) {
                    // Each window is removed in its own transaction, and iterator.remove drops it
                    // from the windows list during the loop; removing through the list itself
                    // would make the iterator throw ConcurrentModificationException.
                    Iterator<BrowserWindow> iterator = browserFragment.windows.iterator();
                    while (iterator.hasNext()) {
                        BrowserWindow fragment = iterator.next();
                        FragmentTransaction transaction = browserFragment.getFragmentManager().beginTransaction();
                        transaction.remove(fragment);
                        transaction.commit();
                        iterator.remove();
                    }
                }
                // With no handler set, the next back press with no overlay open shows the exit
                // dialog.
                browserFragment.getMainActivity().setBackPressHandler((BackPressHandler) null);
                break;

            // Settings takes over the screen: the window is hidden and paused and the bottom bar
            // leaves the layout, which onBackPressed reverses; nothing happens if Settings is
            // already open.
            case R.id.btn_settings:
                Fragment Settings = fragmentManager.findFragmentByTag("Settings");
                if (Settings == null) {
                    this.browserFragment.hideCurrentWindow();
                    this.browserFragment.pauseCurrentWindow();

                    bottomNav.setVisibility(View.GONE);

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    SettingsFragment settingsFragment = new SettingsFragment();
                    transaction.add(R.id.main_content, settingsFragment, "Settings");
                    transaction.commit();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        launchUri = getIntent().getData();

        fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager restores the earlier BrowserManager under "BM", so
        // it is reused; a new one is added, with no container view, only on a fresh start.
        browserFragment = (BrowserManager) fragmentManager.findFragmentByTag("BM");

        if (browserFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            browserFragment = new BrowserManager();
            transaction.add(browserFragment, "BM");
            transaction.commit();
        }

        bottomNav = (BottomNavigationView) findViewById(R.id.nav_view);
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        // A null tint list keeps the icons in their drawable colours.
        bottomNav.setItemIconTintList(null);

        toolbarLayout = (LinearLayout) findViewById(R.id.toolbar);

        clearButton = findViewById(R.id.btn_search_cancel);
        clearButton.setOnClickListener(this);

        searchButton = findViewById(R.id.btn_search);
        searchInput = findViewById(R.id.et_search_bar);
        SearchTextWatcher textWatcher = new SearchTextWatcher(this);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);

        ImageView homeButton = findViewById(R.id.btn_home);
        homeButton.setOnClickListener(this);

        ImageView settingsButton = (ImageView) findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(this);

        RecyclerView rvVideoSitesList = findViewById(R.id.rvVideoSitesList);
        // Video site shortcuts, three per row.
        rvVideoSitesList.setLayoutManager(new GridLayoutManager(this, 3));
        rvVideoSitesList.setAdapter(new VideoSitesAdapter(this));

        adMode = getString(R.string.adMode);
        if (adMode.equals("0")) {
            interstitialAdHelper = new FacebookAds(MainActivity.this);
        } else {
            adMobAdHelper = new AdMobAds(this);
        }
    }

    /**
     * Applies the search button's URL-or-search rule on the keyboard's Go action; returning false
     * leaves the event unconsumed so the editor's default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        if (i == EditorInfo.IME_ACTION_GO) {
            String input = searchInput.getText().toString();
            if (Patterns.WEB_URL.matcher(input).matches()) {
                if (!input.matches("https?://.*"))
                    input = "http://" + input;
            } else {
                input = "https://www.bing.com/search?q=" + Uri.encode(input);
            }
            getBrowserFragment().openUrl(input);
        }

        return false;
    }

    public void setPermissionHelper(ActivityCompat.OnRequestPermissionsResultCallback permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        // The upper 16 bits carry the requesting fragment's index, offset by one.
        int index = (requestCode >> 16) & 0xffff;
        // Example: requestCode 0x00020007 gives index 2, which is non-zero, so entry 1 is looked
        // up and removed and the fragment receives code 7 from the lower 16 bits. A code below
        // 0x10000 gives index 0 and skips fragment dispatch.
        if (index != 0) {
            index--;

            // The entry is removed whether or not its fragment is found, so each index is
            // delivered at most once.
            String who = pendingFragmentRequests.get(index);
            pendingFragmentRequests.remove(index);
            if (who == null) {
                String msg = "Activity result delivered for unknown Fragment.";
                Log.w("FragmentActivity", msg);
            } else if (fragmentManager.findFragmentByTag(who) == null) {
                String msg = "Activity result no fragment exists for who: " + who;
                Log.w("FragmentActivity", msg);
            } else {
                fragmentManager.findFragmentByTag(who).onRequestPermissionsResult(requestCode & 0xffff,
                        permissions, grantResults);
            }
        }
        // Runs for every result, fragment-directed or not, and gets the full code including the
        // upper bits.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A URI from the launch intent opens in the browser once: launchUri is cleared after it.
        if (launchUri != null) {
            String query = launchUri.toString();
            browserFragment.openUrl(query);
            launchUri = null;
        }

        // Runs on every start, not just the first.
        browserFragment.refresher
                .refresh(browserFragment.getActivity());
    }

    public void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    public void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    public static ImageView getClearButton(MainActivity activity) {
        return activity.clearButton;
    }

    /**
     * Lets code outside the class run AppCompatActivity's own back handling, bypassing the
     * onBackPressed override above.
     */
    public static void superOnBackPressed(MainActivity activity) {
        activity.callSuperOnBackPressed();
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    public BrowserManager getBrowserFragment() {
        return browserFragment;
    }

    /**
     * Shows an interstitial through the helper that adMode selected; the Facebook ad is shown only
     * when loaded and not invalidated, and its listener is attached after show.
     */
    public void showInterstitialAd() {
        if (adMode.equals("0")) {
            FacebookAds facebookAds = interstitialAdHelper;
            InterstitialAd interstitialAd = facebookAds.interstitialAd;
            if (interstitialAd != null && interstitialAd.isAdLoaded()
                    && !facebookAds.interstitialAd.isAdInvalidated()) {
                facebookAds.interstitialAd.show();
                facebookAds.interstitialAd.setAdListener(new InterstitialListener(facebookAds));
            }
        } else {
            AdMobAds adMobAds = this.adMobAdHelper;
            if (adMobAds.interstitialAd.a.a()) {
                adMobAds.interstitialAd.a.b();
            }
        }
    }

    /**
     * Same pattern as showDownloads, with Whatsapp as the overlay.
     */
    public void showWhatsapp() {
        removeDownloadsFragment();
        removeHistoryFragment();

        Fragment whatsappFragment = fragmentManager.findFragmentByTag("Whatsapp");

        if (whatsappFragment == null) {
            browserFragment.hideCurrentWindow();
            browserFragment.pauseCurrentWindow();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            WhatsappFragment whatsappMng = new WhatsappFragment();
            transaction.add(R.id.main_content, whatsappMng, "Whatsapp");
            transaction.commit();
        }
    }

    /**
     * Only resumes the current window; unlike resetTabs it neither unhides it nor removes
     * overlays.
     */
    public void resetBrowser() {
        this.browserFragment.resumeCurrentWindow();
    }

    /**
     * Each remove method does nothing when its tag is absent and commits its own transaction.
     */
    public final void removeDownloadsFragment() {
        Fragment Downloads = fragmentManager.findFragmentByTag("Downloads");

        if (Downloads != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(Downloads);
            transaction.commit();
        }
    }

    public final void removeHistoryFragment() {
        Fragment History = fragmentManager.findFragmentByTag("History");
        if (History != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(History);
            transaction.commit();
        }
    }

    public final void removeWhatsappFragment() {
        Fragment Whatsapp = fragmentManager.findFragmentByTag("Whatsapp");
        if (Whatsapp != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(Whatsapp);
            transaction.commit();
        }
    }
}

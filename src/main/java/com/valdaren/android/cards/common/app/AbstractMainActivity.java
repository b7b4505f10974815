/*
 * Hosts the card game behind a sliding menu, swapping screens as fragments in R.id.main_content.
 * On create it may restore a game saved through the application's game writer, but only when the
 * installed version code is unchanged. It then applies the chosen language and builds the menu.
 * Game state is written on onSaveInstanceState, or on onStop if that did not run since onStart,
 * and is read back and dropped on the next onCreate. Default shared preferences record when the
 * activity was last paused and how many sessions have passed; a resume after a gap of more than 30
 * minutes counts a new session and starts an Announcer. In lite builds a headless ad fragment is
 * added and given interstitial and banner sequences, which a remote config refresh can replace.
 */
package com.valdaren.android.cards.common.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.ads.AdsConfig;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Lang;
import com.valdaren.android.cards.common.view.ContentClearable;
import com.valdaren.android.cards.common.view.MenuViewHolder;
import com.valdaren.android.cards.common.view.state.MenuViewState;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import screen.FullScreenHelper;
import announcement.Announcer;
import announcement.AnnouncementListener;
import remoteconfig.RemoteConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Subclasses supply the game and options fragments, and may supply their own home fragment. The
 * listener interfaces route the home screen's continue button, menu item clicks and announcement
 * events back here.
 */
public abstract class AbstractMainActivity extends SlidingFragmentActivity
        implements AnnouncementListener, AbstractHomeFragment.Listener, MenuViewHolder.Listener {
    private static final String TAG = "main";
    /**
     * Gap in milliseconds, 30 * 60 * 1000 = 1,800,000, beyond which a resume counts as a new
     * session.
     */
    private static final long SESSION_TIMEOUT = 30L * 60 * 1000; // 30 minutes
    private static final String LAST_SEEN = "lastSeen";
    private static final String LAST_VERSION = "lastVersion";
    private static final String SESSIONS = "sessions";

    /**
     * Set by onSaveInstanceState and cleared by onStart, so that onStop writes the game only if
     * nothing has been saved since the activity started.
     */
    private boolean saved = false;
    private MenuViewHolder menu;
    /**
     * Set only in lite builds by setupAdFragment; otherwise it stays null, which onBackPressed
     * checks for.
     */
    private AdFragment adFragment;

    protected abstract Fragment createGameFragment();

    protected abstract Fragment createOptionsFragment();

    /**
     * Set the full screen flags on this activity.
     */
    protected final void goFullScreen() {
        FullScreenHelper.enable(this);
        // The flag value is passed as its own mask, so only the fullscreen bit of the window flags
        // changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Set game background to the board image with its overlay.
     */
    private void setBackground() {
        // retrieve background
        final Resources resources = getResources();
        Bitmap background;
        // try-with-resources closes the asset stream; if the asset cannot be opened, the
        // background is simply left as it was.
        try (InputStream stream = resources.getAssets().open("16_bg-green_30.png")) {
            background = BitmapFactory.decodeStream(stream);
        } catch (IOException ioe) {
            return;
        }

        // create overlay
        final Drawable[] layers = new Drawable[2];
        // Layer 0 is drawn first, so the overlay from layer 1 is painted over the board bitmap.
        layers[0] = new BitmapDrawable(background);
        layers[1] = resources.getDrawable(R.drawable.board_overlay);
        LayerDrawable bgd = new LayerDrawable(layers);

        // set as content background
        final View view =
                ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        view.setBackgroundDrawable(bgd);
    }

    /**
     * Puts the current game bundle and the menu state into outState, then hands the same bundle to
     * the game writer so that onCreate can read it back later. If no application is found, nothing
     * is written at all; menu must already be set by onCreate.
     */
    private void save(Bundle outState) {
        final AbstractApplication app = AbstractApplication.from(this);
        if (null != app) {
            outState.putBundle("game", app.getCurrentGameState());
            outState.putParcelable("menu", menu.getState());
            app.getGameWriter().write(outState);
        }
    }

    /**
     * When an application exists, the given state is discarded. The result is whatever the game
     * writer reads, or null if reading returns null or throws. drop runs in both cases, so a
     * written state is used at most once.
     */
    private Bundle loadSavedGameIfAny(Bundle savedInstanceState) {
        /*
         * Replace the given state by the last written game state, if any, and drop the written one.
         */
        AbstractApplication application = AbstractApplication.from(this);

        if (null != application) {
            savedInstanceState = null;

            try {
                savedInstanceState = application.getGameWriter().read();
            } catch (final Throwable e) {
                // whatever happened, we doesn't care. Fail silently
            }

            // drop saved game state, if any
            application.getGameWriter().drop();

            if (null != savedInstanceState) {
                // The restored "game" bundle becomes the application's current game state before
                // any fragment is created.
                application.setCurrentGameState(
                        savedInstanceState.getBundle("game"));
            }
        }

        return savedInstanceState;
    }

    /**
     * Compares the stored version code (0 if none is stored) with the installed one, and stores
     * the new one when they differ so the next launch returns false. On a fresh install 0 differs
     * from any real code, so no saved game is loaded.
     */
    private boolean hasMigrated() {
        int versionCode = getVersionCode();
        boolean migration = (getLastVersionCode() != versionCode);
        if (migration) {
            saveLastVersionCode(versionCode);
            return true;
        } else {
            return false;
        }
    }

    private int getLastVersionCode() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        return preferences.getInt(LAST_VERSION, 0);
    }

    private void saveLastVersionCode(int versionCode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(LAST_VERSION, versionCode);
        // commit writes synchronously, so the value is in place before onCreate continues.
        edit.commit();
    }

    private int getVersionCode() {
        try {
            return getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            // -1 marks a failed lookup; once stored, it compares equal on later launches that fail
            // the same way.
            return -1;
        }
    }

    /**
     * Watch session length to know when it's too early or too late to run Announcer.
     */
    private boolean detectSessions() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        long lastSeen = preferences.getLong(LAST_SEEN, 0);
        long delta = System.currentTimeMillis() - lastSeen;
        // lastSeen is 0 when it has never been written, so the first resume always counts. The
        // absolute value also counts a clock set back by more than 30 minutes. Example: paused at
        // 10:00 and resumed at 10:45 gives 45 minutes > 30, so the result is true.
        return longAbs(delta) > SESSION_TIMEOUT;
    }

    private void saveLastSeen() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor edit = preferences.edit();
        edit.putLong(LAST_SEEN, System.currentTimeMillis());
        edit.commit();
    }

    private void incrementSessions() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(SESSIONS, preferences.getInt(SESSIONS, 0) + 1);
        edit.commit();
    }

    private int getSessions() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        return preferences.getInt(SESSIONS, 0);
    }

    /**
     * Only when no session count is stored yet and an announcements.json file exists in the app's
     * files directory, the count is seeded at 10; otherwise it is left unchanged.
     */
    private void hackSessions() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        if (!preferences.contains(SESSIONS) && getFileStreamPath("announcements.json").exists()) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(SESSIONS, 10);
            edit.commit();
        }
    }

    private long longAbs(long delta) {
        return (delta > 0 ? delta : -delta);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so that the framework, which also restores fragments,
        // receives the state read from the game writer. After a version change the framework's own
        // state is used, and the written game is neither read nor dropped.
        if (!hasMigrated()) {
            savedInstanceState = loadSavedGameIfAny(savedInstanceState);
        }

        super.onCreate(savedInstanceState);
        // Seeds the session count before onResume increments it.
        hackSessions();

        Analytics.init(this);

        // go full screen
        goFullScreen();

        // Unlike save and loadSavedGameIfAny, this code relies on the application being non-null.
        AbstractApplication<? extends Game> application = AbstractApplication.from(this);
        Resources resources = getResources();

        Lang lang = Lang.fromValue(application.getOptions().getInteger("language"));

        Configuration conf = resources.getConfiguration();

        Locale locale;
        // Lang.auto follows the system default locale; any other value's toString is used as the
        // language code.
        if (!Lang.auto.equals(lang)) {
            locale = new Locale(lang.toString());
        } else {
            locale = Locale.getDefault();
        }

        // The configuration is updated only when the locale differs, and after that change the
        // application refreshes its default options.
        if (!locale.equals(conf.locale)) {
            conf.locale = locale;
            resources.updateConfiguration(conf, resources.getDisplayMetrics());
            application.updateDefaultOptions();
        }

        // setup sliding menu
        setContentView(R.layout.main);
        // setContentView must come first: setBackground reads its root view and setupAdFragment
        // uses the fragment manager alongside it.
        setBackground();
        setupAdFragment();

        View menuView = View.inflate(this, R.layout.menu, null);
        setBehindContentView(menuView);
        MenuViewState menuViewState;
        // Uses the menu state stored under "menu" by save, whether it came from the framework or
        // from the game writer; otherwise a fresh state is made.
        if (null != savedInstanceState) {
            menuViewState = savedInstanceState.getParcelable("menu");
        } else {
            menuViewState = new MenuViewState(null);
        }

        menu = new MenuViewHolder(menuView, getSlidingMenu(), menuViewState);
        menu.setListener(this);

        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // Shows the version name in the menu; if the package lookup fails, the label is left
            // unset.
            menu.setVersion(resources.getString(R.string.version_number, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        // Adds the home screen only when the container is empty, because on recreation the
        // fragment manager has already restored the previous content in super.onCreate.
        if (null == getSupportFragmentManager().findFragmentById(
                R.id.main_content)) {
            showHomeFragment();
        }

        Intent intent = getIntent();
        // The "toOptions" extra opens options as if from the menu: section 0, menu access allowed,
        // not on the back stack.
        if (null != intent && intent.getBooleanExtra("toOptions", false)) {
            showOptionsFragment(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The time is written on every pause, so the next resume measures the gap from the moment
        // the app was last left.
        saveLastSeen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Computed once for both uses; the session count is incremented before startAnnouncer, so
        // the Announcer receives the updated count.
        boolean shouldUpdate = detectSessions();

        if (shouldUpdate) {
            incrementSessions();
        }

        // The fullscreen option is read on every resume, so a change made in options applies when
        // the user returns.
        if (AbstractApplication.from(this).getOptions().getBoolean("fullscreen")) {
            removeSystemBar();
        } else {
            showSystemBar();
        }

        if (shouldUpdate) {
            startAnnouncer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the state as saved so that the following onStop does not write it a second time.
        saved = true;
        save(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onStartSession(this);
        saved = false;
    }

    @Override
    protected void onStop() {
        /*
         * Save the game state unless onSaveInstanceState already did.
         */
        Analytics.onEndSession(this);

        // A fresh bundle is used here; only the game writer receives it.
        if (!saved) {
            saved = true;
            Bundle outState = new Bundle();
            save(outState);
        }

        super.onStop();
    }

    /**
     * Lets the ad fragment and the main content handle going back first.
     */
    @Override
    public void onBackPressed() {
        // The ad fragment gets the first chance to consume the back press.
        if (null != adFragment && adFragment.onBackPressed()) {
            return;
        }

        /*
         * If the main content supports 'before going back' checks,
         * proceed to them.
         */
        final FragmentManager manager = getSupportFragmentManager();
        final Fragment mainContent = manager.findFragmentById(R.id.main_content);
        // Content that implements this listener decides when, or whether, to continue by running
        // the callback; if it never runs it, the back press has no further effect.
        if (mainContent instanceof OnBeforeGoingBackListener) {
            ((OnBeforeGoingBackListener)mainContent).onBeforeGoingBack
              (new Runnable() {
                  @Override public void run() {
                      callClassBackPressed();
                  }
              });
        }
        else {
            callClassBackPressed();
        }
    }

    private final void callClassBackPressed() {
        final FragmentManager manager = getSupportFragmentManager();
        final Fragment mainContent = manager.findFragmentById(R.id.main_content);
        // When the back stack is empty and the content is not the home screen, back returns to
        // home instead of leaving. For example, stats opened from the menu are not on the back
        // stack, so back shows home; on home, the default handling runs.
        if (manager.getBackStackEntryCount() == 0 && mainContent != null &&
                !(mainContent instanceof AbstractHomeFragment)) {
            showHomeFragment();
        } else {
            super.onBackPressed();
        }
        // Menu access is updated afterwards, because the screen now shown may allow the menu
        // again.
        updateMenuAccess(getMainFragment());
    }

    private final Fragment getMainFragment() {
        final FragmentManager manager = getSupportFragmentManager();

        return manager.findFragmentById(R.id.main_content);
    }

    private final void startAnnouncer() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String method = "announcements";
        String url = "https://announcements.example/" + language + "/cards-android.json";

        // The language of the default locale goes into the request URL, and the current session
        // count and this activity as listener are passed along.
        new Announcer(this, method, url, 10080L, 1440L, 10000L, getSessions(), this).start();
    }

    public MenuViewHolder getMenu() {
        return menu;
    }

    /**
     * From the menu, options open at section 0 with menu access, fade in, and stay off the back
     * stack, so back returns home through callClassBackPressed.
     */
    public void showOptionsFragment(boolean fromGame) {
        Analytics.logEvent("options", null);

        Fragment fragment = createOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("showSection", (fromGame ? 1 : 0));
        bundle.putBoolean("withMenuAccess", !fromGame);
        fragment.setArguments(bundle);

        // Opened from the game drawer, the options open at section 1, modal and on the back stack,
        // with the menu disabled.
        showFragment(fragment, "options", fromGame, fromGame);
    }

    protected void showHomeFragment() {
        showFragment(createHomeFragment(), "home", false, false);
    }

    protected void showStatsFragment() {
        Analytics.logEvent("stats", null);

        showFragment(new StatsFragment(), "stats", false, false);
    }

    protected void showRulesFragment() {
        Analytics.logEvent("rules", null);
        Bundle bundle = new Bundle();
        // ReadmeFragment reads the XML resource id to display from its arguments under this key.
        bundle.putInt(ReadmeFragment.CONTENT_XML_RESOURCE_ID_KEY, R.xml.rules);

        Fragment fragment = new ReadmeFragment();
        fragment.setArguments(bundle);
        showFragment(fragment, "rules", false, false);
    }

    @Override
    public void onItemClick(int menuItemId) {
        // An id that matches none of these leaves the content unchanged.
        if (menuItemId == R.id.home) {
            showHomeFragment();
        } else if (menuItemId == R.id.stats) {
            showStatsFragment();
        } else if (menuItemId == R.id.options) {
            showOptionsFragment(false);
        } else if (menuItemId == R.id.rules) {
            showRulesFragment();
        }
    }

    /**
     * An override must still extend AbstractHomeFragment, because callClassBackPressed uses that
     * type to recognise the home screen.
     */
    protected Fragment createHomeFragment() {
        return new AbstractHomeFragment();
    }

    private void updateMenuAccess(Fragment fragment) {
        // Fragments restored during super.onCreate attach before menu is created, so this guard
        // skips them.
        if (null == menu) {
            return;
        }

        if (null == fragment || fragment.getId() != R.id.main_content) {
            return;
        }

        Bundle args = fragment.getArguments();
        // Fragments without arguments, or without the key, keep the menu enabled; game fragments
        // always set it to false.
        boolean withMenuAccess = args != null ? args.getBoolean("withMenuAccess", true) : true;
        menu.enable(withMenuAccess);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // The ad fragment is added without a container, so its id is not main_content and it never
        // changes menu access.
        if (fragment.getId() == R.id.main_content) {
            updateMenuAccess(fragment);
        }
    }

    protected void showFragment(Fragment fragment, String tag, boolean isModal, boolean addToBackStack) {
        final FragmentManager manager = getSupportFragmentManager();
        int id = R.id.main_content;
        Fragment current = manager.findFragmentById(id);

        // The outgoing content gets a chance to clear itself before it is replaced.
        if (current != null && current instanceof ContentClearable) {
            ((ContentClearable) current).clearContent();
        }

        FragmentTransaction tx = manager.beginTransaction();
        // Modal screens slide in unless Native.enabled is set and either the incoming or the
        // outgoing fragment is a game fragment; in that case, and for every non-modal screen, a
        // fade is used. Example: with Native.enabled set, opening the game fades, while options
        // opened from the game with it unset slide in.
        if (isModal && (!Native.enabled || (!(fragment instanceof AbstractGameFragment) && !(current instanceof AbstractGameFragment)))) {
            tx.setCustomAnimations(R.anim.right_slide_in, R.anim.right_slide_out, R.anim.left_slide_in, R.anim.left_slide_out);
        } else {
            tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }

        if (addToBackStack) {
            tx.addToBackStack(null);
        }

        // commit is asynchronous, so the new fragment is attached later, and onAttachFragment then
        // updates the menu.
        tx.replace(id, fragment, tag).commit();
    }

    protected void showGameFragment(Bundle arguments) {
        Fragment game = createGameFragment();
        // This overrides any value from the caller and changes the caller's bundle, which must not
        // be null.
        arguments.putBoolean("withMenuAccess", false);
        game.setArguments(arguments);

        showFragment(game, "game", true, true);
    }

    protected void startNewGame(Bundle arguments) {
        AbstractApplication<? extends Game> application =
                AbstractApplication.from(this);

        // Only when Native.enabled is set is Native.gamforget called before the application's game
        // is cleared.
        if(Native.enabled) {
            Native.gamforget();
        }

        // Clearing the current game and its state makes the new game fragment start fresh;
        // onContinueGameButtonClicked skips this step and keeps the existing game.
        application.setCurrentGame(null);
        application.setCurrentGameState(null);

        showGameFragment(arguments);
    }

    protected final void setupAdFragment() {
        // Non-lite builds return here, so adFragment stays null.
        if (!AbstractApplication.from(this).isLite()) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the ad fragment added earlier is found by its tag and reused, so a
        // second one is not added.
        adFragment = (AdFragment) fm.findFragmentByTag("ads");

        if (null == adFragment) {
            adFragment = new AdFragment();
            fm.beginTransaction().add(adFragment, "ads").commit();
        }

        // The network keys are configured before any sequence is set.
        setupAdNetworksKeys();

        String adConfName = getString(R.string.ads_conf_filename);
        String adNativeConfKey = "ads_" + adConfName;
        String url = "https://confs.example/ads/android/" + adConfName + ".json";
        long timeout = 0;
        long refreshInterval = 12 * 60;
        boolean useCache = false;

        // Loads the ad configuration with a timeout of 0, a refresh interval of 12 * 60 = 720, and
        // no cache. When a refresh delivers a config, the callback replaces each sequence that is
        // non-null and leaves the other one as it is.
        AdsConfig initialConf = RemoteConfig.load(this, adNativeConfKey, url, AdsConfig.class, timeout, refreshInterval, useCache, new RemoteConfig.Callback<AdsConfig>() {
            @Override
            public void onRefreshDone(AdsConfig remote, long timestamp) {
                if (null != adFragment && null != remote) {
                    if (null != remote.interstitial) {
                        adFragment.setInterstitialSequence(remote.interstitial);
                    }
                    if (null != remote.banner) {
                        adFragment.setBannerSequence(remote.banner);
                    }
                }
            }
        });

        // Built-in sequences are applied right away, and the fragment is then enabled.
        int[][] ints = new int[][] {{0}, {11,12,3}, {0}, {0}, {11,12,3}, {0}, {11,12,3}, {0}};
        adFragment.setInterstitialSequence(ints);

        ints = new int[][] {{8, 11, 12, 3}};
        adFragment.setBannerSequence(ints);
        adFragment.setEnable(true);
    }

    protected final void showSystemBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    protected final void removeSystemBar() {
        // Hides the navigation bar in sticky immersive mode; onResume applies this or
        // showSystemBar according to the fullscreen option.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void setupAdNetworksKeys() {
        // Empty resource strings become null through loadAdConf, so unconfigured ad units are
        // passed as null; the last key is applied only when it is not empty.
        adFragment.configureAdmob(loadAdConf(R.string.admob_app_id), loadAdConf(R.string.admob_interstitial1_ad_unit),
                loadAdConf(R.string.admob_interstitial2_ad_unit), loadAdConf(R.string.admob_interstitial3_ad_unit),
                loadAdConf(R.string.admob_banner1_ad_unit), loadAdConf(R.string.admob_banner2_ad_unit), loadAdConf(R.string.admob_banner3_ad_unit));
        adFragment.configureMopub(loadAdConf(R.string.mopub_ad_unit));

        String amazonAppKey = getString(R.string.amazon_ads_key);
        if (!"".equals(amazonAppKey)) {
            adFragment.configureAmazon(amazonAppKey);
        }
    }

    private String loadAdConf(int id) {
        // Returns null in place of an empty string resource and the value unchanged otherwise.
        String value = getString(id);
        if ("".equals(value)) {
            value = null;
        }
        return value;
    }

    @Override
    public void onContinueGameButtonClicked() {
        // Opens the game with an empty bundle and leaves the current game state untouched;
        // showGameFragment adds withMenuAccess false.
        showGameFragment(new Bundle());
    }

    @Override
    public void onAnnouncementClick(String msgId) {
        // Views and clicks are logged as separate events, each carrying the message id under
        // "msg_id".
        Analytics.logEvent("announcement_click", Analytics.params("msg_id", msgId));
    }

    @Override
    public void onShowAnnouncement(String msgId) {
        Analytics.logEvent("announcement_view", Analytics.params("msg_id", msgId));
    }
}

/*
 * Picks, preloads and shows interstitial and banner ads by walking configurable sequences of
 * network codes, and returns the game to idle when an ad closes. The host calls setEnable, the
 * configure methods and the sequence setters before onActivityCreated, which builds the AdMob
 * interstitial objects from whatever unit ids are set at that point. Each sequence is a table of
 * rows. A persisted counter picks the row, and an alternative index walks along it, moving one
 * step each time a network cannot load. Interstitials go through preloadNext, preloadNetwork, the
 * SDK listeners and onPreloadFail, and are shown by showPreloaded. Banners go through loadBanner,
 * loadBannerNetwork and the success and failure handlers. Closing an interstitial or the in-house
 * dialog calls triggerGameComeback on the fragment tagged "game".
 */
package com.valdaren.android.cards.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.valdaren.android.cards.common.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.Arrays;

/**
 * Ad fragment
 */
public class AdFragment extends Fragment implements OnBackPressedListener, AdListener {

    private static final String TAG = AdFragment.class.getSimpleName();

    private static final boolean TESTING = false;
    /**
     * Delay in milliseconds before onPreloadFail retries preloading with the next alternative.
     */
    private static final long RETRY_DELAY = 1000;

    // IAB consent preference key
    private static final String IABConsent_SubjectToGDPR = "IABConsent_SubjectToGDPR";

    /**
     * Codes stored in the sequence arrays. A code with no case in preloadNetwork or
     * loadBannerNetwork (REVMOB, for one) makes them return false, so that alternative is skipped
     * like a failed one.
     */
    public static final int NONE = 0;
    public static final int REVMOB = 1;
    public static final int ADMOB3= 3;
    public static final int INHOUSE = 4;
    public static final int AMAZON = 8;
    public static final int ADMOB1 = 11;
    public static final int ADMOB2 = 12;

    /**
     * Placement only changes the Amazon banner size: HOME reads a separate size string in
     * getAmazonBannerSize.
     */
    public enum BannerPlacement {
        HOME,
        GAME_DRAWER
    }

    /**
     * The action gets a callback, and invoking that callback returns the game to idle through
     * triggerGameComeback.
     */
    public interface InHouseAction {
        public interface Callback {
            public void invoke();
        }
        void run(Callback callback);
    }

    /**
     * Static, so configureMopub on any instance sets it for every instance. It only takes effect
     * if set before onActivityCreated reads it.
     */
    public static String mopubConfigAdUnit;

    /**
     * Starts false. Until setEnable(true), preloadNext and showPreloaded do nothing and loadBanner
     * hides the ad container.
     */
    private boolean enable = false;

    /**
     * Finds the fragment added under the tag "ads", or returns null when there is none. The cast
     * requires the activity to be a FragmentActivity.
     */
    public static AdFragment from(Activity act) {
        if (act == null) {
            return null;
        }
        return (AdFragment) ((FragmentActivity) act).getSupportFragmentManager().findFragmentByTag("ads");
    }


    // -- In-House definition --

    private String inHouseTitle;
    private String inHouseMessage;
    private String inHouseOkButton;
    private String inHouseKoButton;
    private AdFragment.InHouseAction inHouseAction;


    // -- Interstitial Management --

    // Sequences
    private int[][] intSequence; // Interstitial Available Networks sequence
    /**
     * Selects the interstitial row as intCounter modulo the row count. For example, with 3 rows
     * and a counter of 7, row 1 is used. It is restored from preferences in onCreate and saved in
     * onPause.
     */
    private int intCounter = -1; // Interstitial counter persistence
    private int intCurAlternative = 0; // Current alternate being tried
    /**
     * Holds the code of the network being preloaded or ready to show, or -1 when there is none.
     * Listeners compare against it to ignore failures that no longer belong to the current
     * attempt.
     */
    private int intPreloading = -1; // Preloaded interstitial, one at a time
    /**
     * Remembered so the delayed retry scheduled by onPreloadFail uses the same force flag as the
     * original call.
     */
    private boolean intForce = false; // True on user action that should show ad

    // Admob
    private String admobAppId;
    /**
     * These unit ids must be set before onActivityCreated; the interstitial objects below are
     * created there only for non-null ids.
     */
    private String admob1InterstitialAdUnit;
    private String admob2InterstitialAdUnit;
    private String admob3InterstitialAdUnit;
    private InterstitialAd admob1InterstitialAd;
    private InterstitialAd admob2InterstitialAd;
    private InterstitialAd admob3InterstitialAd;

    // Amazon
    private String amazonKey;
    /**
     * Replaced by a new instance on each Amazon preload, with this fragment as its listener.
     */
    private com.amazon.device.ads.InterstitialAd amazonInterstitial;


    // -- Banner Management --

    // Sequences
    private int[][] banSequence; // Banner Available Networks sequence
    /**
     * Banner counterparts of the interstitial fields: the same row selection, alternative walk and
     * -1 meaning nothing is loading.
     */
    private int banCounter = -1; // Banner counter persistence
    private int banCurAlternative = 0; // Current alternate being tried
    private int banPreloading = -1;

    private String admob1BannerAdUnit;
    private String admob2BannerAdUnit;
    private String admob3BannerAdUnit;

    private BannerPlacement currentPlacement = null;
    private View currentContentView = null;


    /*====================== LIFECYCLE ==========================*/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the counters before onStart calls preloadNext, so rotation continues where the
        // previous session left off.
        loadCounters();
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        // Starts an unforced preload each time the fragment starts. The call is ignored when one
        // is already in flight.
        preloadNext(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saves progress through both sequences before pausing, so the rotation survives the
        // process being killed.
        saveCounters();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        // Without an activity, no SDK is initialized and no interstitial object is built.
        if (activity == null) return;

        // MoPub Configuration
        if (mopubConfigAdUnit != null) {
            // MoPub runs only when a config ad unit was set through configureMopub before this
            // point.
            SdkConfiguration configuration = new SdkConfiguration.Builder(mopubConfigAdUnit).build();
            MoPub.initializeSdk(getActivity(), configuration, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    Activity activity = getActivity();
                    if (activity == null) return;

                    // gdprApplies can return null when unknown, which is stored as "-1"; true
                    // becomes "1" and false becomes "0".
                    Boolean gdprObj = MoPub.getPersonalInformationManager().gdprApplies();
                    String gdprStr = (gdprObj == null) ? "-1" : gdprObj.booleanValue() ? "1" : "0";
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Stores the result under the IAB consent key in the app's default
                    // preferences. commit writes synchronously.
                    editor.putString(IABConsent_SubjectToGDPR, gdprStr);
                    editor.putString("aps_gdpr_pub_pref_li", "1");
                    editor.commit();
                }
            });
        }

        // Admob Configuration
        String admobAppId = getActivity().getString(R.string.admob_app_id);
        // The app id is read from the string resource into a local variable, not from the field
        // set by configureAdmob. Initialization is skipped when the resource is empty.
        if (!"".equals(admobAppId)) {
            MobileAds.initialize(getActivity(), admobAppId);
            // Mutes ad audio for the whole app and sets ad volume to zero.
            MobileAds.setAppMuted(true);
            MobileAds.setAppVolume(0.0f);
        }

        // Each interstitial gets a listener bound to its own network code, so a failure can be
        // matched against intPreloading.
        if (admob1InterstitialAdUnit != null) {
            admob1InterstitialAd = new InterstitialAd(activity);
            admob1InterstitialAd.setAdUnitId(admob1InterstitialAdUnit);
            admob1InterstitialAd.setAdListener(buildAdListener(ADMOB1));
        }

        if (admob2InterstitialAdUnit != null) {
            admob2InterstitialAd = new InterstitialAd(activity);
            admob2InterstitialAd.setAdUnitId(admob2InterstitialAdUnit);
            admob2InterstitialAd.setAdListener(buildAdListener(ADMOB2));
        }

        if (admob3InterstitialAdUnit != null) {
            admob3InterstitialAd = new InterstitialAd(activity);
            admob3InterstitialAd.setAdUnitId(admob3InterstitialAdUnit);
            admob3InterstitialAd.setAdListener(buildAdListener(ADMOB3));
        }

        // Amazon Configuration
        if (amazonKey != null) {
            // Registers the key with the Amazon SDK. The null check in preloadNetwork still uses
            // the field.
            AdRegistration.setAppKey(amazonKey);
        }
    }



    /*====================== CONFIGURATION ==========================*/


    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Writes the static field. It must be called before onActivityCreated to affect SDK
     * initialization.
     */
    public void configureMopub(String adUnitId) {
        AdFragment.mopubConfigAdUnit = adUnitId;
    }

    public void configureAmazon(String amazonKey) {
        this.amazonKey = amazonKey;
    }

    /**
     * Must run before onActivityCreated for the interstitial ids to be used. Banner ids are read
     * each time a banner view is first created.
     */
    public void configureAdmob(String admobAppId,
                               String admob1InterstitialAdUnit,
                               String admob2InterstitialAdUnit,
                               String admob3InterstitialAdUnit,
                               String admob1BannerAdUnit,
                               String admob2BannerAdUnit,
                               String admob3BannerAdUnit) {
        this.admobAppId = admobAppId;
        this.admob1InterstitialAdUnit = admob1InterstitialAdUnit;
        this.admob2InterstitialAdUnit = admob2InterstitialAdUnit;
        this.admob3InterstitialAdUnit = admob3InterstitialAdUnit;
        this.admob1BannerAdUnit = admob1BannerAdUnit;
        this.admob2BannerAdUnit = admob2BannerAdUnit;
        this.admob3BannerAdUnit = admob3BannerAdUnit;
    }

    public void configureInHouse(String title,
                                 String message,
                                 String okButton,
                                 String koButton,
                                 AdFragment.InHouseAction inHouseAction) {
        this.inHouseTitle = title;
        this.inHouseMessage = message;
        this.inHouseOkButton = okButton;
        this.inHouseKoButton = koButton;
        this.inHouseAction = inHouseAction;
    }

    /**
     * Each row is an ordered list of network codes to try, for example {{ADMOB1, AMAZON},
     * {INHOUSE}}. A new row is chosen after each show or forced row change.
     */
    public void setInterstitialSequence(int[][] sequence) {
        this.intSequence = sequence;
    }

    public void setBannerSequence(int[][] sequence) {
        this.banSequence = sequence;
    }


    /*====================== PERSISTENCE ==========================*/


    private void loadCounters() {
        Activity activity = this.getActivity();
        if (activity == null) return;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Both counters default to 0 on first run.
        intCounter = sharedPreferences.getInt("adsCounter", 0);
        banCounter = sharedPreferences.getInt("bannerAdsCounter", 0);
    }

    private void saveCounters() {
        Activity activity = this.getActivity();
        if (activity == null) return;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("adsCounter", intCounter);
        editor.putInt("bannerAdsCounter", banCounter);
        editor.commit();
    }



    /*====================== INTERSTITIAL MANAGEMENT ==========================*/


    public void preloadNext(boolean force) {
        // Starts loading at most one interstitial, using the current row and alternative.
        if (!enable) return;

        if (intSequence == null) return; // No sequence defined
        if (intPreloading != -1) return; // An interstitial is already preloading

        intForce = force;

        // Row choice, for example: with 2 rows and intCounter 5, row 1 is used.
        int[] seq = intSequence[intCounter % intSequence.length];
        // An index past the end of the row is treated as NONE, meaning the row is used up.
        int alter = intCurAlternative < seq.length ? seq[intCurAlternative] : NONE;
        if (alter == NONE) {
            // Unforced calls stop on a used-up row until showPreloaded or a forced call advances
            // intCounter.
            if (!force) {
                // No alternative left, move to the next sequence only if forced
                return;
            }
            // A forced call moves to the next row and starts again at its first alternative.
            intCounter++;
            intCurAlternative = 0;
            this.preloadNext(true);
            return;
        }

        // Set before the load starts, so listener callbacks can tell that they belong to this
        // attempt.
        intPreloading = alter;
        boolean didAttemptPreload = preloadNetwork(intPreloading);
        // False means the network could not even start, because of a missing unit id, a missing
        // key, an unknown code or a refused load. That is handled as an immediate failure.
        if (!didAttemptPreload) {
            // No network available
            onPreloadFail();
        }
    }

    /**
     * Returns true when a load was started or no load is needed. Only a false return triggers the
     * immediate failure path in preloadNext.
     */
    private boolean preloadNetwork(int network) {
        switch (network) {
            case NONE:
                return true;
            case INHOUSE:
                // always display our in house interstitial, no preloading required.
                return true;

            case ADMOB1:
            case ADMOB2:
            case ADMOB3:
                // Null when this network's unit id was not configured before onActivityCreated.
                InterstitialAd ad = getAdmobInterstitialAd(network);
                if (ad == null) return false; // no Admob ad unit id

                // Enable Google Test Devices
                AdRequest request = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("59F9BB5DA4E5E8E4A0A98585EFE0FC72")
                        .build();
                // Loading is asynchronous. A failure reaches the listener built by
                // buildAdListener, and a success leaves intPreloading set for showPreloaded.
                ad.loadAd(request);
                return true;

            case AMAZON:
                if (this.amazonKey == null) return false; // no Amazon key
                amazonInterstitial = new com.amazon.device.ads.InterstitialAd(getActivity());
                amazonInterstitial.setListener(this);
                // A false result from loadAd counts as not attempted, so preloadNext moves to the
                // next alternative.
                return amazonInterstitial.loadAd();
        }
        return false;
    }

    /**
     * One listener per AdMob interstitial, created in onActivityCreated and bound to that
     * network's code.
     */
    private com.google.android.gms.ads.AdListener buildAdListener(final int admobNetwork) {
        AdFragment that = this;
        com.google.android.gms.ads.AdListener result = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                that.triggerGameComeback();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Ignores failures from a network other than the one currently preloading, such as
                // a load whose slot was already cleared by showPreloaded.
                if (intPreloading != admobNetwork) return;

                onPreloadFail();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        };
        return result;
    }

    // Once a preloaded or in house ad is closed, game comes back to idle state
    private void triggerGameComeback() {
        // Returns without acting when the fragment is detached.
        FragmentManager mgr = getFragmentManager();
        if (mgr == null) return;

        // The fragment tagged "game" must implement ComeBackable or this cast throws. If no such
        // fragment exists, nothing happens.
        ComeBackable comebackable = (ComeBackable) mgr.findFragmentByTag("game");
        if (comebackable == null) return;
        comebackable.onComeBack();
    }

    /**
     * Clears the current preload, advances to the next alternative, and retries after RETRY_DELAY
     * with the same force flag. Example: in row {ADMOB1, AMAZON}, an ADMOB1 failure sets the
     * alternative to 1 and Amazon is tried a second later. If Amazon also fails, index 2 reads as
     * NONE and the row stops unless forced.
     */
    public void onPreloadFail() {
        intPreloading = -1;
        intCurAlternative++;

        // Retry the next alternative after a delay
        Activity activity = getActivity();
        // With no activity or content view, no retry is scheduled, but the alternative has already
        // advanced, so the next preloadNext call continues from it.
        if (activity == null) return;
        View container = activity.findViewById(android.R.id.content);
        if (container == null) return;
        // The retry is posted on the activity's content view, so it runs on the UI thread after
        // the delay.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadNext(intForce);
            }
        }, RETRY_DELAY);
    }

    public boolean showPreloaded() {
        // Returns true only when something was actually put on screen.
        if (!enable) return false;

        Activity activity = getActivity();
        if (activity == null) return false;

        // The slot is cleared and the counter advanced even when nothing ends up shown. A failed
        // show still moves rotation to the next row, and alternative 0 of that row is tried first.
        int preloaded = intPreloading;

        intPreloading = -1;
        intCounter++; // Counted as Displayed
        intCurAlternative = 0;

        switch (preloaded) {
            case INHOUSE:
                // The in-house ad needs no loading and is shown as a cancelable dialog built from
                // the configure strings.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.create();
                dialog.setTitle(inHouseTitle);
                dialog.setCancelable(true);
                dialog.setMessage(inHouseMessage);
                // Any dismissal, whether by back, outside touch or the negative button, returns
                // the game to idle.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // dialog has been dismissed
                        triggerGameComeback();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, inHouseKoButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing goes through the dismiss listener above, which triggers the
                        // comeback.
                        dialog.dismiss();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, inHouseOkButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dialog button has been clicked
                        if (inHouseAction == null) { // Nothing to do here
                            return;
                        }
                        // The action receives a callback that returns the game to idle when
                        // invoked, so the dismissal that follows this click no longer does.
                        ((AlertDialog) dialog).setOnDismissListener(null);
                        // The game returns to idle only when the action invokes the callback.
                        inHouseAction.run(new InHouseAction.Callback() {
                            @Override
                            public void invoke() {
                                triggerGameComeback();
                            }
                        });
                    }
                });
                dialog.show();
                return true;

            case ADMOB1:
            case ADMOB2:
            case ADMOB3:
                InterstitialAd ad = getAdmobInterstitialAd(preloaded);
                // An AdMob ad that has not finished loading is not shown, and false is returned.
                if (ad != null && ad.isLoaded()) {
                    ad.show();
                    return true;
                }
                break;

            case AMAZON:
                if (amazonInterstitial != null && amazonInterstitial.isReady()) {
                    // Returns the Amazon SDK's own result of the show call.
                    return amazonInterstitial.showAd();
                }
                break;

            case NONE:
                break;
        }

        return false;
    }

    /**
     * Returns null for codes other than the three AdMob ones. loadBannerNetwork treats null as
     * "not configured" and skips that alternative.
     */
    public String getAdmobBannerAdUnit(int network) {
        switch (network) {
            case ADMOB1: return admob1BannerAdUnit;
            case ADMOB2: return admob2BannerAdUnit;
            case ADMOB3: return admob3BannerAdUnit;
        }
        return null;
    }

    /**
     * The view id used to find and reuse an existing banner view inside the ad container. It is 0
     * for non-AdMob codes.
     */
    public int getAdmobBannerId(int network) {
        switch (network) {
            case ADMOB1: return R.id.admob1_banner;
            case ADMOB2: return R.id.admob2_banner;
            case ADMOB3: return R.id.admob3_banner;
        }
        return 0;
    }

    /**
     * Null until onActivityCreated has built the object for a configured unit id.
     */
    public InterstitialAd getAdmobInterstitialAd(int network) {
        switch (network) {
            case ADMOB1: return admob1InterstitialAd;
            case ADMOB2: return admob2InterstitialAd;
            case ADMOB3: return admob3InterstitialAd;
        }
        return null;
    }

    /**
     * Receives events only from the Amazon interstitial, because Amazon banners use their own
     * listener. A failure is acted on only while Amazon is the current preload.
     */
    @Override
    public void onAdFailedToLoad(Ad ad, AdError adError) {
        if (intPreloading == AMAZON) {
            onPreloadFail();
        }
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
    }

    /**
     * Closing the Amazon interstitial returns the game to idle.
     */
    @Override
    public void onAdDismissed(Ad ad) {
        triggerGameComeback();
    }

    @Override
    public void onAdExpanded(Ad ad) {

    }

    @Override
    public void onAdCollapsed(Ad ad) {

    }


    /*====================== BANNER MANAGEMENT ==========================*/


    public void loadBanner(final Activity activity, final View contentView, final BannerPlacement placement) {
        // Tries the current banner alternative and moves on through the row after each failure.
        // Each call needs the content view that holds R.id.ad_container.
        if (activity == null) return;
        if (contentView == null) return;
        if (banSequence == null) return; // No sequence defined
        ViewGroup container = (ViewGroup) contentView.findViewById(R.id.ad_container);
        if (container == null) return; // no container to place banner in
        if (!enable) {
            // When ads are disabled, the container is collapsed so it takes no layout space.
            container.setVisibility(View.GONE);
            return;
        }

        currentPlacement = placement;
        currentContentView = contentView;

        // Same row selection as interstitials, for example: with 3 rows and banCounter 4, row 1 is
        // used.
        int[] seq = banSequence[banCounter % banSequence.length];
        if (banCurAlternative < seq.length) {
            boolean didStartPreload = loadBannerNetwork(activity, contentView, placement, seq[banCurAlternative]);
            // A network that cannot start is skipped immediately by recursion, with no delay,
            // unlike interstitial retries.
            if (!didStartPreload) {
                // Failed to start preloading, skip failed alternative
                banCurAlternative++;
                loadBanner(activity, contentView, placement);
            }
            return;
        }

        // No more network available, terminating
        banCurAlternative = 0;
        // Every alternative in the row failed: rotation resets so the next loadBanner call starts
        // the following row. Example: if row {ADMOB1, AMAZON} fails on both, banCounter grows by
        // one.
        banCounter++;
        banPreloading = -1;
    }

    /**
     * Hides every banner view in the container, then creates or reuses the view for the requested
     * network and starts its load. Returns true once a load has started.
     */
    public boolean loadBannerNetwork(final Activity activity, final View contentView, final BannerPlacement placement, final int network) {
        ViewGroup container = (ViewGroup) contentView.findViewById(R.id.ad_container);
        if (container == null) return false; // no container to place banner in
        Context context = this.getActivity();
        if (context == null) return false;
        Resources resources = getResources();
        if (resources == null) return false;

        // Hide existing views
        AdView admob1View = (AdView) container.findViewById(R.id.admob1_banner);
        // All views are hidden first so only the chosen network's view is visible.
        if (admob1View != null) {
            admob1View.setVisibility(View.GONE);
        }
        AdView admob2View = (AdView) container.findViewById(R.id.admob2_banner);
        if (admob2View != null) {
            admob2View.setVisibility(View.GONE);
        }
        AdView admob3View = (AdView) container.findViewById(R.id.admob3_banner);
        if (admob3View != null) {
            admob3View.setVisibility(View.GONE);
        }
        AdView admobView = null;

        AdLayout amazonView = (AdLayout) container.findViewById(R.id.amazon_banner);
        if (amazonView != null) {
            amazonView.setVisibility(View.GONE);
        }

        switch (network) {
            case NONE: // No network, nothing to load
                // NONE counts as started, but no callback follows, so the counters stay put and
                // the same alternative is chosen on the next call.
                return true;
            case AMAZON:
                if (amazonView == null) {
                    // The view is built once per container. Its size and the activity, view and
                    // placement its listener passes on come from this first call.
                    amazonView = new AdLayout(activity, getAmazonBannerSize(placement));
                    amazonView.setListener(new AdListener() {
                        @Override
                        public void onAdLoaded(Ad ad, AdProperties adProperties) {
                            onBannerLoadingSuccess();
                        }

                        @Override
                        public void onAdFailedToLoad(Ad ad, AdError adError) {
                            // This failure handler does not check banPreloading, unlike the AdMob
                            // one.
                            onBannerLoadingFailed(activity, contentView, placement);
                        }

                        @Override
                        public void onAdExpanded(Ad ad) {
                        }

                        @Override
                        public void onAdCollapsed(Ad ad) {
                        }

                        @Override
                        public void onAdDismissed(Ad ad) {
                        }
                    });
                    amazonView.setId(R.id.amazon_banner);
                    container.addView(amazonView);
                }
                amazonView.setVisibility(View.VISIBLE);

                // A load that cannot start returns false, and loadBanner then skips to the next
                // alternative.
                if (amazonView.loadAd(new AdTargetingOptions())) {
                    // Amazon ad successfully started downloading
                    banPreloading = AMAZON;
                    return true;
                } else {
                    return false;
                }

            case ADMOB1:
            case ADMOB2:
            case ADMOB3:
                if (network == ADMOB1) {
                    admobView = admob1View;
                } else if (network == ADMOB2) {
                    admobView = admob2View;
                } else {
                    admobView = admob3View;
                }
                // An AdMob view is created only when none with its id exists in the container, so
                // later calls reuse it and its listener.
                if (admobView == null) {
                    String admobAdUnitId = getAdmobBannerAdUnit(network);
                    if (admobAdUnitId == null) {
                        return false; // no Ad unit in settings
                    }

                    admobView = new AdView(activity);

                    admobView.setAdSize(getAdmobBannerSize());
                    admobView.setAdUnitId(admobAdUnitId);
                    admobView.setId(getAdmobBannerId(network));

                    admobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            onBannerLoadingSuccess();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // Ignores failures from a network that is no longer the one loading.
                            if (banPreloading != network) return;
                            onBannerLoadingFailed(activity, contentView, placement);
                        }
                    });

                    container.addView(admobView);
                }

                // Enable Google Test Devices
                AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("59F9BB5DA4E5E8E4A0A98585EFE0FC72")
                        .build();

                // Set before loadAd so a failure callback can be matched against this network.
                banPreloading = network;
                admobView.loadAd(request);
                admobView.setVisibility(View.VISIBLE);

                return true;
        }

        return false;
    }

    /**
     * A loaded banner ends the walk and advances the row, so the next load tries the following
     * row. For example, with 2 rows successful loads alternate between them.
     */
    private void onBannerLoadingSuccess() {
        banCurAlternative = 0;
        banCounter++;
        banPreloading = -1;
    }

    /**
     * Moves straight to the next alternative of the same row. loadBanner resets and advances the
     * row once all alternatives are used.
     */
    private void onBannerLoadingFailed(Activity activity, View view, BannerPlacement placement) {
        banPreloading = -1;
        banCurAlternative++;
        this.loadBanner(activity, view, placement);
    }

    /**
     * Removes and destroys all four banner views. A later loadBannerNetwork call recreates them
     * and their listeners.
     */
    public void destroyBanners(View contentView) {
        ViewGroup container = (ViewGroup) contentView.findViewById(R.id.ad_container);
        if (container == null) return;
        AdView admob1View = (AdView) container.findViewById(R.id.admob1_banner);
        if (admob1View != null) {
            container.removeView(admob1View);
            admob1View.destroyDrawingCache();
            admob1View.destroy();
        }
        AdView admob2View = (AdView) container.findViewById(R.id.admob2_banner);
        if (admob2View != null) {
            container.removeView(admob2View);
            admob2View.destroyDrawingCache();
            admob2View.destroy();
        }
        AdView admob3View = (AdView) container.findViewById(R.id.admob3_banner);
        if (admob3View != null) {
            container.removeView(admob3View);
            admob3View.destroyDrawingCache();
            admob3View.destroy();
        }
        AdLayout amazonView = (AdLayout) container.findViewById(R.id.amazon_banner);
        if (amazonView != null) {
            container.removeView(amazonView);
            amazonView.destroyDrawingCache();
            amazonView.destroy();
        }
    }

    /**
     * Any value other than the two named types falls back to the standard banner size.
     */
    private AdSize getAdmobBannerSize() {
        String size = getResources().getString(R.string.admob_banner_type);
        if ("FULL_BANNER".equals(size)) {
            return AdSize.FULL_BANNER;
        } else if ("LEADERBOARD".equals(size)) {
            return AdSize.LEADERBOARD;
        } else {
            return AdSize.BANNER;
        }
    }

    /**
     * HOME reads its own size string, and other placements share one. An unrecognized value gives
     * 320x50.
     */
    private com.amazon.device.ads.AdSize getAmazonBannerSize(BannerPlacement placement) {
        int stringId = R.string.amazon_banner_type;
        if (placement == BannerPlacement.HOME) {
            stringId = R.string.amazon_home_banner_type;
        }
        String size = getResources().getString(stringId);
        if ("SIZE_728x90".equals(size)) {
            return com.amazon.device.ads.AdSize.SIZE_728x90;
        } else if ("SIZE_600x90".equals(size)) {
            return com.amazon.device.ads.AdSize.SIZE_600x90;
        } else {
            return com.amazon.device.ads.AdSize.SIZE_320x50;
        }
    }


    /*====================== INTERACTION MANAGEMENT ==========================*/


    @Override
    public boolean onBackPressed() {
        // Returns false so back presses are never consumed by this fragment.
        return false;
    }

}

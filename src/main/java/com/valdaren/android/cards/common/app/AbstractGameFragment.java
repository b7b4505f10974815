/*
 * Presents a running card game and drives it through a stored continuation. The field then names a
 * public method of this fragment, such as startGame or tick, and invokeThen calls it by reflection
 * once an animation and its pause have ended and the fragment is not paused. onCreate restores the
 * game, UI state and continuation from the application's stored bundle or the framework bundle.
 * onStart binds game listeners, and onResume's onComeBack replays the pending step after a pause.
 * At each round result the drawer opens and an ad waits until it closes; save writes everything
 * into a bundle and hands it to the application, so onStop keeps the game even without
 * onSaveInstanceState.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sysalix.android.commons.widget.animation.AnimationGroup;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.GameListener;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.persist.ParcelableInteger;
import com.valdaren.android.cards.common.view.GameBoardViewHolder;
import com.valdaren.android.cards.common.view.GameDrawerViewHolder;
import com.valdaren.android.cards.common.view.GameOverlayViewHolder;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;
import com.valdaren.android.cards.common.view.state.GameOverlayViewState;
import com.valdaren.android.cards.common.view.state.GameUiState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import apprate.AppRateBuilder;
import apprate.AppRateListener;

/**
 * This is used to present a particular game to the player.
 * 
 * @param <G>
 *            the type of game
 * @param <S>
 *            the type of the State
 * @param <B>
 *            the type of the BoardViewHolder
 * @param <O>
 *            the type of the OverlayViewHolder
 * @param <D>
 *            the type of the DrawerViewHolder
 */
public abstract class AbstractGameFragment<G extends Game, B extends GameBoardViewHolder<? extends GameBoardViewHolder.Listener>, O extends GameOverlayViewHolder<? extends GameOverlayViewState, ? extends GameOverlayViewHolder.Listener>, S extends GameUiState<?, ?>, D extends GameDrawerViewHolder>
        extends
            Fragment
        implements
            GameListener,
            ComeBackable,
            View.OnClickListener,
            OnBeforeGoingBackListener,
            GameDrawerViewHolder.Listener {
    protected static final String TAG = "GameFragment";
    /**
     * Bundle key for showAdOnDialogClosed, so an ad still waits for the drawer to close after a
     * restore.
     */
    private static final String STATE_WAITING_FOR_DIALOG_TO_CLOSE = "waitingForDialogToClose";

    /**
     * The current game instance.
     */
    protected G game;
    /**
     * The state of the game UI.
     */
    protected S state;

    protected O overlay;

    protected D drawer;

    protected B board;

    private OptionsReader options;

    private View contentView;
    protected final Interpolator accelerateInterpolator = new AccelerateInterpolator(
            0.94f);
    protected final Interpolator decelerateInterpolator = new DecelerateInterpolator(
            0.94f);

    protected ProgressBar waitingIndicator;
    private View drawerToggle;

    protected final AnimationGroup animableSet = new AnimationGroup("game");
    /**
     * Set once save has run since the last onResume, so onStop does not save a second time after
     * onSaveInstanceState.
     */
    private boolean saved = false;
    /**
     * Starts true so no continuation runs before the first onResume; onPause sets it again.
     */
    private boolean isPaused = true;

    /**
     * Name of the public method to run next, with its optional Integer argument in thenArg; both
     * are saved with the game, and a null name means nothing is pending.
     */
    private String then = null;
    private Integer thenArg = null;
    /**
     * A single Runnable that showAd posts to run the pending step later.
     */
    private final Runnable invokeThen = new Runnable() {
        @Override
        public void run() {
            invokeThen();
        }
    };
    /**
     * True from an animate call until its pause-after has ended; read through isAnimating.
     */
    private boolean animating = false;
    /**
     * Set at a round result; the next onDrawerClosed clears it and shows an ad.
     */
    private boolean showAdOnDialogClosed = false;

    protected abstract G createInitialGame(Bundle savedInstanceState);

    protected abstract S createInitialState();

    protected abstract D createDrawerViewHolder(DrawerLayout root,
                                                   GameDrawerViewState drawerState);

    protected abstract int getLayoutResourceId();

    protected abstract void doRoundStart(Player dealer);

    public AbstractGameFragment() {
        super();
    }

    /**
     * Registers the current game with the application; it runs after every load or creation of
     * game.
     */
    private void attachGameToApp() {
        ((AbstractApplication) AbstractApplication.from(getActivity()))
                .setCurrentGame(game);
    }

    /**
     * Both onStart and beginNewGame go through here, so syncWithOptions runs on each start and on
     * each new game.
     */
    private final void bindGame() {
        doBindGame();
        syncWithOptions();
    }

    /**
     * A zero duration runs followup at once on the caller's thread; otherwise it is posted on the
     * content view, and nothing is scheduled while there is no view, before onCreateView or after
     * onDestroyView.
     */
    private void delay(long duration, Runnable followup) {
        if (duration == 0) {
            followup.run();
        } else {
            if (contentView != null) {
                contentView.postDelayed(followup, duration);
            }
        }
    }

    /**
     * Whenever the application holds a stored state, it replaces the bundle passed in. This lets a
     * game saved in onStop, without a framework bundle, be restored.
     */
    private final Bundle getSavedInstanceState(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final AbstractApplication application = AbstractApplication.from(activity);
            // The application's bundle wins whenever it is set; with no activity, no application
            // or no stored state, the passed bundle is returned unchanged.
            if (application != null && application.getCurrentGameState() != null) {
                savedInstanceState = application.getCurrentGameState();
            }
        }
        return savedInstanceState;
    }

    // Calls the public method named "then" on this fragment, by reflection.
    private void invoke(String then, Object arg) {
        final Class<? extends AbstractGameFragment> clazz = getClass();
        try {
            // getMethod finds only public methods, so each continuation name must be a public
            // method of the concrete class, taking no parameters when arg is null and one Integer
            // otherwise. Any reflection failure, including an exception thrown by the method
            // itself, is only logged.
            final Method method = arg == null ? clazz.getMethod(then) : clazz
                    .getMethod(then, Integer.class);
            if (arg == null) {
                method.invoke(this);
            } else {
                method.invoke(this, arg);
            }
        } catch (final NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException", e);
        } catch (final IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException", e);
        } catch (final IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException", e);
        } catch (final InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException", e);
        }
    }

    private void invokeThen() {
        // Does nothing while paused, leaving then set so that onComeBack can run it later.
        if (!isPaused && then != null) {
            final String myThen = then;
            final Integer myThenArg = thenArg;
            // The fields are cleared before the call because the invoked method may set a new
            // continuation through animate, and clearing them afterwards would erase it.
            then = null;
            thenArg = null;
            invoke(myThen, myThenArg);
        }
    }

    private void loadOrInitThen(Bundle savedInstanceState) {
        // With no bundle this is a new game, so the first step is startGame; a restored bundle
        // brings back whatever step was pending, possibly none.
        then = savedInstanceState == null ? "startGame" : savedInstanceState
                .getString("then");
        thenArg = savedInstanceState == null ? null
                : savedInstanceState.getParcelable("thenArg") != null ? ((ParcelableInteger) savedInstanceState
                .getParcelable("thenArg")).getValue() : null;
    }

    /**
     * A step still pending from the round's end (the human's trash is cleared there) runs first,
     * then the continuation is set to "tick" before the ad is tried. If no ad is shown, tick runs
     * after 500 ms; otherwise it stays pending for the onComeBack that onResume calls.
     */
    private final void showAd() {
        final AdFragment ads = AdFragment.from(getActivity());
        invokeThen();
        then("tick", null);
        if (ads == null || !ads.showPreloaded()) {
            delay(500L, invokeThen);
        }
    }

    /**
     * The old game's listeners are removed before game is replaced. The new game is built from the
     * fragment arguments with startGame as its continuation, and onComeBack then runs it after the
     * scaled 1500 ms pause.
     */
    public final void beginNewGame() {
        unbindGame();
        loadOrCreateGame(null);
        loadOrInitThen(null);
        attachGameToApp();
        bindGame();
        onComeBack();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        savedInstanceState = getSavedInstanceState(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onBeforeGoingBack(Runnable onGoingBackCallback) {
        // Back first closes an open drawer; only with the drawer closed does it clear the drawer's
        // content and let navigation continue.
        if (drawer.isOpen()) {
            drawer.close();
        } else {
            drawer.clearContent();
            onGoingBackCallback.run();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        savedInstanceState = getSavedInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        initOptions();
        // State must be loaded here, because onCreateView later reads state.drawer.
        loadOrCreateState(savedInstanceState);
        // A new game is built from getArguments(), not from the saved bundle.
        loadOrCreateGame(savedInstanceState);
        loadOrInitThen(savedInstanceState);

        if (savedInstanceState != null) {
            showAdOnDialogClosed = savedInstanceState.getBoolean(STATE_WAITING_FOR_DIALOG_TO_CLOSE);
        }
        attachGameToApp();
    }

    private void loadOrCreateState(Bundle savedInstanceState) {
        // The unchecked cast expects a value of the subclass's S type stored under "state" by
        // saveState.
        state = savedInstanceState == null ? createInitialState()
                : (S) savedInstanceState.getParcelable("state");
    }

    private void initOptions() {
        this.options = AbstractApplication.from(getActivity()).getOptions();
    }

    private final void loadOrCreateGame(Bundle savedInstanceState) {
        game = savedInstanceState == null ? createInitialGame(getArguments())
                : (G) savedInstanceState.getParcelable("game");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        savedInstanceState = getSavedInstanceState(savedInstanceState);

        contentView = inflater.inflate(getLayoutResourceId(), container, false);
        drawerToggle = contentView.findViewById(R.id.drawer_toggle);
        drawerToggle.setOnClickListener(this);

        drawer = createDrawerViewHolder(
                (DrawerLayout) contentView.findViewById(R.id.game_drawer_layout),
                state.drawer);
        drawer.setListener(this);

        createUi(contentView);

        // board and overlay are added to the animation group right after createUi, so a subclass
        // that assigns them has to do so in its createUi.
        animableSet.addAnimation(board);
        animableSet.addAnimation(overlay);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        destroyUi();

        animableSet.removeAnimation(overlay);
        overlay = null;

        animableSet.removeAnimation(board);
        board = null;

        drawerToggle.setOnClickListener(null);
        drawerToggle = null;

        drawer.setListener(null);
        drawer.onDestroy();
        drawer = null;

        // With contentView cleared, later delay calls with non-zero durations schedule nothing
        // until the next onCreateView.
        contentView = null;
    }

    @Override
    public void onDrawerClosed() {
        // Pairs with onDrawerOpened's pause: closing the drawer always resumes the game, passing
        // the negation of drawer.willShowOptions().
        game.resume(!drawer.willShowOptions());

        if (showAdOnDialogClosed) {
            showAdOnDialogClosed = false;
            showAd();
        }
    }

    @Override
    public void onGameFinished(Object winner) {
        final HashMap<String, String> params = buildDefaultGameEventsParams();
        appendSpecificGameEndEventParams(params);
        Analytics.logEvent("game_end", params);

        // Offers the rating prompt only once AppRateBuilder's minimum of 3 days and 8 launches is
        // met; each outcome is logged by appRateListener.
        new AppRateBuilder(getActivity())
            .setDebug(false)
            .setMinDaysUntilPrompt(3L)
            .setMinLaunchesUntilPrompt(8L)
            .setListener(appRateListener)
            .showIfNeeded()
        ;
    }

    @Override
    public void onNewRoundStart(Player dealer) {
        // A replayed round is logged as round_replay instead of round_start.
        Analytics.logEvent(game.isCurrentRoundReplayed()
                ? "round_replay"
                : "round_start", buildDefaultRoundEventsParams());

        final AdFragment ads = AdFragment.from(getActivity());
        if (ads != null) {
            // Preloads with false at round start; onRoundResult preloads with true when the game
            // has a winner.
            ads.preloadNext(false);
        }
        doRoundStart(dealer);
        // Starts the round animation, 600 ms scaled by game_speed (300 ms at speed 50), with tick
        // as the step that runs after it.
        animate(0, 600, 0, null, "tick", null);
    }

    @Override
    public void onPause() {
        // isPaused is set before the game pauses, so a chain ending now leaves its step pending.
        isPaused = true;
        game.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        isPaused = false;
        saved = false;
        // The game resumes 50 ms later, unscaled, while onComeBack reschedules the pending step
        // behind its scaled 1500 ms pause.
        unsafeDelay(50, new Runnable() {

            @Override
            public void run() {
                game.resume(true);
            }
        });
        onComeBack();
    }

    @Override
    public void onRoundCanceled() {
        final HashMap<String, String> params = buildDefaultRoundEventsParams();
        params.put("outcome", "cancel");
        Analytics.logEvent("round_end", params);
    }

    @Override
    public void onRoundFinished() {
    }

    @Override
    public void onRoundResult(RoundResult result) {
        final HashMap<String, String> params = buildDefaultRoundEventsParams();
        params.put("outcome", "finished");
        appendSpecificRoundEndEventParams(params);
        Analytics.logEvent("round_end", params);

        // Either a single winner or a list of winners marks the game as finished, which preloads
        // the next ad with true.
        if (game.getWinner() != null || game.getWinners() != null) {
            final AdFragment ads = AdFragment.from(getActivity());
            if (ads != null) {
                ads.preloadNext(true);
            }
        }
        // The flag is set before the drawer opens, so the ad waits until the player closes the
        // results drawer.
        showAdOnDialogClosed();
        doRoundResult(result);
        drawer.open(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        save(outState);
        saved = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listeners are bound on every start because onStop unbinds them; the drawer re-selects
        // its current item, passing true.
        bindGame();
        drawer.selectItem(drawer.getSelection(), true);
    }

    @Override
    public void onStop() {
        unbindGame();

        // Without a prior onSaveInstanceState, a fresh bundle is written; save also hands it to
        // the application, which is how the game survives without a framework bundle.
        if (!saved) {
            final Bundle bundle = new Bundle();
            save(bundle);
            saved = true;
        }
        super.onStop();
    }

    protected final void replay() {
        cleanUiForReplay();
        game.replay();
        // The replay animation runs 1500 ms scaled by game_speed, then tick runs.
        animate(0, 1500, 0, null, "tick", null);
    }

    protected void save(Bundle outState) {
        saveState(outState);
        saveGame(outState);
        saveContinuation(outState);
        outState.putBoolean(STATE_WAITING_FOR_DIALOG_TO_CLOSE, showAdOnDialogClosed);

        final AbstractApplication application = AbstractApplication
                .from(getActivity());
        if (application != null) {
            // getSavedInstanceState prefers this stored bundle on the next onCreate,
            // onActivityCreated and onCreateView.
            application.setCurrentGameState(outState);
        }
    }

    private void saveContinuation(Bundle outState) {
        outState.putString("then", then);
        // thenArg is written only when set; loadOrInitThen reads a missing entry back as null.
        if (thenArg != null) {
            outState.putParcelable("thenArg", new ParcelableInteger(thenArg));
        }
    }

    private void saveGame(Bundle outState) {
        outState.putParcelable("game", game);
    }

    private void saveState(Bundle outState) {
        outState.putParcelable("state", state);
    }

    public void startGame() {
        Analytics.logEvent("game_start", buildDefaultGameEventsParams());
        game.start();
    }

    public void tick() {
        game.tick();
    }

    /**
     * Consider the tick / delayed stuff as being not urgent, lo fidelity.
     * 
     * @param duration
     *            how long to wait before invoking the followup runnable
     * @param followup
     *            what to execute after the wait duration
     */
    protected void unsafeDelay(long duration, Runnable followup) {
        delay(duration, followup);
    }

    protected void cancelUnsafeDelay(Runnable followup) {
        contentView.removeCallbacks(followup);
    }

    protected void animate(long delay, final long animationDuration,
                           final long pauseAfter, final Interpolator interpolator, String then, Integer thenArg) {
        // The continuation is stored first, so an animation that finishes while paused leaves its
        // step for onComeBack. The delay, the duration and pauseAfter are each scaled by
        // game_speed. When the pause ends, animating is cleared and invokeThen runs the step.
        then(then, thenArg);
        animating = true;
        delay(scaledDuration(delay), new Runnable() {
            @Override
            public void run() {
                animableSet.animate(scaledDuration(animationDuration),
                        interpolator, new Runnable() {
                            @Override
                            public void run() {
                                delay(scaledDuration(pauseAfter), new Runnable() {

                                    @Override
                                    public void run() {
                                        animating = false;
                                        invokeThen();
                                    }
                                });
                            }
                        });
                if (contentView != null) {
                    contentView.postInvalidate();
                }
            }

        });

    }

    private long scaledDuration(long duration) {
        // Percentage scaling in integer math: 1500 ms at game_speed 100 stays 1500, at 50 becomes
        // 750, and at 200 becomes 3000.
        return duration
                * getOptions().getInteger("game_speed").intValue()
                / 100L;
    }

    private void then(String then, Integer thenArg) {
        this.then = then;
        this.thenArg = thenArg;
    }

    // called from #onStart and when a new game begins. Does not stop the
    // current game.
    protected void syncWithOptions() {
    }

    protected final void instantAnimate() {
        // Replaces any pending continuation with none, so nothing runs after this animation; all
        // three durations are zero, so the group starts at once.
        animate(0, 0, 0, null, null, null);
    }

    private final void unbindGame() {
        // The game's listeners are dropped before the subclass unbinds its own parts.
        game.removeAllListeners();
        doUnbindGame();
    }

    protected void doBindGame() {
    }

    protected void doUnbindGame() {
    }

    @Override
    public void onClick(View v) {
        if (v == drawerToggle) {
            drawer.open(false);
        }
    }

    @Override
    public final void onComeBack() {
        // Re-arms the stored step with a zero-length animation and a 1500 ms scaled pause, so
        // after a resume or a new game the pending step, such as startGame, runs after a short
        // wait.
        animate(0, 0, 1500, null, then, thenArg);
    }

    protected void createUi(View view) {
        // Overrides that call this get waitingIndicator from R.id.waiting, indeterminate and
        // hidden.
        waitingIndicator = (ProgressBar) view.findViewById(R.id.waiting);
        waitingIndicator.setIndeterminate(true);
        waitingIndicator.setVisibility(View.GONE);
    }

    protected void destroyUi() {
        waitingIndicator = null;
    }


    @Override
    public void onDrawerOpened() {
        game.pause();
    }

    protected void cleanUiForReplay() {
    }

    /**
     * Logs each rating choice as a "rate" event with its outcome; showing the dialog logs nothing.
     */
    private final AppRateListener appRateListener = new AppRateListener() {

        @Override
        public void onShowDialog() { }

        @Override
        public void onClickRate() {
            Analytics.logEvent(
                "rate",
                Analytics.params(
                    "outcome",
                    "rate"
                )
            );
        }

        @Override
        public void onClickRateLater() {
            Analytics.logEvent(
                "rate",
                Analytics.params(
                    "outcome",
                    "later"
                )
            );
        }

        @Override
        public void onClickNeverRate() {
            Analytics.logEvent(
                "rate",
                Analytics.params(
                    "outcome",
                    "never"
                )
            );
        }

        @Override
        public void onCancelDialog() {
            Analytics.logEvent(
                    "rate",
                    Analytics.params(
                        "outcome",
                        "cancel"
                    )
            );
        }
    };

    protected abstract String getType();

    protected abstract String getSubtype();

    protected HashMap<String, String> buildDefaultGameEventsParams() {
        // Every game event carries the type, the subtype and the number of players.
        return Analytics.params(
                "type", getType(),
                "subtype", getSubtype(),
                "nb_players",
                String.valueOf(game.getPlayers().size()));
    }

    protected HashMap<String, String> buildDefaultRoundEventsParams() {
        return Analytics.params(
                "type", getType(),
                "subtype", getSubtype(),
                "nb_players",
                String.valueOf(game.getPlayers().size()));
    }

    protected abstract void appendSpecificGameEndEventParams(HashMap<String, String> params);

    protected abstract void appendSpecificRoundEndEventParams(HashMap<String, String> params);

    protected final boolean hasOption(String name) {
        // An option that is missing or null counts as off.
        return Boolean.TRUE.equals(options.getBoolean(name));
    }

    protected final OptionsReader getOptions() {
        return options;
    }

    protected final String optionValue(String name) {
        return options.getString(name);
    }

    protected final boolean isAnimating() {
        return animating;
    }


    protected final void showAdOnDialogClosed() {
        showAdOnDialogClosed = true;
    }

    protected void doRoundResult(RoundResult result) {}

}

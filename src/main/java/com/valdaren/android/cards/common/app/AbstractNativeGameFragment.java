/*
 * Connects a native game engine to this fragment and renders it through a GLSurfaceView. Drawing,
 * touch, timer, init, resume, suspend and finish calls reach the engine on the GL thread. Engine
 * notifications are posted back to the UI thread, where they update the drawer and fire the round
 * callbacks. Lifecycle hooks pause the surface, suspend and save the engine, and cancel pending
 * timers. The engine is resumed on the first landscape reshape after a pause if the drawer is
 * closed. Opening the drawer suspends the engine, and closing it resumes the engine.
 */
package com.valdaren.android.cards.common.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.NativeGameImpl;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.view.GameBoardViewHolder;
import com.valdaren.android.cards.common.view.GameDrawerViewHolder;
import com.valdaren.android.cards.common.view.GameOverlayViewHolder;
import com.valdaren.android.cards.common.view.state.GameOverlayViewState;
import com.valdaren.android.cards.common.view.state.GameUiState;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractNativeGameFragment
  <G extends NativeGameImpl, B extends GameBoardViewHolder<? extends GameBoardViewHolder.Listener>, 
   O extends GameOverlayViewHolder<? extends GameOverlayViewState, ? extends GameOverlayViewHolder.Listener>, 
   S extends GameUiState<?, ?>, D extends GameDrawerViewHolder>
    extends AbstractGameFragment<G, B, O, S, D>
        implements GLSurfaceView.Renderer {

    /**
     * Compared with Native.gamestate() and with the data of nativeNotify, so these numbers must
     * match the values those return. SCORES_ASKED is instead compared with nativeNotify's what,
     * like GAME_STATE_CHANGED.
     */
    protected static final int GAME_INIT           = 0;
    protected static final int GAME_ROUND_START    = 1;
    protected static final int SCORES_ASKED        = 2;
    protected static final int GAME_ROUND_RESULT   = 4;
    protected static final int GAME_ROUND_END      = 5;
    protected static final int GAME_END            = 6;

    /**
     * This is a value of nativeNotify's what, not a game state. It shares the number 1 with
     * GAME_ROUND_START, but the two are tested in separate switches, so they never clash.
     */
    protected static final int GAME_STATE_CHANGED    = 1;

    /**
     * Set in onSurfaceCreated and passed to nativeInit along with inStoragePath.
     */
    private AssetManager assetManager;
    private String inStoragePath;

    private SpecificGLSurfaceView glSurfaceView;

    /**
     * Counts landscape reshapes since the last onPause. Resetting it there lets the first reshape
     * after a resume trigger doNativeResume again.
     */
    private int reshapeCount = 0;

    /**
     * Holds the timers that are posted but have not yet fired. CopyOnWriteArrayList lets
     * cancelTimers iterate a snapshot while timers add or remove themselves.
     */
    private List<Runnable> timers = new CopyOnWriteArrayList<Runnable>();

    @Override
    protected void createUi(View root) {
        super.createUi(root);
        glSurfaceView = (SpecificGLSurfaceView) root.findViewById(R.id.gl_surface);
        glSurfaceView.setFragment(this);
        // The context version and config chooser must be set before setRenderer. The config asks
        // for an OpenGL ES 2 context with 8-bit RGBA and no depth or stencil buffer.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        glSurfaceView.setRenderer(this);
        // Frames are drawn only on requestRender, so any ongoing animation depends on onDrawFrame
        // asking for the next frame.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    protected void destroyUi() {
        // handleNativeNotification checks this field for null, so notifications that arrive after
        // the UI is torn down are dropped.
        glSurfaceView = null;
        super.destroyUi();
    }

    @Override
    protected void doBindGame() {
        this.game.addListener(this);
        super.doBindGame();
    }

    private void cancelTimers() {
        // Removes each pending timer from the view's queue so no nativeHandleTimer call is queued
        // after onStop.
        for (Runnable r : timers) {
            glSurfaceView.removeCallbacks(r);
        }
    }

    public void nativeNotify(final int what, final int data) {
        // The work is moved to the UI thread because handling the notification changes drawer
        // views.
        glSurfaceView.post(new Runnable() {
            @Override
            public void run() {
                handleNativeNotification(what, data);
            }
        });
    }

    public void handleNativeNotification(int what, int data) {
        if (glSurfaceView == null)
            return;
        // Any what value other than GAME_STATE_CHANGED and SCORES_ASKED is ignored.
        switch(what) {
        case GAME_STATE_CHANGED:
            handleGameStateChange(data);
            break;
        case SCORES_ASKED:
            showScores();
            break;
        }
    }

    private void handleGameStateChange(int gamestate) {
        // The drawer is synced first, then the callbacks run with null because the engine, not a
        // Java model, holds the round data. For example, state 4 selects the result item and then
        // calls onRoundResult(null). States 0 and 5 only sync the drawer.
        sync_drawer(gamestate);
        switch (gamestate) {
        case GAME_ROUND_START:
            onNewRoundStart(null);
            break;
        case GAME_ROUND_RESULT:
            onRoundResult(null);
            break;
        case GAME_END:
            onGameFinished(null);
            break;
        }
    }

    private void showScores() {
        drawer.selectItem(R.id.drawer_scores);
        drawer.open(false);
    }
    //
    // native glue
    //

    public void nativeSchedule(int delay, final int timerId) {
        // The timer removes itself from the list before running, so the list holds only pending
        // timers. executeTimer then moves the engine call onto the GL thread.
        Runnable timer = new Runnable() {
                public void run() {
                    timers.remove(this);
                    executeTimer(timerId);
                }
            };
        // The timer is added before it is posted, so a cancelTimers call in between still finds
        // it.
        timers.add(timer);
        glSurfaceView.postDelayed(timer, delay);
    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        // A return of 1 requests another frame, which keeps animation running under
        // RENDERMODE_WHEN_DIRTY. Any other value lets rendering stop until something else requests
        // a frame.
        switch(nativeDraw()) {
        case 1:
            glSurfaceView.requestRender();
            break;
        }
    }

    private native void nativeTick();

    @Override
    public void onDrawerClosed() {
        // Closing the drawer resumes the engine that onDrawerOpened suspended.
        doNativeResume();
        super.onDrawerClosed();
    }

    @Override
    public void onDrawerOpened() {
        doNativeSuspend();
        super.onDrawerOpened();
    }

    @Override
    public void onPause() {
        if (glSurfaceView != null)
            glSurfaceView.onPause();
        // When the surface returns, the next landscape reshape counts as the first one again and
        // resumes the engine.
        reshapeCount = 0;
        // If the drawer is open, the engine is already suspended by onDrawerOpened. The GL thread
        // is paused now, so the engine is suspended here, before it is saved.
        if (! drawer.isOpen())
            nativeSuspend();
        // nativeSave runs on the UI thread after the engine has been suspended and
        // GLSurfaceView.onPause has stopped the GL thread.
        nativeSave();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GL thread restarts here. The engine itself resumes later, from
        // onSurfaceChanged.
        if (glSurfaceView != null)
            glSurfaceView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTimers();
        // Pending timers are cancelled first. nativeFinish is then queued on the GL thread, so it
        // runs in order with the engine's other calls there.
        glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    nativeFinish();
                }
            });;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, final int w, final int h) {
        // only landscape surfaces are passed to the native side
        if (w < h)
            return;
        nativeReshape(w, h);
        // Only the first landscape reshape since onPause resumes the engine. If the drawer is
        // open, resuming waits for onDrawerClosed.
        if (++reshapeCount == 1) {
            if (! drawer.isOpen())
                doNativeResume();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // This runs on the GL thread, so nativeInit executes on the same thread as the later
        // engine calls.
        assetManager = getResources().getAssets();
        inStoragePath = getActivity().getFilesDir().getAbsolutePath();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        String lang = Locale.getDefault().getLanguage();
        int w, h;
        // The engine always receives landscape dimensions. For example, portrait metrics of
        // 1080x1920 become w=1920 and h=1080, which matches the landscape-only check in
        // onSurfaceChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            w = metrics.heightPixels;
            h = metrics.widthPixels;
        } else {
            w = metrics.widthPixels;
            h = metrics.heightPixels;
        }
        nativeInit(assetManager, inStoragePath, w, h, metrics.xdpi, metrics.ydpi, lang);
        // The drawer is refreshed on the UI thread once init has run, using the engine's current
        // state. The null check covers a UI torn down before the post runs.
        glSurfaceView.post(new Runnable() {
                @Override
                public void run() {
                    if (drawer != null) {
                        drawer.clearSelection();
                        sync_drawer(Native.gamestate());
                    }
                }
            });
    }

    //
    // Drawer methods
    //

    protected void sync_drawer(int gamestate) {
        // The scores item is always enabled. For example, GAME_ROUND_RESULT (4) disables options
        // and enables and selects result. The default branch covers states 1, 2 and 5. GAME_INIT
        // only clears the selection and leaves options and result as they were.
        this.drawer.enableItem(R.id.drawer_scores, true);
        switch(gamestate) {
        case GAME_INIT:
            this.drawer.clearSelection();
            break;
        case GAME_ROUND_RESULT:
            this.drawer.enableItem(R.id.drawer_options, false);
            this.drawer.enableItem(R.id.drawer_result, true);
            this.drawer.selectItem(R.id.drawer_result);
            break;
        case GAME_END:
            this.drawer.enableItem(R.id.drawer_options, false);
            this.drawer.enableItem(R.id.drawer_result, false);
            this.drawer.selectItem(R.id.drawer_scores);
            break;
        default:
            this.drawer.enableItem(R.id.drawer_options, true);
            this.drawer.enableItem(R.id.drawer_result, false);
            this.drawer.selectItem(R.id.drawer_scores);
        }
    }

    //
    // native glue
    //

    private void doNativeResume() {
        // Queued on the GL thread so the resume never runs beside a draw or motion call.
        glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    nativeResume();
                }
            });
    }
    
    private void doNativeSuspend() {
        // Queued on the GL thread like nativeResume, so it never runs beside the engine's calls.
        glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    nativeSuspend();
                }
            });
    }

    private void executeTimer(final int timerId) {
        // The timer is handled on the GL thread, and a render is then requested so that any change
        // it made gets drawn.
        glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    nativeHandleTimer(timerId);
                    glSurfaceView.requestRender();
                }
            });
    }

    //
    // native methods
    //

    private native int nativeDraw();
    
    private native void nativeFinish();

    private native void nativeHandleTimer(int timerId);

    private native void nativeInit(AssetManager assetManager, String absolutePath, int w, int h, float xdpi, float ydpi, String lang);
    
    private native int nativeMotion(int what, int x, int y);

    private native void nativeReshape(int w, int h);

    private native int nativeResume();

    private native int nativeSave();

    private native int nativeSuspend();

    /**
     * These static queries read results from the engine. The scores drawer uses them to fill its
     * table.
     */
    public static native int nbrounds();

    public static native int nbplayers();

    public static native int kindof(int player);

    public static native int levelof(int player);

    public static native int winning();

    public static native float scoreof(int player);

    public static native String playername(int player);

    public static native float rscoreof(int player, int round);

    private static native void staticNativeInit(String manufacturer, String model);
    
    static {
        // Runs once when the class is initialised, before any fragment instance exists, and passes
        // the device's maker and model to the engine.
        staticNativeInit(Build.MANUFACTURER, Build.MODEL);
    }

    /**
     * Forwards touch events to the engine on the GL thread. setFragment must be called before
     * touches arrive, because the queued code dereferences fragment; createUi does this.
     */
    public static class SpecificGLSurfaceView extends GLSurfaceView {
        
        private int lastx, lasty;
        private AbstractNativeGameFragment fragment;
    
        public SpecificGLSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    
        public void setFragment(AbstractNativeGameFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // getAction passes the raw action, so pointer-index bits stay included in the value
            // given to nativeMotion.
            final int action = event.getAction();
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            // skip move events that don't change the position
            if (action == MotionEvent.ACTION_MOVE && x == lastx && y == lasty)
                return true;
            // The position is stored so the next move event can be compared against it.
            lastx = x;
            lasty = y;
            queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // A return of 1 means the touch changed what is shown, so a frame is
                        // requested.
                        switch(fragment.nativeMotion(action, x, y)) {
                        case 1:
                            requestRender();
                            break;
                        }
                    }
                });;
            // Every event is consumed, including skipped duplicate moves.
            return true;
        }
    }

    @Override
    protected void doRoundStart(Player dealer) {
}

    @Override
    protected void cleanUiForReplay() {
        super.cleanUiForReplay();
    }

    @Override
    protected void save(Bundle outState) {
        super.save(outState);
    }

    @Override
    protected void syncWithOptions() {
        super.syncWithOptions();
    }

    @Override
    protected void animate(long delay, long animationDuration, long pauseAfter, Interpolator interpolator, String then, Integer thenArg) {
    }

    @Override
    public void tick() {
    }

    @Override
    protected void doUnbindGame() {
    }

    /**
     * The Java game-model listener callbacks in this class do nothing. Play state comes through
     * nativeNotify and nativeDraw instead.
     */
    @Override
    public void onBeforeNewRoundStart() {
    }

    @Override
    public void onCardPlayed(Player player, Card  card) {
    }

    @Override
    public void onCardsDealt(Player player, List<Card> cards) {
    }

    @Override
    public void onCardsDealtToAllPlayers() {
    }

    @Override
    public void onCardsPlayed(Player player, List<Card> cards) {
    }

    @Override
    public void onFirstTrickStart() {
    }

    @Override
    public void onPlayableCardsAvailable(Player player, List<Card> playable) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTrickFinished(Trick trick) {
    }
}

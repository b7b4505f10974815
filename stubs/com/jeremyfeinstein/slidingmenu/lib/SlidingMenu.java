/*
 * Stand-in for the SlidingMenu library's side menu: an androidx DrawerLayout whose first child is
 * the activity's content and whose second child, the "behind" view, is the menu drawn in from the
 * start edge. Only the members that the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class SlidingMenu extends DrawerLayout {

    /**
     * A swipe moves the menu (DrawerLayout's swipe from the edge).
     */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /**
     * No swipe moves the menu; toggle still does.
     */
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Told each time the menu has closed, however it was closed.
     */
    public interface OnClosedListener {
        void onClosed();
    }

    private OnClosedListener onClosedListener;
    private float behindScrollScale = 1.0f;
    private int lockMode = LOCK_MODE_UNLOCKED;

    public SlidingMenu(Context context) {
        super(context);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                scrollBehind(drawerView, slideOffset);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // A lock asked for while the menu was showing is set now that it is closed.
                setDrawerLockMode(lockMode);
                if (null != onClosedListener) {
                    onClosedListener.onClosed();
                }
            }
        });
    }

    /**
     * The menu's width, from a dimension resource.
     */
    public void setBehindWidthRes(int resId) {
        View behind = getChildAt(1);
        behind.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
        behind.requestLayout();
    }

    /**
     * How far the menu moves with the slide: 1 moves it whole with its edge, 0 keeps it still and
     * uncovers it as the edge moves.
     */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    /**
     * TOUCHMODE_NONE locks the drawer closed against swipes. DrawerLayout closes a drawer that is
     * locked closed, so a showing menu takes the lock only once it has closed.
     */
    public void setTouchModeAbove(int mode) {
        lockMode = (TOUCHMODE_NONE == mode) ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED;
        if (!isDrawerVisible(GravityCompat.START)) {
            setDrawerLockMode(lockMode);
        }
    }

    /**
     * Opens the menu when it is closed and closes it when it is open, whatever the touch mode.
     */
    public void toggle() {
        if (isMenuShowing()) {
            closeDrawer(GravityCompat.START);
        } else {
            openDrawer(GravityCompat.START);
        }
    }

    public boolean isMenuShowing() {
        return isDrawerOpen(GravityCompat.START);
    }

    /**
     * Offsets and clips the sliding drawer so that its edge is where DrawerLayout puts it while
     * its inside moves by the scroll scale; at either end of the slide it is left as it is.
     */
    private void scrollBehind(View behind, float offset) {
        int width = behind.getWidth();
        float hidden = 1.0f - offset;
        behind.setTranslationX((1.0f - behindScrollScale) * width * hidden);
        behind.setClipBounds(new Rect(0, 0,
                Math.round(width * (offset + behindScrollScale * hidden)), behind.getHeight()));
    }
}

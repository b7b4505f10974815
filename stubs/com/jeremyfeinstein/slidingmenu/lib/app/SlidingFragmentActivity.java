/*
 * Stand-in for the SlidingMenu library's activity: a FragmentActivity that puts its content view
 * and its menu (the "behind" view) into a SlidingMenu, itself an androidx DrawerLayout. Only the
 * members that the app calls.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    /**
     * Moves the content view set so far into the SlidingMenu, with the given view as its menu, and
     * makes the SlidingMenu the content view. Call after setContentView.
     */
    public void setBehindContentView(View view) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View above = content.getChildAt(0);
        content.removeView(above);
        slidingMenu.addView(above, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clickable, so that a touch on the menu never reaches the content under it.
        view.setClickable(true);
        slidingMenu.addView(view, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                GravityCompat.START));
        setContentView(slidingMenu);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}

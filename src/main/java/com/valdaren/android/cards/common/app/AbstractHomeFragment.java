/*
 * Shows the home screen: a title, a main menu with New game and Continue buttons, a section drawer
 * and a banner ad. Clicks on the two buttons go to the hosting activity through its Listener.
 * Menus switch with paired slide animations: push slides in from the right, pop from the left, and
 * the title text follows the target menu. Each resume closes the drawer, returns to the main menu
 * without animation, and enables Continue only when a saved game exists.
 */
package com.valdaren.android.cards.common.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sysalix.android.commons.widget.animation.TextViewAnimator;
import com.sysalix.android.commons.widget.state.TextViewState;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.HomeMenuButton;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;

public class AbstractHomeFragment
        extends
            Fragment
        implements
            View.OnClickListener, OnBeforeGoingBackListener, SectionDrawerViewHolder.Listener {

    /**
     * The hosting activity must implement this; onAttach casts the activity to it, so any other
     * activity throws ClassCastException.
     */
    public interface Listener {

        void onContinueGameButtonClicked();

        void onNewGameButtonClicked();

    }

    private Listener listener;

    /**
     * True while an animated menu switch runs; switchToMenu ignores new requests until the
     * incoming menu's animation ends.
     */
    private boolean animating = false;

    protected View mainMenu;

    protected View currentMenu;

    protected ImageView cards;

    protected TextViewAnimator title;

    private Animation slideToLeft;

    private Animation slideFromLeft;

    private Animation slideToRight;

    private Animation slideFromRight;

    private View contentView;

    protected HomeMenuButton newGameButton;

    protected HomeMenuButton continueButton;

    protected SectionDrawerViewHolder drawer;

    public AbstractHomeFragment() {
    }

    private void switchToMenu(final View menu, final Animation in, Animation out,
                              boolean animate) {
        if (animating) {
            return;
        }
        // The title takes its text from titleResIdForMenu and animates over 300 ms, or instantly
        // when animate is false.
        title.setTextResource(titleResIdForMenu(menu));
        title.animate(animate ? 300 : 0, null, new Runnable() {
            public void run() {
            }
        });
        // Only an animated switch blocks later ones; the flag clears in the incoming animation's
        // onAnimationEnd.
        animating = animate;
        // fromMenu keeps the outgoing view because currentMenu is reassigned below, before the out
        // animation ends.
        final View fromMenu = currentMenu;
        if (currentMenu != null) {
            if (animate) {
                // The outgoing menu is hidden when its slide ends and the incoming one shows when
                // its slide starts, so both are visible only during the switch.
                out.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fromMenu.setVisibility(View.GONE);
                    }
                });
                currentMenu.startAnimation(out);
            } else {
                fromMenu.setVisibility(View.GONE);
            }
        }

        currentMenu = menu;
        // A null menu only hides the current one.
        if (menu != null) {
            if (animate) {
                in.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        menu.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                    }
                });
                currentMenu.startAnimation(in);
            } else {
                menu.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        listener = (Listener) activity;
        super.onAttach(activity);
    }


    @Override
    public void onBeforeGoingBack(Runnable onGoingBackCallback) {
        // Back first closes an open drawer; otherwise navigation continues.
        if (drawer.isOpen()) {
            drawer.close();
        } else {
            onGoingBackCallback.run();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == newGameButton) {
            listener.onNewGameButtonClicked();
        } else if (v == continueButton) {
            listener.onContinueGameButtonClicked();
        } else if (v.getId() == R.id.menu_toggle) {
            // The menu toggle assumes the host is an AbstractMainActivity and lets it toggle.
            final AbstractMainActivity activity = (AbstractMainActivity) getActivity();
            activity.toggle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_home, container, false);
        ((ImageButton) contentView.findViewById(R.id.menu_toggle)).setOnClickListener(this);


        cards = (ImageView) contentView.findViewById(R.id.home_cards);
        title = new TextViewAnimator(
                (TextView) contentView.findViewById(R.id.title),
                false,
                new TextViewState(null)
        );
        mainMenu = contentView.findViewById(R.id.main_menu);

        newGameButton = (HomeMenuButton) contentView.findViewById(R.id.new_game);
        continueButton = (HomeMenuButton) contentView.findViewById(R.id.continew);
        newGameButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        // Hidden first; pushMenu, with no current menu yet, then shows it without animation and
        // without an outgoing menu.
        mainMenu.setVisibility(View.GONE);
        pushMenu(mainMenu, false);

        drawer = new SectionDrawerViewHolder(
            (DrawerLayout) contentView.findViewById(R.id.home_drawer_layout)
        );
        drawer.setListener(this);

        slideToLeft = AnimationUtils
                .loadAnimation(getActivity(), R.anim.slide_to_left);
        slideFromLeft = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_from_left);
        slideToRight = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_to_right);
        slideFromRight = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_from_right);
        final AdFragment ads = AdFragment.from(getActivity());
        if (ads != null) {
            // The HOME banner is attached to this view; onDestroyView destroys it again.
            ads.loadBanner(getActivity(), contentView, AdFragment.BannerPlacement.HOME);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        final AdFragment ads = AdFragment.from(getActivity());
        if (ads != null) {
            ads.destroyBanners(contentView);
        }
        // A switch still running ends with the view, so the next view can switch menus again.
        animating = false;
        super.onDestroyView();
    }

    /**
     * Subclasses can map a submenu view to its own title; by default every menu shows the app
     * name.
     */
    protected int titleResIdForMenu(View menu) {
        return R.string.app_name;
    }

    @Override
    public void onResume() {
        super.onResume();
        final AbstractMainActivity activity = (AbstractMainActivity) getActivity();
        if (activity != null) {
            activity.getMenu().select(R.id.home);
        }
        drawer.close();
        // Returns to the main menu without animation, unless an animated switch is still running,
        // in which case switchToMenu ignores the call.
        pushMenu(mainMenu, false);
        boolean canContinue;
        // With Native.enabled the native layer decides; otherwise a game can continue when the
        // application still holds a saved game bundle, which AbstractGameFragment.save stores
        // there.
        if (Native.enabled) {
            canContinue = Native.gamexists();
        } else {
            final FragmentActivity activity2 = getActivity();
            if (activity2 == null) {
                canContinue = false;
            } else {
                final AbstractApplication application = AbstractApplication
                        .from(activity2);
                if (application == null) {
                    canContinue = false;
                } else {
                    canContinue = application.getCurrentGameState() != null;
                }
            }

        }
        continueButton.setEnabled(canContinue);
    }

    /**
     * Pop slides the parent in from the left and the current menu out to the right; push does the
     * mirror.
     */
    protected void popMenuTo(View parent, boolean animate) {
        switchToMenu(parent, slideFromLeft, slideToRight, animate);
    }

    protected void pushMenu(View menu, boolean animate) {
        switchToMenu(menu, slideFromRight, slideToLeft, animate);
    }

    protected void popMenuTo(View parent) {
        popMenuTo(parent, true);
    }

    protected void pushMenu(View menu) {
        pushMenu(menu, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDrawerClosed(Bundle contentArguments, Object result) {
        
    }

    @Override
    public void onDrawerOpened() {

    }

}

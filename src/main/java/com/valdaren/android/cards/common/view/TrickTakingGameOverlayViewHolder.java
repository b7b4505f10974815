/*
 * Binds a trick-taking game overlay layout to its saved overlay state. The constructor looks for a
 * player view at each of seven seats, builds a holder through the subclass factory with the saved
 * state for the same seat, and registers each holder and the dialog animator with the shared
 * animation set. Game code then drives the overlay through player-keyed setters, which resolve a
 * Player to its holder by seat, and through methods that show or hide the dialog message and its
 * four buttons. Button clicks are passed to the base class first, then routed to the listener.
 */
package com.valdaren.android.cards.common.view;

import android.view.View;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.PlayerViewState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameOverlayViewState;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameters link the holder, player state, overlay state and listener types, so
 * createPlayer receives the state type that matches the holder it builds.
 */
public abstract class TrickTakingGameOverlayViewHolder<P extends PlayerViewHolder, PS extends PlayerViewState, S extends TrickTakingGameOverlayViewState<PS>, L extends TrickTakingGameOverlayViewHolder.Listener>
        extends GameOverlayViewHolder<S, L> {

    /**
     * Holds holders in creation order, one for each seat whose view exists in the layout; a seat
     * with no view gets no entry, so a lookup for it returns null.
     */
    protected final List<P> players = new ArrayList<>();
    protected final DialogViewAnimator dialog;

    public TrickTakingGameOverlayViewHolder(final View view, final S overlayState, final L listener) {
        super(view, overlayState, listener);

        // This order sets the order of players, which setDealer and clearBadges follow; NorthEast
        // is not created because it maps to the same view as North.
        createPlayerIfAny(PlayerPosition.East, view);
        createPlayerIfAny(PlayerPosition.South, view);
        createPlayerIfAny(PlayerPosition.West, view);
        createPlayerIfAny(PlayerPosition.North, view);
        createPlayerIfAny(PlayerPosition.NorthWest, view);
        createPlayerIfAny(PlayerPosition.SouthEast, view);
        createPlayerIfAny(PlayerPosition.SouthWest, view);

        // The final dialog field is assigned inside the addAnimation argument, so it is set before
        // the checks below; a click listener is attached only to buttons the animator exposes as
        // non-null.
        animableSet.addAnimation(dialog = new DialogViewAnimator(view.findViewById(R.id.dialog), false, overlayState.dialog));
        if (dialog.neutral != null) {
            dialog.neutral.setOnClickListener(this);
        }
        if (dialog.other != null) {
            dialog.other.setOnClickListener(this);
        }
        if (dialog.negative != null) {
            dialog.negative.setOnClickListener(this);
        }
        if (dialog.positive != null) {
            dialog.positive.setOnClickListener(this);
        }
    }

    /**
     * Adds nothing and returns null when the layout lacks this seat's view; otherwise the holder
     * gets the overlay state's entry for the same seat. The constructor ignores the returned
     * value.
     */
    private P createPlayerIfAny(final PlayerPosition position, final View view) {
        final View playerView = view.findViewById(getPlayerViewIdAt(position));
        if (null == playerView) {
            return null;
        }

        final P p = createPlayer(position, playerView, state.getPlayerAt(position));
        players.add(p);
        animableSet.addAnimation(p);
        return p;
    }

    protected abstract P createPlayer(PlayerPosition position, View view, PS state);

    /**
     * NorthEast is answered by the North holder, matching getPlayerViewIdAt, which maps both to
     * the north view; other seats are found by linear search.
     */
    private P getPlayerAt(final PlayerPosition position) {
        if (position == PlayerPosition.NorthEast) {
            return getPlayerAt(PlayerPosition.North);
        } else {
            for (final P p : players) {
                if (p.position == position) {
                    return p;
                }
            }
            return null;
        }
    }

    /**
     * Any seat outside the listed cases yields -1, the platform's no-id value, so findViewById
     * finds nothing and createPlayerIfAny skips that seat.
     */
    protected final int getPlayerViewIdAt(final PlayerPosition position) {
        final int viewId;
        switch (position) {
            case East:
                viewId = R.id.east_player;
                break;
            case North:
            case NorthEast:
                viewId = R.id.north_player;
                break;
            case NorthWest:
                viewId = R.id.north_west_player;
                break;
            case South:
                viewId = R.id.south_player;
                break;
            case SouthEast:
                viewId = R.id.south_east_player;
                break;
            case SouthWest:
                viewId = R.id.south_west_player;
                break;
            case West:
                viewId = R.id.west_player;
                break;
            default:
                viewId = -1;
        }
        return viewId;
    }

    /**
     * The player-keyed setters below call methods on this result directly, so they expect the
     * player's seat to have a view in the layout.
     */
    protected final P getPlayer(final Player player) {
        return getPlayerAt(player.position);
    }

    /**
     * Hides the message and all four buttons but leaves the dialog's own visibility, which
     * isDialogVisible reports, unchanged. These dialog methods, unlike the constructor, use the
     * buttons without a null check, so each button they touch must exist.
     */
    public void hideDialog() {
        dialog.message.setVisible(false);
        dialog.neutral.setVisible(false);
        dialog.other.setVisible(false);
        dialog.positive.setVisible(false);
        dialog.negative.setVisible(false);
    }

    public void enableButton(final boolean enable) {
        dialog.neutral.setEnabled(enable);
    }

    public void enableOtherButton(final boolean enable) {
        dialog.other.setEnabled(enable);
    }

    public void hideButton() {
        dialog.neutral.setVisible(false);
    }

    public void hideInstruction() {
        dialog.message.setVisible(false);
    }

    public void hideNegativeButton() {
        dialog.negative.setVisible(false);
    }

    /**
     * Also disables the button, unlike the other hide methods; showOtherButton enables it again.
     */
    public void hideOtherButton() {
        dialog.other.setEnabled(false);
        dialog.other.setVisible(false);
    }

    public void hidePositiveButton() {
        dialog.positive.setVisible(false);
    }

    public boolean isDialogVisible() {
        return dialog.isVisible();
    }

    public boolean isSelectedOtherButton() {
        return dialog.other.isSelected();
    }

    /**
     * The clicked view is compared by identity with each button's view, so at most one callback
     * fires; clicks on any other view trigger none of them here.
     */
    @Override
    public void onClick(final View v) {
        super.onClick(v);

        if (null != dialog.neutral && v == dialog.neutral.view) {
            listener.onButtonClicked();
        } else if (null != dialog.other && v == dialog.other.view) {
            listener.onOtherButtonClicked();
        } else if (null != dialog.negative && v == dialog.negative.view) {
            listener.onNegativeButtonClicked();
        } else if (null != dialog.positive && v == dialog.positive.view) {
            listener.onPositiveButtonClicked();
        }
    }

    public void selectOtherButton(final boolean select) {
        dialog.other.setSelected(select);
    }

    /**
     * Every holder's dealer mark is cleared first, so at most one holder carries it afterwards; a
     * null dealer leaves all of them unmarked.
     */
    public void setDealer(final Player dealer) {
        for (final P p : players) {
            p.setDealer(false);
        }
        if (null != dealer) {
            getPlayer(dealer).setDealer(true);
        }
    }

    public void setPlayerAction(final Player player, final String action, final boolean forceUpdate) {
        getPlayer(player).setAction(action, forceUpdate);
    }

    public void setPlayerAction(final Player player, final String action) {
        setPlayerAction(player, action, false);
    }

    public void setPlayerInfo(final Player player, final String info) {
        getPlayer(player).setInfo(info);
    }

    public void setPlayerInfo(final Player player, final int info, final Object... args) {
        setPlayerInfo(player, resources.getString(info, args));
    }

    /**
     * The string resource is formatted with args through resources before the text overload is
     * called.
     */
    public void setPlayerAction(final Player player, final boolean forceUpdate, final int action, final Object... args) {
        setPlayerAction(player, resources.getString(action, args), forceUpdate);
    }

    public void setPlayerAction(final Player player, final int action, final Object... args) {
        setPlayerAction(player, false, action, args);
    }

    public void addPlayerBadge(final Player player, final int res) {
        getPlayer(player).addBadge(resources.getString(res));
    }

    public void clearBadges() {
        for (final P p : players) {
            p.clearBadges();
        }
    }

    public void clearPlayerAction(final Player player) {
        // A null action without a forced update clears the text.
        getPlayer(player).setAction(null, false);
    }

    public void clearPlayerInfo(final Player player) {
        getPlayer(player).setInfo(null);
    }

    public void setPlayerName(final Player player, final String name) {
        getPlayer(player).setLabel(name);
    }

    /**
     * The parameter shadows the players field, so this walks the given model players, not the
     * holders.
     */
    public void clearPlayerActions(final List<Player> players) {
        for (final Player player : players) {
            clearPlayerAction(player);
        }
    }

    public void clearPlayerInfos(final List<Player> players) {
        for (final Player player : players) {
            clearPlayerInfo(player);
        }
    }

    /**
     * Sets the text, shows the button and enables it, which undoes both hideButton and
     * enableButton(false).
     */
    public void showButton(final int button) {
        dialog.neutral.setTextResource(button);
        dialog.neutral.setVisible(true);
        dialog.neutral.setEnabled(true);
    }

    public void showInstruction(final int sentence, final Object... args) {
        dialog.message.setFormattedText(sentence, args);
        dialog.message.setVisible(true);
    }

    public void showNegativeButton(final int button) {
        dialog.negative.setTextResource(button);
        dialog.negative.setVisible(true);
    }

    public void showOtherButton(final int button) {
        dialog.other.setTextResource(button);
        dialog.other.setVisible(true);
        dialog.other.setEnabled(true);
    }

    public void showPositiveButton(final int button) {
        dialog.positive.setTextResource(button);
        dialog.positive.setVisible(true);
    }

    public interface Listener extends GameOverlayViewHolder.Listener {

        void onButtonClicked();

        void onNegativeButtonClicked();

        void onOtherButtonClicked();

        void onPositiveButtonClicked();
    }
}

/*
 * Drives the overlay drawn over the board: player badges, instructions, card counts, ranks and
 * actions, each passed to a parent helper keyed by player. Methods that read rank or cards cast
 * the Player to PresidentPlayer, so any player given to them must be of that type or a
 * ClassCastException is thrown. The list methods repeat the single-player call for each element in
 * order.
 */
package app.view;

import android.view.View;

import labels.PlayerRankResolver;
import app.model.PresidentPlayer;
import app.model.Rank;

import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.view.PlayerViewHolder;
import com.valdaren.android.cards.common.view.TrickTakingGameOverlayViewHolder;
import com.valdaren.android.cards.common.view.state.PlayerViewState;
import com.valdaren.android.cards.president.lite.R;
import com.valdaren.android.cards.president.view.state.PrtGameOverlayViewState;

import java.util.List;

public class PresidentOverlayViewHolder extends TrickTakingGameOverlayViewHolder<
    PlayerViewHolder,
    PlayerViewState,
    PrtGameOverlayViewState,
    TrickTakingGameOverlayViewHolder.Listener> {

  public PresidentOverlayViewHolder(View overlayView,
                                    PrtGameOverlayViewState overlayViewState,
                                    Listener listener) {
    super(overlayView, overlayViewState, listener);
  }

  /**
   * The parent calls this to build each seat's holder; a plain PlayerViewHolder is enough here.
   */
  @Override
  protected PlayerViewHolder createPlayer(PlayerPosition position, View playerView, PlayerViewState playerViewState) {
    return new PlayerViewHolder(position, playerView, playerViewState);
  }

  public void addWinnerBadge(Player player) {
    addPlayerBadge(player, R.string.badge_winner);
  }

  public void showRevolutionInstruction() {
    showInstruction(R.string.revolution);
  }

  public void showCardCounts(List<Player> players) {
    for (Player p : players) {
      PresidentPlayer player = (PresidentPlayer) p;
      showCardCount(player);
    }
  }

  public void showCardCount(PresidentPlayer player) {
    // Only a player whose rank is still Rank.None gets a card count. For example, such a player
    // holding 5 cards shows the nb_cards string with 5, while a ranked player's info is left as it
    // was.
    if (player.rank == Rank.None) {
      setPlayerInfo(player, R.string.nb_cards, player.cards.size());
    }
  }

  public void showPlayerRank(Player player, OptionsReader options) {
    PresidentPlayer presidentPlayer = (PresidentPlayer) player;
    // The label comes from the rank together with the given options.
    setPlayerInfo(player, PlayerRankResolver.getRankLabel(presidentPlayer.rank, options));
  }

  public void showPlayerAction(Player player, String action) {
    // Always passes true to setPlayerAction.
    setPlayerAction(player, action, true);
  }

  public void showPlayerRanks(List<Player> players, OptionsReader options) {
    for (Player player : players) {
      showPlayerRank(player, options);
    }
  }

  public void clearPlayerBadges(Player player) {
    PlayerViewHolder playerView = getPlayer(player);
    playerView.clearBadges();
  }

  public void clearAllBadges(List<Player> players) {
    for (Player player : players) {
      clearPlayerBadges(player);
    }
  }

  public void hideInstructions() {
    hideInstruction();
  }
}

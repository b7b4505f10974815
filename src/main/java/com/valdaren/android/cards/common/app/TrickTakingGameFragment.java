/*
 * Runs the screen flow of a trick-taking card game with the human seated at South.
 * createInitialGame builds the seats from the "nbPlayers" argument, and the game model then calls
 * back as cards are dealt, played and collected into tricks, and as rounds and games end; each
 * callback moves cards on the board, updates the drawer and overlay, and starts timed animations
 * whose follow-up method is named by a string. The shared state.mode string decides which tap
 * counts: "playing_card" for card taps, "trick_finished" for the OK button,
 * "waiting_for_replay_confirmation" for the end-of-game buttons. A card tapped while an animation
 * runs is held in missCard and retried once the animation ends.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.view.GameDrawerViewHolder;
import com.valdaren.android.cards.common.view.ListableCardSetLayout;
import com.valdaren.android.cards.common.view.PlayerViewHolder;
import com.valdaren.android.cards.common.view.TrickTakingGameBoardViewHolder;
import com.valdaren.android.cards.common.view.TrickTakingGameDrawerViewHolder;
import com.valdaren.android.cards.common.view.TrickTakingGameOverlayViewHolder;
import com.valdaren.android.cards.common.view.state.GameUiState;
import com.valdaren.android.cards.common.view.state.PlayerViewState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameOverlayViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the overlay and board listeners, so button and card taps from those view holders
 * arrive here. Subclasses supply the concrete game through createInitialGame(Bundle, List) and the
 * player objects through createPlayer.
 */
public abstract class TrickTakingGameFragment<G extends Game, P extends Player, PVS extends PlayerViewState, B extends TrickTakingGameBoardViewHolder<? extends TrickTakingGameBoardViewHolder.Listener, ? extends ListableCardSetLayout, ? extends Parcelable>, O extends TrickTakingGameOverlayViewHolder<? extends PlayerViewHolder, PVS, ? extends TrickTakingGameOverlayViewState<PVS>, ? extends TrickTakingGameOverlayViewHolder.Listener>, S extends GameUiState<?, ?>, D extends TrickTakingGameDrawerViewHolder> extends AbstractGameFragment<G, B, O, S, D> implements TrickTakingGameOverlayViewHolder.Listener, TrickTakingGameBoardViewHolder.Listener {
    /**
     * Always false, so in onPlayableCardsAvailable a lone playable card is played automatically
     * only with the "playAutomatically" option or when it is the last card in hand.
     */
    private static final boolean AUTO_PLAY = false;

    /**
     * Set from the South seat in doBindGame and cleared in doUnbindGame; callbacks compare players
     * against it by reference to tell the human apart from the AI players.
     */
    protected P humanPlayer;
    /**
     * Holds at most one card; a later tap during the same animation overwrites the earlier one.
     */
    protected Card missCard = null;
    /**
     * Scheduled five seconds after the human's cards become playable and cancelled once a card is
     * chosen or the UI is destroyed. It does nothing while a dialog is open; otherwise it shows
     * the instruction and, when that animation ends, onYourTurnHintAnimated retries any missed
     * tap.
     */
    protected final Runnable animateYourTurnHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (overlay.isDialogVisible()) {
                return;
            }
            overlay.showInstruction(R.string.your_turn);
            animate(0, 200, 0, null, "onYourTurnHintAnimated", null);
        }
    };

    /**
     * Called by name once the 200 ms animation from onPlayableCardsAvailable ends, so a tap made
     * during that animation is replayed here.
     */
    public void afterPlayableCardsAvailable() {
        unsafeDelay(5000, animateYourTurnHintRunnable);
        retryMiss();
    }

    @Override
    protected void appendSpecificGameEndEventParams(HashMap<String, String> eventParams) {
        boolean success;
        // A single winner counts as success only when seated at South; otherwise success means the
        // local player's team equals the winning team.
        Player winner = game.getWinner();
        if (winner != null) {
            success = PlayerPosition.South.equals(winner.position);
        } else {
            Team team = game.getWinners();
            success = game.getLocalPlayer().currentTeam.equals(team);
        }
        eventParams.put("outcome", success ? "win" : "lost");
    }

    @Override
    public void onFirstTrickStart() {
    }

    /**
     * The last step of doFinishTrick, then onTrickTrashed, then this method. The seat arrives as
     * its Integer value because animate passes one argument object, and PlayerPosition.valueOf
     * turns it back into a seat.
     */
    public void cleanTrashedTrick(Integer playerPosition) {
        Player player = game.getPlayerAt(PlayerPosition.valueOf(playerPosition));

        board.clearTrash(player);
        tick();
    }

    @Override
    protected void cleanUiForReplay() {
        super.cleanUiForReplay();
        // Also hides the end-of-game dialog that onGameFinished left on screen.
        overlay.hideDialog();
    }

    protected abstract G createInitialGame(Bundle arguments, List<Player> players);

    @Override
    protected G createInitialGame(Bundle arguments) {
        // Seats fill in a fixed order. With 3 players: East, West, South. With 4: North is added.
        // With 5: NorthEast replaces North, and NorthWest is added. With 6 and 7: SouthEast, then
        // SouthWest. Any value below 3 still yields the three base seats.
        int numberOfPlayers = arguments.getInt("nbPlayers");
        List<Player> players = new ArrayList<>(numberOfPlayers);

        PlayerType iaPlayerType = PlayerType.IA;
        players.add(createPlayer(iaPlayerType, PlayerPosition.East));
        players.add(createPlayer(iaPlayerType, PlayerPosition.West));
        players.add(createPlayer(PlayerType.Human, PlayerPosition.South));
        if (numberOfPlayers >= 4) {
            players.add(createPlayer(iaPlayerType, numberOfPlayers == 4 ? PlayerPosition.North : PlayerPosition.NorthEast));
        }
        if (numberOfPlayers >= 5) {
            players.add(createPlayer(iaPlayerType, PlayerPosition.NorthWest));
        }
        if (numberOfPlayers >= 6) {
            players.add(createPlayer(iaPlayerType, PlayerPosition.SouthEast));
        }
        if (numberOfPlayers >= 7) {
            players.add(createPlayer(iaPlayerType, PlayerPosition.SouthWest));
        }

        return createInitialGame(arguments, players);
    }

    protected abstract P createPlayer(PlayerType playerType, PlayerPosition playerPosition);

    @Override
    protected void createUi(View container) {
        super.createUi(container);
        // More than four players need the larger drawer size.
        if (game.getPlayers().size() > 4) {
            drawer.resize(GameDrawerViewHolder.LARGE);
        }
    }

    @Override
    protected void destroyUi() {
        // Cancelled before the parent tears down the views, so a pending hint cannot run against a
        // destroyed overlay.
        cancelUnsafeDelay(animateYourTurnHintRunnable);
        super.destroyUi();
    }

    @Override
    protected void doBindGame() {
        // Unchecked cast; it holds because createInitialGame creates the South seat with
        // createPlayer, which returns P.
        humanPlayer = (P) game.getPlayerAt(PlayerPosition.South);
    }

    @Override
    protected void doRoundStart(Player dealer) {
        // Uses game.getDealer() rather than the dealer parameter.
        overlay.setDealer(game.getDealer());
    }

    protected void doFinishTrick(Trick trick) {
        // The board prepares the trick first, then the subclass hook runs, then the cards move to
        // the winner's pile. The closing animation hands the winner's seat value to
        // onTrickTrashed.
        board.prepareTrickForTrashing(trick.winningPlayer);
        onBeforeTrashingTrick(trick, trick.winningPlayer);
        board.trashTrickTo(trick.winningPlayer);
        drawer.enableItem(R.id.drawer_last_trick, true);
        drawer.selectItem(R.id.drawer_last_trick, true);
        animate(250, 600, 0, accelerateInterpolator, "onTrickTrashed", trick.winningPlayer.position.value);
    }

    /**
     * Empty hook that subclasses can override to act between preparing and moving the trick.
     */
    protected void onBeforeTrashingTrick(Trick trick, Player winningPlayer) {

    }

    @Override
    protected void doUnbindGame() {
        humanPlayer = null;
    }

    public void introduceHumanCards(Integer cardIndex) {
        board.showHumanCard(cardIndex);
        // cardIndex is the card just shown. With 8 cards the chain runs 0..7, and at 7 it
        // moves to afterCardsDealt. The callback strings given to animate match method names in
        // this class, so renaming those methods means changing the strings too.
        if (cardIndex >= humanPlayer.cards.size() - 1) {
            animate(0, 250, 0, decelerateInterpolator, "afterCardsDealt", null);
        } else {
            animate(0, 250, 0, decelerateInterpolator, "introduceHumanCards", cardIndex + 1);
        }
    }

    /**
     * Cards from East, West, SouthWest and SouthEast animate for 550 ms; all other seats use 450
     * ms.
     */
    private long playCardDurationFor(Player player) {
        PlayerPosition position = player.position;
        if (position == PlayerPosition.East || position == PlayerPosition.West
                || position == PlayerPosition.SouthWest || position == PlayerPosition.SouthEast) {
            return 550;
        }
        return 450;
    }

    public void afterCardsDealt() {
        tick();
    }

    @Override
    public void onBeforeNewRoundStart() {
        // Every player's trick pile must already be cleared before a new round deals.
        for (Player player : game.getPlayers()) {
            board.assertTrashIsEmpty(player);
        }

        // During a round, only the options entry is enabled of these four; last trick turns on
        // after the first trick is collected.
        drawer.enableItem(R.id.drawer_last_trick, false);
        drawer.enableItem(R.id.drawer_tricks, false);
        drawer.enableItem(R.id.drawer_result, false);
        drawer.enableItem(R.id.drawer_options, true);

        drawer.selectItem(R.id.drawer_scores, true);
    }

    @Override
    public void onButtonClicked() {
        // Disable buttons during animations
        if (isAnimating()) {
            return;
        }

        // Only the OK button shown by onTrickFinished is handled here.
        if ("trick_finished".equals(state.mode)) {
            onButtonClickedWhileTrickFinished();
        }
    }

    @Override
    public void onOtherButtonClicked() {

    }

    public void onButtonClickedWhileTrickFinished() {
        overlay.hideButton();
        // Clearing the mode makes any repeat tap on the button do nothing after the trick is
        // collected.
        state.mode = null;
        doFinishTrick(game.getLastTrick());
    }

    @Override
    public void onCardPlayed(Player player, Card card) {
        board.preparePlayerCard(player, card);
        // AI cards get an extra instant animation between preparing and placing them; the human's
        // tapped card does not.
        if (player != humanPlayer) {
            instantAnimate();
        }
        board.putPlayerCardInTrick(player, card);
        // With "reorderCards", the remaining hand is sorted in the model and the board is redrawn
        // to match.
        if (player == humanPlayer && hasOption("reorderCards")) {
            game.sortPlayerCards(player);
            board.reorderHumanCards(player.cards);
        }
        animate(0, playCardDurationFor(player), 250, decelerateInterpolator, "tick", null);
    }

    @Override
    public void onCardsDealt(Player player, List<Card> cards) {
        // Only the human's hand is placed, and it stays hidden until onCardsDealtToAllPlayers
        // shows it.
        if (player != humanPlayer) {
            return;
        }

        board.putHumanCards(cards);
        board.hideHumanSet();
        instantAnimate();
    }

    @Override
    public void onCardsDealtToAllPlayers() {
        if (hasOption("animateCardDeal")) {
            // Starts the one-card-at-a-time chain at index 0; afterCardsDealt runs when the chain
            // reaches the last card.
            introduceHumanCards(0);
        } else {
            board.showHumanSet();
            animate(0, 600, 0, null, "afterCardsDealt", null);
        }
    }

    @Override
    public void onCardsPlayed(Player player, List<Card> cards) {
        // Same sequence as onCardPlayed, for a play of several cards at once.
        board.preparePlayerCards(player, cards);
        if (player != humanPlayer) {
            instantAnimate();
        }
        board.putPlayerCardsInTrick(player, cards);
        if (player == humanPlayer && hasOption("reorderCards")) {
            game.sortPlayerCards(player);
            board.reorderHumanCards(player.cards);
        }
        animate(0, playCardDurationFor(player), 250, decelerateInterpolator, "tick", null);
    }

    @Override
    public void onGameFinished(Object winner) {
        super.onGameFinished(winner);
        drawer.enableItem(R.id.drawer_last_trick, false);
        drawer.enableItem(R.id.drawer_tricks, false);
        drawer.enableItem(R.id.drawer_result, false);
        drawer.selectItem(R.id.drawer_scores, true);
        // The winner is either a Player or a Team; any other object would fail the Team cast.
        if (winner instanceof Player) {
            Player playerWinner = (Player) winner;
            if (playerWinner.equals(game.getLocalPlayer())) {
                overlay.showInstruction(R.string.self_won_game);
            } else {
                overlay.showInstruction(R.string.player_won_game, playerWinner.name);
            }
        } else {
            Team teamWinner = (Team) winner;
            if (teamWinner.getPlayers().contains(game.getLocalPlayer())) {
                overlay.showInstruction(R.string.self_won_game);
            } else {
                overlay.showInstruction(R.string.team_won_game, teamWinner.name);
            }
        }
        // The mode set below lets onPositiveButtonClicked and onNegativeButtonClicked answer these
        // two buttons.
        overlay.showPositiveButton(R.string.end_of_game_replay);
        overlay.showNegativeButton(R.string.end_of_game_scores);
        state.mode = "waiting_for_replay_confirmation";
        animate(0, 500, 0, null, null, null);
    }

    @Override
    public boolean onHumanCardClicked(Card card) {
        // A tap during an animation is stored for retryMiss and reported as handled.
        if (isAnimating()) {
            recordMiss(card);
            return true;
        } else {
            resetMiss();
            // Outside "playing_card" the tap is refused with false.
            if ("playing_card".equals(state.mode)) {
                 return onHumanCardClickedWhilePlayingCard(card);
            } else {
                return false;
            }
        }
    }

    public boolean onHumanCardClickedWhilePlayingCard(Card card) {
        return onHumanPlayerCardChosen(card);
    }

    public boolean onHumanPlayerCardChosen(final Card card) {
        // The hint is cancelled and the mode is cleared before the game is told, so later taps
        // return false until cards become playable again.
        cancelUnsafeDelay(animateYourTurnHintRunnable);

        state.mode = null;
        board.unselectHumanCards();
        overlay.hideInstruction();
        overlay.hideButton();
        game.onPlayerPlayCard(humanPlayer, card);

        return true;
    }

    @Override
    public void onNegativeButtonClicked() {
        // Unlike the positive button, this one does not wait for animations to end.
        if ("waiting_for_replay_confirmation".equals(state.mode)) {
            drawer.selectItem(R.id.drawer_scores);
            drawer.open(false);
        }
    }

    @Override
    public void onPlayableCardsAvailable(Player player, final List<Card> cards) {
        if (player != humanPlayer) {
            return;
        }
        // Example: with one playable card and three cards in hand, the card is played at once only
        // with the option on; with one card left in hand it is always played.
        if (cards.size() == 1 && (player.cards.size() == 1 || AUTO_PLAY || hasOption("playAutomatically"))) {
            onHumanPlayerCardChosen(cards.get(0));
            return;
        }
        // Cards are highlighted only when some cards in hand cannot be played.
        if (cards.size() < player.cards.size() && hasOption("selectPlayableCards")) {
            board.selectHumanCards(cards);
        }
        board.setEnabledHumanCards(cards);
        state.mode = "playing_card";
        // Clears any tap kept from before these cards became playable, so only taps made during
        // the following animation are retried.
        resetMiss();
        animate(0, 200, 0, null, "afterPlayableCardsAvailable", null);
    }

    @Override
    public void onPositiveButtonClicked() {
        // Disable buttons during animations
        if (isAnimating()) {
            return;
        }
        if ("waiting_for_replay_confirmation".equals(state.mode)) {
            onPositiveButtonClickedWhileWaitingForReplayConfirmation();
        }
    }

    public void onPositiveButtonClickedWhileWaitingForReplayConfirmation() {
        // The mode is cleared first so a second tap cannot start a second replay.
        state.mode = null;
        replay();
    }

    @Override
    public void onRoundResult(RoundResult result) {
        super.onRoundResult(result);
        board.trashHumanSet();
        drawer.enableItem(R.id.drawer_last_trick, false);
        drawer.enableItem(R.id.drawer_tricks, true);
        drawer.enableItem(R.id.drawer_result, true);
        drawer.enableItem(R.id.drawer_options, false);
        // Falls back to the scores entry when the drawer has no result entry.
        drawer.selectItem(drawer.hasItem(R.id.drawer_result) ? R.id.drawer_result : R.id.drawer_scores, true);
        // showRoundResult runs when this animation ends and clears only the human's pile.
        animate(0, 400, 1200, null, "showRoundResult", null);
    }

    public void showRoundResult() {
        board.clearTrash(humanPlayer);
    }

    @Override
    public void onTrickFinished(Trick trick) {
        // Without automatic pickup, the trick waits for the OK button in "trick_finished" mode;
        // with it, the trick is collected at once.
        if (!hasOption("pickUpTricksAutomatically")) {
            overlay.showButton(R.string.ok);
            state.mode = "trick_finished";
            animate(0, 200, 0, null, null, null);
        }else{
            doFinishTrick(trick);
        }
    }

    public void onTrickTrashed(Integer playerPosition) {
        // Passes the seat value on to cleanTrashedTrick.
        animate(0, 50, 400, null, "cleanTrashedTrick", playerPosition);
    }

    protected void recordMiss(Card card) {
        missCard = card;
    }

    protected void resetMiss() {
        missCard = null;
    }

    protected void retryMiss() {
        Card card = missCard;

        if (card == null) {
            return;
        }
        // Cleared before the tap is replayed: if an animation is still running, onHumanCardClicked
        // stores the card again instead of looping.
        missCard = null;
        onHumanCardClicked(card);
    }

    @Override
    protected void syncWithOptions() {
        super.syncWithOptions();
        // Names are read from the options into the players first, then pushed to the overlay.
        loadPlayerNames();
        updatePlayerNames();
    }

    public void onYourTurnHintAnimated() {
        retryMiss();
    }

    private void loadPlayerName(PlayerPosition playerPosition, String playerKey) {
        Player player = game.getPlayerAt(playerPosition);

        if (player != null) {
            player.name = optionValue(playerKey);
        }
    }

    private void loadPlayerNames() {
        loadPlayerName(PlayerPosition.East, "east_player_name");
        loadPlayerName(PlayerPosition.South, "south_player_name");
        loadPlayerName(PlayerPosition.West, "west_player_name");
        loadPlayerName(PlayerPosition.North, "north_player_name");
        // NorthEast reads the same option key as North. Seats with no player are skipped.
        loadPlayerName(PlayerPosition.NorthEast, "north_player_name");
        loadPlayerName(PlayerPosition.NorthWest, "north_west_player_name");
        loadPlayerName(PlayerPosition.SouthWest, "south_west_player_name");
        loadPlayerName(PlayerPosition.SouthEast, "south_east_player_name");
    }

    /**
     * Final, so every subclass shows names the same way: one overlay call for each player in the
     * game.
     */
    protected final void updatePlayerNames() {
        for (Player player : game.getPlayers()) {
            overlay.setPlayerName(player, player.name);
        }
    }
}

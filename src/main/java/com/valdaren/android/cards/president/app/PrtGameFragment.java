/*
 * Runs the President game screen by turning game events into board and overlay updates, and by
 * keeping a text mode in state.mode that decides what a card click or a button press means. When
 * cards change hands, the give, receive and exchange events set a mode and show an OK button.
 * Confirming an exchange moves to choose_cards_first, where the player picks cards to return.
 * During play, a card click builds a legal selection of same-type cards, with Jokers where options
 * allow. It then plays at once or leaves a Play or Pass button. Animations are given method names
 * such as afterChoosingCards or tick, matching methods here that resume the game once the cards
 * have moved.
 */
package com.valdaren.android.cards.president.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valdaren.android.cards.common.app.TrickTakingGameFragment;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.GameState;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;
import com.valdaren.android.cards.common.util.CardUtil;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;
import com.valdaren.android.cards.common.view.state.PlayerViewState;
import com.valdaren.android.cards.president.President;
import com.valdaren.android.cards.president.lite.R;
import com.valdaren.android.cards.president.model.PrtGame;
import com.valdaren.android.cards.president.model.PrtGameImpl;
import com.valdaren.android.cards.president.view.state.PrtGameUiState;

import app.model.PresidentListener;
import app.model.PresidentPlayer;
import app.model.Rank;
import app.model.StatsRecorder;

import app.view.PresidentBoardViewHolder;
import app.view.PresidentDrawerViewHolder;
import app.view.PresidentOverlayViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrtGameFragment extends TrickTakingGameFragment<PrtGame, PresidentPlayer, PlayerViewState, PresidentBoardViewHolder, PresidentOverlayViewHolder, PrtGameUiState, PresidentDrawerViewHolder> implements PresidentListener {

    @Override
    protected PresidentDrawerViewHolder createDrawerViewHolder(DrawerLayout layout, GameDrawerViewState state) {
        return new PresidentDrawerViewHolder(layout, state);
    }

    /**
     * Confirms the cards the human picked to return. The game records the exchange first, and the
     * cleared mode makes later clicks and presses fall through. The chosen cards then animate from
     * the human's hand to the exchange partner before afterChoosingCards runs.
     */
    public void onValidateChoosingCards() {
        List<Card> cards = board.getSelectedHumanCards();
        game.exchangeCards(humanPlayer, cards);
        state.mode = null;
        overlay.hideInstruction();
        overlay.hideButton();
        PresidentPlayer partner = game.getExchangePartner(humanPlayer);
        board.givePlayerCardsTo(humanPlayer, partner, cards, humanPlayer.cards);
        animate(0, 600, 0, null, "afterChoosingCards", null);
    }

    /**
     * Runs once the returned cards have reached the partner. It clears the partner's trash area on
     * the board and ticks the game forward.
     */
    public void afterChoosingCards() {
        PresidentPlayer partner = game.getExchangePartner(humanPlayer);
        board.clearTrash(partner);
        tick();
    }

    /**
     * Does the same work as afterChoosingCards, but as the follow-up to the give_cards animation.
     */
    public void afterGiveCards() {
        PresidentPlayer partner = game.getExchangePartner(humanPlayer);
        board.clearTrash(partner);
        tick();
    }

    @Override
    protected PresidentPlayer createPlayer(PlayerType type, PlayerPosition position) {
        return new PresidentPlayer(type, position, null);
    }

    @Override
    public void onFirstTrickStart() {
        overlay.showCardCounts(game.getPlayers());
    }

    @Override
    protected PrtGame createInitialGame(Bundle savedState, List<Player> players) {
        return new PrtGameImpl(players, System.currentTimeMillis());
    }

    @Override
    protected PrtGameUiState createInitialState() {
        return new PrtGameUiState(null);
    }

    @Override
    protected int getLayoutResourceId() {
        return com.valdaren.android.cards.common.R.layout.fragment_game;
    }

    @Override
    protected void createUi(View view) {
        board = new PresidentBoardViewHolder(view, state.board, game.getNbPlayers(), this);
        overlay = new PresidentOverlayViewHolder(view, state.overlay, this);
        super.createUi(view);
    }

    /**
     * The cast assumes createInitialGame built a PrtGameImpl. Options, the random generator and
     * the three motors are injected from the application object. A stats recorder gets
     * President-specific events, and each analyzer gets the general events. The fragment registers
     * itself as a President listener last, just before the superclass binding runs.
     */
    @Override
    protected void doBindGame() {
        President app = President.from2(getActivity());
        PrtGameImpl game = (PrtGameImpl) this.game;

        game.setOptionsReader(getOptions());
        game.setRandomGenerator(app.getRandomGenerator());
        game.setPlayCardMotor(app.getPlayCardMotor());
        game.setGiveCardMotor(app.getGiveCardMotor());
        game.setLeadSizeMotor(app.getLeadSizeMotor());
        StatsRecorder recorder = app.wrapStatsEditor(game.getPlayers().size());
        recorder.setGame(game);
        game.addPrtListener(recorder);
        for (GameAnalyzer analyzer : app.getGameAnalyzers()) {
            analyzer.setGame(game);
            game.addListener(analyzer);
        }

        game.addPrtListener(this);
        super.doBindGame();
    }

    @Override
    protected void doUnbindGame() {

    }

    @Override
    protected String getType() {
        return "solo";
    }

    @Override
    protected String getSubtype() {
        return "none";
    }

    @Override
    protected void appendSpecificRoundEndEventParams(HashMap<String, String> params) {
        // humanPlayer.rank must be set by the time the round ends, or toString fails here.
        params.put("rank", humanPlayer.rank.toString());
    }

    @Override
    protected void doFinishTrick(Trick trick) {
        // Badges, instructions and player actions left from the finished trick are cleared. Card
        // counts are refreshed before the superclass handles the trick.
        overlay.clearAllBadges(game.getPlayers());
        overlay.hideInstructions();
        overlay.showCardCounts(game.getPlayers());
        overlay.clearPlayerActions(game.getPlayers());
        super.doFinishTrick(trick);
    }

    @Override
    public boolean onHumanCardClicked(Card card) {
        // The superclass handles the click first. contains("playing_card") matches playing_card,
        // playing_card_first, playing_card_pass and playing_card_play.
        if (super.onHumanCardClicked(card)) return true;
        if ("choose_cards".equals(state.mode) || "choose_cards_first".equals(state.mode)) {
            return onCardClickedWhileChoosingCards(card);
        } else if (state.mode != null && state.mode.contains("playing_card")) {
            return onHumanCardClickedWhilePlayingCard(card);
        }
        return false;
    }

    @Override
    public void onButtonClicked() {
        super.onButtonClicked();
        // Finish is checked before the animation guard, so it works even mid-animation. Every
        // other mode ignores presses while an animation runs.
        if ("finish".equals(state.mode)) {
            onFinishButtonClicked();
            return;
        }
        if (isAnimating()) return;
        if ("receive_cards".equals(state.mode)) {
            onValidateReceiveCards();
        } else if ("exchange_cards".equals(state.mode)) {
            onValidateExchangeCards();
        } else if ("give_cards".equals(state.mode)) {
            onValidateGiveCards();
        } else if ("choose_cards".equals(state.mode) || "choose_cards_first".equals(state.mode)) {
            onValidateChoosingCards();
        } else if (state.mode != null && state.mode.contains("playing_card")) {
            onButtonClickedWhilePlayingCards();
        }
    }

    @Override
    public void onRevolutionFromPlayer(Player player) {
        overlay.showRevolutionInstruction();
    }

    @Override
    protected void doRoundResult(RoundResult result) {
        super.doRoundResult(result);
        overlay.hideDialog();
    }

    @Override
    protected void doRoundStart(Player player) {
        super.doRoundStart(player);
        overlay.hideButton();
        overlay.showPlayerRanks(game.getPlayers(), game.getOptions());
    }

    @Override
    public void onPlayerGiveCards(Player player, List<Card> cards, Player receiver) {
        // Only the human is prompted. The cards the game chose to give are preselected, and the OK
        // press later sends them in onValidateGiveCards.
        if (player != humanPlayer) return;
        state.mode = "give_cards";
        board.selectHumanCards(cards);
        if (cards.size() > 1)
            overlay.showInstruction(R.string.give_cards, cards.size(), receiver.name);
        else overlay.showInstruction(R.string.give_one_card, receiver.name);
        overlay.showButton(R.string.ok);
        animate(0, 600, 9, null, null, null);
    }

    @Override
    public void onPlayerHasRank(Player player, Rank rank, int ranksLeft) {
        overlay.clearPlayerBadges(player);
        overlay.showPlayerRank(player, game.getOptions());
        // More than one rank left means at least two others still play. The Finish button is
        // offered after 1 s, and only if the game is still in Play by then.
        if (player == humanPlayer && ranksLeft > 1) {
            unsafeDelay(1000, new Runnable() {
                @Override
                public void run() {
                    if (game.getState() == GameState.Play) {
                        state.mode = "finish";
                        overlay.showButton(R.string.finish);
                    }
                }
            });
        }
    }

    @Override
    public void onPlayerReceiveCards(Player player, List<Card> cards, Player giver) {
        // The cards are first placed at the giver with an instant animation. They then animate
        // into the human's hand and stay selected so the new cards stand out until OK.
        if (player != humanPlayer) return;
        state.mode = "receive_cards";
        board.preparePlayerCards(giver, cards);
        instantAnimate();
        if (cards.size() > 1)
            overlay.showInstruction(R.string.receive_cards, giver.name, cards.size());
        else overlay.showInstruction(R.string.receive_one_card, giver.name);
        overlay.showButton(R.string.ok);
        board.givePlayerCardsTo(giver, player, cards, player.cards);
        board.selectHumanCards(cards);
        animate(0, 600, 0, null, null, null);
    }

    @Override
    public void onPlayerShouldExchangeCards(Player player, Player giver, List<Card> cards) {
        // Works like onPlayerReceiveCards, but pressing OK leads to onValidateExchangeCards, where
        // the human chooses which cards to send back.
        if (player != humanPlayer) return;
        state.mode = "exchange_cards";
        board.preparePlayerCards(giver, cards);
        instantAnimate();
        if (cards.size() > 1)
            overlay.showInstruction(R.string.receive_highest_cards, giver.name, cards.size());
        else overlay.showInstruction(R.string.receive_highest_one_card, giver.name);
        overlay.showButton(R.string.ok);
        board.givePlayerCardsTo(giver, player, cards, player.cards);
        board.selectHumanCards(cards);
        animate(0, 600, 0, null, null, null);
    }

    @Override
    public void afterPlayableCardsAvailable() {
        // On the human's first turn step, playing_card becomes playing_card_first. The next card
        // click then clears any leftover selection, and a button press counts as a pass. The Pass
        // button appears only if passing is allowed.
        if ("playing_card".equals(state.mode)) {
            if (game.canPlayerPass(humanPlayer)) {
                overlay.hideInstruction();
                overlay.showButton(com.valdaren.android.cards.common.R.string.passer);
            }
            state.mode = "playing_card_first";
        }
        instantAnimate();
        super.afterPlayableCardsAvailable();
    }

    /**
     * The button stays hidden until the selection reaches the exchange count (see
     * onCardClickedWhileChoosingCards).
     */
    public void onValidateExchangeCards() {
        state.mode = "choose_cards_first";
        board.unselectHumanCards();
        board.enableAllHumanCards();
        int nb = game.getNbCardsToExchange(humanPlayer);
        PresidentPlayer partner = game.getExchangePartner(humanPlayer);
        overlay.hideButton();
        if (nb > 1) overlay.showInstruction(R.string.choose_cards, nb, partner.name);
        else overlay.showInstruction(R.string.choose_one_card, partner.name);
        animate(0, 200, 0, null, null, null);
    }

    /**
     * The cards preselected in onPlayerGiveCards animate to the exchange partner, and
     * afterGiveCards resumes the game.
     */
    public void onValidateGiveCards() {
        state.mode = null;
        overlay.hideInstruction();
        overlay.hideButton();
        PresidentPlayer partner = game.getExchangePartner(humanPlayer);
        board.givePlayerCardsTo(humanPlayer, partner, board.getSelectedHumanCards(), humanPlayer.cards);
        animate(0, 600, 0, null, "afterGiveCards", null);
    }

    /**
     * Received cards lose their highlight, and the game ticks on after a short animation.
     */
    public void onValidateReceiveCards() {
        board.unselectHumanCards();
        overlay.hideInstruction();
        overlay.hideButton();
        state.mode = null;
        animate(0, 200, 0, null, "tick", null);
    }

    @Override
    public void onCardPlayed(Player player, Card card) {
        // A null card means the player passed. The winner badge goes only to a player who still
        // holds cards, so one who just emptied their hand shows none.
        if (card == null) {
            onPlayerPass(player);
        } else {
            overlay.showCardCount((PresidentPlayer) player);
            overlay.clearAllBadges(game.getPlayers());
            if (player.cards.size() > 0) {
                overlay.addWinnerBadge(player);
            }
            super.onCardPlayed(player, card);
        }
    }

    @Override
    public void onCardsPlayed(Player player, List<Card> cards) {
        // A null list and an empty list are both treated as a pass.
        if (cards == null || cards.size() == 0) {
            onPlayerPass(player);
        } else {
            overlay.showCardCount((PresidentPlayer) player);
            overlay.clearAllBadges(game.getPlayers());
            if (player.cards.size() > 0) {
                overlay.addWinnerBadge(player);
            }
            super.onCardsPlayed(player, cards);
        }
    }

    private void onPlayerPass(Player player) {
        Resources resources = getResources();
        // A player flagged to be skipped is shown as skipped rather than as passing.
        overlay.showPlayerAction(player, resources.getString(((PresidentPlayer) player).skipped ? R.string.skipped : R.string.passe));
        animate(0, 500, 250, null, "tick", null);
    }

    @Override
    public void onPlayerSkipped(Player player) {
        Resources resources = getResources();
        overlay.showPlayerAction(player, resources.getString(R.string.skipped));
        animate(0, 800, 0, null, "tick", null);
    }

    @Override
    public void onPlayableCardsAvailable(Player player, List<Card> cards) {
        // With automaticallyPass on and nothing playable, the current selection is sent straight
        // away, usually an empty list, which the game takes as a pass.
        if (cards.size() == 0 && hasOption("automaticallyPass")) {
            playSelectedCards();
            return;
        }
        super.onPlayableCardsAvailable(player, cards);
    }

    /**
     * Selected cards are collected in hand order, not click order. The board selection is cleared
     * before the game is told, so it is never left behind.
     */
    private void playSelectedCards() {
        state.mode = null;
        overlay.hideButton();
        overlay.hideInstruction();
        List<Card> cards = new ArrayList<>();
        for (Card c : humanPlayer.cards) {
            if (board.isHumanCardSelected(c)) {
                cards.add(c);
            }
        }
        board.unselectHumanCards();
        game.onPlayerPlayCards(humanPlayer, cards);
    }

    private void onButtonClickedWhilePlayingCards() {
        cancelUnsafeDelay(animateYourTurnHintRunnable);
        // A null play is a pass. This happens on the first press of a turn, in pass mode, or when
        // nothing is selected; otherwise the selection is played.
        if ("playing_card_first".equals(state.mode) || "playing_card_pass".equals(state.mode) || board.getSelectedHumanCardsSize() == 0) {
            state.mode = null;
            overlay.hideButton();
            overlay.hideInstruction();
            board.unselectHumanCards();
            game.onPlayerPlayCards(humanPlayer, null);
        } else {
            playSelectedCards();
        }
    }

    private void onFinishButtonClicked() {
        state.mode = null;
        overlay.hideButton();
        // The game is asked to carry on by itself once the human has finished.
        game.scheduleAction();
    }

    public boolean onCardClickedWhileChoosingCards(Card card) {
        // Selection is capped at the exchange count. A failed toggle disables OK. The click is
        // always reported as handled.
        boolean success = board.toggleHumanCardUntil(card, game.getNbCardsToExchange(humanPlayer));
        // In choose_cards_first, the first successful toggle swaps the instruction for the OK
        // button. enableButton then follows each toggle's result.
        if (success && "choose_cards_first".equals(state.mode)) {
            overlay.hideInstruction();
            overlay.showButton(R.string.ok);
        }
        overlay.enableButton(success);
        animate(0, 200, 0, null, null, null);
        return true;
    }

    @Override
    public boolean onHumanCardClickedWhilePlayingCard(Card card) {
        // nb is how many cards must be played together, and -1 means any count. max can fall below
        // nb. Take nb 2, not reversed, with deuceBeatPair on and a non-wild winning set: clicking
        // a Two gives max 1, so one Two beats a pair. With jokerBeatEverything, a Joker always
        // gets max 1.
        cancelUnsafeDelay(animateYourTurnHintRunnable);
        if ("playing_card_first".equals(state.mode)) {
            state.mode = "playing_card";
            board.unselectHumanCards();
        }
        int nb = game.getNbCardsPlayableAtTheSameTime(humanPlayer);

        // Wild cards are Jokers, Threes while a revolution has reversed the order, and Twos otherwise.
        boolean cardIsWildCard = (card.type == CardType.Joker) || (game.isOrderReversed() && card.type == CardType.Three) || (!game.isOrderReversed() && card.type == CardType.Two);
        List<Card> winningCards = game.getCurrentTrick().getWinningCards();
        Card firstCard = winningCards != null && winningCards.size() > 0 ? winningCards.get(0) : null;
        // The winning set counts as wild if it is led by a Joker, or by a Two (a Three when
        // reversed) unless PRTOptionJokerBeatTwo is on. A wild lead leaves max at nb unless it has
        // exactly nb-1 cards.
        boolean winningIsWildCard = firstCard != null && (firstCard.type == CardType.Joker || (game.getOptions().getBoolean("PRTOptionJokerBeatTwo") == false && ((!game.isOrderReversed() && firstCard.type == CardType.Two) || (game.isOrderReversed() && firstCard.type == CardType.Three))));
        boolean sameNumberAsWildCard = !winningIsWildCard || winningCards.size() == nb - 1;
        int max = nb;
        if (nb > 1 && cardIsWildCard && sameNumberAsWildCard && hasOption("deuceBeatPair")) max = nb - 1;
        if (nb > 0 && hasOption("jokerBeatEverything") && card.type == CardType.Joker) max = 1;

        boolean launchPlay = false;
        // Clicking a selected card only unselects it and never plays.
        if (board.isHumanCardSelected(card)) {
            board.unselectHumanCard(card);
        } else {
            // same or compatible type
            for (Card selectedCard : board.getSelectedHumanCards()) {
                // A card that matches neither the type of every selected card nor the
                // Joker-replacement rule is ignored. The click still counts as handled.
                if (!((selectedCard.type == card.type)
                        || (hasOption("PRTOptionJokerCanReplaceAnyCard") && ((selectedCard.type == CardType.Joker || card.type == CardType.Joker)))
                )) return true;
            }
            board.selectHumanCard(card);
            List<Card> cards = board.getSelectedHumanCards();
            // Play starts at once for a single-card turn, when every enabled card is selected, or
            // when the selection reaches nb.
            if (nb == 1 || (cards.size() == board.getEnabledHumanCardsSize() || cards.size() == nb)) {
                launchPlay = true;
            } else {
                CardType type = CardType.None;
                int replacedJoker = 0;
                // Jokers that stand in for other cards are counted apart, so type ends as the real
                // card type, or None if only Jokers are selected.
                for (Card c : cards) {
                    if (c.type == CardType.Joker && hasOption("PRTOptionJokerCanReplaceAnyCard")) {
                        replacedJoker++;
                    } else type = c.type;
                }
                if (type != CardType.None) {
                    List<Card> sameTypeCards = CardUtil.filterByType(humanPlayer.cards, type);
                    // With a free count (nb -1), play starts only once all held cards of that type
                    // are selected, plus Jokers if they can replace. A lone Seven held therefore
                    // plays on one click. Otherwise, when neither nb nor that type's count equals
                    // max, the same full-set rule applies.
                    if (nb == -1 || (nb != max && sameTypeCards.size() != max)) {
                        launchPlay = board.getSelectedHumanCardsSize() == sameTypeCards.size() + (hasOption("PRTOptionJokerCanReplaceAnyCard") ? CardUtil.filterByType(humanPlayer.cards, CardType.Joker).size() : 0);
                    } else {
                        launchPlay = true;
                        outerloop:
                        while (board.getSelectedHumanCardsSize() < max) {
                            for (Card c : humanPlayer.cards) {
                                if (board.isHumanCardSelected(c) || board.isHumanCardDisabled(c))
                                    continue;
                                if (sameTypeCards.contains(c) || (max > (sameTypeCards.size() + replacedJoker) && hasOption("PRTOptionJokerCanReplaceAnyCard") && c.type == CardType.Joker)) {
                                    board.selectHumanCard(c);
                                    if (c.type == CardType.Joker) {
                                        replacedJoker++;
                                    }
                                    if (board.getSelectedHumanCardsSize() == max) break outerloop;
                                }
                            }
                        }
                    }
                }
            }
            if (launchPlay) {
                playSelectedCards();
                return true;
            }
        }

        overlay.hideInstruction();
        // at least "max" cards selected, or any number when nb is -1
        if (board.getSelectedHumanCardsSize() > 0 && (nb == -1 || board.getSelectedHumanCardsSize() >= max)) {
            // A selection that can be played shows Play. Otherwise the button becomes Pass when
            // passing is allowed, or stays hidden in plain playing_card mode.
            state.mode = "playing_card_play";
            overlay.showButton(R.string.play);
        } else {
            overlay.hideButton();
            if (game.canPlayerPass(humanPlayer)) {
                state.mode = "playing_card_pass";
                overlay.showButton(com.valdaren.android.cards.common.R.string.passer);
            } else {
                state.mode = "playing_card";
            }
        }
        instantAnimate();
        return true;
    }
}

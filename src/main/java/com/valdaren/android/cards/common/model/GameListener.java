package com.valdaren.android.cards.common.model;

import java.util.List;

/**
 * Listener of events about the game.
 */
public interface GameListener {

    /**
     * GameImpl calls listeners one after another in the order they were added. onGameFinished gets
     * a Player for a solo winner or a Team for a winning team.
     */
    void onBeforeNewRoundStart();

    /**
     * Occurs when the specified player played the specified card.
     */
    void onCardPlayed(Player player, Card card);

    /**
     * Occurs when cards are dealt to a player.
     */
    void onCardsDealt(Player player, List<Card> cards);

    /**
     * Occurs when all cards in the deck are dealt to all the players.
     */
    void onCardsDealtToAllPlayers();

    /**
     * Occurs when the specified player played the specified cards in one time.
     * A pass comes here too, with null or empty cards.
     */
    void onCardsPlayed(Player player, List<Card> cards);

    /**
     * Occurs when the first trick of the round has started.
     */
    void onFirstTrickStart();

    /**
     * Occurs when the game has ended and a winner was determined.
     */
    void onGameFinished(Object winner);

    /**
     * Occurs when the round have been canceled and must not be considered.
     */
    void onRoundCanceled();

    /**
     * Occurs when all the tricks have been played and the scores must be updated.
     */
    void onRoundFinished();

    /**
     * Occurs when a new round starts, with the dealer of that round.
     */
    void onNewRoundStart(Player dealer);

    /**
     * Occurs when the specified player must play a card.
     * The list contains playable cards among which player can chose one.
     */
    void onPlayableCardsAvailable(Player player, List<Card> playableCards);

    /**
     * Occurs when the result of a round has been determined.
     */
    void onRoundResult(RoundResult roundResult);

    /**
     * Occurs when a trick is finished.
     */
    void onTrickFinished(Trick finishedTrick);
}

/*
 * Callbacks through which Round tells its host about dealing, each dealt hand, the start of play,
 * each play, a human's playable cards, finished tricks, and the round's end or cancellation.
 */
package com.valdaren.android.cards.common.model;

import java.util.List;

public interface RoundListener
{
    public void onCardsPlayed(Player player, List<Card> cards);

    public void onBeforeNewRoundStart();

    public void onNewRoundStart(Player dealer);

    public void onCardsDealt(Player player, List<Card> cards);

    public void onCardsDealtToAllPlayers();

    public void onPlayableCardsAvailable(Player player, List<Card> playableCards);

    public void onTrickFinished(Trick trick);

    public void onRoundFinished();

    public void onRoundCanceled();

    public void onCardPlayed(Player player, Card card);

    public void onFirstTrickStart();
}

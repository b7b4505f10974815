package com.valdaren.android.cards.president.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;

import app.model.PresidentPlayer;

import java.util.List;

/**
 * President game: adds the card exchange between partners, the count of cards a player's rank
 * exchanges, and a scheduled action.
 */
public interface PrtGame extends Game {

    boolean isOrderReversed();
    void exchangeCards(PresidentPlayer player, List<Card> cardsToExchange);
    PresidentPlayer getExchangePartner(PresidentPlayer player);

    void scheduleAction();
    int getNbCardsToExchange(PresidentPlayer player);


}

/*
 * Holds when the list player.getMasterCards returns for cardsToPlay, with no color restriction, is
 * as long as cardsToPlay itself.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;

import java.util.List;
import java.util.Map;

public class IAConditionHasOnlyMasterCardsToPlay extends IACondition
{
    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        List<Card> cards = player.getMasterCards(cardsToPlay, CardColor.None);
        // Only sizes are compared; an empty cardsToPlay gives true whenever getMasterCards returns
        // nothing for it.
        return (cards.size() == cardsToPlay.size());
    }
}

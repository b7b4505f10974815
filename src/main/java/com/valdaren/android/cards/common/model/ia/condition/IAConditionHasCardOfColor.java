/*
 * Tests whether the player holds at least one card of a fixed color, by filtering the hand with
 * CardUtil.filterByColor and checking that the result is not empty.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAConditionHasCardOfColor extends IACondition
{
    /**
     * Fixed at construction, unlike the conditions that rewrite their color to the asked color on
     * each evaluation.
     */
    private final CardColor _color;

    public IAConditionHasCardOfColor(CardColor color)
    {
        super();
        _color = color;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToPlay, Map<String, Object> parameters)
    {
        List<Card> cards = CardUtil.filterByColor(player.cards, _color);
        return cards.size() > 0;
    }
}

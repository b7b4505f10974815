/*
 * Plays a random candidate of one color whose rank falls between two given types, ranked by the
 * round. The round's random generator picks among the matches, and null is returned when nothing
 * lies in the range.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayRandomCardOfColorBetween implements IAAction<Card> {

    private final Card lowerCard;
    private final Card higherCard;
    private final CardColor color;

    public IAActionPlayRandomCardOfColorBetween(CardType lowerType, CardType higherType, CardColor color) {
        // Boundary cards are built once, since CardUtil.getCardsOfColorBetween compares against
        // cards, not types.
        this.lowerCard = new Card(color, lowerType);
        this.higherCard = new Card(color, higherType);
        this.color = color;
    }

    @Override
    public Card performAction(Player player, Round round, List<Card> cards, Map<String, Object> args) {
        // The higher boundary card is passed before the lower one.
        List<Card> cardsBetween = CardUtil.getCardsOfColorBetween(cards, color, higherCard, lowerCard, round);
        if (cardsBetween.isEmpty()) {
            return null;
        }
        // The remainder turns the generator's value into an index within the matches; for example,
        // a value of 7 with 3 matches picks index 1.
        int randomIndex = round.getRandomGenerator().rand() % cardsBetween.size();
        return cardsBetween.get(randomIndex);
    }
}

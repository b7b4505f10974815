/*
 * Decides whether the player can play a set from the cards to process and still own enough master
 * cards to cover every non-master set left in hand afterwards. It first picks the cards to play: a
 * master set cut or padded with jokers to the needed size, or else the first non-master set that
 * fits. It then regroups the rest of the hand and compares the counts.
 */
package app.conditions;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import app.util.CardSetGrouper;
import app.model.PresidentPlayer;
import app.model.PresidentRound;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MasterSetSafetyCondition extends IACondition {

    /**
     * Extra master cards credited in the final comparison; it is zero with the no-arg constructor.
     */
    private final int bonus;

    public MasterSetSafetyCondition() {
        this.bonus = 0;
    }

    public MasterSetSafetyCondition(int bonus) {
        this.bonus = bonus;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        PresidentRound presidentRound = (PresidentRound) round;
        PresidentPlayer presPlayer = (PresidentPlayer) player;
        int maxNbCardsToPlay = (int) context.get(IAContextTotalNumberOfCardToProcess);
        List<Card> masterCards = player.getMasterCards(player.cards, CardColor.None);
        // With no master card the play is never judged safe.
        if (masterCards.size() == 0) return false;
        List<Card> jokersCards = CardUtil.filterByType(player.cards, CardType.Joker);
        List<List<Card>> sets = CardSetGrouper.groupIntoSets(cardsToProcess, round);
        List<Card> cardsToCheck = null;
        int nbCardsToPlayHere = maxNbCardsToPlay;
        // Search for the set to be played
        for (List<Card> set : sets) {
            Card refCard = set.get(0);
            // Master sets are examined without a break, so a later master set replaces an earlier
            // choice.
            if (masterCards.contains(refCard)) {
                if (presidentRound.canBeatTrick(refCard)) {
                    // Beating the trick needs one card fewer but at least one: 3 to play needs 2,
                    // and 1 to play still needs 1.
                    nbCardsToPlayHere = Math.max(1, maxNbCardsToPlay - 1);
                } else if (refCard.type == CardType.Joker && round.getOptionsReader().getBoolean("jokerBeatEverything")) {
                    nbCardsToPlayHere = 1;
                } else {
                    nbCardsToPlayHere = maxNbCardsToPlay;
                }
                if (set.size() >= nbCardsToPlayHere) {
                    cardsToCheck = new LinkedList<>(set.subList(0, nbCardsToPlayHere));
                } else {
                    // Short non-joker sets are padded with the hand's jokers. A set that the
                    // jokers can't fill, or a short joker-led set, leaves the current choice
                    // unchanged.
                    if (refCard.type != CardType.Joker && set.size() + jokersCards.size() >= nbCardsToPlayHere) {
                        cardsToCheck = new LinkedList<>(set);
                        // Example: a pair, two jokers in hand and 3 cards needed add one joker.
                        cardsToCheck.addAll(jokersCards.subList(0, nbCardsToPlayHere - set.size()));
                    }
                }
            } else {
                // The first non-master set no larger than the play ends the search, and the count
                // then holds the cards it lacks, e.g. 1 for a pair when 3 are played.
                if (set.size() <= maxNbCardsToPlay) {
                    nbCardsToPlayHere = Math.max(0, maxNbCardsToPlay - set.size());
                    cardsToCheck = new LinkedList<>(set);
                    break;
                }
            }
        }
        // Cases where player can't meet requirements to win a trick with the available cards
        if (cardsToCheck == null) return false;

        // Otherwise, check the remaining non-master cards
        List<Card> remainingCards = new LinkedList<>(player.cards);
        // Removes the chosen cards from a copy of the hand, leaving what would stay after the
        // play.
        remainingCards.removeAll(cardsToCheck);
        List<List<Card>> nonMasterSets = presPlayer.getNonMasterSets(remainingCards);

        // Example: 3 master cards, no bonus, 2 non-master sets left and 2 cards owed give 3 >= 3,
        // so the play passes.
        return ((masterCards.size() + this.bonus) >= (nonMasterSets.size() + nbCardsToPlayHere - 1));
    }

}

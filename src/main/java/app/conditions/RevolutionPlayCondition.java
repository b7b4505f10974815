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

/**
 * Decides whether playing a four-card revolution raises the hand's average value enough to be
 * worth it.
 */
public class RevolutionPlayCondition extends IACondition {

    private final boolean skipLeading;

    public RevolutionPlayCondition() {
        this.skipLeading = false;
    }

    public RevolutionPlayCondition(boolean skipLeading) {
        this.skipLeading = skipLeading;
    }

    @Override
    public boolean evaluate(Player player, Round round, List<Card> cardsToProcess, Map<String, Object> context) {
        PresidentRound presRound = (PresidentRound) round;
        PresidentPlayer presPlayer = (PresidentPlayer) player;
        Integer maxNbCardsToPlay = (Integer) context.get(IAContextTotalNumberOfCardToProcess);

        if (!round.getOptionsReader().getBoolean("enableRevolution")) {
            return false;
        }

        List<Card> jokers = CardUtil.filterByType(player.cards, CardType.Joker);
        List<Card> scannedCards;
        // Construct the list of cards to propose for revolution depending on the trick that can be played
        // If player has not played yet (so trick is empty), we use proposed cards.
        // Otherwise, the remaining player cards can (eventually) initiate a new revolution
        if ((round.currentTrick.getPlayedCards().size() == 0) || (maxNbCardsToPlay >= 4)) {
            scannedCards = new LinkedList<>(cardsToProcess);
        } else {
            scannedCards = new LinkedList<>(player.cards);
        }

        // Compute remaining cards if user plays this revolution
        List<Card> remainingCards = new LinkedList<>(player.cards);
        // Workaround in case where player cards are processed with one master card first.
        if (skipLeading && (maxNbCardsToPlay < 4)) {
            List<List<Card>> safeSets = presPlayer.getMasterSetsOfSize(cardsToProcess, maxNbCardsToPlay);
            if (safeSets.size() > 0) {
                List<Card> removedCards = safeSets.get(0);
                scannedCards.removeAll(removedCards);
                remainingCards.removeAll(removedCards);
                jokers.removeAll(removedCards);
            } else {
                return false;
            }
        }

        List<List<Card>> sets = CardSetGrouper.groupIntoSets(scannedCards, round);

        // Search for cards to be played for this revolution
        List<Card> cardsToCheck = null;
        int bestCardPosition = -1;
        // Jokers count toward the four cards only when both joker options are on.
        boolean jokerUsable = round.getOptionsReader().getBoolean("enableRevolutionWithJoker") && round.getOptionsReader().getBoolean("PRTOptionJokerCanReplaceAnyCard");
        for (List<Card> set : sets) {
            Card refCard = set.get(0);
            if (refCard.type != CardType.Joker && set.size() + (jokerUsable ? jokers.size() : 0) >= 4) {
                // If best card set not selected or provides less matching cards
                if ((cardsToCheck == null) || (set.size() > cardsToCheck.size()) || (set.size() == cardsToCheck.size() && round.getCardPositionInColor(refCard) > bestCardPosition)) {
                    cardsToCheck = new LinkedList<>(set);
                    if (cardsToCheck.size() < 4) {
                        // Pads up to four with jokers taken from the start of the joker list.
                        cardsToCheck.addAll(jokers.subList(0, 4 - cardsToCheck.size()));
                    }
                    bestCardPosition = round.getCardPositionInColor(refCard);
                }
            }
        }
        // No revolution played
        if (cardsToCheck == null) return false;

        // Determine average value of current cards
        float currentAverageValue = 0;
        // Sum of card positions in hand
        int sum = 0;
        // Scores the current hand. Position 0 costs 2, and the two position or a joker adds 2.
        for (Card c : player.cards) {
            sum += round.getCardPositionInColor(c);
            // Special positions adjust the score
            if (round.getCardPositionInColor(c) == 0) {
                sum = sum - 2;
            } else if (round.getCardPositionInColor(c) == presRound.getTwoPosition() || c.type == CardType.Joker) {
                sum = sum + 2;
            }
        }
        // The hand holds at least the chosen set here, so the divisor is never zero.
        currentAverageValue = ((float) sum) / player.cards.size();

        // Remove cards used for the revolution
        remainingCards.removeAll(cardsToCheck);

        // A revolution that empties the hand is always accepted.
        if (remainingCards.size() == 0) {
            return true; // Always true for last cards...
        }

        // Under the finishing options, position-0 cards and jokers are deducted. If nothing else
        // remains, the hand could not finish, so the play is declined.
        int nbCardsToFinishWith = remainingCards.size();
        if (round.getOptionsReader().getBoolean("PRTOptionCantFinishWithTwo")) {
            int nbTopAfterRevolution = CardUtil.getCardsOfPosition(remainingCards, 0, round).size();
            nbCardsToFinishWith -= nbTopAfterRevolution;
        }
        if (round.getOptionsReader().getBoolean("PRTOptionCantFinishWithJoker")) {
            int nbJoker = CardUtil.countByType(remainingCards, CardType.Joker);
            nbCardsToFinishWith -= nbJoker;
        }
        if (nbCardsToFinishWith == 0) {
            return false;
        }
        // Use a different evaluation for remaining cards for revolution.
        int scoreRemainingCards = 0;
        // Scores are inverted: the highest position minus the card's position, so with a highest
        // of 12 a card at 3 scores 9. Jokers score the highest value.
        for (Card c : remainingCards) {
            int cardScore = round.getCardPositionInColor(c);
            if (c.type == CardType.Joker) {
                cardScore = round.getHighestCardPositionInColor(CardColor.None);
            } else {
                cardScore = round.getHighestCardPositionInColor(CardColor.None) - cardScore;
            }
            // Special positions adjust the score
            if (round.getCardPositionInColor(c) == 0 || c.type == CardType.Joker) {
                cardScore += 2;
            } else if (round.getCardPositionInColor(c) == presRound.getTwoPosition()) {
                cardScore -= 2;
            }
            scoreRemainingCards += cardScore;
        }
        float averageValue = ((float) scoreRemainingCards) / remainingCards.size();

        // Evaluate the risk/advantage of performing the revolution.
        Card firstCardRevolution = cardsToCheck.get(0);

        // A revolution led by the two position is never played.
        if (round.getCardPositionInColor(firstCardRevolution) == presRound.getTwoPosition()) {
            return false; // No revolution based on the two
        }
        // Sets led by positions above 3 need a gain of more than 1 point. Lower ones need any
        // gain.
        if (round.getCardPositionInColor(firstCardRevolution) > 3) {
            // Special case for less important cards...
            return averageValue > (currentAverageValue + 1);
        } else {
            return averageValue > currentAverageValue;
        }
    }

}

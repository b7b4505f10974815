/*
 * Decides how many cards the AI plays at once. Cards are grouped into sets, and the player splits
 * them into master and non-master sets. A Strong level, or Normal on a coin flip, may return a
 * master set's size at once. Otherwise candidate sets are scanned for a size, which may then be
 * raised for a joker finish or a revolution, cut back to four for some card types, and kept at one
 * or more.
 */
package cards.ai.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IALevel;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import app.conditions.RevolutionPlayCondition;
import app.model.PresidentPlayer;
import app.model.PresidentRound;

import app.util.CardSetGrouper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChooseSetSizeAction implements IAAction<Integer> {
    @Override
    public Integer performAction(Player player, Round round, List<Card> availableCards, Map<String, Object> context) {
        PresidentRound r = (PresidentRound) round;
        PresidentPlayer p = (PresidentPlayer) player;

        List<List<Card>> setFamilies = CardSetGrouper.groupIntoSets(availableCards, round);
        List<Card> jokers = CardUtil.filterByType(availableCards, CardType.Joker);
        boolean canReplaceAll = round.getOptionsReader().getBoolean("PRTOptionJokerCanReplaceAnyCard");

        // The jokers' family is discounted when they can replace any card, so three Kings plus a
        // joker gives 2 - 1 = 1 family and all four cards are played.
        if (
                (setFamilies.size() - ((jokers.size() > 0 && canReplaceAll) ? 1 : 0)) == 1) {
            return availableCards.size();
        }

        List<List<Card>> masterCardList = p.getMasterSets(availableCards);
        List<List<Card>> nonMasterCardList = p.getNonMasterSets(availableCards);

        IALevel level = IALevel.valueOf(round.getOptionsReader().getString("iaLevel"));

        if (level == IALevel.Strong || (level == IALevel.Normal && round.getRandomGenerator().rand() % 2 == 0)) {
            // Brutal
            if (nonMasterCardList.size() <= 1) {
                // With at most one non-master set left, this plays the first master set not led by
                // a joker, or the only master set when there is just one.
                for (List<Card> cards : masterCardList) {
                    if (cards.get(0).type != CardType.Joker || masterCardList.size() <= 1)
                        return cards.size();
                }
            }
        }

        // Counters are indexed by set size minus one, so set sizes 1 to 8 are expected.
        int[] nbPerSizeMaster = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        for (List<Card> cards : masterCardList) {
            nbPerSizeMaster[cards.size() - 1]++;
        }


        int[] nbPerSize = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        CardType[] types = new CardType[]{CardType.None, CardType.None, CardType.None, CardType.None, CardType.None, CardType.None, CardType.None, CardType.None};

        int currentSize = 0;
        // Number of sets of the chosen size when it was chosen
        int currentCount = 0;
        int maxSize = 0;
        boolean chooseMinIf3 = round.getRandomGenerator().rand() % 2 == 0;
        boolean revolutionEnabled = round.getOptionsReader().getBoolean("enableRevolution");
        boolean canPlayRevolution = revolutionEnabled && new RevolutionPlayCondition().evaluate(p, round, availableCards, context);

        // Master sets whose first card sits at position 9 or lower in its color join the
        // candidates; higher master sets are held back.
        List<List<Card>> filteredCardList = new LinkedList<>(nonMasterCardList);
        for (List<Card> cards : masterCardList) {
            if (round.getCardPositionInColor(cards.get(0)) <= 9)
                filteredCardList.add(cards);
        }

        // With no master set and more than two others, the first candidate is counted but never
        // chosen.
        boolean mustNotCutNextCardCount = masterCardList.size() == 0 && nonMasterCardList.size() > 2;
        for (List<Card> cards : filteredCardList) {
            int n = cards.size();
            nbPerSize[n - 1]++;

            maxSize = Math.max(maxSize, n);
            if (types[n - 1] == CardType.None)
                types[n - 1] = cards.get(0).type;

            if (mustNotCutNextCardCount) {
                mustNotCutNextCardCount = false;
                continue;
            }

            // Don't drop with four cards at once if revolution is enabled but cannot be played
            if (cards.size() >= 4 && revolutionEnabled && !canPlayRevolution) continue;

            if (n > currentSize && (n >= 4 || (n >= 3 && chooseMinIf3))) {
                // if minimal depth is reached :
                if (round.getCardPositionInColor(cards.get(0)) < 9) {
                    // MAX_VALUE stops any later set from winning on count; only a larger set of
                    // four or more, or of three on the coin flip, can still replace this size.
                    currentCount = Integer.MAX_VALUE;
                    currentSize = n;
                } else
                    continue;
            } else {
                // Consider special case for 3 cards since min size can be chosen
                if (nbPerSize[n - 1] > currentCount || (nbPerSize[n - 1] == currentCount
                        && (n >= 3 || (nbPerSizeMaster[currentSize - 1] == 0 && (n > currentSize || nbPerSizeMaster[n - 1] > 0))
                        || (n > currentSize && nbPerSizeMaster[n - 1] > 0)))) {
                    currentCount = nbPerSize[n - 1];
                    currentSize = n;
                }
            }
        }


        // If few sets remain and a joker can replace any card,
        // play as many cards as possible
        if (canReplaceAll && jokers.size() > 0 && masterCardList.size() < 2 && nonMasterCardList.size() <= 2) {
            int maxCardLeftToOneOpponent = 0;
            for (Player opponent : player.getOpponents())
                maxCardLeftToOneOpponent = Math.max(maxCardLeftToOneOpponent, opponent.cards.size());

            // Two jokers and a largest set of 3, against opponents holding 4 and 2 cards, give 5 >
            // 4, so 5 is tried; 0 leaves the size unchanged.
            int testSize = jokers.size() + maxSize > maxCardLeftToOneOpponent ? (jokers.size() + maxSize) : 0;

            if (p.getNonMasterSets(availableCards, true).size() <= 1) {
                testSize = jokers.size() + maxSize;
            }

            // A size of four or more is taken only when revolution is off or can be played.
            if (testSize > 0 && (!revolutionEnabled || testSize < 4 || canPlayRevolution)) {
                currentSize = testSize;
            }
        }

        if (canPlayRevolution && currentSize < 4) {
            // Embrace revolution
            currentSize = 4;
        }

        if (currentSize > 4) {
            CardType type = types[currentSize - 1];
            if ((r.reversed && type == CardType.Two) || (!r.reversed && type == CardType.Three)) {
                currentSize = 4;
            }
        }

        return Math.max(1, currentSize);
    }
}

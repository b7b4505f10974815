package cards.ai;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IALevel;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayLowestCard;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionAtLeastNbCardsProcessed;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOption;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnAllCards;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;

import app.conditions.AllCardsProcessedCondition;
import app.conditions.HasPlayableSetCondition;
import app.conditions.IsFirstOnEmptyTrickCondition;
import app.conditions.IsTargetPlayerCondition;
import app.conditions.JokerReplacementCondition;
import app.conditions.MasterSetSafetyCondition;
import app.conditions.MinMasterCardsCondition;
import app.conditions.PlayerRankCondition;
import app.conditions.RevolutionAllowedCondition;
import app.conditions.RevolutionPlayCondition;
import app.conditions.TopCardsCondition;
import app.model.Rank;
import app.util.CardSetGrouper;
import cards.ai.action.ChooseSetSizeAction;
import cards.ai.action.PlayCardAction;
import cards.ai.exception.ExactTotalCount;
import cards.ai.exception.FinishTrick;
import cards.ai.exception.HighestCardRank;
import cards.ai.exception.LowestCardType;
import cards.ai.exception.MaximumGroupSize;
import cards.ai.exception.RemainingCardCount;
import cards.ai.exception.SameTypeAsProcessedCard;

import java.util.List;
import java.util.Map;

/**
 * The three motors of the President AI players. Rules tagged with a level only run when the
 * "iaLevel" option is at least that level.
 */
public class PresidentMotors {

	/** Position of the Two, the top card of the normal order. */
	private static final int TOP_POSITION = 12;

	/**
	 * Which cards an AI plays: a whole set of the trick's size, picked card by card. Emptying the
	 * candidates means passing, allowed once the trick has a play or a card is already chosen;
	 * a set one card short is played only where the round accepts it.
	 */
	public static IACardMotor createPlayMotor() {
		IACardMotor motor = new IACardMotor() {
			@Override
			public boolean canExcludeAllCardsForPlayer(Player player, Round round, Map<String, Object> context) {
				List<?> processed = (List<?>) context.get(IAContextCardsAlreadyProcessedKey);
				return round.canPlayerPass(player) || (processed != null && !processed.isEmpty());
			}

			@Override
			public boolean canReturnPartialResultForPlayer(Player player, Round round, Map<String, Object> context) {
				return new AllCardsProcessedCondition().evaluate(player, round, null, context);
			}

			@Override
			public List<Card> process(Player player, Round round, List<Card> availableCards, Map<String, Object> context, int numberOfCardsNeeded) {
				// Natural cards come before jokers of the same position, so a set starts with its
				// own value and jokers only complete it.
				return super.process(player, round, CardSetGrouper.sortCards(availableCards, true, round), context, numberOfCardsNeeded);
			}

			@Override
			public boolean shouldReprocessAllRulesForPlayer(Player player, Round round, Map<String, Object> context) {
				return true;
			}
		};
		// The set stays of one value, from a group that still holds the missing cards.
		motor.addRule(new IAExceptionRule<Card>().addException(new SameTypeAsProcessedCard()));
		motor.addRule(new IAExceptionRule<Card>().addException(new RemainingCardCount(true)));
		// The whole hand goes out in one play.
		motor.addRule(new IAActionRule<Card>().setAction(new IAActionPlayLowestCard())
				.addCondition(new JokerReplacementCondition()));
		// Leading: the lowest set, of exactly the chosen size when there is one.
		motor.addRule(new IAExceptionRule<Card>().addException(new ExactTotalCount())
				.addCondition(new IsFirstOnEmptyTrickCondition()));
		motor.addRule(new IAActionRule<Card>().setAction(new IAActionPlayLowestCard())
				.addCondition(new IsFirstOnEmptyTrickCondition()));
		// Following: no revolution that lowers the hand.
		motor.addRule(new IAExceptionRule<Card>().addException(new MaximumGroupSize(3, true))
				.addCondition(new RevolutionAllowedCondition())
				.addCondition(new RevolutionPlayCondition().negate())
				.setLevel(IALevel.Normal));
		// Take the trick with a master set when the cards left make a good revolution to lead.
		motor.addRule(new IAActionRule<Card>().setAction(new PlayCardAction())
				.addCondition(new IAConditionOption("enableRevolution"))
				.addCondition(new RevolutionPlayCondition(true))
				.setLevel(IALevel.Strong));
		// Don't break a larger set to follow, unless finishing the trick pays.
		motor.addRule(new IAExceptionRule<Card>().addException(new FinishTrick()).setLevel(IALevel.Normal));
		// Take the trick with a master set when the masters cover the weak sets left.
		motor.addRule(new IAActionRule<Card>().setAction(new PlayCardAction())
				.addCondition(new MasterSetSafetyCondition())
				.setLevel(IALevel.Strong));
		// With few top cards and several weak sets, the top card is kept for later.
		motor.addRule(new IAExceptionRule<Card>().addException(new HighestCardRank(TOP_POSITION))
				.addCondition(new TopCardsCondition().negate())
				.addCondition(new MinMasterCardsCondition(2))
				.setLevel(IALevel.Normal));
		motor.addRule(new IAActionRule<Card>().setAction(new IAActionPlayLowestCard())
				.addCondition(new IAConditionOr(new IAConditionAtLeastNbCardsProcessed(1), new HasPlayableSetCondition())));
		// Nothing worth playing: pass.
		motor.addRule(new IAExceptionRule<Card>().addException(new IAExceptionOnAllCards()));
		return motor;
	}

	/**
	 * Which cards an AI gives back in the exchange: its lowest cards. The President and the
	 * VicePresident keep their sets, and a President who leads the round keeps his lowest value
	 * to lead it.
	 */
	public static IACardMotor createGiveMotor() {
		IACardMotor motor = new IACardMotor();
		motor.addRule(new IAExceptionRule<Card>().addException(new MaximumGroupSize(1))
				.addCondition(new PlayerRankCondition(Rank.VicePresident))
				.setLevel(IALevel.Normal));
		motor.addRule(new IAExceptionRule<Card>().addException(new LowestCardType())
				.addCondition(new IsTargetPlayerCondition(Rank.President))
				.addCondition(new IAConditionOption("presidentStartsRound"))
				.setLevel(IALevel.Strong));
		motor.addRule(new IAActionRule<Card>().setAction(new IAActionPlayLowestCard()));
		return motor;
	}

	/**
	 * How many cards an AI leads; one when no rule decides.
	 */
	public static IAMotor<Integer> createLeadSizeMotor() {
		IAMotor<Integer> motor = new IAMotor<Integer>() {
			@Override
			public Integer defaultResult(Player player, Round round, List<Card> availableCards, Map<String, Object> context) {
				return 1;
			}
		};
		motor.addRule(new IAActionRule<Integer>().setAction(new ChooseSetSizeAction()));
		return motor;
	}
}

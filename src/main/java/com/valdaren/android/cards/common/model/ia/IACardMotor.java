/*
 * Chooses one or more cards for a player by running the inherited rule list one card at a time.
 * Each pass feeds the remaining candidates through the rules until one names a card or the
 * candidates run out, then falls back to defaultResult. The chosen card is then removed so it
 * cannot be picked twice. Progress is published in the shared context under the three keys below,
 * and four overridable hooks tune the pass.
 */
package com.valdaren.android.cards.common.model.ia;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.rule.IARuleResult;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import utils.Asserts;

public class IACardMotor extends IAMotor<Card> {

	public static final String	IAContextCardsAlreadyProcessedKey	= "IAContextCardsAlreadyProcessedKey";
	public static final String	IAContextNumberOfCardsToProcessKey	= "IAContextNumberOfCardsToProcessKey";
	public static final String	IAContextTotalNumberOfCardToProcess	= "IAContextTotalNumberOfCardToProcess";

	/**
	 * When false, a rule may not leave zero candidates: an emptied list is restored to its state
	 * before that rule.
	 */
	public boolean canExcludeAllCardsForPlayer(Player player, Round round, Map<String, Object> context) {
		return false;
	}

	/**
	 * When false, a pass that picks fewer cards than requested returns an empty list instead.
	 */
	public boolean canReturnPartialResultForPlayer(Player player, Round round, Map<String, Object> context) {
		return true;
	}

	@Override
	public Card defaultResult(Player player, Round round, List<Card> availableCards,
			Map<String, Object> context) {
		if (availableCards.size() > 0) {
			return availableCards.iterator().next();
		}
		return null;
	}

	/**
	 * Asks for a single card and falls back to defaultResult over the full caller list when
	 * nothing was chosen.
	 */
	@Override
	public Card process(Player player, Round round, List<Card> availableCards,
			Map<String, Object> context) {
		List<Card> result = process(player, round, availableCards, context, 1);
		if (result != null && !result.isEmpty()) {
			return result.iterator().next();
		}
		return defaultResult(player, round, availableCards, context);
	}

	public List<Card> process(Player player, Round round, List<Card> availableCards,
			Map<String, Object> context, int numberOfCardsNeeded) {

		// getKnownCardsForPlayer also merges each other player's public cards into what this
		// player knows of them, so this loop stays.
		for (Player p : round.players) {
			if (!p.equals(player)) {
				new StringBuilder("Known cards for player ")
				.append(p.name)
				.append(" : ")
				.append(player.getKnownCardsForPlayer(p));
			}
		}

		IARuleResult<Card> iaRuleResult = new IARuleResult<Card>();
		iaRuleResult.availableCards = new LinkedList<Card>(availableCards);
		List<Card> result = new LinkedList<Card>();
		// index of the rule to resume from when choosing the next card
		int ruleIndex = 0;
		// With no more candidates than needed, the caller's own list is returned without running
		// rules or filling the context.
		if (availableCards.size() <= numberOfCardsNeeded && !canExcludeAllCardsForPlayer(player, round, context)) {
			return availableCards;
		} else {
			context.put(IAContextNumberOfCardsToProcessKey, numberOfCardsNeeded);
			context.put(IAContextTotalNumberOfCardToProcess, numberOfCardsNeeded);
			context.put(IAContextCardsAlreadyProcessedKey, result);

			for (int i = 0; i < numberOfCardsNeeded; i++) {
				iaRuleResult.result = null;
				if (shouldReprocessAllRulesForPlayer(player, round, context)) {
					ruleIndex = 0;
				}
				// A single remaining candidate is taken without consulting the rules.
				if (iaRuleResult.availableCards.size() == 1 && !canExcludeAllCardsForPlayer(player, round, context)) {
					iaRuleResult.result = iaRuleResult.availableCards.iterator().next();
				} else if (iaRuleResult.availableCards.size() > 0) {
					// stoppedRuleIndex records where the rule loop stopped. The next card resumes from that rule,
					// not rule 0, unless shouldReprocessAllRulesForPlayer returns true. If rule 2
					// chose the first card, the second starts at rule 2.
					int stoppedRuleIndex = ruleIndex;
					for (; ruleIndex < rules.size(); ruleIndex++) {
						List<Card> cardsBeforeRule = new LinkedList<Card>(
								iaRuleResult.availableCards);
						rules.get(ruleIndex).apply(player, round, iaRuleResult.availableCards, context,
								iaRuleResult);
						if (iaRuleResult.availableCards.size() == 0 && !canExcludeAllCardsForPlayer(player, round, context)) {
							iaRuleResult.availableCards = cardsBeforeRule;
						}
						// The list can only be empty here when excluding all cards is allowed.
						// Then defaultResult yields null and no card is added for this pass.
						if (iaRuleResult.result != null || iaRuleResult.availableCards.isEmpty()) {
							break;
						}
						stoppedRuleIndex++;
					}
					if (iaRuleResult.result == null) {
						iaRuleResult.result = defaultResult(player, round,
								iaRuleResult.availableCards, context);
					}
					// If no rule decided, stoppedRuleIndex equals rules.size(). So with 3 rules
					// and no decision, the next card skips the rules and goes straight to
					// defaultResult.
					ruleIndex = stoppedRuleIndex;
				}

				if (iaRuleResult.result != null) {
					result.add(iaRuleResult.result);
					Asserts.assertTrue("Card returned by IAMotor must be available. Motor : " + getClass().getSimpleName()
							+ " Rule :"
							+ ruleIndex,
							iaRuleResult.availableCards.contains(iaRuleResult.result));
					// Removing the card keeps later passes from choosing it again.
					iaRuleResult.availableCards.remove(iaRuleResult.result);
				}
				// The result list is the same object stored before the loop, so rules see chosen
				// cards as they are added. The remaining count drops, for example from 3 to 2
				// after the first pick.
				context.put(IAContextNumberOfCardsToProcessKey, numberOfCardsNeeded - result.size());
				context.put(IAContextTotalNumberOfCardToProcess, numberOfCardsNeeded);
				context.put(IAContextCardsAlreadyProcessedKey, result);
			}
		}

		if (result.size() < numberOfCardsNeeded && !canReturnPartialResultForPlayer(player, round, context)) {
			return new LinkedList<Card>();
		}
		
		return result;
	}
	
	/**
	 * When true, every card pass restarts from the first rule instead of resuming where the
	 * previous pass stopped.
	 */
	public boolean shouldReprocessAllRulesForPlayer(Player player, Round round, Map<String, Object> context) {
		return false;
	}

}

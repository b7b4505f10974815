/*
 * Generic rule engine. Rules added through addRule run in insertion order against the candidate
 * list, and the first one that sets a result decides. If none does, defaultResult supplies the
 * answer.
 */
package com.valdaren.android.cards.common.model.ia;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.rule.IARule;
import com.valdaren.android.cards.common.model.ia.rule.IARuleResult;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class IAMotor<T> {

	public abstract T defaultResult(Player player, Round round, List<Card> availableCards,
			Map<String, Object> context);

	protected static final String		TAG		= "IAMotor";

	protected List<IARule<T>>	rules	= new LinkedList<IARule<T>>();

	public IAMotor<T> addRule(IARule<T> rule) {
		rules.add(rule);
		return this;
	}

	/**
	 * The caller's list is handed to the rules as is, without a copy, and one IARuleResult is
	 * shared across all rules.
	 */
	public T process(Player player, Round round, List<Card> availableCards,
			Map<String, Object> context) {
		IARuleResult<T> iaRuleResult = new IARuleResult<T>();
		iaRuleResult.availableCards = availableCards;
		for (int i = 0; i < rules.size(); i++) {
			rules.get(i).apply(player, round, iaRuleResult.availableCards, context, iaRuleResult);
			if (iaRuleResult.result != null) {
				return iaRuleResult.result;
			}
		}
		return defaultResult(player, round, iaRuleResult.availableCards, context);
	}
}

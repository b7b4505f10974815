package com.valdaren.android.cards.common.model.ia.rule;

import com.valdaren.android.cards.common.model.Card;

import java.util.List;

/**
 * Fields stay null unless a rule applies. Exception rules set availableCards, and action rules set
 * result.
 */
public class IARuleResult<T> {
    public List<Card> availableCards;
    public T result;

}

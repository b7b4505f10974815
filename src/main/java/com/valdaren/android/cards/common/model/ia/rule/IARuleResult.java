package com.valdaren.android.cards.common.model.ia.rule;

import com.valdaren.android.cards.common.model.Card;

import java.util.List;

/**
 * The motor fills availableCards before any rule runs, and result starts null.
 * Exception rules replace availableCards, and action rules set result.
 */
public class IARuleResult<T> {
    public List<Card> availableCards;
    public T result;

}

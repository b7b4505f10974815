/*
 * Reuses IAConditionHasAtLeastNbCardsLowerThan with a required count of 1, so a single lower card
 * of the color is enough.
 */
package com.valdaren.android.cards.common.model.ia.condition;

import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;

public class IAConditionHasCardOfColorLowerThan extends IAConditionHasAtLeastNbCardsLowerThan
{
    public IAConditionHasCardOfColorLowerThan(CardColor color, CardType type)
    {
        super(color, type, 1);
    }
}
